package com.miretec.projectflow.widget.uber;

/**
 * Asks for the ride's status every 6 s until UberService removes it.
 */
class RideStatusPoller implements Runnable {
    final UberService service;

    RideStatusPoller(UberService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.handler.postDelayed(this, 6000);
        service.uberClient.getRideStatus(service.requestId);
    }
}
