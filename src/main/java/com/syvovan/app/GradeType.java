/*
 * Pairs each constant with a French and an English label, read through getFr and getEn, so the
 * caller picks the language by choosing the getter. getEntries lists the constants in declaration
 * order.
 */
package com.syvovan.app;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GradeType {
    NINE_HIGHER("Fabuleux", "Exceptional"),
    EIGHT_HALF_HIGHER("Remarquable", "Remarkable"),
    /**
     * The escape is a Unicode è, which keeps the source ASCII while the label reads Très bien.
     */
    EIGHT_HIGHER("Tr\u00e8s bien", "Very good"),
    SEVEN_HALF_HIGHER("Bien", "Good"),
    CUSTOMER_REVIEWS("Avis clients", "Customer reviews");
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String fr;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String en;
    private static final EnumEntries<GradeType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    
    GradeType(java.lang.String fr, java.lang.String en) {
        this.fr = fr;
        this.en = en;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getFr() {
        return fr;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getEn() {
        return en;
    }
    
    @org.jetbrains.annotations.NotNull
    public static EnumEntries<GradeType> getEntries() {
        return $ENTRIES;
    }
}
