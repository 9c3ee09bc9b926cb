/* Stand-in for the embedded meeting SDK (the maker's, not in the tree): live stream control, which the stand-in refuses (no stream engine). Only what App 1 calls. */
package us.zoom.sdk;

import java.util.Collections;
import java.util.List;

public class InMeetingLiveStreamController {
    public enum MobileRTCLiveStreamStatus { MobileRTCLiveStreamStatus_Connecting, MobileRTCLiveStreamStatus_StartSucceed, MobileRTCLiveStreamStatus_StartFailedOrEnded, MobileRTCLiveStreamStatus_StartTimeout, MobileRTCLiveStreamStatus_Stop }

    public interface InMeetingLiveStreamListener {
        default void onLiveStreamStatusChange(InMeetingLiveStreamController.MobileRTCLiveStreamStatus mobileRTCLiveStreamStatus) { }
    }

    private final List<InMeetingLiveStreamListener> listeners = new java.util.ArrayList<>();

    public void addListener(InMeetingLiveStreamListener listener) { listeners.add(listener); }
    public void removeListener(InMeetingLiveStreamListener listener) { listeners.remove(listener); }
    /**
     * Ignores all three arguments and refuses every stream with a fixed error, and no listener is
     * ever told of a status, while the SDK starts the stream when the meeting permits it.
     */
    public MobileRTCSDKError startLiveStreamWithStreamingURL(String streamUrl, String pageUrl, String title) { return MobileRTCSDKError.SDKERR_NO_PERMISSION; }
    public MobileRTCSDKError stopLiveStream() { return MobileRTCSDKError.SDKERR_WRONG_USAGE; }
    public MobileRTCSDKError canStartLiveStream() { return MobileRTCSDKError.SDKERR_NO_PERMISSION; }
    public List<Object> getLiveStreamChannels() { return Collections.emptyList(); }
}
