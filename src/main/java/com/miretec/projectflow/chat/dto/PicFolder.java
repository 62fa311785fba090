/*
 * A picture folder with a name, path, picture paths and count; two folders are equal when their
 * paths match.
 */
package com.miretec.projectflow.chat.dto;

import android.text.TextUtils;

import java.util.List;

public class PicFolder {

    public String name;
    public String path;
    public List<String> picPaths;

    public int picCount;

    @Override
    public boolean equals(Object o) {

        // TextUtils.equals counts two null paths as equal. A non-PicFolder argument throws
        // ClassCastException, which is caught, and Object equality then returns false because that
        // argument cannot be this.
        if (o == null) {
            return false;
        }

        try {
            return TextUtils.equals(((PicFolder)o).path, path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
