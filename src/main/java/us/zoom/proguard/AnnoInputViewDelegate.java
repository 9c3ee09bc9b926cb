/*
 * Builds the stroke in progress from touch events and paints it on request. onTouchEvent starts a
 * fresh Path on finger down, extends it on each move and clears it on lift or cancel, keeping a
 * point count alongside. drawInputFrame reads that state and paints the path only once it has a
 * segment, so a finished stroke is never left on this layer.
 */
package us.zoom.proguard;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

/** Top layer: takes the user's touches as the stroke being drawn and shows it until the finger lifts. */
public class AnnoInputViewDelegate extends AnnoTextureViewDelegate {

    /**
     * One Path reused for every stroke: reset on each down and again on lift or cancel rather than
     * reallocated.
     */
    private final Path stroke = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Points of the stroke in progress. */
    private int points;

    public AnnoInputViewDelegate(@NonNull CompatAnnoInstance instance, int renderTarget) {
        super(instance, renderTarget);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(0xFFFF0000);
    }

    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Masked actions drop the pointer index, so second-finger ACTION_POINTER events fall to
        // default and return false.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stroke.reset();
                stroke.moveTo(event.getX(), event.getY());
                points = 1;
                return true;
            case MotionEvent.ACTION_MOVE:
                stroke.lineTo(event.getX(), event.getY());
                points++;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stroke.reset();
                points = 0;
                return true;
            default:
                return false;
        }
    }

    public boolean isInputBitmapEnabled() {
        return BitmapUtils.isValid(getBitmap());
    }

    /** The stroke in progress. */
    public boolean hasStroke() {
        // A tap (down then up) gives points 1, then 0, so nothing is drawn; a down plus one move
        // gives 2 and draws one segment.
        return points > 1;
    }

    public void drawInputFrame(@NonNull Canvas canvas) {
        if (hasStroke()) {
            canvas.drawPath(stroke, paint);
        }
    }
}
