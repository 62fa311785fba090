/*
 * On a failed avatar save, removes the key from the loader's pending list so downloadAvatar can
 * try it again, then prints the stack trace.
 */
package com.miretec.projectflow.chat.avatar;

class DownloadErrorAction implements rx.functions.Action1 {

    final AvatarLoader owner;
    final String key;

    DownloadErrorAction(AvatarLoader owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void call(Object throwable) {
        handleError((Throwable)throwable);
    }

    public void handleError(Throwable error) {
        owner.pendingUrls.remove(key);
        error.printStackTrace();
    }
}
