package com.belnevio.videosupport.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class VideoThumbnails {

    /**
     * 保存视频第1秒处的一帧图片
     * @param path 视频路径
     * @return 图片路径
     */
    public static String saveThumbnail(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();

        //Retrieve content from the given path.
        media.setDataSource(path);

        //Extract metadata from the media data source.
        String durationText = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        int duration = durationText == null ? 0 : Integer.valueOf(durationText) / 1000;

        // 1,000,000 µs is the 1-second mark. Option 2 is OPTION_CLOSEST_SYNC, the nearest sync
        // frame.
        Bitmap currentFrame = media.getFrameAtTime(1000000, 2);

        //Writes a compressed version of the bitmap to the specified outputstream.
        String fileName = Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + ".jpg";
        FileOutputStream outputStream = null;
        try {
            media.release();
            // false truncates an existing file of the same name. The name is the current time in
            // milliseconds plus ".jpg".
            outputStream = new FileOutputStream(fileName, false);
            currentFrame.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
        // The path is returned even if writing failed, so the file may not exist.
        return fileName;
    }
}
