/*
 * Runs in the background after startLoading: it copies listed assets to external storage, builds
 * the default emoticons and the key map, then loads the saved recents. Copy failures are printed
 * and do not stop the rest.
 */
package com.zalbenex.emoticon.util;

import android.content.res.TypedArray;

import com.zalbenex.emoticon.data.ResourceEmoticon;

class LoadEmoticonsThread extends Thread {
    final EmoticonManager manager;

    LoadEmoticonsThread(EmoticonManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        super.run();

        try {
            this.manager.copyAssets();
        } catch (Exception e) {
            e.printStackTrace();
        }

        TypedArray imgs = this.manager.getEmotionPngArray();
        String[] emotionKeys = this.manager.getEmoticonKeys();
        String[] emotionNames = this.manager.getEmotionNames();

        for (int i = 0; i < imgs.length(); ++i) {
            ResourceEmoticon emoticon = new ResourceEmoticon(i, "default_" + emotionNames[i], 5,
                    imgs.getResourceId(i, 0), 6, emotionKeys[i], emotionNames[i]);
            this.manager.defaultEmoticons.add(emoticon);
            this.manager.emoticonsByKey.put("default_" + emotionNames[i], emoticon);
        }

        // Assigned last, replacing the list createRecentTab reads; each run appends to
        // defaultEmoticons, while the map just overwrites.
        this.manager.recentEmoticons = this.manager.loadRecentEmoticons();
    }
}
