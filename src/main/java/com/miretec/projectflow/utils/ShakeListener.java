package com.miretec.projectflow.utils;

/**
 * Called by ShakeDetector each time a sample reaches its shake threshold.
 */
public interface ShakeListener {
    public void onShake();
}
