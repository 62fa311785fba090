package com.miretec.projectflow.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.R;
import com.zalbenex.lrxpermission.HandleActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubs.server.Backend;

/**
 * The app's start under Robolectric, as Android starts it: FlowApp, then the manifest's launcher
 * (LoadingScreen), with the settings pointing at the stand-in backend on this machine. Run it with
 * {@code mvn -q test -Dtest=AppStart}: it prints what each screen shows, through the first run's
 * welcome video and phone-state permission to the next screen. The tests use its steps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FlowApp.class)
// the JDK's TLS: okhttp, under the socket.io client, finds its trust manager there (see the pom's argLine)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppStart {

    /** Starts the backend in-process and points the app's settings at it (before the app reads them). */
    public static Backend backend() throws IOException {
        Backend backend = Backend.start(0, 0);
        for (String setting : backend.settings()) {
            int eq = setting.indexOf('=');
            System.setProperty(setting.substring(0, eq), setting.substring(eq + 1));
        }
        return backend;
    }

    /** Starts the launcher activity of the manifest with the launcher's intent. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launcher);
    }

    /** Starts and resumes the activity the intent names, then lets its main-thread work run. */
    public static Activity start(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The user grants the permission the screen asked for through lrxpermission's HandleActivity. */
    public static void grant(Activity screen, String permission) {
        HandleActivity handle = (HandleActivity) start(shadowOf(screen).getNextStartedActivity());
        // the system's permission dialog
        shadowOf(handle).getNextStartedActivity();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permission);
        handle.onRequestPermissionsResult(333, new String[]{permission},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The welcome video on the loading screen plays to its end. */
    public static void endVideo(Activity screen) {
        VideoView video = (VideoView) screen.findViewById(R.id.o2);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the screen shows: the texts of its visible views and the video it plays, top to bottom. */
    public static List<String> shown(Activity screen) {
        List<String> shown = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), shown);
        return shown;
    }

    private static void collect(View view, List<String> shown) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.add(((TextView) view).getText().toString());
        }
        if (view instanceof VideoView) {
            shown.add("video " + shadowOf((VideoView) view).getVideoURIString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }

    private static void print(Activity screen) {
        System.out.println(screen.getClass().getSimpleName() + " shows: " + shown(screen));
    }

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = backend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void run() {
        Activity loading = launch();
        print(loading);
        System.out.println("LoadingScreen asks for " + Manifest.permission.READ_PHONE_STATE + "; granted");
        grant(loading, Manifest.permission.READ_PHONE_STATE);
        System.out.println("the welcome video ends");
        endVideo(loading);
        print(start(shadowOf(loading).getNextStartedActivity()));
    }
}
