/*
 * Draws a track, four small step dots and a larger marker, all placed by stepX from the view's
 * current size. Every touch event snaps currentIndex to the nearest step and redraws, but the
 * listener hears only the step where the finger lifts. setInitialIndex clamps the index and
 * redraws without notifying anyone.
 */
package com.welrovan.wallpapers.callscreen.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.welrovan.wallpapers.callscreen.R;

/**
 * Horizontal slider of evenly spaced steps, one per flash mode. A tap or drag moves the marker to
 * the nearest step and reports that step's index.
 */
public class RangeSliderView extends View {
    /**
     * FlashUtils knows the blink modes 0 to 3.
     */
    private static final int RANGE_COUNT = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentIndex;
    private OnSlideListener listener;

    public RangeSliderView(Context context) {
        super(context);
    }

    public RangeSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the step without calling the listener.
     */
    public void setInitialIndex(int index) {
        // Clamps to 0..3, so 7 marks the last step and -2 the first.
        currentIndex = Math.max(0, Math.min(RANGE_COUNT - 1, index));
        invalidate();
    }

    private float stepX(int index) {
        // Steps are inset by the marker radius so the end markers stay inside the view. For
        // example, width 300 and height 40 give radius 10 and x positions 10, 103.3, 196.7 and
        // 290.
        float radius = getHeight() / 4f;
        return radius + index * (getWidth() - 2 * radius) / (RANGE_COUNT - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float radius = getHeight() / 4f;
        paint.setStrokeWidth(radius / 3f);
        paint.setColor(getResources().getColor(R.color.colorSliderTrack));
        canvas.drawLine(stepX(0), y, stepX(RANGE_COUNT - 1), y, paint);
        paint.setColor(getResources().getColor(R.color.colorSliderStep));
        for (int i = 0; i < RANGE_COUNT; i++) {
            canvas.drawCircle(stepX(i), y, radius / 2f, paint);
        }
        paint.setColor(getResources().getColor(R.color.colorSliderMarker));
        canvas.drawCircle(stepX(currentIndex), y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int nearest = 0;
        // The comparison is strict, so a touch exactly between two steps keeps the lower index.
        for (int i = 1; i < RANGE_COUNT; i++) {
            if (Math.abs(event.getX() - stepX(i)) < Math.abs(event.getX() - stepX(nearest))) {
                nearest = i;
            }
        }
        currentIndex = nearest;
        invalidate();
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.onSlide(currentIndex);
        }
        // Returning true claims the whole gesture, so the move and up events of a drag also arrive
        // here.
        return true;
    }

    public interface OnSlideListener {
        void onSlide(int index);
    }
}
