package com.miretec.support.realm;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Opens the Realm of one user: each uid gets its own database file, which becomes the default
 * one that every RealmRepository opens.
 */
public class RealmManager {

    public static void init(Context context, String uid) {
        RealmConfiguration config = new RealmConfiguration.Builder(context)
                .name("flow_" + uid + ".realm")
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(config);
    }

    public static Realm getRealm() {
        return Realm.getDefaultInstance();
    }
}
