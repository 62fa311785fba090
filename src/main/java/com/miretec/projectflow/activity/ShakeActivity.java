/*
 * Search screen that returns either a typed query or one of six fixed strings to the caller, with
 * result code 16 and a "search" extra, and then closes. Results from any activity it started are
 * passed back with RESULT_OK changed to 8. ButterKnife binds the views in onCreate, and listeners
 * are attached afterwards, each built from this activity by a static create factory. A throttled
 * click asks UiUtils for camera permission at most once per second.
 */
package com.miretec.projectflow.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miretec.projectflow.R;
import com.miretec.projectflow.base.BaseActivity;
import com.miretec.projectflow.utils.UiUtils;

public class ShakeActivity extends BaseActivity {

    /**
     * Time of the last accepted throttled click, in milliseconds. A value of -1 means no click has
     * been accepted yet.
     */
    private long lastClickTime = -1;
    @Bind(R.id.lt)
    ImageView ivShakeScreenLayoutImg;
    @Bind(R.id.lu)
    ImageView ivShakeScreenLayoutBg;
    @Bind(R.id.lv)
    LinearLayout shakeChatToolbar;
    @Bind(R.id.lx)
    EditText etShakeInput;
    @Bind(R.id.lw)
    LinearLayout llShakeSearch;
    @Bind(R.id.lz)
    TextView tvShakeFilm;
    @Bind(R.id.m0)
    TextView tvShakeGasStation;
    @Bind(R.id.m1)
    TextView tvShakeAtm;
    @Bind(R.id.m2)
    TextView tvShakeSubway;
    @Bind(R.id.m3)
    TextView tvShakeCafe;
    @Bind(R.id.m4)
    TextView tvShakeDrugstore;
    @Bind(R.id.m5)
    LinearLayout llQrcodeRect;
    @Bind(R.id.ls)
    RelativeLayout evaShake;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bv);
        ButterKnife.bind(this);
        // Listeners need the bound views, so this must come after ButterKnife.bind.
        applyStatusBarStyle();

    }

    /**
     * Despite its name, this only attaches the editor and click listeners.
     */
    private void applyStatusBarStyle() {
        etShakeInput.setOnEditorActionListener(ShakeEditorActionListener.create(this));
        tvShakeFilm.setOnClickListener(ShakeFilmClickListener.create(this));
        tvShakeGasStation.setOnClickListener(ShakeGClickListener.create(this));
        tvShakeAtm.setOnClickListener(ShakeFClickListener.create(this));
        tvShakeSubway.setOnClickListener(ShakeAccess5000ClickListener.create(this));
        tvShakeCafe.setOnClickListener(ShakeAccess5100ClickListener.create(this));
        tvShakeDrugstore.setOnClickListener(ShakeAccess5800ClickListener.create(this));
        llQrcodeRect.setOnClickListener(ShakeAccess6000ClickListener.create(this));
        evaShake.setOnClickListener(ShakeAccess6100ClickListener.create(this));
    }

    /**
     * Returns true only for the search action, which consumes the event. Other actions return
     * false so the editor keeps its default handling.
     */
    final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String queryString = etShakeInput.getText().toString();
            // Collapses each whitespace run to one space without trimming. For example, "a  b\t c"
            // becomes "a b c", and input of only spaces becomes a single space before
            // removeSpecialCharacters runs.
            queryString = queryString.replaceAll("\\s+", " ");//使单词与单词间均只有一个空格分开
            queryString = UiUtils.removeSpecialCharacters(queryString);
            // An empty result shows the R.string.ei message and leaves the field as typed.
            if (!TextUtils.isEmpty(queryString)) {
                //如果该容器获得到焦点，隐藏软键盘
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                //清空输入框
                etShakeInput.setText("");
                UiUtils.hideKeyboard(this);
                startSearch(queryString);
            } else {
                showMessage2(getString(R.string.ei));
            }
            return true;
        }
        return false;
    }

    /**
     * Each fixed search sends one string resource through startSearch. The View parameter gives
     * these methods the shape of a click callback.
     */
    final void searchSubway(View v) {
        startSearch(getString(R.string.gg));
    }

    final void searchCafe(View v) {
        startSearch(getString(R.string.gh));
    }

    final void searchFilm(View v) {
        startSearch(getString(R.string.gd));
    }

    void searchDrugstore(View v) {
        startSearch(getString(R.string.gi));
    }

    void searchAtm(View v) {
        startSearch(getString(R.string.ge));
    }

    void searchGasStation(View v) {
        startSearch(getString(R.string.gf));
    }


    // 1 秒内的重复点击被忽略
    void onThrottledClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Example: clicks at 5000, 5600 and 6000 ms. The first passes, the second is dropped at
        // 600 ms, and the third passes at exactly 1000 ms. Dropped clicks do not update
        // lastClickTime, so the window counts from the last accepted click.
        if (lastClickTime == -1 || currentTime - lastClickTime >= 1000) {
            lastClickTime = currentTime;
            UiUtils.requestCameraPermission(this);
        }
    }

    void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK (-1) becomes 8. Any other code, such as RESULT_CANCELED (0), is forwarded
        // unchanged together with the child's data intent.
        if (resultCode == Activity.RESULT_OK) {
            resultCode = 8;
        }
        setResult(resultCode, data);
        finish();
    }

    private void startSearch(String query) {
        Intent intent = new Intent();
        intent.putExtra("search", query);
        // Result code 16 marks a search, which keeps it apart from the 8 used for forwarded OK
        // results.
        setResult(16, intent);
        finish();
    }
}
