/*
 * Modal loading dialog built from layout c0 with style ec, showing an animated image and an
 * optional message. Each factory sets the content, message, gravity, dim and a back-key listener.
 * createWithMessage and createAndShow also show the dialog, while createHidden returns it unshown
 * for the caller to show.
 */
package com.miretec.projectflow.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.miretec.projectflow.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Runs on every focus change, whether focus is gained or lost. The nh view's background
        // must be an AnimationDrawable for the cast to succeed.
        ImageView imageView = (ImageView) findViewById(R.id.nh);

        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();

        animationDrawable.start();
    }

    private void setMessage(String message) {
        // A null or empty message leaves the text view as the layout defines it, so createHidden
        // and createAndShow show no label.
        if (!TextUtils.isEmpty(message)) {
            TextView messageTextView = (TextView) findViewById(R.id.ni);
            messageTextView.setVisibility(View.VISIBLE);
            messageTextView.setText(message);
            messageTextView.invalidate();
        }
    }

    public static LoadingDialog createWithMessage(Context context, String message) {
        LoadingDialog loadingDialog = new LoadingDialog(context, R.style.ec);
        loadingDialog.setContentView(R.layout.c0);
        loadingDialog.setMessage(message);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Reads the window attributes after setContentView, centres the dialog and sets a dim
        // amount of 0.2 on the 0-to-1 scale, then writes the attributes back.
        WindowManager.LayoutParams lp =
                loadingDialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.2f;
        loadingDialog.getWindow().setAttributes(lp);
        // Touch-outside cancel is off and this listener consumes back presses, so the user cannot
        // dismiss the dialog; the caller has to dismiss it.
        loadingDialog.setOnKeyListener(new BackKeyListener());
        loadingDialog.show();
        return loadingDialog;
    }

    public static LoadingDialog createHidden(Context context) {
        LoadingDialog loadingDialog = new LoadingDialog(context, R.style.ec);
        loadingDialog.setContentView(R.layout.c0);
        loadingDialog.setMessage("");
        loadingDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp =
                loadingDialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.2f;
        loadingDialog.getWindow().setAttributes(lp);
        loadingDialog.setOnKeyListener(new DialogBackKeyListener());
        return loadingDialog;
    }

    public static LoadingDialog createAndShow(Context context) {
        return createWithMessage(context, "");
    }
}
