package com.miretec.projectflow.utils.cropimage;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Image helpers shared by the crop screen and the picture senders.
 */
public class ImageCropUtils {

    /**
     * Turns a decoded picture upright by the EXIF rotation read from its file (0, 90, 180 or 270
     * degrees). The source bitmap is recycled when a rotated copy replaces it; the path only names
     * the picture in the log of a failure.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees, String path) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        try {
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            return rotated;
        } catch (OutOfMemoryError e) {
            android.util.Log.e("ImageCropUtils", "rotate failed: " + path, e);
            return bitmap;
        }
    }
}
