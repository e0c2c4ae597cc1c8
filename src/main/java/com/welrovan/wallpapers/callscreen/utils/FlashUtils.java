/*
 * Drives the camera flash through the legacy Camera API as a steady torch or as a blinking light.
 * turnOnFlash opens the camera and lights the torch, and with blink it starts a thread that
 * switches the torch on and off at an interval chosen by the stored flash mode. turnOffFlash
 * clears the shared isTurnOn flag, waits for that thread to finish, then stops the preview and
 * releases the camera. The blink thread and the caller share cam, p and isTurnOn, so turnOffFlash
 * must run after turnOnFlash for the camera to be freed.
 */
package com.welrovan.wallpapers.callscreen.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

public class FlashUtils {

    private Camera cam;
    private Camera.Parameters p;
    private Context context;
    /**
     * This flag is static, so every instance shares it. It is volatile so the blink thread sees
     * the false written by turnOffFlash and leaves its loop.
     */
    private static volatile boolean isTurnOn;
    private Thread thread;

    public FlashUtils(Context context) {
        this.context = context;
    }

    /**
     * Does nothing on devices without a flash. With blink set, blinks at the interval of the stored
     * flash mode.
     */
    public void turnOnFlash(boolean blink) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            // Camera.open() with no argument opens the first back-facing camera. It throws a
            // RuntimeException if another client holds the camera.
            cam = Camera.open();
            p = cam.getParameters();

            p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            cam.setParameters(p);
            cam.startPreview();

            isTurnOn = true;

            if (blink) {
                int flashMode = MethodUtils.getFlashMode(context);
                // The mode read from storage becomes a half-period in milliseconds. For example, a
                // stored 2 gives 100 ms.
                long time = getTimeWithFlashMode(flashMode);
                blinking(time);
            }
        }
    }

    public void turnOffFlash() {

        if (isTurnOn) {
            // Clearing this first lets the blink loop leave on its next check, and it is waited
            // for, so it never uses the camera released below.
            isTurnOn = false;
            if (thread != null) {
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (cam != null) {
                cam.stopPreview();
                cam.release();
                cam = null;
                p = null;
            }
        }
    }

    private void blinking(final long time) {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int num = 0;

                while (isTurnOn) {
                    if (cam != null) {
                        // Even counts light the torch and odd counts turn it off, so one full
                        // blink lasts twice the interval. Mode 3 gives 50 ms on and then 50 ms
                        // off.
                        if (num % 2 == 0) {
                            p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        } else {
                            p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        }

                        cam.setParameters(p);
                        try {
                            Thread.sleep(time);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        num++;
                    }
                }
            }
        });

        thread.start();

    }

    /**
     * Higher modes give faster blinking: 0 is 200 ms, 1 is 150 ms, 2 is 100 ms and 3 is 50 ms. Any
     * other value falls back to 200 ms, the same as mode 0.
     */
    private long getTimeWithFlashMode(int myFlashMode) {
        long time;
        switch (myFlashMode) {
            case 0:
                time = 200;
                break;
            case 1:
                time = 150;
                break;
            case 2:
                time = 100;
                break;
            case 3:
                time = 50;
                break;
            default:
                time = 200;
                break;
        }
        return time;
    }

}
