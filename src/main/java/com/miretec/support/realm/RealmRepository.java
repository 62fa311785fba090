package com.miretec.support.realm;

import android.text.TextUtils;

import io.realm.Realm;

/**
 * Base of the Realm stores: each instance holds its own Realm of the current user until it is
 * closed. clearMessages and clearAll are the names the store interfaces give to close.
 */
public class RealmRepository {

    protected Realm realm;
    private boolean closed;

    public RealmRepository() {
        realm = RealmManager.getRealm();
    }

    protected void beginTransaction() {
        realm.beginTransaction();
    }

    protected void commitTransaction() {
        realm.commitTransaction();
    }

    protected boolean isNull(Object o) {
        return o == null;
    }

    protected boolean isEmptyText(String s) {
        return TextUtils.isEmpty(s);
    }

    public boolean isClosed() {
        return closed;
    }

    /** Gives back this store's reference to the Realm; the second call does nothing. */
    public void close() {
        if (!closed) {
            closed = true;
            realm.close();
        }
    }

    public void clearMessages() {
        close();
    }

    public void clearAll() {
        close();
    }
}
