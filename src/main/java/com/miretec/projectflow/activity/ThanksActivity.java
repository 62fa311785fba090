/*
 * Full-screen credits screen that reads a JSON list of entries from a raw resource, pads it with
 * filler entries at both ends and shows it in a grid. It scrolls a text overlay upward and posts a
 * delayed runnable carrying a fade-out animation. Listener classes reach the private handlers
 * through the static dispatch methods at the bottom.
 */
package com.miretec.projectflow.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.miretec.projectflow.R;
import com.miretec.projectflow.base.BaseHandlerActivity;
import com.miretec.projectflow.utils.UiUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ThanksActivity extends BaseHandlerActivity {
    protected List<Map<String, String>> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this call comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ao);
        setTitleText(getString(R.string.h3));

        final GridView gridView_listner = (GridView) findViewById(R.id.h_);
        ImageView button_audio = (ImageView) findViewById(R.id.r9);
        final RelativeLayout rl_textview = (RelativeLayout) findViewById(R.id.hd);
        final ImageView iv_background = (ImageView) findViewById(R.id.hc);
        findViewById(R.id.hg).setOnClickListener(ThanksClickListener.getInstance());
        button_audio.setOnClickListener(ThanksAccessClickListener.create(this));

        items = new ArrayList<Map<String, String>>();

        // 列表初始化
        ThanksAdapter adapter = new ThanksAdapter(this, buildThanksList(readRawText(R.raw.ae)));
        gridView_listner.setAdapter(adapter);
        gridView_listner.setOnTouchListener(ThanksTouchListener.getInstance());

        AlphaAnimation alphaAnimation = new AlphaAnimation(1F, 0F);
        alphaAnimation.setDuration(300);
        // The fade is built here but not started; it goes to the delayed runnable below.
        alphaAnimation.setAnimationListener(new ThanksAnimationListener(this, rl_textview, gridView_listner, iv_background));

        // This constructor takes absolute pixel deltas, so the overlay moves 2300 pixels up over
        // 5000 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -2300);
        translateAnimation.setDuration(5000);
        rl_textview.startAnimation(translateAnimation);

        // Posted at 4000 ms, one second before the 5000 ms upward scroll finishes, together with
        // the 300 ms fade animation.
        handler.postDelayed(ThanksAnimationRunnable.create(rl_textview, alphaAnimation), 4000);
    }

    private static void onBlankClick(View view) {
    }

    private void onCloseClick(View view) {
        finish();
    }

    /**
     * Returning false leaves touch events unconsumed, so the grid still handles them itself.
     */
    private static boolean onGridTouch(View view, MotionEvent event) {
        return false;
    }

    private static void startFadeOut(RelativeLayout layout, AlphaAnimation animation) {
        layout.startAnimation(animation);
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    /**
     * Reads the whole resource line by line and drops the line breaks, so the lines are joined end
     * to end. A read error is printed and the text read so far is returned, and the reader is
     * closed in finally either way.
     */
    private String readRawText(int id) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new java.io.InputStreamReader(getResources().openRawResource(id)));
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * Builds the adapter list from 14 copies of one filler entry (i from 0 to 13), then the
     * entries parsed by Gson, then 21 more copies (i from 0 to 20). The same filler object is
     * added each time, so every padding slot shares it.
     */
    private List<ThanksEntry> buildThanksList(String content) {
        ThanksEntry dummy = new ThanksEntry(this);
        dummy.setName("");
        dummy.setPage("");

        Gson gson = new Gson();
        List<ThanksEntry> thanks = new ArrayList<ThanksEntry>();

        // Empty entries pad the list at both ends
        for (int i = 0; i <= 13; i++) {
            thanks.add(dummy);
        }
        thanks.addAll((List<ThanksEntry>) gson.fromJson(content, new ThanksEntryTypeToken(this).getType()));
        for (int i = 0; i <= 20; i++) {
            thanks.add(dummy);
        }

        return thanks;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the soft keyboard each time the screen returns to the foreground.
        UiUtils.hideKeyboard(this);
    }

    // Entry points for the listener classes
    static void dispatchBlankClick(View view) {
        onBlankClick(view);
    }

    static void dispatchFadeOut(RelativeLayout layout, AlphaAnimation animation) {
        startFadeOut(layout, animation);
    }

    static void dispatchCloseClick(ThanksActivity activity, View view) {
        activity.onCloseClick(view);
    }

    static boolean dispatchGridTouch(View view, MotionEvent event) {
        return onGridTouch(view, event);
    }
}
