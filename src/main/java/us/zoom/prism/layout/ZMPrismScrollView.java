/*
 * Extends ScrollView with an opt-in mode that stretches a child whose layout height is
 * match_parent to the scroll view's inner height. setAllowMatchParent switches the mode and asks
 * for a new layout. onMeasure lets ScrollView measure first and then measures that child again at
 * an exact height.
 */
package us.zoom.prism.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.ScrollView;

/** The design system's ScrollView, used in layouts. */
public class ZMPrismScrollView extends ScrollView {
    private boolean allowMatchParent;

    /** Whether a child that asks for match_parent height gets the scroll view's height. */
    public void setAllowMatchParent(boolean allow) {
        allowMatchParent = allow;
        // Without a new layout pass, the change would only take effect at the next layout that
        // something else triggers.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass pass runs first so that getMeasuredHeight and the child's measured width
        // exist before the child is measured again.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!allowMatchParent || getChildCount() == 0) {
            return;
        }
        android.view.View child = getChildAt(0);
        // -1 is MATCH_PARENT; a child with wrap_content or a fixed height keeps ScrollView's own
        // measurement.
        if (child.getLayoutParams() != null && child.getLayoutParams().height == -1) {
            // Inner height leaves out padding, e.g. 800 measured with 16 top and 24 bottom gives
            // 760; max(height, 0) keeps padding larger than the view from producing a negative
            // spec.
            int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY));
        }
    }

    public ZMPrismScrollView(@NonNull Context context) {
        super(context);
    }

    public ZMPrismScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMPrismScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZMPrismScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
