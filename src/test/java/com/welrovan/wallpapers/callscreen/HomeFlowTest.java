/*
 * Robolectric tests of the entry flow and home screen. They cover the launcher splash with and
 * without storage permission, the first-run video choice, the category grid's online and offline
 * taps, and the rate dialog on Back. Preferences written through CallLauncherDB carry state
 * between screens, so tests check stored values as well as the next started activity.
 */
package com.welrovan.wallpapers.callscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welrovan.wallpapers.callscreen.data.CallLauncherDB;
import com.welrovan.wallpapers.callscreen.data.LoadData;
import com.welrovan.wallpapers.callscreen.method.VideoCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Granted before launch so the splash skips the runtime request. The permission test leaves it
     * ungranted on purpose.
     */
    private void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The start: the manifest's launcher activity, as a user opens the app. */
    private Activity launch() throws ClassNotFoundException {
        // Resolving the launcher through the package manager, instead of naming a class, tests the
        // manifest's entry point. Exactly one must exist.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, launchers.size());
        String launcher = launchers.get(0).activityInfo.name;
        Intent intent = new Intent(main).setClassName(app, launcher);
        // setup() runs create, start and resume, and the idle after it runs whatever the activity
        // posted to the main looper during those calls.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launcherStoresBundledVideosAndOpensFirstRunChoice() throws Exception {
        grantStorage();
        Activity splash = launch();
        CallLauncherDB db = new CallLauncherDB(app);
        for (VideoCall video : new LoadData().getListDataVideoCallOFF(app)) {
            // Each bundled video's URI must be stored under its own name as the key, which the
            // splash does on launch.
            assertEquals(video.getUriVideoOff(), db.getString(video.getNameVideo()));
        }
        assertEquals(AddSplashVideoActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes after navigating, so Back will not return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launcherOpensHomeOnceAVideoIsChosen() throws Exception {
        grantStorage();
        // A stored video path sends the splash straight to MainActivity instead of the first-run
        // choice.
        new CallLauncherDB(app).putString("Uri_video_call", "android.resource://x/1");
        Activity splash = launch();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void permissionAnswerDecidesWhetherTheSplashLeadsOn() throws Exception {
        Activity splash = launch();
        // The results below reuse this permission array with request code 123, as the splash would
        // receive them.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        shadowOf(splash).getNextStartedActivity(); // the permission request itself

        // One denial among the results is enough: nothing starts, no video is stored ("Dance"
        // stays at getString's empty default), and the splash finishes.
        splash.onRequestPermissionsResult(123, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals("", new CallLauncherDB(app).getString("Dance"));
        assertTrue(splash.isFinishing());

        Activity again = launch();
        shadowOf(again).getNextStartedActivity(); // the permission request itself
        // Storage is granted before the all-granted answer, so any check made after it also sees
        // the grant.
        grantStorage();
        again.onRequestPermissionsResult(123, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AddSplashVideoActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // The stored "Dance" entry shows the bundled videos were saved once permission came.
        assertTrue(new CallLauncherDB(app).getString("Dance").startsWith("android.resource://"));
    }

    private static View item(Activity activity, int listId, int position, int viewId) {
        RecyclerView list = activity.findViewById(listId);
        // Idling lets the RecyclerView lay out, so the holder at that position exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    @Test
    public void choosingTheSecondBundledVideoMakesItTheCallScreen() {
        Activity choose = Robolectric.buildActivity(AddSplashVideoActivity.class).setup().get();
        // Position 1 is tapped, so the stored path must be the second entry of the same bundled
        // list.
        item(choose, R.id.rclChooseTheme, 1, R.id.rlItemChooseTheme).performClick();
        assertEquals(new LoadData().getListDataVideoCallOFF(app).get(1).getUriVideoOff(),
                new CallLauncherDB(app).getString("Uri_video_call"));
        assertEquals(MainActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
        assertTrue(choose.isFinishing());
    }

    @Test
    public void homeCategoryTapOpensWallpapersOnlineAndTheDialogOffline() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView categories = home.findViewById(R.id.rclCategoryWallpaperMain);
        assertEquals(15, categories.getAdapter().getItemCount());

        // The tapped position reaches WallpaperActivity as the "pos" extra. The -1 default makes a
        // missing extra fail.
        item(home, R.id.rclCategoryWallpaperMain, 2, R.id.rlItemCategories).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(WallpaperActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("pos", -1));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // A null active network makes ConnectivityReceiver.isConnected false, so the same tap
        // shows a dialog instead of opening anything.
        shadowOf(cm).setActiveNetworkInfo(null);
        item(home, R.id.rclCategoryWallpaperMain, 2, R.id.rlItemCategories).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backShowsTheRateDialogUntilTheUserHasRated() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first Back only shows the rate dialog, and the activity stays open.
        home.onBackPressed();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertTrue(!home.isFinishing());

        // The positive button opens the store page for this package. After that, Back finishes the
        // home screen because the user has rated.
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
