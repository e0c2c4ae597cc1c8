/*
 * Holds a lazily created singleton with a context, used to read the system status bar height. It
 * also holds a static KeyguardManager and KeyguardLock that turn the standard keyguard off and
 * back on. initKeyguardService creates the lock, so it has to run before setStandardKeyguardState
 * can have any effect.
 */
package com.welrovan.wallpapers.callscreen.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

public class LockscreenUtil {

    private static LockscreenUtil mLockscreenUtilInstance = null;
    private Context mContext = null;

    private static KeyguardManager mKeyManager;
    private static KeyguardManager.KeyguardLock mKeyLock;

    private LockscreenUtil() {
        mContext = null;
    }

    private LockscreenUtil(Context context) {
        mContext = context;
    }

    /**
     * Only the first call decides the stored context, and later contexts are ignored. If that
     * first call passes null, mContext stays null for the life of the process.
     */
    public static LockscreenUtil getInstance(Context context) {
        if (mLockscreenUtilInstance == null) {
            if (context != null)
                mLockscreenUtilInstance = new LockscreenUtil(context);
            else
                mLockscreenUtilInstance = new LockscreenUtil();
        }
        return mLockscreenUtilInstance;
    }

    @SuppressWarnings("unused")
    private boolean isSoftKeyAvail(Context context) {
        final boolean isSoftKeyAvail[] = {false};
        final View activityRootView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                if (heightDiff > 100) {
                    isSoftKeyAvail[0] = true;
                }
            }
        });
        return isSoftKeyAvail[0];
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0 when
     * there is no such resource, and the method then returns 0. It needs an instance built with a
     * non-null context.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Any earlier manager and lock are replaced, so calling this again gives a new lock. A
     * keyguard disabled through the old lock cannot then be re-enabled through this class.
     */
    public static void initKeyguardService(Context c) {
        if (mKeyManager != null)
            mKeyManager = null;

        mKeyManager = (KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE);

        if (mKeyManager != null) {
            if (mKeyLock != null)
                mKeyLock = null;

            mKeyLock = mKeyManager.newKeyguardLock("IN");
        }
    }

    /**
     * Passing true re-enables the keyguard through the stored lock, and false disables it.
     */
    public static void setStandardKeyguardState(boolean enable) {
        if (enable) {
            if (mKeyLock != null)
                mKeyLock.reenableKeyguard();
        } else {
            if (mKeyManager != null)
                mKeyLock.disableKeyguard();
        }
    }
}
