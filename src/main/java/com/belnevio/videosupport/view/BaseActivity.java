/*
 * Base activity whose onCreate runs the subclass hooks in a fixed order: set the layout from
 * getLayoutId, then initData, findViews, hiding the system UI, and bindListeners. Subclasses rely
 * on this order, since bindListeners uses views found in findViews and objects built in initData
 * exist before either. On API 19 and up, the navigation bar is hidden with sticky immersive mode,
 * and this is re-applied in every onResume.
 */
package com.belnevio.videosupport.view;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initData();
        findViews();
        hideSystemUi();
        bindListeners();
    }

    protected void hideSystemUi() {
        /**
         * Android 4.4 全屏模式的使用
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (getWindow() != null) {
                //Android 4.4以上版本使用，隐藏导航栏
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void findViews();

    protected abstract void bindListeners();
}
