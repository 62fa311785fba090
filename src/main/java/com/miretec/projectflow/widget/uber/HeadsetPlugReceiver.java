/*
 * Reads the "state" extra of headset plug broadcasts: 0 is logged as unplugged and 1 as plugged.
 * Other values, or a missing extra, are ignored. On plug, a "broadToMusic" broadcast goes out only
 * when UberActivity is the top activity.
 */
package com.miretec.projectflow.widget.uber;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.miretec.projectflow.utils.UiUtils;
import com.miretec.support.log.Logger;

public class HeadsetPlugReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.hasExtra("state")) {
            if (intent.getIntExtra("state", 0) == 0) {
                Logger.info("headset not connected");
            } else if (intent.getIntExtra("state", 0) == 1) {
                Logger.info("headset connected");

                if(UiUtils.getTopActivityName(context).equals(UberActivity.class.getName())) {
                    sendMusicBroadcast(context);
                }
            }
        }
    }

    public void sendMusicBroadcast (Context context) {
        Intent headsetIntent = new Intent();
        headsetIntent.setAction("broadToMusic");
        // The intent names only an action, so any receiver registered for that action can get it.
        context.sendBroadcast(headsetIntent);
    }
}
