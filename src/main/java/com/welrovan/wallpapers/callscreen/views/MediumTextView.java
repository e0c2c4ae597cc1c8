/*
 * TextView that sets the medium font asset from each of its three constructors. Views built in
 * code and views inflated from XML both end up with it.
 */
package com.welrovan.wallpapers.callscreen.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.welrovan.wallpapers.callscreen.utils.Constants;

@SuppressLint("AppCompatCustomView")
public class MediumTextView extends TextView {
    public MediumTextView(Context context) {
        super(context);

        setTypeface(context);
    }

    public MediumTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setTypeface(context);
    }

    public MediumTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setTypeface(context);
    }

    /**
     * An overload taking a Context, separate from TextView's setTypeface(Typeface). Each call
     * loads the font from assets again, so every view creates its own Typeface.
     */
    public void setTypeface(Context context) {
        setTypeface(Typeface.createFromAsset(context.getAssets(), Constants.FONT_MEDIUM));
    }
}
