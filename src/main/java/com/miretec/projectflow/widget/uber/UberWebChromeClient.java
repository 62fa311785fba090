/*
 * Replaces the page's JavaScript confirm with a native dialog. Its buttons resolve the JsResult
 * through UberJsConfirmOkListener and UberJsConfirmCancelListener, which call back into
 * onConfirmClicked and onCancelClicked.
 */
package com.miretec.projectflow.widget.uber;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.miretec.projectflow.utils.UiUtils;

final class UberWebChromeClient extends WebChromeClient {
    final UberActivity activity;

    UberWebChromeClient(UberActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        DialogInterface.OnClickListener confirmListener = UberJsConfirmOkListener.create(this, result);
        DialogInterface.OnClickListener cancelListener = UberJsConfirmCancelListener.create(this, result);
        // Cancelling the dialog is routed to the cancel listener as a negative click, so the
        // JsResult is cancelled instead of being left pending.
        new AlertDialog.Builder(this.activity).setMessage(message).setPositiveButton(17039370, confirmListener).setNegativeButton(17039360, cancelListener).setOnCancelListener(dialog -> cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)).create().show();
        // Returning true tells the WebView that this client handles the confirm and will resolve
        // the JsResult itself.
        return true;
    }

    final void onConfirmClicked(JsResult result, DialogInterface dialog, int which) {
        result.confirm();
        UiUtils.hideKeyboard(this.activity);
    }

    final void onCancelClicked(JsResult result, DialogInterface dialog, int which) {
        result.cancel();
        UiUtils.hideKeyboard(this.activity);
    }
}
