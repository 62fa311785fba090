/*
 * Saves lyrics text as a .lrc file in a lyrics folder under external storage and returns the
 * file's absolute path.
 */
package com.miretec.projectflow.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class LyricsFileWriter {
    private Context context;
    public LyricsFileWriter(Context context) {
        this.context = context;
    }

    /*
     *Save Lyrics to file
     *@param fileName 文件名，缺少时补上 .lrc 后缀
     *@param lyrics 歌词内容
     *@return filePath
    */
    public String saveLyrics(String fileName, String lyrics) throws IOException{
        File file = null;
        String name = fileName;
        // Adds the suffix only when it is missing: "song" becomes "song.lrc", while "a.lrc" stays
        // as is.
        if(!fileName.endsWith(".lrc"))name = fileName+".lrc";
        byte[] buffer = name.getBytes("iso8859-1");
        name = new String(buffer,"utf-8");

        String filePath = getLyricsDir();
        file = new File(filePath+"/"+name);
        // The result is ignored, so an existing file is reused. FileOutputStream then truncates
        // it, and a save overwrites earlier lyrics.
        file.createNewFile();


        OutputStream out = new FileOutputStream(file);
        try {
            // getBytes() uses the platform default charset. The finally block closes the stream
            // even if writing throws.
            out.write(lyrics.getBytes());
            out.flush();
        } finally {
            out.close();
        }

        return file.getAbsolutePath();

    }


    private String getLyricsDir(){
        String extStorageDir = Environment.getExternalStorageDirectory().toString();
        String lyricsDir = extStorageDir + "/Android/data/com.miretec.projectflow/lyrics";
        File file = new File(lyricsDir);
        // Creates any missing folders on each call and ignores the result.
        file.mkdirs();
        return lyricsDir;
    }
}
