/*
 * Subclasses SwitchCompat and adds no behaviour; each constructor forwards its arguments to the
 * matching superclass one.
 */
package us.zoom.prism.prismswitch;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

/** The design system's switch, used in layouts. */
public class ZMPrismSwitch extends SwitchCompat {
    public ZMPrismSwitch(@NonNull Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this form, so XML that names this class needs it.
     */
    public ZMPrismSwitch(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMPrismSwitch(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
