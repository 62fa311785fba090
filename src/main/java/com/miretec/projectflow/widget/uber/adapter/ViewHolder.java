/*
 * Holds a single label TextView for a list row's view.
 */
package com.miretec.projectflow.widget.uber.adapter;

import android.widget.TextView;

public class ViewHolder {
    public TextView label;
}
