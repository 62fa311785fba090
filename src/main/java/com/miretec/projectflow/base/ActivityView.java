package com.miretec.projectflow.base;

/**
 * What every presenter may ask of its screen.
 */
public interface ActivityView {

    void showToast(int resId);
}
