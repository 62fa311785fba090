/*
 * Loads the picture named by the "image-path" extra, shows it, and on save crops its centre to the
 * requested aspect, optionally shrinks it, and writes it as JPEG at quality 90. A missing or
 * undecodable picture and a failed write both end with RESULT_CANCELED; success returns the
 * written file's path under "image-path". The bitmap is decoded once in onCreate and reused by
 * save().
 */
package com.miretec.projectflow.utils.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.miretec.projectflow.R;
import com.miretec.projectflow.utils.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Crop screen for avatars. It shows the picture named by the "image-path" extra (a file path or a
 * content/file Uri), and on save keeps the centred part with the aspect "aspectX":"aspectY",
 * scaled down to at most OUTPUT_SIZE pixels on its longer side when "scale" is set. The result is
 * written to "save_uri_path" when given, else over the source file, and returned under
 * "image-path". Cancel returns RESULT_CANCELED.
 */
public class CropImage extends Activity {
    static final int OUTPUT_SIZE = 480;

    private Bitmap source;
    private String sourcePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image);
        sourcePath = getIntent().getStringExtra("image-path");
        source = load(sourcePath);
        // A null from load (no extra, unreadable stream or undecodable bytes) closes the screen at
        // once, so save() never runs without a source.
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.crop_image_view)).setImageBitmap(source);
        findViewById(R.id.crop_image_cancel).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        findViewById(R.id.crop_image_save).setOnClickListener(v -> save());
    }

    private Bitmap load(String path) {
        if (path == null) {
            return null;
        }
        // Uri strings are read through the content resolver and decoded as they are; plain paths
        // are decoded from disk and then turned upright by their EXIF rotation.
        if (path.startsWith("content:") || path.startsWith("file:")) {
            try (InputStream in = getContentResolver().openInputStream(Uri.parse(path))) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException | SecurityException e) {
                e.printStackTrace();
                return null;
            }
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return ImageCropUtils.rotateBitmap(bitmap, ImageUtils.getExifRotation(path), path);
    }

    /**
     * Trims whichever side is too long for aspectX:aspectY and keeps the centred box; with either
     * aspect zero or negative the whole bitmap is kept. Example: 1000x600 at 1:1 gives width 600
     * and left offset (1000-600)/2 = 200; with scale set the 600 square becomes 480x480.
     */
    static Bitmap crop(Bitmap bitmap, int aspectX, int aspectY, boolean scale) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            // Comparing width*aspectY with height*aspectX in long avoids int overflow on large
            // pictures or aspect values.
            if ((long) width * aspectY > (long) height * aspectX) {
                width = height * aspectX / aspectY;
            } else {
                height = width * aspectY / aspectX;
            }
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                (bitmap.getHeight() - height) / 2, width, height);
        int longer = Math.max(width, height);
        if (scale && longer > OUTPUT_SIZE) {
            // Both sides are multiplied by OUTPUT_SIZE/longer, so the longer side becomes exactly
            // 480 and the other keeps the ratio up to integer rounding.
            cropped = Bitmap.createScaledBitmap(cropped, width * OUTPUT_SIZE / longer,
                    height * OUTPUT_SIZE / longer, true);
        }
        return cropped;
    }

    private void save() {
        Intent intent = getIntent();
        Bitmap result = crop(source, intent.getIntExtra("aspectX", 0), intent.getIntExtra("aspectY", 0),
                intent.getBooleanExtra("scale", false));
        String target = intent.getStringExtra("save_uri_path");
        if (target == null) {
            // Without save_uri_path a file Uri is written back to its own path, a content Uri to a
            // new timestamped JPEG in the cache folder, and a plain path is overwritten.
            target = sourcePath.startsWith("file:") ? Uri.parse(sourcePath).getPath()
                    : sourcePath.startsWith("content:")
                    ? new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg").getPath()
                    : sourcePath;
        }
        File file = new File(target);
        if (file.getParentFile() != null) {
            // The result of mkdirs is not checked; if the folder can't be made, opening the stream
            // throws and the screen returns RESULT_CANCELED.
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("image-path", file.getPath()));
        finish();
    }
}
