/*
 * Handles a tap on a list-screen tip: it derives a city from the tip's district text, then either
 * opens the map screen for a result with request code 3, passing the name and city, or geocodes
 * the name in place.
 */
package com.miretec.projectflow.widget.map.loactionModule;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;

class ListItemClickListener implements AdapterView.OnItemClickListener {
  final ListInputTipsListener listener;
  final ArrayList items;

  ListItemClickListener(ListInputTipsListener listener, ArrayList items) {
    this.listener = listener;
    this.items = items;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    listener.activity.showKeyboardOnRoot();

    // The district text is cut before its first 市, so a text with 市 at index 3 keeps its first 3
    // characters; a text without 市 is kept whole.
    String city = (String) ((HashMap) items.get(position)).get("describe");

    if (city.contains("市")) {
      city = city.substring(0, city.indexOf("市"));
    }
    if (listener.activity.locationType) {
      Intent intent = new Intent();
      intent.setClass(listener.activity, LocationActivity.class);
      intent.putExtra("location_name", (String) ((HashMap) items.get(position)).get("location"));
      intent.putExtra("location_city", city);
      listener.activity.startActivityForResult(intent, 3);
    } else {
      listener.activity.geocodeByName((String) ((HashMap) items.get(position)).get("location"), city);
    }
  }
}
