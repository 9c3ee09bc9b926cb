/*
 * Subclasses ConstraintLayout and adds no behaviour, forwarding each of the four constructor forms
 * unchanged. The nested LayoutParams class only forwards to ConstraintLayout.LayoutParams, so
 * children laid out with it follow the usual constraint rules.
 */
package us.zoom.prism.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

/** The design system's ConstraintLayout, used in layouts. */
public class ZMPrismConstraintLayout extends ConstraintLayout {
    public ZMPrismConstraintLayout(@NonNull Context context) {
        super(context);
    }

    public ZMPrismConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMPrismConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZMPrismConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** Layout params of this layout's children (Kotlin reaches them as ZMPrismConstraintLayout.LayoutParams). */
    public static class LayoutParams extends ConstraintLayout.LayoutParams {
        public LayoutParams(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Sizes are pixels or MATCH_PARENT / WRAP_CONTENT; in a ConstraintLayout a size of 0 means
         * the child is sized by its constraints.
         */
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * Builds params from another parent's params, keeping at least the source's width and
         * height, which is useful when a view is moved into this layout.
         */
        public LayoutParams(@NonNull ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
