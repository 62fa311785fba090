/*
 * Builds name and district rows from input-tip results for the list screen, installing a fresh
 * adapter and a ListItemClickListener over the same row list.
 */
package com.miretec.projectflow.widget.map.loactionModule;

import android.widget.SimpleAdapter;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.miretec.projectflow.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class ListInputTipsListener implements Inputtips.InputtipsListener {
  final LocationListActivity activity;

  ListInputTipsListener(LocationListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGetInputtips(List<Tip> list, int i) {
    // Null or empty results keep the previous rows and click handler.
    if (list != null && list.size() != 0) {
      ArrayList<HashMap<String, Object>> dataList = new ArrayList<>();
      for (Tip tip : list) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("location", tip.getName());
        map.put("describe", tip.getDistrict());
        dataList.add(map);
      }

      // The row keys "location" and "describe" feed the two row views and are read back by
      // ListItemClickListener, so renaming a key needs both sides changed.
      activity.positionAdapter = new SimpleAdapter(activity, dataList, R.layout.e0,
          new String[]{"location", "describe"}, new int[]{R.id.tp, R.id.tq});
      activity.lvPosition.setAdapter(activity.positionAdapter);
      activity.positionAdapter.notifyDataSetChanged();
      activity.lvPosition.setOnItemClickListener(new ListItemClickListener(this, dataList));
    }
  }
}
