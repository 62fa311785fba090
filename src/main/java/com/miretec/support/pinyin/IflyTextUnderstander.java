/*
 * Sends text to the iFlytek text-understanding service and reports the outcome to an optional
 * UnderstandResultListener. understand starts a request with this object as its callback. onResult
 * parses the reply as JSON and passes it on together with its text field, stripped of punctuation.
 * Each failure path, including a missing client, ends in onFailure. release drops the listener
 * before destroying the client.
 */
package com.miretec.support.pinyin;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.TextUnderstander;
import com.iflytek.cloud.TextUnderstanderListener;
import com.iflytek.cloud.UnderstanderResult;

import org.json.JSONObject;

public class IflyTextUnderstander implements TextUnderstanderListener, Understander {

    private TextUnderstander understander;
    private Context context;
    private UnderstandResultListener listener;

    public void setListener(UnderstandResultListener listener) {
        this.listener = listener;
    }

    public IflyTextUnderstander(Context context) {
        this.context = context;
        createUnderstander();
    }

    private void createUnderstander() {
        InitListener initListener = new UnderstanderInitListener(this);
        understander = TextUnderstander.createTextUnderstander(context, initListener);
    }

    @Override
    public void understand(String content) {
        // Empty or null text is ignored without any callback.
        if (TextUtils.isEmpty(content)) return;

        if (understander == null) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        // While a request is running, a new call cancels it and drops the new text; the caller has
        // to call again to send it.
        if (understander.isUnderstanding()) {
            understander.cancel();
        } else {
            understander.understandText(content, this);
        }
    }

    @Override
    public void release() {
        if (listener != null) {
            // Clearing the listener first means callbacks that arrive after release notify nobody.
            listener = null;
        }
        if (understander != null) {
            if (understander.isUnderstanding()) {
                understander.cancel();
            }
            understander.destroy();
        }
    }


    @Override
    public void onError(SpeechError error) {
        if (listener != null) {
            listener.onFailure();
        }
        error.printStackTrace();
    }

    @Override
    public void onResult(UnderstanderResult result) {
        if (result == null) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        String resultString = result.getResultString();
        if(TextUtils.isEmpty(resultString)) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }

        try {
            // A reply that is a single full-width period, question mark or exclamation mark counts
            // as a failure.
            if (resultString.equals("。") || resultString.equals("？") ||resultString.equals("！")) {
                if (listener != null) {
                    listener.onFailure();
                }
            } else {
                // A reply that is not JSON, or that has no text field, throws JSONException, and
                // the catch below turns it into onFailure.
                JSONObject  json = new JSONObject(resultString);
                String text;
                if(json.has("service")){
                    //有service字段，从text字段获取文本信息
                    text = json.getString("text");
                    if (!TextUtils.isEmpty(text)) {
                        // \p{Punct} covers ASCII punctuation only, so "hi, there!" becomes "hi
                        // there" while full-width marks such as "，" remain.
                        text = text.replaceAll("[\\p{Punct}]+", "");
                    }
                }else{
                    //无service字段，同样从text字段获取文本信息
                    text =json.getString("text");
                    if (!TextUtils.isEmpty(text)) {
                        text = text.replaceAll("[\\p{Punct}]+", "");
                    }
                }
                if (listener != null) {
                    listener.onUnderstood(json, text);
                }
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onFailure();
            }
            e.printStackTrace();
        }
    }
}
