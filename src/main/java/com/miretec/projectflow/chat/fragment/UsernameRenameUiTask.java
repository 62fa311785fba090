package com.miretec.projectflow.chat.fragment;

/**
 * Runnable posted to the UI thread after a username change succeeds; it only calls the callback's
 * notifyNameChanged and is built through the static factory.
 */
final class UsernameRenameUiTask implements Runnable {

    private final UsernameRenameCallback callback;

    private UsernameRenameUiTask(UsernameRenameCallback callback) {
        this.callback = callback;
    }

    public static Runnable create(UsernameRenameCallback callback) {
        return new UsernameRenameUiTask(callback);
    }

    @Override
    public void run() {
        callback.notifyNameChanged();
    }
}
