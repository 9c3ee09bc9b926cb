/*
 * A LinearLayout with nothing added: each constructor passes its context, attributes and default
 * style straight to LinearLayout, so it inflates from XML or is built in code exactly like one.
 */
package us.zoom.zphone.zpbx.ui.sms;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;

/** The files of an SMS message. */
public class PBXMessageMultiFileLayout extends LinearLayout {
    public PBXMessageMultiFileLayout(@NonNull Context context) {
        super(context);
    }

    public PBXMessageMultiFileLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PBXMessageMultiFileLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
