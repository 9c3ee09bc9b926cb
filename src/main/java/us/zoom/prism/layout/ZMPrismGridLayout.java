/*
 * Subclasses GridLayout and adds no behaviour; each constructor forwards its arguments to the
 * matching superclass constructor.
 */
package us.zoom.prism.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The design system's GridLayout, used in layouts. */
public class ZMPrismGridLayout extends GridLayout {
    public ZMPrismGridLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument form with the XML attributes.
     */
    public ZMPrismGridLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMPrismGridLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
