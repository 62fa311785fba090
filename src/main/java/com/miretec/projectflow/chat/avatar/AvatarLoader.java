/*
 * Creates letter avatars, saves them as PNGs in a cache folder and reports their file URLs.
 * displayAvatar shows an existing local file or falls back to downloadAvatar. downloadAvatar
 * records the key in pendingUrls and runs saveAvatar on a new thread through SaveAvatarAction,
 * with DownloadErrorAction clearing the key on failure. pendingUrls is shared between the calling
 * thread and worker threads, hence the synchronized list.
 */
package com.miretec.projectflow.chat.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.utils.AvatarBitmapFactory;
import com.miretec.support.SupportManager;
import com.miretec.support.log.Logger;
import com.miretec.support.pinyin.PinyinHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AvatarLoader {

    private AvatarUpdateListener listener;

    private File cacheDir;

    /**
     * Keys currently being produced. A key is added before work starts and removed on failure or
     * after delivery, which stops duplicate work for the same key.
     */
    List<String> pendingUrls;

    public AvatarLoader() {
        this.cacheDir = resolveCacheDir();
        this.pendingUrls = Collections.synchronizedList(new ArrayList<String>());
    }

    public AvatarLoader(AvatarUpdateListener listener) {
        this.listener = listener;
        this.cacheDir = resolveCacheDir();
        this.pendingUrls = Collections.synchronizedList(new ArrayList<String>());
    }

    /**
     * Picks the external cache when mounted, else the internal one, else a fixed path; returns
     * null if the folder cannot be made.
     */
    private File resolveCacheDir() {
        Context context = FlowApp.getInstance();
        File dir;
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        } else {
            dir = context.getCacheDir();
        }
        if (null == dir) {
            Logger.error("dir is null");
            // 设置一个专有路径
            context.getFilesDir();
            dir = new File("/data/data/"
                    + context.getPackageName() + "/cache/");
        }

        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }

        return dir;
    }

    /**
     * An empty key does nothing, and an empty path triggers creation for the key. A longer path
     * has its first six characters dropped and the rest checked as a local file. That file is
     * shown through the image loader if present, or recreated if missing. Paths of one to six
     * characters are ignored.
     */
    public void displayAvatar(SimpleDraweeView icon, String path, String key, String name) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            downloadAvatar(key, name);
        } else if (path.length() > 6) {
            String filePath = path.substring(6);
            File file = new File(filePath);
            if (!file.exists()) {
                downloadAvatar(key, name);
            } else {
                SupportManager.getImageLoader().displayImage(Uri.parse(path), icon);
            }
        }
    }

    /**
     * Here path is the key used for deduplication and in the output name. A pending key returns at
     * once, and a null name neither starts work nor marks anything pending.
     */
    public void downloadAvatar(String path, String name) {
        if (pendingUrls.contains(path)) {
            return;
        }
        if (null != name) {
            pendingUrls.add(path);
            // subscribeOn runs saveAvatar on a new thread with the cache folder as the emitted
            // value; errors go to DownloadErrorAction.
            rx.Observable.just(cacheDir).subscribeOn(rx.schedulers.Schedulers.newThread()).subscribe(SaveAvatarAction.create(this, name, path),
                    new DownloadErrorAction(this, path));
        }
    }

    /**
     * Passes the key's hash and the name's upper-cased initials to AvatarBitmapFactory, and names
     * the output as the key plus the name's hash. An existing output is reused without writing and
     * counts as success. One that cannot be opened counts as failure.
     */
    final void saveAvatar(String name, String path, File dir) {
        Logger.warn("avatar", Thread.currentThread().getName() + "," + name);
        Bitmap bitmap = AvatarBitmapFactory.createAvatar(path.hashCode(), PinyinHelper.toInitials(name).toUpperCase());
        File file = new File(dir, path + name.hashCode() + ".png");
        boolean success = true;
        if (!file.exists()) {
            success = false;
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                success = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        Logger.warn("avatar", file.getPath());

        // The listener is read once, so a clearListener call from another thread cannot null it
        // between the check and the call. On success with no listener, the key stays in
        // pendingUrls, and later requests for it return early.
        AvatarUpdateListener currentListener = listener;
        if (success && currentListener != null) {
            currentListener.updateAvatar("file://" + file.getPath(), path);
            pendingUrls.remove(path);
        } else if (!success) {
            pendingUrls.remove(path);
        }
    }

    /**
     * Later results are no longer delivered, though work already running still writes its PNG.
     */
    public void clearListener() {
        listener = null;
    }
}
