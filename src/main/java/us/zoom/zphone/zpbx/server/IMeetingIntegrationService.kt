/*
 * Wraps a native meeting-integration handle and forwards each meeting action to a matching
 * external function. Each public method returns early without calling native code when
 * mNativeHandler is 0, giving false, 0 or 3 where it returns a value. Several methods also reject
 * an empty or null callId before converting nullable strings with StringUtils.safeString for the
 * non-null native parameters. setListener and removeListener manage the shared
 * IMeetingIntegrationServiceListenerUI instance: it must be initialized before its handle is
 * registered, and it is released only after native removal.
 */
package us.zoom.zphone.zpbx.server

import android.text.TextUtils
import us.zoom.proguard.StringUtils

class IMeetingIntegrationService(val mNativeHandler: Long) {
    private external fun setListenerImpl(nativeHandler: Long, callbackHandler: Long)
    private external fun removeListenerImpl(nativeHandler: Long, callbackHandler: Long)
    private external fun isPeerSupportPMILinkNameImpl(nativeHandler: Long, callId: String): Boolean
    private external fun inviteToMeetingByPMILinkNameImpl(nativeHandle: Long, callId: String, pmiLinkName: String, pwd: String): Boolean
    private external fun inviteToMeetingByMeetingIDImpl(nativeHandle: Long, callId: String, meetingId: Long, pwd: String, caps: Int): Boolean
    private external fun startMeetingImpl(nativeHandle: Long, callId: String): Boolean
    private external fun stopCurrentMeetImpl(nativeHandle: Long): Boolean
    private external fun upgradeToMeetingImpl(nativeHandle: Long, callId: String, meetingId: Long, pwd: String): Boolean
    private external fun joinMeetingImpl(
        nativeHandle: Long,
        callId: String,
        meetingId: Long,
        pwd: String,
        joinByVideoOn: Int,
        joinByAudioOn: Int
    ): Boolean
    private external fun joinMeetingByPMILinkImpl(nativeHandle: Long, callId: String, pmiLinkName: String, pwd: String): Boolean
    private external fun notifyMeetingEndedImpl(nativeHandle: Long, meetingId: Long): Boolean
    private external fun notifyMeetingToTurnOnOffAudioImpl(nativeHandle: Long, on: Boolean): Boolean
    private external fun sendCancelMeetingResultImpl(nativeHandle: Long, callId: String, caps: Int): Boolean
    private external fun isInCurrentMeetingImpl(nativeHandle: Long, meetingId: Long): Boolean
    private external fun isMeetingE2EEEnabledImpl(nativeHandle: Long): Boolean
    private external fun getMeetingStateImpl(nativeHandle: Long): Int
    private external fun transferToMeetingImpl(nativeHandle: Long, targetAddress: String): Int

    open fun setListener() {
        if (mNativeHandler == 0L) {
            return
        }
        // Initializes the shared listener UI on first use; if init() returns 0 registration is
        // skipped silently, with no log as in ILocationService.
        val listenerUI = IMeetingIntegrationServiceListenerUI.instance
        if (!listenerUI.initialized()) {
            if (listenerUI.init() == 0L) {
                return
            }
        }
        setListenerImpl(mNativeHandler, listenerUI.mNativeHandler)
    }

    open fun removeListener() {
        if (mNativeHandler == 0L) {
            return
        }
        val listenerUI = IMeetingIntegrationServiceListenerUI.instance
        // Both handles go to native removal, then nativeUninit releases the listener UI; all of
        // this is skipped when it was never initialized.
        if (listenerUI.initialized()) {
            removeListenerImpl(mNativeHandler, listenerUI.mNativeHandler)
            listenerUI.nativeUninit()
        }
    }

    /**
     * callId is non-null here and is passed through without an emptiness check.
     */
    open fun isPeerSupportPMILinkName(callId: String): Boolean {
        if (mNativeHandler == 0L) {
            return false
        }
        return isPeerSupportPMILinkNameImpl(mNativeHandler, callId);
    }

    /**
     * Only callId is validated; pmiLinkName and pwd may be null or empty.
     */
    open fun inviteToMeetingByPMILinkName(callId: String?, strPmiLinkName: String?, pwd: String?): Boolean
    {
        if (mNativeHandler == 0L) {
            return false
        }

        // callId!! below relies on isEmptyOrNull returning true for null.
        if (StringUtils.isEmptyOrNull(callId)) {
            return false
        }

        return inviteToMeetingByPMILinkNameImpl(mNativeHandler, callId!!, StringUtils.safeString(strPmiLinkName), StringUtils.safeString(pwd));
    }

