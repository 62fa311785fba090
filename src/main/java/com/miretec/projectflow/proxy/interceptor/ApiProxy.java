/*
 * Creates JDK dynamic proxies that route every interface call on a target through a list of
 * interceptors before reaching the target.
 */
package com.miretec.projectflow.proxy.interceptor;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class ApiProxy {
    public static <T> T newProxy(Object target, List<Interceptor> interceptors) {
        checkInterfaces(target);
        // The proxy implements only the interfaces that the target's own class declares;
        // interfaces inherited through a superclass are not included. The unchecked cast to T
        // fails at the call site if T is not one of them.
        return (T)Proxy.newProxyInstance(target.getClass().getClassLoader(),
            target.getClass().getInterfaces(), new ProxyHandler(target, interceptors));
    }

    public static <T> T newProxy(Object target, Interceptor interceptor) {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(interceptor);
        return (T)newProxy(target, interceptors);
    }

    /**
     * getInterfaces returns only directly declared interfaces, so a target whose class declares
     * none is rejected even if its superclass implements some.
     */
    public static void checkInterfaces(Object target) {
        Class clazz = target.getClass();
        Class[] infaces = clazz.getInterfaces();
        if (infaces.length == 0) {
            throw new IllegalArgumentException("API declarations must be implements target interfaces.");
        }
    }
}
