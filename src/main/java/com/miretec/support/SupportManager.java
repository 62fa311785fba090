package com.miretec.support;

import android.content.Context;

import com.miretec.support.image.FrescoImageLoader;
import com.miretec.support.image.IImageLoader;
import com.miretec.support.pinyin.IflyTextUnderstander;
import com.miretec.support.pinyin.UnderstandResultListener;
import com.miretec.support.pinyin.Understander;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Entry of the support library: init(Context), run once where the app starts, sets up Fresco and
 * the image loader that getImageLoader hands out; createUnderstander makes a text understander;
 * initRealm, after a logout, leaves Realm on a database of no user until RealmManager.init opens
 * the next user's.
 */
public class SupportManager {
    private static IImageLoader imageLoader;

    public static void init(Context context) {
        imageLoader = new FrescoImageLoader(context.getApplicationContext());
    }

    public static IImageLoader getImageLoader() {
        return imageLoader;
    }

    public static Understander createUnderstander(Context context, UnderstandResultListener listener) {
        IflyTextUnderstander understander = new IflyTextUnderstander(context);
        understander.setListener(listener);
        return understander;
    }

    public static void initRealm(Context context) {
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder(context).build());
    }
}
