/*
 * Packages one call to invokeFunctionValue on a JavaScriptInterface. The function name and value
 * are fixed when the object is created, so the call can be queued wherever a Runnable is accepted
 * and run later.
 */
package com.miretec.projectflow.widget.other;

final class JsCallRunnable implements Runnable {
    private final FlowWebActivity.JavaScriptInterface jsInterface;
    private final String functionName;
    private final Object value;

    private JsCallRunnable(FlowWebActivity.JavaScriptInterface jsInterface, String functionName, Object value) {
        this.jsInterface = jsInterface;
        this.functionName = functionName;
        this.value = value;
    }

    /**
     * The private constructor makes this factory the only way to build one.
     */
    public static Runnable create(FlowWebActivity.JavaScriptInterface jsInterface, String functionName, Object value) {
        return new JsCallRunnable(jsInterface, functionName, value);
    }

    @Override
    public void run() {
        jsInterface.invokeFunctionValue(functionName, value);
    }
}
