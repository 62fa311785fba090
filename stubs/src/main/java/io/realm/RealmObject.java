// Stand-in for Realm Java's io.realm.RealmObject (0.87 API): base class of the stored model
// classes. An object is managed once a Realm has stored it (copyToRealm...); setters on a managed
// object change the stored data directly, inside a write transaction.
package io.realm;

public abstract class RealmObject {
    /** The store holding this object; null while unmanaged or after removal. */
    transient Realm.Store store;

    public boolean isValid() {
        return store != null;
    }

    public void removeFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        if (store.writeLock.availablePermits() > 0) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        store.remove(this);
    }
}
