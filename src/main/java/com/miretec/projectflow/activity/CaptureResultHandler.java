package com.miretec.projectflow.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.miretec.projectflow.R;
import com.miretec.projectflow.socket.ChatMessageBuilder;
import com.miretec.projectflow.utils.UiUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class CaptureResultHandler extends Handler {
    /**
     * Weak so a handler that outlives the screen doesn't keep this Activity alive; get() returns
     * null once it has been collected.
     */
    private WeakReference<Activity> activityRef;

    final CaptureActivity activity;

    public CaptureResultHandler(CaptureActivity activity, Activity activityRef) {
        super();
        this.activity = activity;
        this.activityRef = new WeakReference<>(activityRef);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 200:
                // msg.obj must be set for code 200. An empty string skips every branch and only
                // reaches the final break.
                String text = msg.obj.toString();
                if (!TextUtils.isEmpty(text)) {
                    if (text.contains("rt://")) {
                        ChatMessageBuilder builder = ChatMessageBuilder.getSession();
                        JSONObject params = new JSONObject();
                        // This is matched anywhere in the text, so this branch is taken before the
                        // query split below is tried.
                        if (text.contains("addFriend")) {
                            int qrIndex = text.indexOf("qrCode=");
                            if (qrIndex < 0) {
                                Toast.makeText(activity, activity.getString(R.string.g2), Toast.LENGTH_LONG).show();
                                break;
                            }
                            String qrCode = text.substring(qrIndex + 7);

                            try {
                                params.put("QRCode", qrCode);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            builder.setOperation("addFriend", "serverOpt.addFriend", params);
                            builder.send();
                            activity.finish();
                            break;
                        }
                        String[] info = text.split("[?]");
                        if (info.length < 2) {
                            Toast.makeText(activity, activity.getString(R.string.g2), Toast.LENGTH_LONG).show();
                            break;
                        }
                        String opt = info[0].replace("rt://", "");

                        String paramStr = info[1];
                        // Only platform-admin-login is sent, with its query parameters copied into
                        // the request. Other operations build nothing.
                        if ("platform-admin-login".equals(opt)) {
                            Map<String, String> p = UiUtils.parseQueryParams(paramStr);
                            for (Object key : p.keySet()) {
                                try {
                                    params.put(key.toString(), p.get(key));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            builder.setOperation(opt, "serverOpt." + opt, params);
                            builder.send();
                        }
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.g2), Toast.LENGTH_LONG).show();
                        break;
                    }
                }
                break;
            case 300:
                Toast.makeText(activityRef.get(), "解析图片失败", Toast.LENGTH_SHORT).show();
                break;
        }
        // Reached for both codes and for unknown ones, after any branch that breaks out of the
        // switch.
        super.handleMessage(msg);
    }
}
