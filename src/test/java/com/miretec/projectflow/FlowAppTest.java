package com.miretec.projectflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.miretec.projectflow.chat.avatar.ForegroundTracker;
import com.miretec.projectflow.socket.BackgroundReceiver;
import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushManager;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = FlowAppTest.FirstStart.class)
public class FlowAppTest {

    /**
     * FlowApp in a new process: the tracker that an earlier test's application made in this class
     * loader is forgotten first.
     */
    public static class FirstStart extends FlowApp {
        @Override
        public void onCreate() {
            try {
                Field tracker = ForegroundTracker.class.getDeclaredField("instance");
                tracker.setAccessible(true);
                tracker.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            super.onCreate();
        }
    }

    /**
     * The manifest's application starts the foreground tracker and the push filter: a push for a
     * logged-in user shows while no screen is up, and not while one is.
     */
    @Test
    public void startShowsPushesOnlyInBackground() {
        FlowApp app = (FlowApp) RuntimeEnvironment.getApplication();
        assertSame(app, FlowApp.getInstance());
        assertNotNull(ForegroundTracker.peekInstance());
        FlowPrefs.getInstance().putString2("im_uid", "me");
        FlowPrefs.getInstance().putString2("im_token", "token");
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        XGPushManager.handInNotification(push(app, "friend7"));
        assertNotNull(notifications.getNotification("friend7".hashCode()));

        Robolectric.buildActivity(Activity.class).setup();
        XGPushManager.handInNotification(push(app, "friend8"));
        assertEquals(1, notifications.size());
    }

    /**
     * Half a second after the last screen pauses, the socket's disconnect is set for a minute later
     * (BackgroundReceiver); a screen coming back cancels it.
     */
    @Test
    public void backgroundSchedulesTheSocketClose() {
        FlowApp app = (FlowApp) RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();

        screen.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(BackgroundReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        screen.resume();
        assertNull(alarms.getNextScheduledAlarm());
    }

    private static XGNotifaction push(Context context, String from) {
        return new XGNotifaction(context, 0, "Flow", "hello",
                "{\"other\":{\"im_uid\":\"" + from + "\"}}");
    }
}
