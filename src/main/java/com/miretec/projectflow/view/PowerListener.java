/*
 * Callback receiving an integer power level through onPowerChanged.
 */
package com.miretec.projectflow.view;

public interface PowerListener {
    void onPowerChanged(int power);
}
