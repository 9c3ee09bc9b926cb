/*
 * A LinearLayout for the tablet meeting toolbar that adds no behavior; its three constructors pass
 * their arguments to the matching super constructors, so it can be created from code or inflated
 * from XML.
 */
package com.belrozo.videobox.conference.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;

/** The meeting toolbar on tablets. */
public class ZmTabletMeetingBottomControlLayout extends LinearLayout {
    public ZmTabletMeetingBottomControlLayout(@NonNull Context context) {
        super(context);
    }

    public ZmTabletMeetingBottomControlLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmTabletMeetingBottomControlLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
