/*
 * Wraps one native meeting-history record, identified by a handle given to the constructor, and
 * reads its fields through native getters. Every getter logs the call at debug level and then
 * passes the stored handle to its native counterpart. Only getJoinedTime changes the result; the
 * other getters return the native value as it is.
 */
package us.zoom.component.sdk.premeetingsdk.jni;

import us.zoom.proguard.IMeetingHistoryNativeAPI;
import us.zoom.proguard.Logger2;

public class ZmMeetingHistoryNativeAPI implements IMeetingHistoryNativeAPI {
    private final static String TAG = "ZmMeetingHistoryNativeAPI";
    /**
     * Set only in the constructor, and passed unchanged to every native getter; nothing in this
     * class checks it for 0 or releases it.
     */
    private long nativeHandle;

    public ZmMeetingHistoryNativeAPI(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    @Override
    public long getJoinedTime() {
        Logger2.d(TAG, "getJoinedTime() called");
        // native value is in seconds, callers expect milliseconds
        return getJoinedTimeImpl(nativeHandle)*1000L;
    }

    @Override
    public long getItemID() {
        Logger2.d(TAG, "getItemID() called");
        return getItemIDImpl(nativeHandle);
    }

    @Override
    public int getDurationInMinutes() {
        Logger2.d(TAG, "getDurationInMinutes() called");
        return getDurationInMinutesImpl(nativeHandle);
    }

    @Override
    public int getCallType() {
        Logger2.d(TAG, "getCallType() called");
        return getCallTypeImpl(nativeHandle);
    }

    @Override
    public long getMeetingNumber() {
        Logger2.d(TAG, "getMeetingNumber() called");
        return getMeetingNumberImpl(nativeHandle);
    }

    @Override
    public String getMeetingTopic() {
        Logger2.d(TAG, "getMeetingTopic() called");
        return getMeetingTopicImpl(nativeHandle);
    }

    @Override
    public int getParticipantCount() {
        Logger2.d(TAG, "getParticipantCount() called");
        // Together with getParticipantDataAtIndex, this count lets callers walk the participants
        // one index at a time.
        return getParticipantCountImpl(nativeHandle);
    }

    @Override
    public byte[] getParticipantDataAtIndex(int idx) {
        Logger2.d(TAG, "getParticipantDataAtIndex() called with: idx = [" + idx + "]");
        // idx goes to native code unchecked; nothing here compares it against
        // getParticipantCount().
        return getParticipantDataAtIndexImpl(nativeHandle, idx);
    }

    private native long getJoinedTimeImpl(long handle);
    private native long getItemIDImpl(long handle);
    private native int getDurationInMinutesImpl(long handle);
    private native int getCallTypeImpl(long handle);
    private native long getMeetingNumberImpl(long handle);
    private native String getMeetingTopicImpl(long handle);
    private native int getParticipantCountImpl(long handle);
    private native byte[] getParticipantDataAtIndexImpl(long handle, int idx);

}
