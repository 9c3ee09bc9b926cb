/*
 * A LinearLayout subclass with no behaviour of its own; each of its three constructors only
 * forwards to the matching LinearLayout constructor, so it can be built in code or inflated from
 * XML.
 */
package com.belrozo.videobox.conference.ui.view.bottomui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;

/** The meeting toolbar on phones. */
public class ZmRecycleMobileMeetingBottomControlLayout extends LinearLayout {
    public ZmRecycleMobileMeetingBottomControlLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * The constructor that layout inflation calls, passing the XML attributes.
     */
    public ZmRecycleMobileMeetingBottomControlLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmRecycleMobileMeetingBottomControlLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
