/*
 * Shows a two-tab language switcher whose underline slides between a Chinese tab and an English
 * tab. init inflates the tab layout, wires both tabs to onClick and opens the private "FLOW"
 * preferences. A tap goes through onClick to left() or right(), which animate the underline, save
 * 0 or 1 under KEY_LANGUAGE and pass ZH_CN or EN_US to the listener if one is set. When the window
 * gains focus, setDefault rereads the saved value and moves the underline to match, so the choice
 * carries over to any instance using those preferences.
 */
package com.miretec.support.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miretec.support.AppResources;

public class LanguageTabView extends RelativeLayout implements View.OnClickListener {

    /**
     * Codes handed to OnLanguageSelectedListener; the saved int 0 pairs with ZH_CN and 1 with
     * EN_US.
     */
    protected final static String EN_US = "en_us";
    protected final static String ZH_CN = "zh_cn";
    private final static String KEY_LANGUAGE = "music_lag";
    /**
     * Last value read from preferences: 0 after left() saves Chinese, 1 after right() saves
     * English.
     */
    private int spLanguage;
    SharedPreferences preferences;

    private TextView music_lan_cn;
    private TextView music_lan_en;
    private OnLanguageSelectedListener listener;

    /**
     * Underline that is moved by setting its translationX to a tab's x coordinate.
     */
    private View choose_line;

    public LanguageTabView(Context context) {
        super(context);
        init(context);
    }

    public LanguageTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LanguageTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.language_tab_layout, null);
        music_lan_cn = view.findViewById(AppResources.IdRes.music_lan_cn);
        choose_line = view.findViewById(AppResources.IdRes.choose_line);
        music_lan_en = view.findViewById(AppResources.IdRes.music_lan_en);
        music_lan_cn.setOnClickListener(this);
        music_lan_en.setOnClickListener(this);
        addView(view);
        preferences = context.getSharedPreferences("FLOW", Context.MODE_PRIVATE);
        spLanguage = preferences.getInt(KEY_LANGUAGE, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes.music_lan_cn) {
            left();
        } else if (id == AppResources.IdRes.music_lan_en) {
            right();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            setDefault();
        }
    }

    /**
     * Uses the currently saved value. 0 leaves the line at its laid-out position; any other
     * value moves it under the English tab.
     */
    private void setDefault() {
        spLanguage = preferences.getInt(KEY_LANGUAGE, 0);
        if (spLanguage != 0) {
            choose_line.setTranslationX(music_lan_en.getX());
        }
    }

    private void right() {
        choose_line.clearAnimation();
        // Always starts at the Chinese tab's x, so tapping English while it is already selected
        // replays the slide from the left.
        ObjectAnimator animator = ObjectAnimator.ofFloat(choose_line, "translationX", music_lan_cn.getX(), music_lan_en.getX());
        preferences.edit().putInt(KEY_LANGUAGE, 1).apply();
        animator.start();
        if (listener != null) {
            listener.onLanguageSelected(EN_US);
        }
    }

    private void left() {
        choose_line.clearAnimation();
        // Mirrors right(): always starts at the English tab's x.
        ObjectAnimator animator = ObjectAnimator.ofFloat(choose_line, "translationX", music_lan_en.getX(), music_lan_cn.getX());
        animator.start();
        preferences.edit().putInt(KEY_LANGUAGE, 0).apply();
        if (listener != null) {
            listener.onLanguageSelected(ZH_CN);
        }
    }

    public interface OnLanguageSelectedListener {
        void onLanguageSelected(String language);
    }

    /**
     * Only one listener is held; a later call replaces it, and passing null stops notifications.
     */
    public void setListener(OnLanguageSelectedListener listener) {
        this.listener = listener;
    }
}
