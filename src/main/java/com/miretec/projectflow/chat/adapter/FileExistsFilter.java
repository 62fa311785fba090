package com.miretec.projectflow.chat.adapter;

import java.io.File;

class FileExistsFilter implements rx.b.f<String, Boolean> {
    final PreviewAdapter adapter;
    final String path;

    FileExistsFilter(PreviewAdapter adapter, String path) {
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public Boolean a(String s) {
        // Ignores the emitted value and checks the path given at construction.
        return new File(path).exists();
    }
}
