/*
 * A text view that paints a filled circle behind its centered text.
 */
package cn.priridex.BVUltra.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Text on a filled circle, as a contact without a photo is shown. */
public class CircleTextView extends AppCompatTextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleTextView(Context context) {
        this(context, null);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The fill is opaque blue until setPaintColor changes it.
        paint.setColor(0xFF1E88E5);
        setGravity(android.view.Gravity.CENTER);
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
        // invalidate schedules a redraw so the new color shows.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is drawn first and the text second, so the text sits on top. The radius is
        // half the shorter side: an 80 by 60 view gets radius 30 centered at (40, 30).
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
        super.onDraw(canvas);
    }
}
