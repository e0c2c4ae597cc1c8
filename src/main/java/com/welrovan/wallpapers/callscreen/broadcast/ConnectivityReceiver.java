/*
 * Reads the active network through CallScreenApplication's static instance, so it works only after
 * the application's onCreate has run.
 */
package com.welrovan.wallpapers.callscreen.broadcast;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welrovan.wallpapers.callscreen.CallScreenApplication;

/**
 * Answers whether the device is online, from the application context.
 */
public class ConnectivityReceiver {

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) CallScreenApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Having no active network counts as offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
