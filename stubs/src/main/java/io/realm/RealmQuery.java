// Stand-in for Realm Java's io.realm.RealmQuery (0.87 API) over the in-memory Realm stand-in.
// Conditions chain with AND; or() splits the current group, so AND binds tighter than OR as in
// Realm; beginGroup/endGroup nest. Field names are the model classes' declared field names.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    interface Condition {
        boolean matches(Object object);
    }

    private final Realm realm;
    private final Class<E> clazz;
    /** Open groups, innermost first; a group is an OR of AND-lists. */
    private final Deque<List<List<Condition>>> groups = new ArrayDeque<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.push(newGroup());
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return compare(field, value, true);
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return compare(field, value, true);
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return compare(field, value, true);
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return compare(field, value, true);
    }

    public RealmQuery<E> notEqualTo(String field, String value) {
        return compare(field, value, false);
    }

    public RealmQuery<E> notEqualTo(String field, Integer value) {
        return compare(field, value, false);
    }

    public RealmQuery<E> notEqualTo(String field, Long value) {
        return compare(field, value, false);
    }

    public RealmQuery<E> notEqualTo(String field, Boolean value) {
        return compare(field, value, false);
    }

    public RealmQuery<E> contains(String field, String value) {
        return contains(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, final String value, final Case casing) {
        final Field field = Realm.field(clazz, fieldName);
        return add(new Condition() {
            @Override
            public boolean matches(Object object) {
                Object stored = Realm.get(field, object);
                if (!(stored instanceof String) || value == null) {
                    return false;
                }
                if (casing == Case.INSENSITIVE) {
                    // Case folding here uses the default locale over all characters; Realm's
                    // Case.INSENSITIVE only folds Latin-1 letters.
                    return ((String) stored).toLowerCase().contains(value.toLowerCase());
                }
                return ((String) stored).contains(value);
            }
        });
    }

    public RealmQuery<E> beginGroup() {
        groups.push(newGroup());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new UnsupportedOperationException("No group to end");
        }
        return add(any(groups.pop()));
    }

    public RealmQuery<E> or() {
        // An or() with no condition before or after it leaves an empty AND-list, which any()
        // treats as matching every object; Realm rejects such a query instead.
        groups.peek().add(new ArrayList<Condition>());
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, root(), null);
    }

    public RealmResults<E> findAllSorted(String field) {
        return findAllSorted(field, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String field, Sort sort) {
        return findAllSorted(new String[]{field}, new Sort[]{sort});
    }

    public RealmResults<E> findAllSorted(String[] fieldNames, final Sort[] sorts) {
        if (fieldNames.length != sorts.length) {
            throw new IllegalArgumentException("Number of field names and sort orders do not match.");
        }
        final Field[] fields = new Field[fieldNames.length];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = Realm.field(clazz, fieldNames[i]);
        }
        return new RealmResults<>(realm, clazz, root(), new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                for (int i = 0; i < fields.length; i++) {
                    int order = compareValues(Realm.get(fields[i], a), Realm.get(fields[i], b));
                    if (order != 0) {
                        return sorts[i] == Sort.DESCENDING ? -order : order;
                    }
                }
                return 0;
            }
        });
    }

    public E findFirst() {
        // findFirst, count and sum read the store as it is now, not the version() this instance
        // shows, so they can include another thread's commit before this looper has been notified;
        // Realm answers queries from the instance's own version.
        List<E> rows = select(realm.store, clazz, root(), null);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return select(realm.store, clazz, root(), null).size();
    }

    /** Long for integer fields, Double for floating-point ones. */
    public Number sum(String fieldName) {
        Field field = Realm.field(clazz, fieldName);
        boolean integral = isIntegral(field.getType());
        long longSum = 0;
        double doubleSum = 0;
        for (E row : select(realm.store, clazz, root(), null)) {
            // A non-numeric field fails here with ClassCastException; Realm throws
            // IllegalArgumentException for a field type it cannot sum.
            Number value = (Number) Realm.get(field, row);
            if (value != null) {
                longSum += value.longValue();
                doubleSum += value.doubleValue();
            }
        }
        return integral ? (Number) longSum : (Number) doubleSum;
    }

    static <E> List<E> select(Realm.Store store, Class<E> clazz, Condition condition, Comparator<Object> order) {
        List<E> rows = new ArrayList<>();
        for (RealmObject object : store.all(clazz)) {
            if (condition.matches(object)) {
                rows.add(clazz.cast(object));
            }
        }
        if (order != null) {
            Collections.sort(rows, order);
        }
        return rows;
    }

    private RealmQuery<E> compare(String fieldName, final Object value, final boolean equal) {
        final Field field = Realm.field(clazz, fieldName);
        return add(new Condition() {
            @Override
            public boolean matches(Object object) {
                Object stored = Realm.get(field, object);
                boolean same = stored == null || value == null ? stored == value
                        : stored instanceof Number && value instanceof Number ? compareValues(stored, value) == 0
                        : stored.equals(value);
                return same == equal;
            }
        });
    }

    private RealmQuery<E> add(Condition condition) {
        List<List<Condition>> group = groups.peek();
        group.get(group.size() - 1).add(condition);
        return this;
    }

    private Condition root() {
        if (groups.size() != 1) {
            throw new UnsupportedOperationException("Missing endGroup()");
        }
        return any(groups.peek());
    }

    private static List<List<Condition>> newGroup() {
        List<List<Condition>> group = new ArrayList<>();
        group.add(new ArrayList<Condition>());
        return group;
    }

    /** True when every condition of one of the AND-lists holds. */
    private static Condition any(List<List<Condition>> group) {
        final List<List<Condition>> alternatives = new ArrayList<>();
        for (List<Condition> all : group) {
            alternatives.add(new ArrayList<>(all));
        }
        return new Condition() {
            @Override
            public boolean matches(Object object) {
                for (List<Condition> all : alternatives) {
                    boolean match = true;
                    for (Condition condition : all) {
                        if (!condition.matches(object)) {
                            match = false;
                            break;
                        }
                    }
                    if (match) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    private static boolean isIntegral(Class<?> type) {
        return type == int.class || type == long.class || type == short.class || type == byte.class
                || type == Integer.class || type == Long.class || type == Short.class || type == Byte.class;
    }

    /** Nulls first, numbers by value, the rest by their natural order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            if (isIntegral(a.getClass()) && isIntegral(b.getClass())) {
                return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
            }
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }
}
