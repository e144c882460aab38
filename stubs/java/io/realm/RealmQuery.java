// Stand-in for io.realm.RealmQuery (see Realm.java): conditions on fields, linked fields ("a.b": any
// object of a list), groups, or() and not() as Realm combines them (a condition after or() starts an
// alternative; the others are and-ed), then sorts and distinct in the order called.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

public class RealmQuery<E> {
    /** A group: alternatives (or-ed) of conditions (and-ed). */
    private static final class Group {
        final List<List<Predicate<Object>>> alternatives = new ArrayList<>();
        final boolean negated;

        Group(boolean negated) {
            this.negated = negated;
            alternatives.add(new ArrayList<>());
        }

        Predicate<Object> predicate() {
            Predicate<Object> p = o -> alternatives.stream().anyMatch(a -> a.stream().allMatch(c -> c.test(o)));
            return negated ? p.negate() : p;
        }
    }

    private final Supplier<List<E>> source;
    private final Deque<Group> groups = new ArrayDeque<>();
    private final List<UnaryOperator<List<E>>> modifiers = new ArrayList<>();
    private boolean negateNext;

    RealmQuery(Supplier<List<E>> source) {
        this.source = source;
        groups.push(new Group(false));
    }

    private RealmQuery<E> add(Predicate<Object> p) {
        if (negateNext) p = p.negate();
        negateNext = false;
        List<List<Predicate<Object>>> alts = groups.peek().alternatives;
        alts.get(alts.size() - 1).add(p);
        return this;
    }

    /** The condition holds for one of the values the field path reaches. */
    private RealmQuery<E> on(String path, Predicate<Object> test) {
        return add(o -> values(o, path.split("\\."), 0).stream().anyMatch(test));
    }

    private static List<Object> values(Object o, String[] path, int i) {
        List<Object> out = new ArrayList<>();
        if (i == path.length) {
            out.add(o);
            return out;
        }
        if (o == null) return out;
        Field f = Realm.field(o.getClass(), path[i]);
        // A field that does not exist is found only when the query runs and reaches an object, so
        // a query over an empty source never fails; Realm checks the field name against the schema
        // when the condition is added and throws IllegalArgumentException there.
        if (f == null) throw new IllegalArgumentException("Field '" + path[i] + "' does not exist in " + o.getClass().getSimpleName());
        Object v = Realm.get(f, o);
        if (v instanceof RealmList && i < path.length - 1) {
            for (Object item : (RealmList<?>) v) out.addAll(values(item, path, i + 1));
        } else if (v != null || i == path.length - 1) {
            out.addAll(values(v, path, i + 1));
        }
        return out;
    }

    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        return Objects.equals(a, b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return ((Comparable) a).compareTo(b);
    }

    private RealmQuery<E> compared(String path, Object value, Predicate<Integer> sign) {
        return on(path, v -> v != null && sign.test(compare(v, value)));
    }

    /**
     * Realm throws IllegalArgumentException when the named field is not a string field; this stub
     * builds the condition anyway, and a value of another type simply never matches.
     */
    public RealmQuery<E> equalTo(String field, String value) {
        return on(field, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return on(field, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return on(field, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String field, Date value) {
        return on(field, v -> same(v, value));
    }

    public RealmQuery<E> greaterThan(String field, int value) {
        return compared(field, value, c -> c > 0);
    }

    public RealmQuery<E> greaterThan(String field, Date value) {
        return compared(field, value, c -> c > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String field, double value) {
        return compared(field, value, c -> c >= 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String field, Date value) {
        return compared(field, value, c -> c >= 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String field, double value) {
        return compared(field, value, c -> c <= 0);
    }

    public RealmQuery<E> between(String field, Date from, Date to) {
        return on(field, v -> v != null && compare(v, from) >= 0 && compare(v, to) <= 0);
    }

    public RealmQuery<E> beginsWith(String field, String prefix) {
        return on(field, v -> v != null && ((String) v).startsWith(prefix));
    }

    /** '*' stands for any text, '?' for one character. */
    public RealmQuery<E> like(String field, String pattern) {
        StringBuilder regex = new StringBuilder();
        for (char c : pattern.toCharArray())
            regex.append(c == '*' ? ".*" : c == '?' ? "." : java.util.regex.Pattern.quote(String.valueOf(c)));
        return on(field, v -> v != null && ((String) v).matches(regex.toString()));
    }

    public RealmQuery<E> isNull(String field) {
        return on(field, Objects::isNull);
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new Group(negateNext));
        negateNext = false;
        return this;
    }

    public RealmQuery<E> endGroup() {
        return add(groups.pop().predicate());
    }

    public RealmQuery<E> or() {
        groups.peek().alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    public RealmQuery<E> sort(String field) {
        return sort(new String[]{field}, new Sort[]{Sort.ASCENDING});
    }

    public RealmQuery<E> sort(String field, Sort order) {
        return sort(new String[]{field}, new Sort[]{order});
    }

    public RealmQuery<E> sort(String field1, Sort order1, String field2, Sort order2) {
        return sort(new String[]{field1, field2}, new Sort[]{order1, order2});
    }

    /** Null values come first in ascending order. */
    public RealmQuery<E> sort(String[] fields, Sort[] orders) {
        Comparator<E> c = (a, b) -> 0;
        for (int i = 0; i < fields.length; i++) {
            String field = fields[i];
            Comparator<E> by = Comparator.comparing(o -> (Object) Realm.get(Realm.field(o.getClass(), field), o),
                    Comparator.nullsFirst(RealmQuery::compare));
            c = c.thenComparing(orders[i] == Sort.DESCENDING ? by.reversed() : by);
        }
        Comparator<E> order = c;
        modifiers.add(rows -> {
            rows.sort(order);
            return rows;
        });
        return this;
    }

    /** Keeps the first object of each value of the field. */
    public RealmQuery<E> distinct(String field) {
        modifiers.add(rows -> {
            Set<Object> seen = new HashSet<>();
            rows.removeIf(o -> !seen.add(Realm.get(Realm.field(o.getClass(), field), o)));
            return rows;
        });
        return this;
    }

    private List<E> run() {
        Predicate<Object> p = groups.getLast().predicate();
        List<E> rows = new ArrayList<>();
        for (E e : source.get()) if (p.test(e)) rows.add(e);
        for (UnaryOperator<List<E>> m : modifiers) rows = m.apply(rows);
        return rows;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this::run);
    }

    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return run().size();
    }
}
