/*
 * A LinearLayout with nothing of its own: every constructor hands context, attributes and default
 * style unchanged to LinearLayout, so it behaves exactly like one whether inflated from XML or
 * created in code.
 */
package us.zoom.zphone.zpbx.ui.sms;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;

/** The images of an SMS message. */
public class PBXMessageMultiImageLayout extends LinearLayout {
    public PBXMessageMultiImageLayout(@NonNull Context context) {
        super(context);
    }

    public PBXMessageMultiImageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PBXMessageMultiImageLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
