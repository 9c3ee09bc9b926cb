package com.belrozo.zm2d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 2D renderer of an annotation instance: each render target (one per render view) is bound to the
 * lock/unlock callbacks of its view, and a frame for a target is drawn through them.
 */
public class Zm2DRenderImplement {

    /** Hands out and takes back the canvas of the view a target draws into. */
    public interface IZm2DRenderImplementListener {
        @Nullable
        Canvas getLockCanvas();

        void unlockCanvas(Canvas canvas);
    }

    private final SparseArray<IZm2DRenderImplementListener> targets = new SparseArray<>();

    public void bindRenderTarget(int renderTarget, @NonNull IZm2DRenderImplementListener listener) {
        targets.put(renderTarget, listener);
    }

    /** Draws the frame into the target's view, clearing it first; false when the target is unbound or has no surface. */
    public boolean renderFrame(int renderTarget, @NonNull Bitmap frame) {
        IZm2DRenderImplementListener listener = targets.get(renderTarget);
        if (listener == null) {
            return false;
        }
        Canvas canvas = listener.getLockCanvas();
        if (canvas == null) {
            return false;
        }
        canvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(frame, 0, 0, null);
        listener.unlockCanvas(canvas);
        return true;
    }
}
