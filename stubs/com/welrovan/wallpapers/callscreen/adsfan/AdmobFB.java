// Stand-in for the app's ad wrapper, which sits on ad SDKs that are not rebuilt here: it loads
// and shows no ad.
package com.welrovan.wallpapers.callscreen.adsfan;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.NativeAdLayout;

public class AdmobFB {

    public static void initAdsFB(Context context, String interId, String nativeId) {
    }

    public static void nativeAds(Activity activity, NativeAdLayout nativeAdLayout) {
    }

    public static void adsInter(Activity activity, boolean flag, String key, int start, int step) {
    }
}
