package com.welrovan.wallpapers.callscreen;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * Requests the permissions that are not granted yet and reports the outcome to one listener.
 */
public class RequestPermissionHandler {
    private int requestCode;
    private RequestPermissionListener listener;

    /**
     * Calls onSuccess at once when every permission is already granted; otherwise asks for the
     * missing ones and waits for onRequestPermissionsResult.
     */
    public void requestPermission(Activity activity, String[] permissions, int requestCode,
                                  RequestPermissionListener listener) {
        this.requestCode = requestCode;
        this.listener = listener;
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onSuccess();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode || listener == null) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                listener.onFailed();
                return;
            }
        }
        listener.onSuccess();
    }

    public interface RequestPermissionListener {
        void onSuccess();

        void onFailed();
    }
}
