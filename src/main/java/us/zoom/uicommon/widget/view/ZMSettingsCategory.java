/*
 * A LinearLayout subclass with only pass-through constructors. The rows it groups are whatever
 * children its layout adds, stacked by LinearLayout's own orientation.
 */
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;

/** A group of settings rows. */
public class ZMSettingsCategory extends LinearLayout {
    public ZMSettingsCategory(@NonNull Context context) {
        super(context);
    }

    public ZMSettingsCategory(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMSettingsCategory(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
