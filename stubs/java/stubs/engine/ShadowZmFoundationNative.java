package stubs.engine;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.zoom.component.sdk.commonsdk.jni.foundation.ZmFoundationNative;
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink;
import us.zoom.proguard.ConfInstCodec;
import us.zoom.proguard.MeetingSessionImpl;

/**
 * Stand-in for the native engine (Robolectric shadow, registered in robolectric.properties): its
 * foundation call that starts or joins a meeting by link. The engine takes the link, and once the
 * conference's launch parameters are ready it reports them to the meeting UI sink
 * (OnLaunchConfParamReady, for the main conference) on the main thread, after the call returned.
 * No server is asked: every non-empty link launches.
 */
@Implements(ZmFoundationNative.class)
public class ShadowZmFoundationNative {

    @Implementation
    protected boolean joinMeetingByURLImpl(String url, boolean z) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        byte[] confInst = ConfInstCodec.INSTANCE.encode(MeetingSessionImpl.Companion.getMAIN_CONF_INST());
        new Handler(Looper.getMainLooper()).post(() -> ZmMeetingUISink.INSTANCE.OnLaunchConfParamReady(confInst));
        return true;
    }
}
