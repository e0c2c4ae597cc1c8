// Stand-in for the ad SDK's native ad container, which no registry here serves. Ads are not
// rebuilt: this is a plain FrameLayout that stays empty.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
