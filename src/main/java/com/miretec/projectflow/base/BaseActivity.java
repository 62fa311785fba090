/*
 * Screen base holding a presenter, the settings store and the shared socket manager. onCreate
 * applies the full-screen and event-bus flags set beforehand, loads FlowPrefs and pushes the
 * screen on the ActivityStack. onDestroy unregisters, lets the presenter release itself and takes
 * the screen off the stack before calling super. The toast helpers differ only in text source and
 * duration.
 */
package com.miretec.projectflow.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.R;
import com.miretec.projectflow.socket.SocketManager;
import com.miretec.support.pinyin.ActivityStack;

import de.greenrobot.event.EventBus;

/**
 * Base of the app's screens. Subclasses call setFullScreen, setEventBusEnabled and setPresenter
 * before super.onCreate, which applies them; every screen is kept on the ActivityStack while it
 * lives.
 */
public class BaseActivity<P extends BasePresenter> extends FragmentActivity {

    /**
     * Null until setPresenter is called; subclasses that never call it have no presenter.
     */
    public P presenter;

    /** Set at construction: FlowActivity starts the connection before super.onCreate. */
    protected SocketManager socketManager = SocketManager.getInstance();

    /** The app's settings store. */
    public FlowPrefs appContext;

    /**
     * Read only in onCreate, so setting it after super.onCreate has no effect.
     */
    private boolean fullScreen;
    /**
     * Read both in onCreate and in onDestroy; it must keep the same value between them, or
     * registering and unregistering fall out of step.
     */
    private boolean eventBusEnabled;

    protected void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    protected void setEventBusEnabled(boolean eventBusEnabled) {
        this.eventBusEnabled = eventBusEnabled;
    }

    protected void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, which is why this runs
        // before super.onCreate and before a subclass calls setContentView.
        if (fullScreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        appContext = FlowPrefs.getInstance();
        ActivityStack.push(this);
        if (eventBusEnabled) {
            // The screen receives events only from here until onDestroy.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (eventBusEnabled) {
            EventBus.getDefault().unregister(this);
        }
        // Skipped when no presenter was ever set.
        if (presenter != null) {
            presenter.destroy();
        }
        // The screen leaves the ActivityStack before super.onDestroy runs.
        ActivityStack.remove(this);
        super.onDestroy();
    }

    public Context getContext() {
        return this;
    }

    /** Shows the text in the title bar of the layout (the TextView base_title). */
    protected void setTitleText(String title) {
        TextView titleView = (TextView) findViewById(R.id.base_title);
        // Layouts without a base_title view still get the window title set below.
        if (titleView != null) {
            titleView.setText(title);
        }
        setTitle(title);
    }

    /**
     * Matches ActivityView.showToast, so a subclass that implements ActivityView gets this as its
     * implementation.
     */
    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as showMessage but shown with the long duration.
     */
    public void showMessage2(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
