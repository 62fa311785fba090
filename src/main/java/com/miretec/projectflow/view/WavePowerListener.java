/*
 * Passes each power change straight on to the NewEvaView wave layout's updatePower, unchanged.
 */
package com.miretec.projectflow.view;

class WavePowerListener implements PowerListener {
    final NewEvaView view;

    WavePowerListener(NewEvaView a_view) {
        this.view = a_view;
    }

    @Override
    public void onPowerChanged(int power) {
        view.waveLayout.updatePower(power);
    }
}
