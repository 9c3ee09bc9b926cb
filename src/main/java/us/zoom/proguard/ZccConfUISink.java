/*
 * Holds the non-null pre-meeting fragment passed to its constructor; the class declares nothing
 * besides that field and constructor.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.cci.ZmZCCHybridPreMeetingFragment;

import us.zoom.hybridsdk.api.IZMHybridSDKConfUISink;

/** The pre-meeting page's listener on its hybrid SDK conference. */
public class ZccConfUISink implements IZMHybridSDKConfUISink {
    @NonNull
    private final ZmZCCHybridPreMeetingFragment fragment;

    public ZccConfUISink(@NonNull ZmZCCHybridPreMeetingFragment fragment) {
        this.fragment = fragment;
    }
}
