/*
 * Defers one invokeFunctionJsonValue call on a JavaScriptInterface, holding the JSON object and
 * the value captured at creation until run is called. The private constructor leaves create as the
 * only way to build one.
 */
package com.miretec.projectflow.widget.other;

import org.json.JSONObject;

final class JsStartFunctionObjectRunnable implements Runnable {
    private final FlowWebActivity.JavaScriptInterface jsInterface;
    private final JSONObject json;
    private final Object value;

    private JsStartFunctionObjectRunnable(FlowWebActivity.JavaScriptInterface jsInterface, JSONObject json, Object value) {
        this.jsInterface = jsInterface;
        this.json = json;
        this.value = value;
    }

    static public Runnable create(FlowWebActivity.JavaScriptInterface jsInterface, JSONObject json, Object value) {
        return new JsStartFunctionObjectRunnable(jsInterface, json, value);
    }

    @Override
    public void run() {
        jsInterface.invokeFunctionJsonValue(json, value);
    }
}
