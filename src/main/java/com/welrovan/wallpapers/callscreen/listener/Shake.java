package com.welrovan.wallpapers.callscreen.listener;

import com.squareup.seismic.ShakeDetector;

/**
 * The app's name for seismic's accelerometer shake detector.
 */
public class Shake extends ShakeDetector {

    public Shake(Listener listener) {
        super(listener);
    }

    public interface Listener extends ShakeDetector.Listener {
    }
}
