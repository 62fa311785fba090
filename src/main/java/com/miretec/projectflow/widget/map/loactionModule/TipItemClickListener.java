/*
 * Handles a tap on a map-screen tip: it geocodes the tip's name and city, fills both labels
 * straight from the tip, and hides the tip sheet to show the map again.
 */
package com.miretec.projectflow.widget.map.loactionModule;

import android.view.View;
import android.widget.AdapterView;

import com.miretec.projectflow.utils.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;

class TipItemClickListener implements AdapterView.OnItemClickListener {
  final InputTipsResultListener listener;
  final ArrayList items;

  TipItemClickListener(InputTipsResultListener listener, ArrayList items) {
    this.listener = listener;
    this.items = items;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    listener.activity.showKeyboardOnRoot();
    // Clearing the flag makes the next reverse-geocode result keep these labels instead of
    // overwriting them.
    listener.activity.autoLocateEnabled = false;

    String city = (String) ((HashMap) items.get(position)).get("describe");
    // The city is the district text before its first 市, or the whole text if it has none.
    if (city.contains("市")) {
      city = city.substring(0, city.indexOf("市"));
    }
    listener.activity.geocodeByName((String) ((HashMap) items.get(position)).get("location"), city);
    // The detail label is the district text followed by the name, with no separator between them.
    listener.activity.tvSpecificLocation.setText(
        (String) ((HashMap) items.get(position)).get("describe") + (String) ((HashMap) items.get(
            position)).get("location"));
    listener.activity.tvLocation.setText((String) ((HashMap) items.get(position)).get("location"));
    listener.activity.bottomSheet.setVisibility(View.GONE);
    listener.activity.mapPanel.setVisibility(View.VISIBLE);
    listener.activity.ivHide.setVisibility(View.GONE);
    UiUtils.setImmersiveMode(listener.activity);
  }
}
