/*
 * Subclasses ProgressBar and adds no behaviour, so it draws and updates progress exactly as
 * ProgressBar does; each constructor forwards its arguments unchanged.
 */
package us.zoom.prism.indicators;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.ProgressBar;

/** The design system's progress indicator. */
public class ZMPrismProgressIndicatorView extends ProgressBar {
    public ZMPrismProgressIndicatorView(@NonNull Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this two-argument form when the class is named in XML.
     */
    public ZMPrismProgressIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMPrismProgressIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
