/*
 * Dialog button listener that passes the JsResult captured at creation, along with the dialog and
 * button, to UberWebChromeClient.onConfirmClicked, which confirms the page's pending JavaScript
 * confirm and hides the keyboard.
 */
package com.miretec.projectflow.widget.uber;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class UberJsConfirmOkListener implements DialogInterface.OnClickListener {
    private final UberWebChromeClient chromeClient;
    private final JsResult result;

    private UberJsConfirmOkListener(UberWebChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    public static DialogInterface.OnClickListener create(UberWebChromeClient chromeClient, JsResult result) {
        return new UberJsConfirmOkListener(chromeClient, result);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.chromeClient.onConfirmClicked(this.result, dialog, which);
    }
}
