/*
 * Intercepts proxied calls and gates those on methods marked PermissionRequired behind a runtime
 * permission request. Unmarked methods pass straight down the chain. For marked methods it builds
 * a one-slot array, subscribes PermissionCallback, ErrorCallback and CompletedAction to the
 * permission stream, and returns whatever the granted path has written into the slot.
 */
package com.miretec.projectflow.proxy;

import android.app.Activity;
import android.content.Context;

import com.zalbenex.lrxpermission.PermissionManager;
import com.zalbenex.lrxpermission.PermissionRequest;
import com.miretec.projectflow.proxy.annotation.PermissionRequired;
import com.miretec.projectflow.proxy.interceptor.Interceptor;
import com.miretec.projectflow.proxy.interceptor.Invocation;

import java.lang.reflect.InvocationTargetException;

import rx.Observable;

public class PermissionInterceptor implements Interceptor {

    private Context context;
    private PermissionRequest[] permissions;

    public PermissionInterceptor(PermissionRequest[] requests, Context context) {
        // The permission manager is built from this context, and the constructor rejects anything
        // that is not an Activity with IllegalArgumentException before storing it.
        checkContext(context);
        this.context = context;
        this.permissions = requests;
    }

    private void checkContext(Context context) {
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("Context declarations must be Activity Context");
        }
    }

    // Only methods marked with PermissionRequired ask for the permissions before running.
    @Override public final Object intercept(Invocation invocation) throws IllegalAccessException, InvocationTargetException {
        // The Method here comes from the proxied interface, so the annotation must sit on the
        // interface method, not on the implementing class.
        return invocation.getMethod().isAnnotationPresent(PermissionRequired.class)
            ? requestPermissionAndInvoke(invocation)
            : invocation.proceed();
    }

    protected Object requestPermissionAndInvoke(final Invocation invocation) {
        // A one-element array lets PermissionCallback, a separate object, hand the proceeded
        // result back to this method.
        final Object[] results = new Object[1];
        Observable.just(new Object()).compose(PermissionManager.getInstance(context).requestPermissions(permissions))
            .subscribe(new PermissionCallback(this, results, invocation), new ErrorCallback(this), new CompletedAction(this));

        // This holds the target's return value only if PermissionCallback has already run inside
        // subscribe. It is null when permission is refused or the call throws.
        return results[0];
    }
}
