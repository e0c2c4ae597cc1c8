/*
 * Static helpers that answer or hang up through the system telecom service. On older API levels
 * each call silently does nothing.
 */
package com.welrovan.wallpapers.callscreen.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telecom.TelecomManager;

/**
 * Answers and ends the ringing call through TelecomManager, on the API levels that offer it.
 */
@SuppressLint("MissingPermission")
public class CallUtils {

    public static void acceptCall(Context context) {
        // acceptRingingCall arrived in API 26 (O) and endCall in API 28 (P), hence the two
        // different gates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            telecomManager.acceptRingingCall();
        }
    }

    public static void endCall(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            telecomManager.endCall();
        }
    }
}
