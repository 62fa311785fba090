/*
 * Turns each edit of the address search box into an input-tip request for the current city and
 * forwards only the newest reply to an InputTipsListener built on the same activity. Every change
 * shows the result hint, increments a request counter, and wraps the real listener so that replies
 * to earlier keystrokes are dropped.
 */
package com.miretec.projectflow.widget.map.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;

import java.util.List;

class AddressTextWatcher implements TextWatcher {
    final LocationMapActivity activity;
    /**
     * Incremented once per text change; a reply is forwarded only while its captured number still
     * equals this value.
     */
    private int requestSeq;

    AddressTextWatcher(LocationMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        activity.resultHint.setVisibility(View.VISIBLE);
        String s = charsequence.toString().trim();
        // Only the response to the latest keystroke is passed on.
        final int seq = ++requestSeq;
        final Inputtips.InputtipsListener target = new InputTipsListener(activity);
        Inputtips inputtips = new Inputtips(activity, new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> tipList, int rCode) {
                if (seq == requestSeq) {
                    target.onGetInputtips(tipList, rCode);
                }
            }
        });
        try {
            // Default to city code "010" when the current city is unknown
            String s1 = "010";
            if (!TextUtils.isEmpty(activity.app.getCityCode()))
                s1 = activity.app.getCityCode();
            // The trimmed text is sent even when empty, and a failed request is only logged, so
            // the hint stays visible with no tips.
            inputtips.requestInputtips(s, s1);
        } catch (AMapException amapexception) {
            amapexception.printStackTrace();
        }
    }
}