    open fun inviteToMeetingByMeetingID(callId: String?, meetingID: Long, pwd: String?, meetingCaps: Int): Boolean
    {
        if (mNativeHandler == 0L) {
            return false
        }

        if (StringUtils.isEmptyOrNull(callId)) {
            return false
        }
        return inviteToMeetingByMeetingIDImpl(mNativeHandler, callId!!, meetingID, StringUtils.safeString(pwd), meetingCaps);
    }

    /**
     * Unlike the invite methods, there is no callId check, so a null callId still reaches native
     * code after safeString.
     */
    open fun startMeeting(callId: String?): Boolean
    {
        if (mNativeHandler == 0L) {
            return false
        }
        return startMeetingImpl(mNativeHandler, StringUtils.safeString(callId));
    }

    open fun stopCurrentMeet(): Boolean
    {
        if (mNativeHandler == 0L) {
            return false
        }
        return stopCurrentMeetImpl(mNativeHandler);
    }

    open fun upgradeToMeeting(callId: String?, meetingID: Long, pwd: String?) : Boolean
    {
        if (mNativeHandler == 0L) {
            return false
        }
        // Uses TextUtils.isEmpty, which treats null and "" alike, where the sibling methods use
        // StringUtils.isEmptyOrNull.
        if (TextUtils.isEmpty(callId)) {
            return false
        }

        return upgradeToMeetingImpl(mNativeHandler, StringUtils.safeString(callId), meetingID, StringUtils.safeString(pwd))
    }

    open fun joinMeetingByPMILink(callId: String?, strPmiLinkName: String?, pwd: String?): Boolean
    {
        if (mNativeHandler == 0L) {
            return false
        }
        // Same callId rule as the invite methods; the link name and password are not validated.
        if (StringUtils.isEmptyOrNull(callId)) {
            return false
        }
        return joinMeetingByPMILinkImpl(mNativeHandler, StringUtils.safeString(callId), StringUtils.safeString(strPmiLinkName), StringUtils.safeString(pwd))
    }

    /**
     * No callId check here; joinByVideoOn and joinByAudioTypeOn pass through unchanged as the
     * native joinByVideoOn and joinByAudioOn ints.
     */
    open fun joinMeeting(callId: String?,
                         meetingID: Long,
                         pwd: String?,
                         joinByVideoOn: Int,
                         joinByAudioTypeOn: Int
    ): Boolean
    {
        if (mNativeHandler == 0L) {
            return false
        }

        return joinMeetingImpl(mNativeHandler, StringUtils.safeString(callId),
                                    meetingID, StringUtils.safeString(pwd),
                                    joinByVideoOn,
                                    joinByAudioTypeOn
                                    )
    }

    /**
     * Takes no strings, so the only guard is the handle check, and the native boolean is returned
     * as is.
     */
    open fun notifyMeetingEnded(meetingID: Long): Boolean
    {
        if (mNativeHandler == 0L) {
            return false
        }
        return notifyMeetingEndedImpl(mNativeHandler, meetingID);
    }

    open fun notifyMeetingToTurnOnOffAudio(on: Boolean): Boolean
    {
        if (mNativeHandler == 0L) {
            return false
        }
        return notifyMeetingToTurnOnOffAudioImpl(mNativeHandler, on);
    }

    /**
     * Rejects an empty or null callId before sending caps.
     */
    open fun sendCancelMeetingResult(callId: String?, caps: Int): Boolean
    {
        if (mNativeHandler == 0L) {
            return false
        }
        if (StringUtils.isEmptyOrNull(callId)) {
            return false
        }
        return sendCancelMeetingResultImpl(mNativeHandler, StringUtils.safeString(callId), caps);
    }

    open fun isInCurrentMeeting(meetingID: Long): Boolean
    {
        if (mNativeHandler == 0L) {
            return false
        }
        return isInCurrentMeetingImpl(mNativeHandler, meetingID);
    }

    open fun isMeetingE2EEEnabled(): Boolean
    {
        if (mNativeHandler == 0L) {
            return false
        }
        return isMeetingE2EEEnabledImpl(mNativeHandler);
    }

    /**
     * Falls back to 0 when there is no native handle; any other value comes from native code.
     */
    open fun getMeetingState(): Int
    {
        if (mNativeHandler == 0L) {
            return 0
        }
        return getMeetingStateImpl(mNativeHandler)
    }

    /**
     * The target is checked before the handle, so both an empty target and a zero handle yield 3:
     * transferToMeeting(null) returns 3 without touching native code, and transferToMeeting("x")
     * with mNativeHandler 0 also returns 3.
     */
    open fun transferToMeeting(targetAddress: String?): Int
    {
        if(TextUtils.isEmpty(targetAddress)) {
            return 3
        }
        if (mNativeHandler == 0L) {
            return 3
        }
        return transferToMeetingImpl(mNativeHandler, StringUtils.safeString(targetAddress))
    }
}
