package com.miretec.projectflow.model;

import io.realm.RealmObject;

/**
 * One phone-book entry as last synced (db/ContactDao): fileName is the contact's name, md5 the
 * phone's MD5, localPath the phone number.
 */
public class FileInfo extends RealmObject {
    private String fileName;
    private String md5;
    private String localPath;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
