/*
 * Top toolbar for a meeting on a tablet-sized screen; it adds no behaviour of its own and only
 * forwards its three constructors to the shared toolbar base, so all buttons and handling come
 * from that base.
 */
package com.belrozo.videobox.conference.ui.view.topbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 平板大屏会议状态下的顶部工具栏
 */
public class ZmTabletMeetingTopToolbarControlLayout extends ZmBaseMeetingTopToolbarControlLayout {

    private static final String TAG = "ZmTabletMeetingTopbarControlLayout";

    public ZmTabletMeetingTopToolbarControlLayout(Context context) {
        this(context, null);
    }

    public ZmTabletMeetingTopToolbarControlLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZmTabletMeetingTopToolbarControlLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
