/*
 * Robolectric tests of the call path. Phone-state broadcasts go into CallStateReceiver and must
 * start and stop the two call services. Each service is also driven directly to check its overlay
 * window, contact lookup, flash blinking and buttons. setUp stores a video path, registers the
 * fake contacts provider and pauses frames for every test.
 */
package com.welrovan.wallpapers.callscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import com.welrovan.wallpapers.callscreen.data.CallLauncherDB;
import com.welrovan.wallpapers.callscreen.service.IncomingCallService;
import com.welrovan.wallpapers.callscreen.service.OffHookCallService;
import com.welrovan.wallpapers.callscreen.utils.MethodUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallScreenTest.BlinkCamera.class)
public class CallScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A resource URI under the app's package, stored as the call video so the overlay's VideoView
     * path can be compared with it.
     */
    private static final String VIDEO = "android.resource://com.welrovan.wallpapers.callscreen/1";

    /** Keeps every flash mode that the app sets on the camera. */
    @Implements(Camera.class)
    public static class BlinkCamera extends ShadowCamera {
        /**
         * This is a copy-on-write list because the incoming test polls it while modes may be added
         * off the test thread. It is static because Robolectric makes a shadow per camera object.
         */
        static final List<String> modes = new CopyOnWriteArrayList<>();

        @Implementation
        protected void setParameters(Camera.Parameters parameters) {
            modes.add(parameters.getFlashMode());
            // Calling through keeps the shadow's normal parameter handling after recording.
            super.setParameters(parameters);
        }
    }

    /** The contacts provider: every number belongs to Alice, who has no photo. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor ignores the uri, projection and selection, so every lookup, whatever the
            // number, gets this one row.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.PHOTO_URI});
            cursor.addRow(new Object[]{"Alice", null});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // The answer and end buttons bounce without end: frames then come only as the clock is moved.
        ShadowChoreographer.setPaused(true);
        // Stored under the key the app reads for the chosen video. The incoming test expects
        // exactly this path in the VideoView.
        new CallLauncherDB(app).putString("Uri_video_call", VIDEO);
        // Registering under ContactsContract.AUTHORITY routes the app's PhoneLookup queries to
        // Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    private void phoneState(String state, String number) {
        // Builds the broadcast the system sends on a call-state change. Passing a null number
        // mirrors broadcasts that carry none.
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
        if (number != null) {
            intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        }
        app.sendBroadcast(intent);
        // The broadcast is delivered on the main looper, so idling it runs CallStateReceiver
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted(Class<?> service) {
        // Started and stopped services come out of queues in call order, so each helper consumes
        // one entry and asserts its class.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(service.getName(), started.getComponent().getClassName());
        return started;
    }

    private void nextStopped(Class<?> service) {
        assertEquals(service.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void callStateStartsAndStopsTheCallScreensWhileCallShowIsOn() {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "0123456");
        assertEquals("0123456", nextStarted(IncomingCallService.class).getStringExtra("num"));

        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        nextStopped(IncomingCallService.class);
        // The off-hook broadcast carried no number, so the receiver's empty-string fallback shows
        // here.
        assertEquals("", nextStarted(OffHookCallService.class).getStringExtra("num"));

        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        // The shadow records every stopService call, so idle yields two stop entries regardless of
        // what is running.
        nextStopped(IncomingCallService.class);
        nextStopped(OffHookCallService.class);

        // With call show off, neither ringing nor off hook starts anything. Their stop calls are
        // still queued but are not checked.
        MethodUtils.putCallShow(app, false);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "0123456");
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "0123456");
        assertNull(shadowOf(app).getNextStartedService());
    }

    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** The one overlay, which shows over the lock screen and leaves the focus to the phone app. */
    private View overlay() {
        List<View> views = windows();
        assertEquals(1, views.size());
        // All three flags must be set. Masking lets any other flags vary.
        int overLockScreen = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        assertEquals(overLockScreen, ((WindowManager.LayoutParams) views.get(0).getLayoutParams()).flags & overLockScreen);
        return views.get(0);
    }

    private static String text(View overlay, int id) {
        return ((TextView) overlay.findViewById(id)).getText().toString();
    }

    @Test
    public void incomingScreenShowsTheCallerBlinksTheLedAndAnswerClosesIt() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // The flash feature and mode are set before the service starts, as the blink assertion
        // below depends on them.
        MethodUtils.setFlashMode(app, 3);
        Intent ringing = new Intent(app, IncomingCallService.class).putExtra("num", "0123456");
        // Driving the service directly skips the receiver and leaves the controller for the
        // destroy at the end.
        ServiceController<IncomingCallService> incoming = Robolectric.buildService(IncomingCallService.class, ringing).create().startCommand(0, 1);

        View overlay = overlay();
        assertEquals("0123456", text(overlay, R.id.tvNumber));
        assertEquals("Alice", text(overlay, R.id.tvName));
        assertEquals(VIDEO, shadowOf((VideoView) overlay.findViewById(R.id.gifImageView)).getVideoPath());
        // Polls up to 40 times at 25 ms, about one second, for an off mode, because the blinking
        // is not paced by the looper the test controls.
        for (int i = 0; i < 40 && !BlinkCamera.modes.contains(Camera.Parameters.FLASH_MODE_OFF); i++) {
            Thread.sleep(25);
        }
        assertTrue(BlinkCamera.modes.contains(Camera.Parameters.FLASH_MODE_OFF));

        // Answer must stop the incoming service, and destroy must then remove the overlay window.
        overlay.findViewById(R.id.imgNghe).performClick();
        nextStopped(IncomingCallService.class);
        incoming.destroy();
        assertTrue(windows().isEmpty());
    }

    @Test
    public void activeCallScreenCountsTheCallAndEndClosesBothScreens() {
        // A start with no number, then a second start in the same call that brings one.
        Intent offHook = new Intent(app, OffHookCallService.class);
        ServiceController<OffHookCallService> active = Robolectric.buildService(OffHookCallService.class, offHook).create().startCommand(0, 1);
        View overlay = overlay();
        // The second startCommand reuses the overlay shown by the first, so the name check proves
        // a later number updates the existing window.
        active.withIntent(new Intent(offHook).putExtra("num", "0123456")).startCommand(0, 2);
        assertEquals("Alice", text(overlay, R.id.tvName));
        // Two seconds in steps, so that the overlay's frames come in turn between the ticks.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Twenty idles of 100 ms give the HH:MM:SS timer two whole seconds.
        assertEquals("00:00:02", text(overlay, R.id.tvTimer));

        // End stops both call services, incoming first.
        overlay.findViewById(R.id.imgTatmay).performClick();
        nextStopped(IncomingCallService.class);
        nextStopped(OffHookCallService.class);
        active.destroy();
    }
}
