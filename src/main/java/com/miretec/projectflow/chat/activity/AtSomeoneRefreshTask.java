/*
 * Runnable wrapper that calls AtSomeoneActivity.refreshAndClose when run, so the call can be
 * posted or scheduled; instances come from create.
 */
package com.miretec.projectflow.chat.activity;

final class AtSomeoneRefreshTask implements Runnable {
    private final AtSomeoneActivity activity;

    private AtSomeoneRefreshTask(AtSomeoneActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(AtSomeoneActivity activity) {
        return new AtSomeoneRefreshTask(activity);
    }

    @Override
    public void run() {
        activity.refreshAndClose();
    }
}
