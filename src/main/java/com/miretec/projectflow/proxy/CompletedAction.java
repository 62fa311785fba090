/*
 * Completion handler for the permission subscription; it keeps the interceptor it was built with
 * but does nothing when the stream completes.
 */
package com.miretec.projectflow.proxy;

class CompletedAction implements rx.functions.Action0 {

    final PermissionInterceptor target;

    CompletedAction(PermissionInterceptor target) {
        this.target = target;
    }

    @Override public void call() {
        // nothing to do
    }
}
