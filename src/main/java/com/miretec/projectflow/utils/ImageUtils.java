/*
 * Image helpers: reads a file's EXIF orientation as a rotation in degrees, captures the activity
 * window as a small blurred bitmap, and fades an ImageView out. blurActivityDecor shrinks the
 * screenshot before blurring it, and fadeOutImage relies on FadeOutImageListener to clear and hide
 * the view when the 200 ms animation ends.
 */
package com.miretec.projectflow.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

/**
 * 图片处理
 */
public class ImageUtils {

    /**
     * Returns only 0, 90, 180 or 270. It returns 0 for a missing file, an unreadable file, normal
     * orientation, and every flipped or transposed orientation.
     */
    public static int getExifRotation(String filePath) {
        int rotate = 0;
        if(new File(filePath).exists()) {

            try {
                ExifInterface exif = new ExifInterface(filePath);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotate = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotate = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotate = 270;
                        break;
                    default:
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return rotate;
    }
    /**
     * Returns null when the decor view has no drawing cache. The result is 1/32 of the view's size
     * in each dimension, for example 1080x1920 gives 33x60, so the view must be at least 32 px
     * wide and tall, since createScaledBitmap rejects a zero size.
     */
    public static Bitmap blurActivityDecor(final Activity activity, int paramInt) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        Bitmap bitmap = decorView.getDrawingCache();
        Bitmap blurredBitmap = null;
        int width = decorView.getWidth();
        int height = decorView.getHeight();
        if (null != bitmap) {
            int radius = 32;
            int cw = width / radius;
            int ch = height / radius;
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, cw, ch, true);
            // The cache is dropped and disabled only after the scaled copy has been taken from it.
            decorView.destroyDrawingCache();
            decorView.setDrawingCacheEnabled(false);
            // paramInt is passed to BitmapBlurrer.blur unchanged, and getResult supplies the
            // bitmap that is returned.
            BitmapBlurrer blurrer = new BitmapBlurrer(scaledBitmap);
            blurrer.blur(paramInt);
            blurredBitmap = blurrer.getResult();
        }
        return blurredBitmap;
    }

    public static void fadeOutImage(ImageView imageView) {
        // Fades from fully opaque to fully transparent. The listener then hides the view so that
        // it does not reappear when the animation ends.
        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1f, 0f);
        fadeOutAnimation.setDuration(200L);
        fadeOutAnimation.setAnimationListener(new FadeOutImageListener(imageView));
        imageView.startAnimation(fadeOutAnimation);
    }
}
