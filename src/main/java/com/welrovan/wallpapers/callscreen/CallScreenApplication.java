package com.welrovan.wallpapers.callscreen;

import android.app.Application;

/**
 * Keeps the application instance so that helpers without a context of their own, such as
 * ConnectivityReceiver, can reach one.
 */
public class CallScreenApplication extends Application {
    private static CallScreenApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static CallScreenApplication getInstance() {
        return mInstance;
    }
}
