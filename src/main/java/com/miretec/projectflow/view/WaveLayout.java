/*
 * Stacks a WaveView under a LoadingView and switches between them. Each public method compares the
 * target class with EvaSearchView to pick colors and decide whether the loader runs. readyToSpeak
 * colors the wave and updatePower feeds it levels. actionUp hides the wave and, for EvaSearchView,
 * starts the loader. animationEnd or finishLoading then stops and hides the loader.
 */
package com.miretec.projectflow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.miretec.projectflow.R;

public class WaveLayout extends FrameLayout {
    private WaveView waveCos;
    private LoadingView loadingView;

    public WaveLayout(Context context) {
        this(context, null);
    }

    public WaveLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        waveCos = new WaveView(getContext());
        loadingView = new LoadingView(getContext());

        // Added second, so the loader draws above the wave.
        addView(waveCos);
        addView(loadingView);
    }

    public void readyToSpeak(Class<?> nextActivity) {
        // This only recolors the wave and hides the loader; setWaveCosVisible is what shows the
        // wave.
        loadingView.setVisibility(INVISIBLE);
        if(nextActivity == EvaSearchView.class) {
            waveCos.setbackColor(getResources().getColor(R.color.az));
            waveCos.setTopColor(getResources().getColor(R.color.cn));
            waveCos.setBottomColor(getResources().getColor(R.color.cl));
        } else {
            waveCos.setbackColor(getResources().getColor(R.color.aw));
            waveCos.setTopColor(getResources().getColor(R.color.co));
            waveCos.setBottomColor(getResources().getColor(R.color.cm));
        }
    }

    public void animationEnd(Class<?> nextActivity) {
        if(nextActivity == EvaSearchView.class) {
            // actionUp never starts the loader for other targets, so nothing is stopped for them.
            loadingView.stopLoop();
            loadingView.setVisibility(INVISIBLE);
        }
    }

    public void actionUp(Class<?> nextActivity) {
        waveCos.setVisibility(INVISIBLE);
        if(nextActivity == EvaSearchView.class) {
            loadingView.setVisibility(VISIBLE);
            loadingView.startLoop();
        }
    }

    public void finishLoading() {
        // Same hiding as actionUp, but it also stops and hides the loader whatever the target.
        waveCos.setVisibility(INVISIBLE);
        loadingView.stopLoop();
        loadingView.setVisibility(INVISIBLE);
    }

    public void updatePower(int power) {
        waveCos.updatePower(power);
    }

    public void setWaveCosVisible() {
        waveCos.setVisibility(VISIBLE);
    }

    public void setCoverInvisible() {
        waveCos.setVisibility(INVISIBLE);
    }
}
