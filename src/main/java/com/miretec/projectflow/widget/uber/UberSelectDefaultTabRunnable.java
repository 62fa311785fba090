/*
 * Runnable that calls UberInputTipsListener.selectDefaultTab, which lets onTipSelected post the
 * wheel reset through runOnUiThread; it keeps only the listener it was created with.
 */
package com.miretec.projectflow.widget.uber;

final class UberSelectDefaultTabRunnable implements Runnable {
    private final UberInputTipsListener listener;

    private UberSelectDefaultTabRunnable(UberInputTipsListener listener) {
        this.listener = listener;
    }

    public static Runnable create(UberInputTipsListener listener) {
        return new UberSelectDefaultTabRunnable(listener);
    }

    @Override
    public void run() {
        this.listener.selectDefaultTab();
    }
}
