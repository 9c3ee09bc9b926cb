package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A playback progress bar: a track with the played part (progress of mMax) filled. */
public class ZMSeekBar extends View {
    /** The length the progress is a part of (the played item's duration). */
    public float mMax = 100f;
    private float progress;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ZMSeekBar(@NonNull Context context) {
        this(context, null);
    }

    public ZMSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZMSeekBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setColor(Color.rgb(14, 114, 237));
    }

    public float getmMax() {
        return mMax;
    }

    public void setmMax(float max) {
        this.mMax = max;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    /** Clamped to 0..mMax. */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(progress, mMax));
        invalidate();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        float top = height / 2f - 2f;
        canvas.drawRect(0, top, getWidth(), top + 4f, trackPaint);
        float done = mMax > 0 ? getWidth() * progress / mMax : 0;
        canvas.drawRect(0, top, done, top + 4f, progressPaint);
    }
}
