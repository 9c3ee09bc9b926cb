/*
 * Receives a meeting status change in the wrapper's enum, with the error and internal error codes.
 */
package meeting.confcloud.cn.bizaudiosdk.bizconflistener;

import meeting.confcloud.cn.bizaudiosdk.menum.BizconfMeetingStatus;

public interface PririDexMeetingServiceListener {
    void onMeetingStatusChanged(BizconfMeetingStatus status, int errorCode, int internalErrorCode);
}
