/*
 * RxJava predicate that ignores the emitted string and passes only while the file at the path
 * given at construction exists.
 */
package com.miretec.projectflow.chat.adapter;

import rx.functions.Func1;
import java.io.File;

class FileExistsFilter implements Func1<String, Boolean> {
    final PreviewAdapter adapter;
    final String path;

    FileExistsFilter(PreviewAdapter adapter, String path) {
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public Boolean call(String s) {
        return new File(path).exists();
    }
}
