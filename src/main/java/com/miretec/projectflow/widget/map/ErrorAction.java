/*
 * Error callback for GaodeMapWidget's permission subscription; call casts its argument to
 * Throwable and passes it to handleError.
 */
package com.miretec.projectflow.widget.map;

class ErrorAction implements rx.functions.Action1 {
    final GaodeMapWidget owner;

    ErrorAction(GaodeMapWidget owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object o) {
        handleError((Throwable) o);
    }

    public void handleError(Throwable throwable) {

    }
}
