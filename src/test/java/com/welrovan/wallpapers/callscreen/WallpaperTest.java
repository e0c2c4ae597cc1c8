/*
 * Drives the wallpaper category screen under Robolectric, with the wallpaper base URL pointed at a
 * local TestServer and WallpaperManager replaced by the SystemWallpaper shadow. One test opens
 * category position 2, taps its second image and presses set in the preview. It waits for the
 * toast and checks that the bitmap handed to WallpaperManager has that image's size. The other
 * test only checks that the preview's back button closes the dialog. The real base URL is saved
 * and put back around each test, since it is a static field.
 */
package com.welrovan.wallpapers.callscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.welrovan.wallpapers.callscreen.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperTest.SystemWallpaper.class)
public class WallpaperTest {
    /**
     * Robolectric 4.18.1's own WallpaperManager shadow names a class that SDK 35 lacks, so the
     * system side of the wallpaper is this one: it keeps the bitmap it is given.
     */
    @Implements(WallpaperManager.class)
    public static class SystemWallpaper {
        /**
         * Static so the test can read what the app passed to setBitmap on whatever
         * WallpaperManager instance it used.
         */
        static Bitmap wallpaper;

        @Implementation
        protected void setBitmap(Bitmap bitmap) {
            wallpaper = bitmap;
        }
    }

    private final String urlWallpaper = Constants.URL_WALLPAPER;
    private TestServer server;

    @Before
    public void serve() throws Exception {
        server = new TestServer();
        Constants.URL_WALLPAPER = server.url("/wallpaper/");
    }

    @After
    public void stop() {
        Constants.URL_WALLPAPER = urlWallpaper;
        server.close();
    }

    /**
     * A new TYPE_INT_RGB image is all black; only its width and height matter, because the test
     * identifies the served image by the size of the decoded bitmap.
     */
    private static byte[] jpeg(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    @Test
    public void aTappedWallpaperOfTheCategoryBecomesTheSystemWallpaper() throws Exception {
        // Items 0 and 1 get different sizes, so a 48 by 32 wallpaper proves item 1's file was used
        // and not item 0's 10 by 10 one.
        server.files.put("/wallpaper/Travel/Travel_H_0.jpeg", jpeg(10, 10));
        server.files.put("/wallpaper/Travel/Travel_H_1.jpeg", jpeg(48, 32));
        // The extra "pos" of 2 selects the Travel category, as the title check below confirms.
        Intent travel = new Intent(RuntimeEnvironment.getApplication(), WallpaperActivity.class).putExtra("pos", 2);
        WallpaperActivity wallpapers = Robolectric.buildActivity(WallpaperActivity.class, travel).setup().get();
        assertEquals("Travel", ((TextView) wallpapers.findViewById(R.id.txtCategoriesWallpaper)).getText().toString());
        RecyclerView list = wallpapers.findViewById(R.id.rclWallpaper);
        assertEquals(203, list.getAdapter().getItemCount());

        // Running the looper lets the list lay out and bind, so the holder at position 1 exists.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rlItemWallpaper).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        preview.findViewById(R.id.txtDialogSetWallpaper).performClick();
        // The loop ends as soon as a toast appears or after 100 rounds, each one 50 ms of real
        // sleep for off-thread work plus 20 ms of looper time for the results it posts.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }

        assertEquals("Set Wallpaper success!", ShadowToast.getTextOfLatestToast());
        assertFalse(preview.isShowing());
        Bitmap wallpaper = SystemWallpaper.wallpaper;
        assertNotNull(wallpaper);
        // 48 by 32 matches item 1's JPEG exactly.
        assertEquals(48, wallpaper.getWidth());
        assertEquals(32, wallpaper.getHeight());
    }

    @Test
    public void thePreviewsBackClosesIt() {
        // Without a "pos" extra the screen opens on Nature, as asserted next.
        WallpaperActivity wallpapers = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        assertEquals("Nature", ((TextView) wallpapers.findViewById(R.id.txtCategoriesWallpaper)).getText().toString());
        // The choose callback is called directly with a path the server does not hold, so the
        // preview opens without a list tap; only its closing is checked.
        wallpapers.onItemChooseWallpaperListener(server.url("/wallpaper/x.jpeg"));
        Dialog preview = ShadowDialog.getLatestDialog();
        preview.findViewById(R.id.imgBackDialog).performClick();
        assertFalse(preview.isShowing());
    }
}
