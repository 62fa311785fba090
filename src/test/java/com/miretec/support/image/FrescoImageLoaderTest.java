package com.miretec.support.image;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miretec.support.SupportManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FrescoImageLoaderTest {

    /**
     * Decoding needs Fresco's native memory library (libimagepipeline), which the JVM has not: the
     * test goes as far as the pipeline request for the file that the shown view submits.
     */
    @Test
    public void aVisibleSimpleDraweeViewRequestsTheLocalImage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SupportManager.init(activity);
        SimpleDraweeView view = new SimpleDraweeView(activity);
        activity.setContentView(view);
        // Robolectric's window stays hidden to its views until the app is made visible.
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getParent(), "handleAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        shadowOf(Looper.getMainLooper()).idle();

        SupportManager.getImageLoader().displayImage(Uri.fromFile(file), view);

        String controller = String.valueOf(view.getController());
        assertTrue(controller, controller.contains("isRequestSubmitted=true"));
        assertTrue(controller, controller.contains("request=ImageRequest{uri=" + Uri.fromFile(file) + ","));
    }
}
