package com.miretec.projectflow.utils;

class KeyboardNotifyRunnable implements Runnable {
    final KeyboardHeightProvider keyboardHeightProvider;

    KeyboardNotifyRunnable(KeyboardHeightProvider keyboardHeightProvider) {
        this.keyboardHeightProvider = keyboardHeightProvider;
    }

    @Override
    public void run() {
        // heightCallback is read when this runs, not when it was posted; clearHeightCallback
        // removes a pending run.
        keyboardHeightProvider.heightCallback.onHeightChanged(keyboardHeightProvider.keyboardHeightPx);
    }
}
