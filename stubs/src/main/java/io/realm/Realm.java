// Stand-in for Realm Java's io.realm.Realm (0.87 API; the real one needs its native engine): a
// working in-memory object store. Each configuration name is one store shared by all threads;
// instances are counted per thread as in Realm, writes take the store's single write lock, and a
// commit notifies the change listeners (on their own thread's looper) so that results and adapters
// follow later writes. Model fields are read and written by reflection on declared fields.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;

public final class Realm {
    private static final Map<String, Store> STORES = new HashMap<>();
    private static final ThreadLocal<Map<String, Realm>> OPEN = new ThreadLocal<Map<String, Realm>>() {
        @Override
        protected Map<String, Realm> initialValue() {
            return new ConcurrentHashMap<>();
        }
    };
    private static RealmConfiguration defaultConfiguration;

    final Store store;
    private final RealmConfiguration configuration;
    private final Map<String, Realm> threadCache;
    private final Thread thread = Thread.currentThread();
    private final Handler handler = Looper.myLooper() != null ? new Handler(Looper.myLooper()) : null;
    final List<Runnable> listeners = new CopyOnWriteArrayList<>();
    private int references;
    private boolean inTransaction;
    /** The store version a looper thread's results show: other threads' writes once its looper has run. */
    private volatile long seen;

    private Realm(RealmConfiguration configuration, Store store, Map<String, Realm> threadCache) {
        this.configuration = configuration;
        this.store = store;
        this.seen = store.version;
        this.threadCache = threadCache;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new NullPointerException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        String name = configuration.getRealmFileName();
        Map<String, Realm> cache = OPEN.get();
        // A cached instance is returned whatever configuration is passed; Realm throws
        // IllegalArgumentException when the same file name is opened with a different
        // configuration.
        Realm realm = cache.get(name);
        if (realm == null) {
            Store store;
            synchronized (Realm.class) {
                store = STORES.get(name);
                if (store == null) {
                    store = new Store();
                    STORES.put(name, store);
                }
            }
            realm = new Realm(configuration, store, cache);
            cache.put(name, realm);
            store.realms.add(realm);
        }
        realm.references++;
        return realm;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("Nested transactions are not allowed. Use commitTransaction() after each beginTransaction().");
        }
        store.writeLock.acquireUninterruptibly();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        endTransaction();
        store.changed();
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (object.store == store) {
            return object;
        }
        Field key = primaryKey(object.getClass());
        if (key != null && store.find(object.getClass(), key, get(key, object)) != null) {
            throw new IllegalArgumentException("Primary key constraint broken. Value already exists: " + get(key, object));
        }
        return store.add(copyOf(object));
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(copyToRealm(object));
        }
        return managed;
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        Field key = primaryKey(object.getClass());
        if (key == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        if (object.store == store) {
            return object;
        }
        @SuppressWarnings("unchecked")
        E existing = (E) store.find(object.getClass(), key, get(key, object));
        if (existing == null) {
            return store.add(copyOf(object));
        }
        writeValues(existing, readValues(object));
        return existing;
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(copyToRealmOrUpdate(object));
        }
        return managed;
    }

    public boolean isClosed() {
        return references <= 0;
    }

    public void close() {
        if (references <= 0) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
        if (--references == 0) {
            if (inTransaction) {
                // Only the write lock is let go: changes made in the open transaction stay in the
                // store, while Realm cancels the transaction and discards them.
                endTransaction();
            }
            threadCache.remove(configuration.getRealmFileName(), this);
            store.realms.remove(this);
            listeners.clear();
        }
    }

    /** Runs this instance's change listeners, on its own thread (through its looper). */
    void notifyListeners() {
        Runnable notify = new Runnable() {
            @Override
            public void run() {
                seen = store.version;
                for (Runnable listener : listeners) {
                    listener.run();
                }
            }
        };
        if (Thread.currentThread() == thread) {
            notify.run();
        } else if (handler != null) {
            handler.post(notify);
        }
    }

    long version() {
        // Without a looper this returns the store's latest version, so other threads' commits show
        // at once; a real Realm on such a thread stays at its version until refreshed.
        return handler == null || inTransaction ? store.version : seen;
    }

    private void endTransaction() {
        inTransaction = false;
        store.writeLock.release();
    }

    /**
     * Only the reference count is checked, not the thread; Realm throws IllegalStateException when
     * an instance is used from a thread other than the one that opened it.
     */
    private void checkOpen() {
        if (isClosed()) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    // ---- reflection over the stored fields of a model class ----

    private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();

    /** The stored fields of a model class by name: declared, neither static nor transient. */
    static Map<String, Field> fields(Class<?> clazz) {
        Map<String, Field> fields = FIELDS.get(clazz);
        if (fields == null) {
            fields = new LinkedHashMap<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Fields annotated @Ignore are still stored here; Realm leaves them out of the
                    // stored schema.
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                            || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.put(field.getName(), field);
                }
            }
            FIELDS.put(clazz, fields);
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        Field field = fields(clazz).get(name);
        if (field == null) {
            throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
        }
        return field;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz).values()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static Object[] readValues(RealmObject object) {
        Map<String, Field> fields = fields(object.getClass());
        Object[] values = new Object[fields.size()];
        int i = 0;
        for (Field field : fields.values()) {
            values[i++] = get(field, object);
        }
        return values;
    }

    private static void writeValues(RealmObject object, Object[] values) {
        int i = 0;
        try {
            for (Field field : fields(object.getClass()).values()) {
                field.set(object, values[i++]);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E copyOf(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            // The copy is shallow: fields holding other RealmObjects or lists keep the same
            // references and those objects are not stored, whereas Realm's copyToRealm copies the
            // whole object graph.
            writeValues(copy, readValues(object));
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("A RealmObject needs a constructor without arguments: " + object.getClass(), e);
        }
    }

    /** The objects of one configuration name, shared by all its instances. */
    static final class Store {
        final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
        final Semaphore writeLock = new Semaphore(1);
        final List<Realm> realms = new CopyOnWriteArrayList<>();
        volatile long version;

        synchronized <E extends RealmObject> E add(E object) {
            List<RealmObject> table = tables.get(object.getClass());
            if (table == null) {
                table = new ArrayList<>();
                tables.put(object.getClass(), table);
            }
            table.add(object);
            object.store = this;
            version++;
            return object;
        }

        synchronized void remove(RealmObject object) {
            List<RealmObject> table = tables.get(object.getClass());
            if (table != null) {
                table.remove(object);
            }
            object.store = null;
            version++;
        }

        synchronized RealmObject find(Class<?> clazz, Field field, Object value) {
            List<RealmObject> table = tables.get(clazz);
            if (table != null) {
                for (RealmObject object : table) {
                    Object stored = get(field, object);
                    if (stored == null ? value == null : stored.equals(value)) {
                        return object;
                    }
                }
            }
            return null;
        }

        /** A copy of the objects of one class, in insertion order. */
        synchronized List<RealmObject> all(Class<?> clazz) {
            List<RealmObject> table = tables.get(clazz);
            return table == null ? new ArrayList<RealmObject>() : new ArrayList<>(table);
        }

        void changed() {
            synchronized (this) {
                version++;
            }
            for (Realm realm : realms) {
                realm.notifyListeners();
            }
        }
    }
}
