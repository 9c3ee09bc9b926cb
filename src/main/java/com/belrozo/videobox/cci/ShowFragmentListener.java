/*
 * Listens to a confirmation dialog: on a positive answer it opens the hybrid pre-meeting fragment
 * in its host activity, passing the stored URL under the fragment's pre-meeting URL key, and logs
 * the launch.
 */
package com.belrozo.videobox.cci;

import android.os.Bundle;

import com.belrozo.cmmlib.MemLogEx;

import us.zoom.proguard.ConfirmDialogListener;
import us.zoom.uicommon.activity.ZMActivity;

class ShowFragmentListener implements ConfirmDialogListener {

    final String url;
    final ZMActivity activity;

    ShowFragmentListener(String url, ZMActivity activity) {
        this.url = url;
        this.activity = activity;
    }

    @Override
    public void onPositiveClick() {
        Bundle bundle = new Bundle();
        bundle.putString(ZmZCCHybridPreMeetingFragment.PRE_MEETING_URL_KEY, url);
        ZmZCCHybridPreMeetingActivity.show(activity, ZmZCCHybridPreMeetingFragment.class.getName(), bundle, -1, 3, false, 1);
        MemLogEx.memlog("2MjjHJJ8J60", 1011, 2, "ZmZCCHybridPreMeetingFragment show ZmZCCHybridPreMeetingActivity");
    }

    @Override
    public void onNegativeClick() {

    }
}
