/*
 * Holds the short-video folder path under external storage, computed once when the class is first
 * loaded.
 */
package com.belnevio.videosupport.util;

import android.os.Environment;

public abstract class StoragePaths {

    public static final String SHORT_VIDEO_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/examplecorp/flow/ShortVideo/";
}
