package com.miretec.projectflow.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Screen with a main-thread Handler whose messages reach handleMessage while the screen lives.
 */
public class BaseHandlerActivity<P extends BasePresenter> extends BaseActivity<P> {

    public Handler handler = new ScreenHandler(this);

    protected void handleMessage(Message msg) {
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Holds the screen weakly, so pending messages do not keep a finished screen. */
    static class ScreenHandler extends Handler {
        private final WeakReference<BaseHandlerActivity<?>> screen;

        ScreenHandler(BaseHandlerActivity<?> activity) {
            super(Looper.getMainLooper());
            screen = new WeakReference<BaseHandlerActivity<?>>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseHandlerActivity<?> activity = screen.get();
            if (activity != null) {
                activity.handleMessage(msg);
            }
        }
    }
}
