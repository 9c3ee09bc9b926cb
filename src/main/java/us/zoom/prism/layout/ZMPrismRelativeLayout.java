/*
 * Subclasses RelativeLayout and adds no behaviour; each of the four constructors passes its
 * arguments straight to the matching superclass constructor.
 */
package us.zoom.prism.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.RelativeLayout;

/** The design system's RelativeLayout, used in layouts. */
public class ZMPrismRelativeLayout extends RelativeLayout {
    public ZMPrismRelativeLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * The layout inflater calls this two-argument form when XML names the class.
     */
    public ZMPrismRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMPrismRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZMPrismRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
