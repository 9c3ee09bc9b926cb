package us.zoom.prism.topbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;

/** The design system's search bar: back, edit text and clear button. */
public class ZMPrismSearchTopBar extends LinearLayout {
    public ZMPrismSearchTopBar(@NonNull Context context) {
        super(context);
    }

    public ZMPrismSearchTopBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMPrismSearchTopBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
