/*
 * Builds app storage paths, using external storage when it is mounted.
 */
package com.miretec.projectflow.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StoragePathUtil {
    public static String getPicturesDir(Context context) {
        return getBaseDir(context, "/miretec/flow/pictures/");
    }

    public static String getCrashDir(Context context) {
        return getBaseDir(context, "/miretec/flow/crash/");
    }

    /**
     * With a context, returns the external or internal files dir plus path, for example
     * "<external>/miretec/flow/crash/". Without a context, it ignores path and returns external
     * "/miretec/flow", or null when storage is not mounted.
     */
    public static String getBaseDir(Context context, String path) {
        String state = Environment.getExternalStorageState();
        if (context != null) {
            return (Environment.MEDIA_MOUNTED.equals(state) ? Environment.getExternalStorageDirectory() : context.getFilesDir()) + path;
        } else if (Environment.MEDIA_MOUNTED.equals(state)) {
            return Environment.getExternalStorageDirectory() + "/miretec/flow";
        }
        return null;
    }

    /**
     * Always resolves under external storage. It creates the directory if absent but only returns
     * the File, without creating the file itself.
     */
    public static File getOrCreateFile(String name, String dir){
        File picFile;
        File picDir = new File(Environment.getExternalStorageDirectory() + dir);
        if(!picDir.exists())picDir.mkdirs();
        picFile = new File(picDir,name);
        return picFile;
    }
}
