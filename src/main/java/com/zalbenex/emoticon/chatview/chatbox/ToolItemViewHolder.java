/*
 * Caches a grid cell's icon and title views in its tag.
 */
package com.zalbenex.emoticon.chatview.chatbox;

import android.widget.ImageView;
import android.widget.TextView;

class ToolItemViewHolder {
    ImageView iconView ;
    TextView titleView ;
}
