/*
 * Subclasses LinearLayout and adds no behaviour. Because LinearLayout's default orientation is
 * horizontal, segments added as children line up in a row unless the XML sets another orientation.
 */
package us.zoom.prism.segmentedcontrol;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;

/** The design system's segmented control: a row of segments. */
public class ZMPrismSegmentedControl extends LinearLayout {
    public ZMPrismSegmentedControl(@NonNull Context context) {
        super(context);
    }

    /**
     * The layout inflater calls this form with the XML attributes.
     */
    public ZMPrismSegmentedControl(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMPrismSegmentedControl(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
