/*
 * Maps each phone-state broadcast onto the two call-screen services. It builds intents for both up
 * front and starts the incoming service on ringing or the off-hook service on answer, passing the
 * caller number under Constants.KEY_NUM. It stops services as the call moves on. Starts depend on
 * MethodUtils.isCallShow, but stops do not.
 */
package com.welrovan.wallpapers.callscreen.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.welrovan.wallpapers.callscreen.service.IncomingCallService;
import com.welrovan.wallpapers.callscreen.service.OffHookCallService;
import com.welrovan.wallpapers.callscreen.utils.Constants;
import com.welrovan.wallpapers.callscreen.utils.MethodUtils;

/**
 * Follows the phone's call state: ringing shows the incoming-call screen, off hook swaps it for the
 * active-call screen, and idle closes both. The call screens show only while call show is on.
 */
public class CallStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        // Off-hook and idle broadcasts may carry no number. An empty string is passed on instead
        // of null, which CallScreenTest checks for the off-hook start.
        if (number == null) {
            number = "";
        }
        Intent incoming = new Intent(context, IncomingCallService.class);
        Intent offHook = new Intent(context, OffHookCallService.class);

        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            if (MethodUtils.isCallShow(context)) {
                incoming.putExtra(Constants.KEY_NUM, number);
                context.startService(incoming);
            }
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            // The incoming screen is stopped whatever the setting, so answering always removes it
            // even if call show was turned off during ringing.
            context.stopService(incoming);
            if (MethodUtils.isCallShow(context)) {
                offHook.putExtra(Constants.KEY_NUM, number);
                context.startService(offHook);
            }
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            // Both are stopped unconditionally, and stopping a service that is not running has no
            // effect.
            context.stopService(incoming);
            context.stopService(offHook);
        }
    }
}
