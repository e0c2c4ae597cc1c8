/*
 * Toggles the torch through FlashUtils each time the Seismic ShakeDetector, started in onCreate
 * with the sensor service, reports a shake. The static isTurnOn flag holds the torch state for
 * hearShake. onStartCommand publishes the instance in shakeService and creates flashUtils, and
 * onDestroy stops the detector, turns off a torch that a shake lit and clears shakeService.
 */
package com.welrovan.wallpapers.callscreen.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.IBinder;

import com.squareup.seismic.ShakeDetector;
import com.welrovan.wallpapers.callscreen.utils.FlashUtils;

public class ShakeService extends Service implements ShakeDetector.Listener {
    /**
     * Static, so every instance shares one torch state.
     */
    private static boolean isTurnOn = false;
    private ShakeDetector shake;
    private Context context;
    public static ShakeService shakeService;
    private FlashUtils flashUtils;

    @Override
    public void onCreate() {
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        shake = new ShakeDetector(this);
        shake.start(sensorManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        shake.stop();
        // A torch lit by a shake is put out with the service.
        if (isTurnOn) {
            flashUtils.turnOffFlash();
            isTurnOn = false;
        }
        shakeService = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onSensorChanged(SensorEvent event) {

    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * One shake turns the torch on and the next turns it off; the flag flips after the call, so it
     * matches the torch's new state.
     */
    @Override
    public void hearShake() {
        if (!isTurnOn) {
            flashUtils.turnOnFlash(false);
        } else
            flashUtils.turnOffFlash();
        isTurnOn = !isTurnOn;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        shakeService = this;
        this.context = this;
        flashUtils = new FlashUtils(this);
        return START_NOT_STICKY;
    }
}
