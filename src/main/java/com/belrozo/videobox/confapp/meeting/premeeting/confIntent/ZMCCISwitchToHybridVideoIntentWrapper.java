/*
 * Builds an intent that opens the hybrid pre-meeting activity on the pre-meeting fragment. The
 * given URL travels in the fragment's argument bundle, under the fragment's URL key.
 */
package com.belrozo.videobox.confapp.meeting.premeeting.confIntent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.belrozo.videobox.cci.ZmZCCHybridPreMeetingActivity;
import com.belrozo.videobox.cci.ZmZCCHybridPreMeetingFragment;

/** The intent that brings the hybrid pre-meeting page to the front with a new page URL. */
public class ZMCCISwitchToHybridVideoIntentWrapper {
    @NonNull
    private final String url;

    public ZMCCISwitchToHybridVideoIntentWrapper(@NonNull String url) {
        this.url = url;
    }

    @NonNull
    public Intent buildIntent(@NonNull Context context) {
        Bundle args = new Bundle();
        args.putString(ZmZCCHybridPreMeetingFragment.PRE_MEETING_URL_KEY, url);
        Intent intent = new Intent(context, ZmZCCHybridPreMeetingActivity.class);
        intent.putExtra(ZmZCCHybridPreMeetingActivity.ARG_FRAGMENT_PATH, ZmZCCHybridPreMeetingFragment.class.getName());
        intent.putExtra(ZmZCCHybridPreMeetingActivity.ARG_FRAGMENT_ARGUMENT, args);
        // CLEAR_TOP with SINGLE_TOP reuses a running page instead of stacking a new one. That page
        // gets onNewIntent, which hands this bundle to the fragment's reInitWebView. Without
        // SINGLE_TOP, the page would be recreated instead.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }
}
