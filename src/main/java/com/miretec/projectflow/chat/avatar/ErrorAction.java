/*
 * Rx error handler that passes any Throwable, with the key it was created with, to the owner's
 * markFailed; because the constructor is private, create is the way to build one.
 */
package com.miretec.projectflow.chat.avatar;

import rx.functions.Action1;

final class ErrorAction implements Action1<Throwable> {
    private final ChatSendClickListener owner;
    private final String key;

    private ErrorAction(ChatSendClickListener owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    public static Action1<Throwable> create(ChatSendClickListener owner, String key) {
        return new ErrorAction(owner, key);
    }

    @Override
    public void call(Throwable throwable) {
        owner.markFailed(key, throwable);
    }
}
