/*
 * Subclasses FrameLayout and adds no behaviour, forwarding each of the four constructor forms
 * unchanged. The nested LayoutParams class likewise only forwards to FrameLayout.LayoutParams, so
 * children stack and position by gravity as in a plain FrameLayout.
 */
package us.zoom.prism.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.FrameLayout;

/** The design system's FrameLayout, used in layouts. */
public class ZMPrismFrameLayout extends FrameLayout {
    public ZMPrismFrameLayout(@NonNull Context context) {
        super(context);
    }

    public ZMPrismFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMPrismFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZMPrismFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** Layout params of this layout's children (Kotlin reaches them as ZMPrismFrameLayout.LayoutParams). */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Gravity stays unspecified in this form, and FrameLayout then places the child at the top
         * start.
         */
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * Gravity takes Gravity flags, e.g. Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL pins the
         * child to the bottom centre.
         */
        public LayoutParams(int width, int height, int gravity) {
            super(width, height, gravity);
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
