/*
 * Subclasses LinearLayout and adds no behaviour; the full-screen dialog toolbar, the search bar
 * and the list layout all extend it. The nested LayoutParams class only forwards to
 * LinearLayout.LayoutParams, so weights and gravity work as in a plain LinearLayout.
 */
package us.zoom.prism.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;

/** The design system's LinearLayout, used in layouts. */
public class ZMPrismLinearLayout extends LinearLayout {
    public ZMPrismLinearLayout(@NonNull Context context) {
        super(context);
    }

    public ZMPrismLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMPrismLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZMPrismLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** Layout params of this layout's children (Kotlin reaches them as ZMPrismLinearLayout.LayoutParams). */
    public static class LayoutParams extends LinearLayout.LayoutParams {
        public LayoutParams(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * Spare space along the orientation is shared out by weight; a child with size 0 and
         * weight 1 takes all the space its siblings leave.
         */
        public LayoutParams(int width, int height, float weight) {
            super(width, height, weight);
        }

        /**
         * Builds params from another parent's params, keeping at least the source's width and
         * height.
         */
        public LayoutParams(@NonNull ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
