/*
 * Draws an optional text label over the image. setText stores the text, makes it the content
 * description and asks for a new layout and a redraw. onMeasure enlarges the view so the text
 * fits, and onDraw paints the text after the image.
 */
package us.zoom.prism.badge;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/** An image view that carries a text badge. */
public class ZMPrismTextBadgeImageView extends AppCompatImageView {
    public ZMPrismTextBadgeImageView(@NonNull Context context) {
        super(context);
    }

    public ZMPrismTextBadgeImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMPrismTextBadgeImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Nullable
    private CharSequence text;
    /**
     * Reused by both measuring and drawing; onMeasure sets its size to 12 sp before the text is
     * drawn.
     */
    private final android.graphics.Paint textPaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);

    /** The badge's text, drawn over the image and read out as its description. */
    public void setText(@Nullable CharSequence text) {
        this.text = text;
        setContentDescription(text);
        requestLayout();
        invalidate();
    }

    @Nullable
    public CharSequence getText() {
        return text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (text != null && text.length() > 0) {
            textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
            // Each side is only ever enlarged. For example, at scaledDensity 2 the text size is 24
            // px, so a text 60 px wide with 8 px padding on each side needs 76 px, and a 48 px
            // image is widened to 76.
            int width = Math.max(getMeasuredWidth(), (int) textPaint.measureText(text.toString()) + getPaddingLeft() + getPaddingRight());
            int height = Math.max(getMeasuredHeight(), (int) (textPaint.getFontSpacing()) + getPaddingTop() + getPaddingBottom());
            setMeasuredDimension(width, height);
        }
    }

    @Override
    protected void onDraw(@NonNull android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        if (text != null && text.length() > 0) {
            textPaint.setColor(android.graphics.Color.DKGRAY);
            // The paint's ascent is negative, so the baseline at paddingTop minus ascent puts the
            // text's top at the top padding.
            canvas.drawText(text.toString(), getPaddingLeft(), getPaddingTop() - textPaint.ascent(), textPaint);
        }
    }
}
