/*
 * An otherwise empty LinearLayout that holds the in-call buttons; its three constructors only
 * forward to the superclass, so it can be created in code or inflated from XML with attributes and
 * a style.
 */
package us.zoom.zphone.zpbx.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;

/** The in-call action buttons. */
public class SipInCallPanelView extends LinearLayout {
    public SipInCallPanelView(@NonNull Context context) {
        super(context);
    }

    public SipInCallPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The form used when a default style attribute is given; it adds nothing to LinearLayout.
     */
    public SipInCallPanelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
