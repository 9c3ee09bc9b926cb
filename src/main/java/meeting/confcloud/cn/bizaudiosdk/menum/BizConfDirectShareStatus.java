/*
 * Mirrors the SDK's direct-share states one-to-one by constant name.
 */
package meeting.confcloud.cn.bizaudiosdk.menum;

import us.zoom.sdk.DirectShareStatus;

/** The SDK's direct-share status under the wrapper's own name. */
public enum BizConfDirectShareStatus {
    DirectShare_Unknown, DirectShare_Connecting, DirectShare_In_Direct_Share_Mode, DirectShare_Ended, DirectShare_Need_MeetingID_Or_PairingCode, DirectShare_NetWork_Error, DirectShare_Other_Error, DirectShare_WrongMeetingID_Or_SharingKey, DirectShare_Need_Input_New_ParingCode, DirectShare_Prepared;

    /**
     * Matches by name, so DirectShare_Connecting maps to DirectShare_Connecting. An SDK name
     * missing here makes valueOf throw IllegalArgumentException, and a null status throws
     * NullPointerException.
     */
    public static BizConfDirectShareStatus getmValue(DirectShareStatus status) {
        return valueOf(status.name());
    }
}
