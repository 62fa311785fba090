/*
 * Filter that keeps an item only if the file at the stored path exists when it is called; picUrl
 * plays no part in the test.
 */
package com.miretec.projectflow.activity;

import java.io.File;

import rx.functions.Func1;

class PicShowFileExistsFilter implements Func1<String, Boolean> {
    final PicShowActivity activity;
    final String path;

    PicShowFileExistsFilter(PicShowActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public Boolean call(String picUrl) {
        return new File(path).exists();
    }
}
