/*
 * Callback contract for an avatar upload: success delivers the remote avatar path plus the local
 * file path, and failure carries no detail.
 */
package com.miretec.projectflow.chat.activity;

public abstract interface AvatarUploadCallback {

    /**
     * 上传成功.
     *
     * @param avatar 头像网络url
     */
    public abstract void onUploadSuccess(String avatar, String localPath);

    /**
     * 加载失败.
     */
    void onUploadFailed();
}
