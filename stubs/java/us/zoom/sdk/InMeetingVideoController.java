/* Stand-in for the embedded meeting SDK (the maker's, not in the tree): video control of the running meeting. Only what App 1 calls. */
package us.zoom.sdk;

public class InMeetingVideoController {
    private boolean muted;

    public MobileRTCSDKError muteMyVideo(boolean mute) { muted = mute; return MobileRTCSDKError.SDKERR_SUCCESS; }
    public boolean isMyVideoMuted() { return muted; }
}
