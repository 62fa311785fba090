/*
 * Multi-line text field. When Back reaches it before the input method and the input method reports
 * itself active, it puts the host activity's window back into immersive sticky full screen. The
 * activity must first be passed to init; until then, and below KitKat, Back goes on without the
 * window being touched. The event is never consumed here.
 */
package com.zalbenex.emoticon.chatview;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 多行输入框，软键盘激活时按返回键会恢复沉浸式全屏的系统ui
 * */
public class CustomEditText extends EditText {
    private Activity mActivity;
    private Context context;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        setSingleLine(false);
        setHorizontallyScrolling(false);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // No check is made on the key action, so both the down event and the up event of one Back
        // press apply the flags.
        boolean active = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .isActive();
        if (active && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            checkVersion(mActivity);
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public void init(Activity activity) {
        this.mActivity = activity;
    }


    @Override
    public void setInputType(int type) {
        super.setInputType(type);
    }

    /**
     * The parameter hides the field of the same name; callers pass mActivity, which may still be
     * null.
     */
    private void checkVersion(Activity mActivity) {
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY only exists from KitKat, API 19, hence this version
        // gate.
        if (mActivity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (mActivity.getWindow() == null) {
            return;
        }
        View decorView = mActivity.getWindow().getDecorView();
        // 恢复沉浸式全屏，隐藏导航栏
        int newUiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(newUiOptions);
    }

}
