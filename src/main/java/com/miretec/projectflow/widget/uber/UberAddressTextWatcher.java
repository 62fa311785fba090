/*
 * Turns each edit of the address field into an Inputtips request and hands the reply to a fresh
 * UberInputTipsListener, which fills the suggestion list. A counter shared across calls lets only
 * the newest request's reply through, so a slow reply for older text cannot overwrite the
 * suggestions for newer text.
 */
package com.miretec.projectflow.widget.uber;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;

import java.util.List;

class UberAddressTextWatcher implements TextWatcher {
    final UberActivity activity;
    private int requestSeq;

    UberAddressTextWatcher(UberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        String keywords = s.toString().trim();
        // Each change gets a new Inputtips and listener; only the response to the latest
        // keystroke is passed on.
        final int seq = ++this.requestSeq;
        final Inputtips.InputtipsListener target = new UberInputTipsListener(this.activity);
        Inputtips aInputtips = new Inputtips(this.activity, new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> tipList, int rCode) {
                if (seq == requestSeq) {
                    target.onGetInputtips(tipList, rCode);
                }
            }
        });
        try {
            // The city code comes from the app object, which UberLocationListener updates on each
            // fix that carries a non-empty code; until one is stored, the fixed code "010" is sent
            // instead.
            String cityCode = this.activity.app.getCityCode();
            if (!TextUtils.isEmpty(cityCode)) {
                aInputtips.requestInputtips(keywords, cityCode);
            } else {
                aInputtips.requestInputtips(keywords, "010");
            }
        } catch (AMapException e) {
            // A failed request is only printed, so no tips arrive and the suggestion list keeps
            // its previous contents.
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
