/*
 * Fills the activity's resultList with the names of the suggestions returned by Inputtips. It then
 * installs a TipItemClickListener over the same name list, so a clicked position maps back to its
 * name.
 */
package com.miretec.projectflow.widget.map.activity;

import android.widget.ArrayAdapter;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.miretec.projectflow.R;

import java.util.ArrayList;
import java.util.List;

class InputTipsListener implements Inputtips.InputtipsListener {
    final LocationMapActivity activity;

    InputTipsListener(LocationMapActivity activity) {
        this.activity = activity;
    }

    public void onGetInputtips(List<Tip> tipList, int code) {
        // A null or empty tip list leaves the current list and its click listener untouched. The
        // result code is not examined.
        if ((tipList != null) && (tipList.size() != 0)) {
            List tips = new ArrayList<>();
            int i = tipList.size();
            for (int j = 0; j < i; j++) {
                String name = tipList.get(j).getName();
                tips.add(name);
            }
            ArrayAdapter adapter = new ArrayAdapter(this.activity, R.layout.dh, R.id.sx, tips);
            this.activity.resultList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The listener receives the same tips list the adapter shows, so its positions line up
            // with the rows.
            this.activity.resultList.setOnItemClickListener(new TipItemClickListener(this, tips));
            return;
        }
    }
}
