/*
 * Receiver that opens the headset music list screen from the activity when it gets the
 * "broadToMusic" action; other actions are ignored.
 */
package com.miretec.projectflow.widget.uber;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MusicBroadcastReceiver extends BroadcastReceiver {

    final UberActivity activity;

    MusicBroadcastReceiver(UberActivity activity) {
        this.activity = activity;
    }

    @Override public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        assert action != null;
        if (action.equals("broadToMusic")) {
            // The activity, not the context argument, is the context for starting the new screen.
            Intent intent2 = new Intent(activity, HeadsetMusicListActivity.class);
            activity.startActivity(intent2);
        }
    }
}
