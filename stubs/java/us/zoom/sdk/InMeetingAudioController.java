/* Stand-in for the embedded meeting SDK (the maker's, not in the tree): audio control of the running meeting. Only what App 1 calls. */
package us.zoom.sdk;

public class InMeetingAudioController {
    public enum MobileRTCMicrophoneError { MobileRTCMicrophoneError_MicMuted, MobileRTCMicrophoneError_FeedbackDetected, MobileRTCMicrophoneError_MicUnavailable }

    private boolean muted;
    private boolean muteOnEntry;

    public MobileRTCSDKError muteMyAudio(boolean mute) { muted = mute; return MobileRTCSDKError.SDKERR_SUCCESS; }
    public boolean isMyAudioMuted() { return muted; }
    public MobileRTCSDKError setMuteOnEntry(boolean mute) { muteOnEntry = mute; return MobileRTCSDKError.SDKERR_SUCCESS; }
}
