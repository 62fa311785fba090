/*
 * Holds a picture for upload: its bitmap, file path and portrait flag.
 */
package com.miretec.projectflow.chat.dto;

import android.graphics.Bitmap;

public class UploadPic {
    public Bitmap bitmap;
    public String path;
    public boolean portrait;
}
