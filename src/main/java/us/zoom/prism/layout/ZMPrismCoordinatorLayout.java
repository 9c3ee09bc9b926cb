/*
 * Subclasses CoordinatorLayout and adds no behaviour; each constructor passes its arguments to the
 * matching superclass constructor unchanged.
 */
package us.zoom.prism.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** The design system's CoordinatorLayout, used in layouts. */
public class ZMPrismCoordinatorLayout extends CoordinatorLayout {
    public ZMPrismCoordinatorLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * The layout inflater calls this form with the XML attributes, so a layout that names this
     * class needs it.
     */
    public ZMPrismCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMPrismCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
