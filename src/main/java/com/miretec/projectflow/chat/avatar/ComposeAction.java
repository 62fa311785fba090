/*
 * Runs one group-avatar composition on a worker thread. It gets a bitmap for every tile and lets
 * the AvatarComposer rotate and lay them out. It then writes the result as a PNG named after the
 * group key and the tile-name hash, and reports its URL through the composer.
 */
package com.miretec.projectflow.chat.avatar;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.miretec.projectflow.utils.AvatarBitmapFactory;
import com.miretec.projectflow.utils.BitmapUtils;
import com.miretec.support.oss.OssClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class ComposeAction implements rx.functions.Action1 {

    final AvatarComposer composer;
    final List tiles;
    final String key;

    ComposeAction(AvatarComposer composer, List tiles, String key) {
        this.composer = composer;
        this.tiles = tiles;
        this.key = key;
    }

    @Override
    public void call(Object o) {
        composeAndSave((String) o);
    }

    /**
     * Stops without notifying when the cache folder is null or when any remote picture fails to
     * load.
     */
    public void composeAndSave(String groupId) {
        if (composer.cacheDir == null) {
            return;
        }
        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        for (Tile tile : (List<Tile>)tiles) {
            // Tiles without a url get a generated avatar from the name's hash and the initial; the
            // rest are loaded at 100 by 100 and normalized.
            if (TextUtils.isEmpty(tile.url)) {
                Bitmap bitmap = AvatarBitmapFactory
                        .createAvatar(tile.name.hashCode(), tile.initial);
                bitmaps.add(bitmap);
            } else {
                Bitmap bitmap = OssClient.getInstance()
                        .loadBitmap(tile.url, 100, 100);
                if (bitmap == null) {
                    return;
                }
                bitmaps.add(BitmapUtils.normalize(bitmap));
            }
        }

        int rotation = composer.randomRotation();

        Bitmap result = composer.buildBitmap(bitmaps, rotation);
        if (result == null) {
            return;
        }
        // The output name depends only on the key and the names, not on the random rotation. Once
        // it exists, the stored picture is reported again and the new drawing is discarded.
        int hash = composer.hashTiles(tiles);
        File file = new File(composer.cacheDir, key + hash + ".png");
        if (file.exists()) {
            composer.notifyUpdate("file://" + file.getPath(), key);
            return;
        }

        FileOutputStream out = null;
        try {
            // createNewFile returns false when the PNG appeared after the existence check; then
            // nothing is written or reported.
            if (file.createNewFile()) {
                out = new FileOutputStream(file);
                result.compress(Bitmap.CompressFormat.PNG, 100, out);
                String imageUrl = "file://" + file.getPath();
                composer.notifyUpdate(imageUrl, key);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
