package us.zoom.prism.topbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;

/** The design system's default top bar: back button, title and shortcut buttons. */
public class ZMPrismDefaultTopBar extends LinearLayout {
    public ZMPrismDefaultTopBar(@NonNull Context context) {
        super(context);
    }

    public ZMPrismDefaultTopBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMPrismDefaultTopBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
