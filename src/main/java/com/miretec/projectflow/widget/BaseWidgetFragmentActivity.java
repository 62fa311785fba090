/*
 * Activity base that rebuilds its card fields in onCreate from the intent extras
 * CardLauncher.startCardActivity writes: a Gson "params" JSON plus optional "infoObj" and
 * "extraData" JSON strings. A subclass that sets searchView and then calls attachVoiceInput gets
 * an InputEva fragment, a keyboard height watcher and listeners that dim the welcome layout.
 * Lifecycle, focus and network events then toggle the search view and collapse the input, and
 * keyboard height reports move the input's chat bar.
 */
package com.miretec.projectflow.widget;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.base.BaseActivity;
import com.miretec.projectflow.chat.handler.InputMethodChangeEvent;
import com.miretec.projectflow.socket.eventbus.NetWorkAvailableEvent;
import com.miretec.projectflow.utils.KeyboardHeightProvider;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.view.ChildClickableRelativeLayout;
import com.miretec.projectflow.view.EvaSearchView;
import com.miretec.projectflow.view.InputEva;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseWidgetFragmentActivity extends BaseActivity {

    /**
     * True only when chatTo equals "Eva_AI" exactly; stays false when no params were passed.
     */
    public boolean isEvaAi;
    /**
     * Parsed from the "infoObj" extra; null when that extra is absent or its parse threw.
     */
    public JSONObject infoObj;
    public String msgId;
    public String fromType;
    public String cardTitle;
    public String subTitle;
    public String chatTo;
    public String cardOrigin;
    /**
     * Parsed from the "extraData" extra, which CardLauncher adds only when requestData returned
     * extra info; null otherwise or on a parse error.
     */
    public JSONObject extraData;
    /**
     * Must be set by the subclass before attachVoiceInput; while null, the voice input is not
     * attached and every searchView call here is skipped.
     */
    public EvaSearchView searchView;
    /**
     * Created only by attachVoiceInput; refreshInputPosition and SoftKeyboardListener use it
     * directly, so they depend on that call having run.
     */
    protected InputEva inputEva;
    public boolean sharable;
    /**
     * Created in attachVoiceInput right after inputEva, so a non-null watcher means inputEva is
     * set too.
     */
    private KeyboardHeightProvider keyboardWatcher;
    protected Gson gson = new Gson();

    public FlowPrefs appSession = FlowPrefs.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // A missing "params" key yields "" through the default, which skips all card-field
            // parsing below.
            String params = bundle.getString("params", "");
            if (!"".equals(params)) {
                // Gson fills only the serialized fields; infoJsonString and infoObj are transient,
                // so infoObj is read from its own extra below.
                CardParams cardParams = gson.fromJson(params, CardParams.class);
                msgId = cardParams.msgId;
                chatTo = cardParams.chatTo;
                // Exact, case-sensitive match: "Eva_AI" gives true, while "eva_ai" or a null
                // chatTo gives false.
                isEvaAi = "Eva_AI".equals(chatTo);
                fromType = cardParams.fromType;
                sharable = cardParams.sharable;

                // One try covers both parses, so a malformed "infoObj" also skips the "extraData"
                // parse; the error is only printed and onCreate carries on.
                try {
                    String infoJsonStr = bundle.getString("infoObj");
                    if (infoJsonStr != null) {
                        infoObj = new JSONObject(infoJsonStr);
                    }

                    String extraDataStr = bundle.getString("extraData");
                    if (extraDataStr != null) {
                        extraData = new JSONObject(extraDataStr);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Read after the JSON parsing, so these three are set even when that parsing
                // failed.
                cardTitle = cardParams.cardTitle;
                cardOrigin = cardParams.cardOrigin;
                subTitle = cardParams.subTitle;
            }
        }
    }

    public void attachVoiceInput(int container, View rootView, ChildClickableRelativeLayout welcomeEva) {
        if(searchView != null) {
            inputEva = new InputEva();
            // commit only schedules the transaction, so the fragment is not yet attached when
            // setOptions and setCallback run next.
            getSupportFragmentManager().beginTransaction().replace(container, inputEva, "input_eva").commit();
            inputEva.setOptions(true, true, true);

            // Dims welcomeEva to half alpha when the input shows and restores it, also hiding the
            // keyboard, when the input hides.
            inputEva.setCallback(new ChildClickableAnimator(this, welcomeEva));
            keyboardWatcher = new KeyboardHeightProvider(rootView);
            // Moves the chat bar while the keyboard opens and resets it when it closes, in both
            // cases only while the input is visible.
            keyboardWatcher.addKeyboardListener(new SoftKeyboardListener(this));

            searchView.setChatTo(chatTo);
            searchView.setActivity(this, inputEva);
            // Unlike the input callback, the wave listener also turns welcomeEva's child clicks
            // off while shown.
            searchView.setEvaWaveListener(new ChildClickableToggler(this, welcomeEva));
        }
    }

    public void onEventMainThread(InputMethodChangeEvent event) {
        // Only screens that attached the voice input have a keyboard watcher.
        if (keyboardWatcher != null) keyboardWatcher.setHeightCallback(ActivityKeyboardCallback.create(this));
    }

    /**
     * Requires attachVoiceInput to have run, as it uses inputEva and keyboardWatcher directly.
     */
    void refreshInputPosition(int height) {
        if(inputEva.isInputOpened()) {
            // The offset is applied only while the input is opened; either way the callback is
            // cleared below, so a later height change needs another InputMethodChangeEvent to be
            // seen.
            inputEva.setChatbarOffset(height);
        }

        keyboardWatcher.clearHeightCallback();
    }

    public void applyAlpha(ImageView imageView) {
        // Sharable cards show the image fully opaque (255 of 255); others at about half opacity
        // (127).
        imageView.setImageAlpha(sharable ? 255 : 127);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (searchView != null) {
            // Re-read on every resume; between resumes NetWorkAvailableEvent sets it.
            searchView.setTouchable(UiUtils.isNetworkAvailable(this, false));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (searchView != null) {
            // Any running wave view is cancelled when the activity is paused.
            searchView.cancelWaveView();
        }

        if (inputEva != null) {
            // Only a visible input is collapsed on pause, together with the soft keyboard.
            if (inputEva.isInputVisible()) {
                applyStatusBarStyle();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The search view is enabled exactly while the window has focus.
        if (hasFocus) {
            if (searchView != null) {
                searchView.setEnabled(true);
            }
        } else {
            if (searchView != null) {
                searchView.setEnabled(false);
            }
        }
    }

    // Hides the soft keyboard and collapses the voice input.
    public void applyStatusBarStyle() {
        // The hide request is skipped when softInputMode equals SOFT_INPUT_STATE_HIDDEN exactly,
        // or when no view has focus to give a window token; the input is collapsed below either
        // way.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if(getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if (inputEva != null) {
            inputEva.hideInput();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Touchability comes straight from event.available, without the check that onResume runs.
     */
    public void onEventMainThread(NetWorkAvailableEvent event) {
        if (searchView != null) {
            searchView.setTouchable(event.available);
        }
    }
}
