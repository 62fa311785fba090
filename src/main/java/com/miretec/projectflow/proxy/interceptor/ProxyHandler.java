/*
 * InvocationHandler behind each proxy: every call made on the proxy becomes a fresh Invocation
 * over the shared target and interceptor list.
 */
package com.miretec.projectflow.proxy.interceptor;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

final class ProxyHandler implements InvocationHandler {

    final Object target;

    final List interceptors;

    ProxyHandler(Object target, List interceptors) {
        this.target=target;
        this.interceptors=interceptors;
    }

    @Override public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        // A new Invocation per call restarts the chain at index 0. Reflection exceptions thrown
        // here, which the interface method does not declare, reach callers wrapped in
        // UndeclaredThrowableException.
        return new Invocation(this.target, method, args, this.interceptors).proceed();
    }
}
