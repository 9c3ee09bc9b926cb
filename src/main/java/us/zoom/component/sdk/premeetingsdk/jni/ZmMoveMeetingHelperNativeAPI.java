/*
 * Forwards move-meeting control calls to native code and returns the native status codes
 * unchanged. Each method except stop logs its arguments at debug level before it calls native
 * code. The class holds no state, so this code enforces no order between setEventSink, start, end
 * and stop.
 */
package us.zoom.component.sdk.premeetingsdk.jni;

import us.zoom.proguard.IMoveMeetingHelperNativeAPI;
import us.zoom.proguard.Logger2;

public class ZmMoveMeetingHelperNativeAPI implements IMoveMeetingHelperNativeAPI {
    public static final String TAG = "ZmMoveMeetingHelper";
    @Override
    public void setEventSink() {
        Logger2.d(TAG, "setEventSink() called ");
        setEventSinkImpl();
    }

    @Override
    public int stop() {
        // Only stop is not logged, so it leaves no debug trace.
        return stopImpl();
    }
    @Override
    public int start(long meetingNumber, String paringCode, String psw, String vanityMeetingName, boolean fromUltrasoundDetect) {
        // A null password is logged as null, and any other password, even an empty one, is logged
        // as six asterisks, so the real value never reaches the log.
        Logger2.d(TAG, "start() called with: meetingNumber = [" + meetingNumber + "], paringCode = [" + paringCode + "], psw = [" + (psw == null ? null : "******") + "], vanityMeetingName = [" + vanityMeetingName + "], fromUltrasoundDetect = [" + fromUltrasoundDetect + "]");
        return startImpl(meetingNumber, paringCode, psw, vanityMeetingName, fromUltrasoundDetect);
    }

    @Override
    public int end(boolean doPair, String paringCode, String roomJid) {
        // The doPair value appears in this log line under the label endMeeting.
        Logger2.d(TAG, "end() called with: endMeeting = [" + doPair + "], paringCode = [" + paringCode + "], roomJid = [" + roomJid + "]");
        return endImpl(doPair, paringCode, roomJid);
    }

    private native int startImpl(long meetingNumber, String paringCode, String psw, String vanityMeetingName, boolean fromUltrasoundDetect);
    private native int stopImpl();
    private native void setEventSinkImpl();
    private native int endImpl(boolean doPair, String paringCode, String roomJid);
}
