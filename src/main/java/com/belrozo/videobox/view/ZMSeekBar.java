/*
 * Draws a horizontal bar whose filled part is mProgress out of mMax, and lets both code and
 * touches move that progress. Code goes through setProgress, which clamps the value, redraws and
 * reports onProgressUpdated. A touch maps its x position across the padded width, redraws, and
 * reports onProgressChanged while dragging or onProgressFinished on release. The int progress
 * given to the listener is the float cut toward zero, so 12.9 arrives as 12.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A playback bar: a track filled up to the progress, out of a float maximum. Dragging it moves the
 * progress and tells the listener (changed on each move, finished on release).
 */
public class ZMSeekBar extends View {
    /**
     * onProgressChanged and onProgressFinished come only from touches, and onProgressUpdated only
     * from setProgress; setmMax reports nothing.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(@NonNull ZMSeekBar seekBar, int progress, float progressFloat);

        void onProgressUpdated(@NonNull ZMSeekBar seekBar, int progress, float progressFloat);

        void onProgressFinished(@NonNull ZMSeekBar seekBar, int progress, float progressFloat);
    }

    /** The length the progress is a part of (the played item's duration). */
    public float mMax = 100f;
    /**
     * setProgress and touches keep it within 0..mMax, and setmMax pulls it down when the maximum
     * shrinks.
     */
    private float mProgress;
    @Nullable
    private OnProgressChangedListener listener;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ZMSeekBar(Context context) {
        this(context, null);
    }

    public ZMSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setColor(Color.BLUE);
    }

    public void setOnProgressChangedListener(@Nullable OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public float getMax() {
        return mMax;
    }

    public float getmMax() {
        return mMax;
    }

    /**
     * A negative max becomes 0, and progress above the new max is cut to it: progress 80 with
     * setmMax(50) leaves 50. No listener is told.
     */
    public void setmMax(float max) {
        mMax = Math.max(0f, max);
        mProgress = Math.min(mProgress, mMax);
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    /**
     * Clamps to 0..mMax and reports on every call, even when the value is unchanged: with max 100,
     * setProgress(150) stores 100 and passes (100, 100f).
     */
    public void setProgress(float progress) {
        mProgress = Math.max(0f, Math.min(progress, mMax));
        invalidate();
        if (listener != null) {
            listener.onProgressUpdated(this, (int) mProgress, mProgress);
        }
    }

    public void setProgress(int progress) {
        setProgress((float) progress);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // The track is a 4-pixel band centred vertically, spanning the width between the paddings;
        // the filled part is drawn over it.
        float top = getHeight() / 2f - 2f;
        float bottom = getHeight() / 2f + 2f;
        canvas.drawRect(getPaddingLeft(), top, getWidth() - getPaddingRight(), bottom, trackPaint);
        // A zero max would divide by zero, so the bar then shows empty.
        float ratio = mMax <= 0f ? 0f : mProgress / mMax;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        canvas.drawRect(getPaddingLeft(), top, getPaddingLeft() + width * ratio, bottom, progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // With no drawable width the ratio below would divide by zero, so the touch is refused.
        if (width <= 0f) {
            return false;
        }
        // Example: width 200 after padding, left padding 10 and a touch at x 60 give (60 - 10) /
        // 200 = 0.25, so with max 100 the progress becomes 25. Touches outside the track clamp to
        // 0 or max.
        float ratio = Math.max(0f, Math.min(1f, (event.getX() - getPaddingLeft()) / width));
        mProgress = ratio * mMax;
        invalidate();
        int action = event.getActionMasked();
        if (listener != null) {
            // Cancel counts as a release, so a drag cut short still ends with onProgressFinished.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                listener.onProgressFinished(this, (int) mProgress, mProgress);
            } else {
                listener.onProgressChanged(this, (int) mProgress, mProgress);
            }
        }
        // Returning true claims the gesture, so the following move and up events keep coming here.
        return true;
    }
}
