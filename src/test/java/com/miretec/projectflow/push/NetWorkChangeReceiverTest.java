/*
 * Sends two connectivity broadcasts to the app and checks, through the default EventBus, the
 * NetWorkAvailableEvent that follows each one. The first event reports true while the shadow has
 * an active network, and the second reports false after that network is cleared. Screen is a
 * minimal subscriber; it is public and has a public onEvent method, which the greenrobot EventBus
 * looks up by name.
 */
package com.miretec.projectflow.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.miretec.projectflow.socket.eventbus.NetWorkAvailableEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class NetWorkChangeReceiverTest {

    public static class Screen {
        /**
         * Records each event's available flag in the order the events arrive.
         */
        final List<Boolean> seen = new ArrayList<>();

        public void onEvent(NetWorkAvailableEvent event) {
            seen.add(event.available);
        }
    }

    /** The manifest's receiver tells the screens whether the network came or went. */
    @Test
    public void connectivityBroadcastReachesTheScreens() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Screen screen = new Screen();
        EventBus.getDefault().register(screen);
        try {
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Idling the main looper delivers the broadcast, and any event posted on the main
            // thread, before the next step runs.
            shadowOf(Looper.getMainLooper()).idle();
            // The shadow starts with an active network; clearing it makes the second broadcast
            // report no network.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Unregistering in finally keeps the subscriber off the shared default bus even if a
            // step throws.
            EventBus.getDefault().unregister(screen);
        }
        assertEquals("[true, false]", screen.seen.toString());
    }
}
