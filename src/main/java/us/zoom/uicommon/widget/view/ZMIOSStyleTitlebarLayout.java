/*
 * A RelativeLayout subclass that only forwards its three constructors. Its left, centre and right
 * parts are arranged by the RelativeLayout rules of the children its layout declares.
 */
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.RelativeLayout;

/** A title bar with left, centre and right parts. */
public class ZMIOSStyleTitlebarLayout extends RelativeLayout {
    public ZMIOSStyleTitlebarLayout(@NonNull Context context) {
        super(context);
    }

    public ZMIOSStyleTitlebarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMIOSStyleTitlebarLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
