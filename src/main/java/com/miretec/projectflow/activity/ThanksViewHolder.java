/*
 * Plain holder for two TextView references, value and label, with no behaviour.
 */
package com.miretec.projectflow.activity;

import android.widget.TextView;

public class ThanksViewHolder {
    TextView valueView;
    TextView labelView;
}
