/*
 * Completion callback passed to subscribe in GaodeMapWidget.runCallback; its call body is empty.
 */
package com.miretec.projectflow.widget.map;

class CompleteAction implements rx.functions.Action0 {
    final GaodeMapWidget owner;

    CompleteAction(GaodeMapWidget owner) {
        this.owner = owner;
    }

    @Override
    public void call() {

    }
}
