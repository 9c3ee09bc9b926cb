/*
 * Forwards calendar and face-to-face meeting requests straight to native code, without any
 * initialization check or logging.
 */
package us.zoom.component.sdk.premeetingsdk.jni;

import us.zoom.proguard.ICalendarNativeAPI;

public class ZmCalendarNativeAPI implements ICalendarNativeAPI {
    @Override
    public boolean quickStartF2FMeeting(String paringCode, long digitType) {
        return quickStartF2FMeetingImpl(paringCode, digitType);
    }

    @Override
    public void initialize() {
        initializeImpl();
    }

    @Override
    public void disassociateEventForF2F(long id) {
        // The boolean that disassociateEventForF2FImpl returns is discarded, so callers of this
        // method get no success signal.
        disassociateEventForF2FImpl(id);
    }

    private native boolean disassociateEventForF2FImpl(long id);

    private native void initializeImpl();

    private native boolean quickStartF2FMeetingImpl(String paringCode, long digitType);
}
