/*
 * Uploads local images to OSS under keys beginning with Photo/android. It also offers helpers to
 * read streams, decode bitmaps at reduced size, measure images and create camera output files.
 * uploadBitmap and uploadEmoji hand completion to BitmapUploadCallback and EmojiUploadCallback;
 * the emoji path also needs the Activity constructor, because its callback uses the activity.
 * createImageFile fills fileName and dirPath, which getImagePath later joins, so it has to be
 * called first.
 */
package com.miretec.projectflow.chat.avatar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.text.TextUtils;

import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.utils.StoragePathUtil;
import com.miretec.support.log.Logger;
import com.miretec.support.oss.OssClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Image uploader
 */
public class ImageUploader {
  /**
   * Shared instance taken from OssClient.getInstance().
   */
  private OssClient ossClient;
  Context context;

  /**
   * Set only by the three-argument constructor; stays null with the Context-only constructor.
   */
  Activity activity;
  /**
   * Begins generated file names and bitmap keys; the one-argument constructor uses the IM uid from
   * FlowPrefs.
   */
  private String prefix;

  public String fileName;


  public String dirPath;

  private Handler handler;

  public ImageUploader(Context context) {
    this.prefix = FlowPrefs.getInstance().getImUid();
    this.context = context;
    ossClient = OssClient.getInstance();
  }

  public ImageUploader(Context context, Handler handler, String prefix) {
    // The cast throws ClassCastException unless the context is an Activity.
    this.activity = (Activity) context;
    this.context = context;
    this.prefix = prefix;
    this.handler = handler;
    ossClient = OssClient.getInstance();
  }

  public void uploadEmoji(String emojiPath, UploadCallback emojiUploadCallback) {
    if (emojiPath != null) {
      Logger.error("Norvel", "EmojiUpload:" + emojiPath);
      try {
        long currentTimeMillis = System.currentTimeMillis();
        // The same millis value goes into the key and into the callback, so the success path can
        // report a matching key. Exceptions thrown while starting the upload are caught here, and
        // in that case the caller's callback is not invoked.
        ossClient.upload(emojiPath, "Photo/android" + File.separator + currentTimeMillis
                + "_r300x300", new EmojiProgressListener(this),
            new EmojiUploadCallback(this, emojiUploadCallback, currentTimeMillis));
      } catch (Exception e) {
      }
    } else {
      Logger.error("path is null");
    }
  }

  /**
   * Copies the stream in 2048-byte chunks until read returns -1, and closes the input even if a
   * read throws.
   */
  public static byte[] readAllBytes(InputStream inputStream) throws IOException {
    final int bufLen = 2048;
    byte[] buf = new byte[bufLen];
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    int readLen;
    try {
      while ((readLen = inputStream.read(buf)) != -1) {
        outputStream.write(buf, 0, readLen);
      }
    } finally {
      inputStream.close();
    }
    byte[] data = outputStream.toByteArray();
    outputStream.close();
    return data;
  }

  /**
   * Decodes at full size (sample size 1) with a 16 KB temp buffer; returns null for null input or
   * for data BitmapFactory cannot decode.
   */
  public static Bitmap decodeBitmap(byte[] buf) {
    Bitmap bitmap = null;
    if (buf != null) {
      BitmapFactory.Options o = new BitmapFactory.Options();
      o.inTempStorage = new byte[16 * 1024];
      o.inSampleSize = 1;
      bitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length, o);
    }

    return bitmap;
  }

  public File createImageFile() {
    File image = null;

    // The name is stored in the field before any file exists, so getImagePath reflects the latest
    // call even if creation fails.
    fileName = prefix + "_" + System.currentTimeMillis() + ".jpg";
    dirPath = StoragePathUtil.getPicturesDir(context);
    File dir = new File(dirPath);
    // Falls back to files/pictures in internal storage only when the pictures dir is missing and
    // cannot be created.
    if (!dir.exists() && !dir.mkdirs()) {
      // fall back to internal storage
      dirPath = context.getFilesDir() + File.separator + "pictures";
      dir = new File(dirPath);
      if (!dir.exists()) {
        dir.mkdirs();
      }
    }
    image = new File(dirPath, fileName);
    try {
      // createNewFile returns false if the file already exists, and that case also returns null.
      if (image.createNewFile()) {
        return image;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    Logger.warn("pic file create failed, file is null");
    return null;
  }

  /**
   * Works in two passes: a bounds-only decode reads the size, then the sample size doubles while
   * both halved sides stay at least 480x800. Example: 2000x3000 becomes 1000x1500 (sample 2), then
   * 500x750 stops the loop because 750 is under 800, giving sample 4. An unreadable file gives
   * negative bounds, so sample stays 1 and decodeFile returns null.
   */
  public Bitmap decodeSampled(String path) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, options);

    int width = options.outWidth;
    int height = options.outHeight;
    int sample = 1;

    while (width >= 480 && height >= 800) {
      width /= 2;
      height /= 2;
      sample *= 2;
    }

    BitmapFactory.Options sampledOptions = new BitmapFactory.Options();
    sampledOptions.inJustDecodeBounds = false;
    sampledOptions.inSampleSize = sample;
    sampledOptions.inPreferredConfig = Bitmap.Config.RGB_565;
    return BitmapFactory.decodeFile(path, sampledOptions);
  }

  public void uploadBitmap(Bitmap bitmap, final rx.functions.Action1<Integer> progress,
                           final rx.functions.Action1<String> success, final rx.functions.Action1<Throwable> failure) {
    if (bitmap != null) {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      // Encodes the whole bitmap as JPEG at quality 100, and the key records its pixel size. A
      // null bitmap starts nothing and calls none of the actions. The progress action is never
      // called, because UploadProgressListener ignores updates.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
      byte[] imgData = baos.toByteArray();
      final String objectKey = buildObjectKey(bitmap.getWidth(), bitmap.getHeight());
      ossClient.upload(objectKey, imgData, new UploadProgressListener(this),
          new BitmapUploadCallback(this, objectKey, success, failure)
      );
    }
  }

  /**
   * Example: prefix "42" with width 600 and height 800 gives Photo/android/42_<millis>_r600x800 on
   * Android, where File.separator is "/".
   */
  public String buildObjectKey(int width, int height) {
    return "Photo/android" + File.separator
        + prefix + "_" + System.currentTimeMillis() + "_r"
        + width + "x" + height;
  }

  /**
   * Get the path of the image file made by {@link #createImageFile()}.
   */
  public String getImagePath() {
    return dirPath + File.separator + fileName;
  }

  /**
   * Halves the width until it fits maxWidth, then reads both sides from a second bounds-only
   * decode at that sample size; inJustDecodeBounds stays true, so no pixels are loaded. A missing
   * or empty path returns maxWidth x maxHeight. Example: 2400 wide with maxWidth 720 halves to
   * 1200 and then 600, so ss is 4.
   */
  public static Point getImageSize(String filename, int maxWidth, int maxHeight) {
    int w, h;
    if (!TextUtils.isEmpty(filename) && new File(filename).exists()) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(filename, options);

      w = options.outWidth;
      h = options.outHeight;
      int ss = 1;
      while (w > maxWidth) {
        w /= 2;
        ss *= 2;
      }

      options.inSampleSize = ss;
      BitmapFactory.decodeFile(filename, options);

      w = options.outWidth;
      h = options.outHeight;
    } else {
      w = maxWidth;
      h = maxHeight;
    }
    return new Point(w, h);
  }
}
