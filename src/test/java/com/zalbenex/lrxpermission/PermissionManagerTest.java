/*
 * Tests PermissionManager's Rx request flow with Robolectric. Composing requestPermissions into an
 * Observable either answers at once when the permission is already granted or starts
 * HandleActivity, which asks the system and sends one PermissionResult back to the subscriber. The
 * tests play the system's reply by calling onRequestPermissionsResult with request code 333
 * directly, then check the result's granted and completed flags after a grant, a denial through
 * the settings dialog, an interrupted ask and an already granted permission.
 */
package com.zalbenex.lrxpermission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    /**
     * JUnit makes a new test instance per method, so each test starts with an empty list.
     */
    private final List<PermissionResult> results = new ArrayList<>();

    /**
     * Subscribes to a one-permission request for the caller and returns the Intent the caller
     * started next, or null when nothing was started.
     */
    private Intent request(Activity caller, String permission) {
        PermissionRequest request = new PermissionRequest(permission, 0, "refused", "needed to take photos", "turned off");
        Observable.just(new Object())
                .compose(PermissionManager.getInstance(caller).requestPermissions(request))
                .subscribe(new Action1<PermissionResult>() {
                    @Override
                    public void call(PermissionResult result) {
                        results.add(result);
                    }
                });
        return shadowOf(caller).getNextStartedActivity();
    }

    /**
     * Runs HandleActivity from that intent through create, start and resume; by then it must have
     * asked the system for the permission, which the shadow records as the last request.
     */
    private HandleActivity startHandle(Intent intent, String permission) {
        assertNotNull("HandleActivity is started", intent);
        assertEquals(HandleActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<HandleActivity> controller = Robolectric.buildActivity(HandleActivity.class, intent).setup();
        HandleActivity handle = controller.get();
        assertEquals(permission, shadowOf(handle).getLastRequestedPermission().requestedPermissions[0]);
        return handle;
    }

    @Test
    public void grantReachesCaller() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HandleActivity handle = startHandle(request(caller, Manifest.permission.CAMERA), Manifest.permission.CAMERA);
        // Nothing is answered while the system ask is still open.
        assertTrue(results.isEmpty());

        // Grants the permission in the shadow app first, so any check of the current permission
        // state agrees with the GRANTED answer.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        handle.onRequestPermissionsResult(333, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(1, results.size());
        assertTrue(results.get(0).granted);
        assertTrue(results.get(0).completed);
        // HandleActivity finishes itself once it has answered.
        assertTrue(handle.isFinishing());
    }

    @Test
    public void denialReachesCallerThroughSettingsDialog() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HandleActivity handle = startHandle(request(caller, Manifest.permission.RECORD_AUDIO), Manifest.permission.RECORD_AUDIO);

        // A denial shows an AlertDialog instead of answering at once; clicking its negative button
        // and idling the main looper is what sends the result.
        handle.onRequestPermissionsResult(333, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("the denied-forever dialog is shown", dialog);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        // granted false but completed true, which tells a finished refusal apart from the
        // interrupted ask below.
        assertFalse(results.get(0).granted);
        assertTrue(results.get(0).completed);
    }

    @Test
    public void interruptedAskReachesCallerWhenHandleActivityCloses() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = request(caller, Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<HandleActivity> controller = Robolectric.buildActivity(HandleActivity.class, intent).setup();

        // The system dialog is interrupted: empty arrays, and then the activity goes away.
        controller.get().onRequestPermissionsResult(333, new String[0], new int[0]);
        // Empty arrays send no answer; only tearing HandleActivity down, with the main looper
        // idled, sends one.
        assertTrue(results.isEmpty());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("the caller gets an answer, not silence", 1, results.size());
        assertFalse(results.get(0).granted);
        assertFalse(results.get(0).completed);
    }

    @Test
    public void grantedPermissionAnswersWithoutAsking() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent started = request(caller, Manifest.permission.CALL_PHONE);

        // Already granted: no activity is started and the single result arrives synchronously,
        // with completed false, the same flag an interrupted ask gives.
        assertEquals(null, started);
        assertEquals(1, results.size());
        assertTrue(results.get(0).granted);
        assertFalse(results.get(0).completed);
    }

    @Test
    public void libraryScreenButtonAsksThroughHandleActivity() {
        // The library's own MainActivity: clicking its button and idling the looper must start
        // HandleActivity.
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button button = screen.findViewById(R.id.button);
        assertEquals("申请权限", button.getText().toString());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HandleActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
