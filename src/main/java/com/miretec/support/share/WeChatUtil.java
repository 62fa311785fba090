package com.miretec.support.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Shares a web page to WeChat. WeChat's own SDK is not to be had here, so the page goes out as a
 * text share intent: to WeChat when it is installed, else through the system's chooser.
 */
public class WeChatUtil {

    static final String WECHAT_PACKAGE = "com.tencent.mm";

    private final Activity activity;

    public WeChatUtil(Activity activity) {
        this.activity = activity;
    }

    /** scene: "session" (a chat) or "timeline" (moments); the system share lets the user pick. */
    public void shareUrl(Activity from, String scene, String title, String desc, String url, String thumbUrl) {
        Activity host = from != null ? from : activity;
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            text.append(title).append('\n');
        }
        if (!TextUtils.isEmpty(desc)) {
            text.append(desc).append('\n');
        }
        text.append(url);
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent wechat = new Intent(send).setPackage(WECHAT_PACKAGE);
        try {
            if (wechat.resolveActivity(host.getPackageManager()) != null) {
                host.startActivity(wechat);
            } else {
                host.startActivity(Intent.createChooser(send, title));
            }
        } catch (ActivityNotFoundException e) {
            // nothing on this device can share text
        }
    }
}
