/*
 * Defers one invokeFunctionJson call on a JavaScriptInterface, holding the JSON object and the
 * function name from creation until run. The interface takes the JSON first and the name second,
 * and create is the only way to build one.
 */
package com.miretec.projectflow.widget.other;

import org.json.JSONObject;

final class JsStartFunctionRunnable implements Runnable {
    private final FlowWebActivity.JavaScriptInterface jsInterface;
    private final JSONObject json;
    private final String functionName;

    private JsStartFunctionRunnable(FlowWebActivity.JavaScriptInterface jsInterface, JSONObject json, String functionName) {
        this.jsInterface = jsInterface;
        this.json = json;
        this.functionName = functionName;
    }

    static public Runnable create(FlowWebActivity.JavaScriptInterface jsInterface, JSONObject json, String functionName) {
        return new JsStartFunctionRunnable(jsInterface, json, functionName);
    }

    @Override
    public void run() {
        jsInterface.invokeFunctionJson(json, functionName);
    }
}
