/*
 * A LinearLayout whose width can be capped. The cap rewrites the width measure spec before the
 * normal measure runs, and setting a new cap requests layout so it takes effect at once.
 */
package us.zoom.zmsg.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;

/** A LinearLayout that fits its width to its content. */
public class AdaptWidthLinearLayout extends LinearLayout {
    public AdaptWidthLinearLayout(@NonNull Context context) {
        super(context);
    }

    public AdaptWidthLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdaptWidthLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The widest it grows (px; 0: no limit). */
    private int maximunWidth;

    public void setMaximunWidth(int width) {
        maximunWidth = width;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec is rewritten only when a cap is set and the parent gives no bound or a larger
        // one. For example, cap 300 with EXACTLY 500 becomes AT_MOST 300, so the content sets the
        // width up to 300, while EXACTLY 200 passes unchanged.
        if (maximunWidth > 0 && (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                || MeasureSpec.getSize(widthMeasureSpec) > maximunWidth)) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maximunWidth, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
