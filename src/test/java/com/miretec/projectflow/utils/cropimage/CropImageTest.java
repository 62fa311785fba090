/*
 * Tests the CropImage activity and its static crop helper. The first test writes a 300x200 PNG to
 * the cache and starts the activity with the image path, scaling, save path and a 3:3 aspect as
 * extras. It then presses save and checks that the file exists, that the OK result carries the
 * save path under "image-path", and that the activity finishes. The second test calls crop
 * directly on blank bitmaps.
 */
package com.miretec.projectflow.utils.cropimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.miretec.projectflow.R;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The avatar crop screen that the avatar chooser opens with a picture and a 3:3 aspect. */
@RunWith(RobolectricTestRunner.class)
public class CropImageTest {

    @Test
    public void savedCropIsReturnedUnderImagePath() throws Exception {
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // ImageIO from the JVM writes a real PNG file for the activity to decode from the given
        // path.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", source);
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar/crop.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImage.class)
                .putExtra("image-path", source.getPath())
                .putExtra("scale", true)
                .putExtra("save_uri_path", target.getPath())
                .putExtra("aspectX", 3)
                .putExtra("aspectY", 3);
        CropImage activity = Robolectric.buildActivity(CropImage.class, intent).setup().get();

        activity.findViewById(R.id.crop_image_save).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(target.getPath(), shadowOf(activity).getResultIntent().getStringExtra("image-path"));
        assertTrue(target.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cropKeepsTheCentredAspectAndScalesDown() {
        Bitmap wide = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888);
        // With a 3:3 aspect on a 1200x800 bitmap and scaling on, the result is OUTPUT_SIZE on both
        // sides.
        Bitmap square = CropImage.crop(wide, 3, 3, true);
        assertEquals(CropImage.OUTPUT_SIZE, square.getWidth());
        assertEquals(CropImage.OUTPUT_SIZE, square.getHeight());

        // Without scaling, a 1:1 crop of a 200x400 bitmap keeps the shorter side and gives
        // 200x200.
        Bitmap tall = CropImage.crop(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888), 1, 1, false);
        assertEquals(200, tall.getWidth());
        assertEquals(200, tall.getHeight());
    }
}
