/*
 * Carries one proxied call's target, method and arguments, and walks it through the interceptor
 * list in order before reflectively calling the target.
 */
package com.miretec.projectflow.proxy.interceptor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class Invocation {
    private final Object target;
    private final Method method;
    private final Object[] args;
    private List<Interceptor> interceptors = new ArrayList<>();
    /**
     * Position of the next interceptor to run. It only advances, so each Invocation walks the
     * chain once.
     */
    private int index = 0;

    public Method getMethod() {
        return method;
    }

    public Invocation(Object target, Method method, Object[] args, List<Interceptor> interceptors) {
        this.target = target;
        this.method = method;
        this.args = args;
        this.interceptors = interceptors;
    }

    // Hands the call to the next interceptor, or invokes the target once all have run.
    public Object proceed() throws IllegalAccessException, InvocationTargetException {
        // Example with one interceptor: the first proceed moves index from 0 to 1 and calls it;
        // its own proceed sees 1 == size and invokes the target. An interceptor that skips proceed
        // also stops the target call.
        return index < interceptors.size()
            ? interceptors.get(index++).intercept(this)
            : method.invoke(target, args);
    }
}
