/*
 * One link in a proxy call chain; it may call invocation.proceed() to pass the call on.
 */
package com.miretec.projectflow.proxy.interceptor;

import java.lang.reflect.InvocationTargetException;

public interface Interceptor {
    Object intercept(Invocation invocation) throws IllegalAccessException, InvocationTargetException;
}
