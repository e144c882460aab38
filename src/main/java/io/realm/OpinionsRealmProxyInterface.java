/*
 * Declares accessors for an opinions summary: six float grades for general, food, room, location,
 * service and public areas, plus an integer opinion count.
 */
package io.realm;

public interface OpinionsRealmProxyInterface {
    public float realmGet$generalGrade();
    public void realmSet$generalGrade(float value);
    public float realmGet$foodGrade();
    public void realmSet$foodGrade(float value);
    public float realmGet$roomGrade();
    public void realmSet$roomGrade(float value);
    public float realmGet$locationGrade();
    public void realmSet$locationGrade(float value);
    public float realmGet$serviceGrade();
    public void realmSet$serviceGrade(float value);
    public float realmGet$publicAreaGrade();
    public void realmSet$publicAreaGrade(float value);
    /**
     * The count is the only integer field, and it is stored independently of the six grades.
     */
    public int realmGet$opinionCount();
    public void realmSet$opinionCount(int value);
}
