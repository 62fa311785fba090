/*
 * Handles the outcome of a permission request: when permission is granted, it resumes the
 * intercepted call and stores that call's result in the shared one-slot array.
 */
package com.miretec.projectflow.proxy;

import com.zalbenex.lrxpermission.PermissionResult;
import com.miretec.projectflow.proxy.interceptor.Invocation;

import rx.functions.Action1;

class PermissionCallback implements Action1 {

    final PermissionInterceptor outer;

    final Object[] results;

    final Invocation invocation;

    PermissionCallback(PermissionInterceptor outer, Object[] results, Invocation invocation){
        this.outer=outer;
        this.results=results;
        this.invocation=invocation;
    }

    @Override public void call(Object o) {
        onPermissionResult((PermissionResult) o);
    }

    /**
     * When permission is not granted, results[0] is left untouched, so the caller reads null.
     */
    public void onPermissionResult(PermissionResult permissionResult) {
        if (permissionResult.granted) {
            try {
                // The next interceptor or the target method runs here. Any exception is printed
                // and swallowed, so the slot stays null and the proxy's caller sees no error.
                results[0] = invocation.proceed();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
