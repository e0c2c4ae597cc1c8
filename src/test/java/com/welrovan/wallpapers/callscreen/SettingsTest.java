/*
 * Robolectric tests of SettingActivity: switches that restore and save settings through
 * MethodUtils, the flash-mode slider, the shake service and its torch, and the policy and rate
 * rows.
 */
package com.welrovan.wallpapers.callscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.kyleduo.switchbutton.SwitchButton;
import com.welrovan.wallpapers.callscreen.service.ShakeService;
import com.welrovan.wallpapers.callscreen.utils.MethodUtils;
import com.welrovan.wallpapers.callscreen.views.RangeSliderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingsTest.TorchCamera.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Keeps the camera that the app opened last, so that a test can see its torch. */
    @Implements(Camera.class)
    public static class TorchCamera extends ShadowCamera {
        /**
         * Static so the test body can read it. Each open overwrites it, so after the torch is lit
         * again it names the newly opened camera.
         */
        static Camera last;

        @Implementation
        protected static Camera open() {
            // Delegates to ShadowCamera.open, so the returned camera is a normally shadowed
            // instance.
            return last = ShadowCamera.open();
        }
    }

    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void savedSettingsComeBackAndTogglesAreSaved() {
        // Saved as off before the activity opens, so the unchecked switches show that stored
        // values are restored.
        MethodUtils.putCallShow(app, false);
        MethodUtils.putLed(app, false);
        SettingActivity settings = open();
        SwitchButton callShow = settings.findViewById(R.id.switchCallShow);
        SwitchButton led = settings.findViewById(R.id.switchLed);
        View flashMode = settings.findViewById(R.id.layoutFlashMode);
        assertFalse(callShow.isChecked());
        assertFalse(led.isChecked());
        // The flash-mode row stays hidden while LED is off.
        assertEquals(View.GONE, flashMode.getVisibility());

        // setChecked fires the switches' listeners, which save at once. Toggling LED also shows or
        // hides the flash-mode row.
        callShow.setChecked(true);
        led.setChecked(true);
        assertTrue(MethodUtils.isCallShow(app));
        assertTrue(MethodUtils.isLed(app));
        assertEquals(View.VISIBLE, flashMode.getVisibility());
        led.setChecked(false);
        assertFalse(MethodUtils.isLed(app));
        assertEquals(View.GONE, flashMode.getVisibility());
    }

    @Test
    public void tapOnTheLastStepSavesFlashModeThree() {
        RangeSliderView slider = open().findViewById(R.id.sliderView);
        // width - 1 lies nearest the last step, and x > 0 proves layout gave the slider a width.
        float x = slider.getWidth() - 1;
        assertTrue(x > 0);
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        // The mode is saved from the UP event, where the slider reports index 3.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
        assertEquals(3, MethodUtils.getFlashMode(app));
    }

    private static void shake(SensorManager sensorManager, Sensor accelerometer, long startNanos) {
        // Six readings of 30 on every axis, 60 ms apart, form one shake burst. The start time
        // keeps the bursts apart.
        for (int i = 0; i < 6; i++) {
            shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{30, 30, 30})
                    .setTimestamp(startNanos + i * 60_000_000L).build());
        }
    }

    @Test
    public void shakeSwitchRunsTheServiceAndEachShakeTogglesTheTorch() {
        // The accelerometer and flash feature are added before the activity opens, so the service
        // finds both.
        SensorManager sensorManager = app.getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(accelerometer);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // Shake starts off, so turning the switch on is what starts ShakeService.
        MethodUtils.putShake(app, false);

        SettingActivity settings = open();
        ((SwitchButton) settings.findViewById(R.id.switchShake)).setChecked(true);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ShakeService.class.getName(), started.getComponent().getClassName());
        assertTrue(MethodUtils.isShake(app));

        // Robolectric records started services without running them, so the service is built from
        // the started intent and run here.
        ServiceController<ShakeService> service = Robolectric.buildService(ShakeService.class, started).create().startCommand(0, 1);
        // Bursts one second apart toggle the torch: on (torch mode, previewing), then off (camera
        // released), then on again with a newly opened camera.
        shake(sensorManager, accelerometer, 0);
        Camera torch = TorchCamera.last;
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, torch.getParameters().getFlashMode());
        assertTrue(shadowOf(torch).isPreviewing());
        shake(sensorManager, accelerometer, 1_000_000_000L);
        assertTrue(shadowOf(torch).isReleased());
        shake(sensorManager, accelerometer, 2_000_000_000L);
        assertTrue(shadowOf(TorchCamera.last).isPreviewing());

        // Switching shake off while the torch is lit puts it out.
        ((SwitchButton) settings.findViewById(R.id.switchShake)).setChecked(false);
        assertEquals(ShakeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Destroying the service must unregister its sensor listener and release the lit torch.
        service.destroy();
        assertTrue(shadowOf(sensorManager).getListeners().isEmpty());
        assertTrue(shadowOf(TorchCamera.last).isReleased());
    }

    @Test
    public void policyRowOpensThePolicyPageAfterTheDelayAndRateRowShowsTheDialog() {
        SettingActivity settings = open();
        settings.findViewById(R.id.lnlPolicy).performClick();
        // Nothing starts at once. The policy page opens only after the main looper passes 1.2 s.
        assertNull(shadowOf(settings).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        Intent policy = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // The page address comes from the policy string resource.
        assertEquals(settings.getString(R.string.policy), policy.getDataString());

        settings.findViewById(R.id.lnlRate).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
