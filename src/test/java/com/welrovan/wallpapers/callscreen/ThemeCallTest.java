/*
 * Drives the call-screen theme list under Robolectric, with the theme video base URL pointed at a
 * local TestServer. The three tests cover three cases. A theme not yet recorded is downloaded into
 * the external cache, recorded in CallLauncherDB under its name, played in the preview dialog and,
 * when set, stored as the call video. A theme whose video the server lacks leaves everything
 * unchanged. A theme already recorded plays from its stored value with no request. choose opens
 * the list and taps one item, and waitFor runs the main looper until the dialog becomes
 * cancelable.
 */
package com.welrovan.wallpapers.callscreen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.welrovan.wallpapers.callscreen.data.CallLauncherDB;
import com.welrovan.wallpapers.callscreen.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ThemeCallTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The test reads and writes the records through its own CallLauncherDB on the same application
     * the activity runs in.
     */
    private final CallLauncherDB db = new CallLauncherDB(app);
    /**
     * The static URL is saved here so stop can put it back; otherwise the local server's URL would
     * outlive this test class in the same JVM.
     */
    private final String urlVideoCall1 = Constants.URL_VIDEOCALL_1;
    private TestServer server;

    @Before
    public void serve() throws Exception {
        // The preview's buttons bounce without end: frames then come only as the clock is moved.
        ShadowChoreographer.setPaused(true);
        server = new TestServer();
        // Theme videos are then fetched as /theme/<Name>/<Name>.mp4 from the local server, as the
        // paths the tests serve and expect show.
        Constants.URL_VIDEOCALL_1 = server.url("/theme/");
    }

    @After
    public void stop() {
        Constants.URL_VIDEOCALL_1 = urlVideoCall1;
        server.close();
    }

    /** Opens the theme list and taps the theme at position, as a user scrolls to it. */
    private Dialog choose(int position) {
        ThemeCallActivity themes = Robolectric.buildActivity(ThemeCallActivity.class).setup().get();
        RecyclerView list = themes.findViewById(R.id.rclThemeLaucher);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Scrolling only requests a layout; the looper must run before the holder at that position
        // exists, or findViewHolderForAdapterPosition gives null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rlItemCallThemeLauncher).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private void waitFor(Dialog dialog) throws InterruptedException {
        // The dialog stays non-cancelable while its download runs. Each round sleeps 50 ms of real
        // time so the download thread can work, then advances the main looper 20 ms so the
        // callbacks it posted run. After 100 rounds, about 5 s of sleep, it gives up quietly and
        // the caller's assertions fail instead.
        for (int i = 0; i < 100 && !shadowOf(dialog).isCancelable(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void aThemeNotStoredDownloadsPlaysAndBecomesTheCallScreen() throws Exception {
        // These bytes are later compared byte for byte with the cached file.
        byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p', 1, 2, 3};
        server.files.put("/theme/Bear/Bear.mp4", video);
        // Position 4 must be the Bear theme, since only Bear's path is served and Bear's file is
        // expected.
        Dialog dialog = choose(4);
        assertTrue(dialog.isShowing());
        waitFor(dialog);

        // The download lands under Callscreen in the external cache, named after the theme.
        File file = new File(app.getExternalCacheDir(), "Callscreen/Bear.mp4");
        assertArrayEquals(video, Files.readAllBytes(file.toPath()));
        assertEquals(file.getPath(), db.getString("Bear"));
        VideoView player = dialog.findViewById(R.id.vvDialogShowVideo);
        assertEquals(file.getPath(), shadowOf(player).getVideoPath());
        assertEquals(View.GONE, dialog.findViewById(R.id.imgDialogThubVideo).getVisibility());

        TextView setTheme = dialog.findViewById(R.id.txtDialogSetTheme);
        assertEquals(app.getString(R.string.set_to_callscreen), setTheme.getText().toString());
        // Setting the theme copies the cached path into the call video record and closes the
        // dialog.
        setTheme.performClick();
        assertEquals(file.getPath(), db.getString("Uri_video_call"));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void aMissingVideoRecordsNothingAndLetsTheDialogClose() throws Exception {
        // The call video is seeded first so the test can show a failed download leaves it
        // untouched.
        db.putString("Uri_video_call", "android.resource://x/1");
        Dialog dialog = choose(5);
        // The dialog cannot be cancelled while the download is still running.
        assertTrue(!shadowOf(dialog).isCancelable());
        waitFor(dialog);
        assertTrue(shadowOf(dialog).isCancelable());
        // The request was made and answered 404, because no file was put for TeddyBear.
        assertTrue(server.requested.contains("/theme/TeddyBear/TeddyBear.mp4"));
        // getString gives an empty string for a name never recorded, as this assertion relies on.
        assertEquals("", db.getString("TeddyBear"));
        dialog.findViewById(R.id.txtDialogSetTheme).performClick();
        assertEquals("android.resource://x/1", db.getString("Uri_video_call"));
    }

    @Test
    public void aBundledThemeStoredByTheSplashPlaysWithoutADownload() {
        // A value already stored under the theme's name is what marks a theme as present.
        String bundled = "android.resource://" + app.getPackageName() + "/" + R.raw.dance;
        db.putString("Dance", bundled);
        Dialog dialog = choose(0);
        assertEquals(bundled, shadowOf((VideoView) dialog.findViewById(R.id.vvDialogShowVideo)).getVideoPath());
        // No request reached the server, so a recorded theme skips the download.
        assertTrue(server.requested.isEmpty());
    }
}
