/*
 * Shows the dispatcher's fallback toast when run; findHandler posts it to the main looper from
 * other threads.
 */
package com.miretec.projectflow.widget;

class DispatcherFallbackRunnable implements Runnable {
    final CardDispatcher dispatcher;

    DispatcherFallbackRunnable(CardDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        dispatcher.showFallbackToast();
    }
}
