package com.miretec.support.log;

import android.util.Log;

/**
 * Splits long messages so each logcat entry stays under its per-entry length limit. Levels outside
 * 1–6 print nothing.
 */
public class LogChunker {
    private static final int MAX_LOG_LENGTH = 4000;

    /**
     * Split the message into chunks of at most 4000 characters and log each chunk
     *
     * @param logLevel log level: 1 verbose, 2 debug, 3 info, 4 warn, 5 error, 6 assert
     * @param tag      log tag
     * @param msg      message to chunk
     */
    public static void printChunks(int logLevel, String tag, String msg) {
        int index = 0;
        int maxLength = MAX_LOG_LENGTH;
        // Example: 9500 chars gives countOfSub 2, so the chunks are [0,4000), [4000,8000), then
        // the 1500-char rest. Shorter messages log once. A null msg throws here.
        int countOfSub = msg.length() / maxLength;

        if (countOfSub > 0) {
            String sub;
            for (int i = 0; i < countOfSub; i++) {
                sub = msg.substring(index, index + maxLength);
                printByLevel(logLevel, tag, sub);
                index += maxLength;
            }
            sub = msg.substring(index, msg.length());
            printByLevel(logLevel, tag, sub);
        } else {
            printByLevel(logLevel, tag, msg);
        }
    }

    private static void printByLevel(int logLevel, String tag, String msg) {
        switch (logLevel) {
            case 2:
                Log.d(tag, msg);
                break;
            case 3:
                Log.i(tag, msg);
                break;
            case 4:
                Log.w(tag, msg);
                break;
            case 5:
                Log.e(tag, msg);
                break;
            case 6:
                Log.wtf(tag, msg);
                break;
            case 1:
                Log.v(tag, msg);
                break;
            default:
                break;
        }
    }
}
