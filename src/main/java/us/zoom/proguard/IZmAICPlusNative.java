/*
 * AI companion calls into native code: every method except onRecordMMRMonitorLog takes the
 * ConfInstInfo it acts on. The reads return flags, int strategies, setting URLs and ConfAppProtos
 * messages for free-trial and confirm-dialog data. The writes change the query status or send a
 * host's or attendee's answer. onRecordMMRMonitorLog takes no conference, only a reason code, a
 * send flag, a media time, three counters and a path.
 */
package us.zoom.proguard;

import com.belrozo.videobox.confapp.ConfAppProtos;
import us.google.protobuf.InvalidProtocolBufferException;

/** Native calls of the AI companion; see ZmAICPlusNative. */
public interface IZmAICPlusNative {
    void changeMeetingQueryStatus(ConfInstInfo confInst, int enable);

    boolean askToAccessQuestions(ConfInstInfo confInst);

    boolean isMeetingQueryPrivilegeSettingLocked(ConfInstInfo confInst);

    String getSummarySettingUrl(ConfInstInfo confInst);

    boolean isRequestAICompanionAllowed(ConfInstInfo confInst);

    ConfAppProtos.AIFreeTrialInfo getSummaryFreeTrialInfo(ConfInstInfo confInst);

    int getAIEnableStrategy(ConfInstInfo confInst);

    String getQuerySettingUrl(ConfInstInfo confInst);

    int getQueryEnableStrategy(ConfInstInfo confInst);

    void setAllowAttendeeRequestAICompanion(ConfInstInfo confInst, boolean isAllow);

    String getEnableAICompanionSettingUrl(ConfInstInfo confInst);

    /**
     * Names the requester twice, by nick name and by id, with the enable flag carrying the answer.
     */
    void respondToStartQueryRequest(ConfInstInfo confInst, String toNickName, long toId, boolean enable);

    void turnOffAICompanionByHostCohost(ConfInstInfo confInst, long userId, boolean enable);

    void turnOffAICompanionByAttendee(ConfInstInfo confInst, long userId, boolean enable);

    void recordReqChangeSummarySettingUser(ConfInstInfo confInst, long userId);

    void respondToChangeQueryPrivilegeSetting(ConfInstInfo confInst, String toNickName, long toId, boolean enable);

    ConfAppProtos.RequestToStartAICompanionConfirmDialogInfo getReqToStartAICConfirmDialogInfo(ConfInstInfo confInst);

    void trackReqEnableAICompanionUser(ConfInstInfo confInst, long userId, long gloablUserId);

    void sendTrackReqChangeQuerySettingUserRequest(ConfInstInfo confInst, long userId);

    void onRecordMMRMonitorLog(int reasonCode, boolean isSendAction, long clientMediaTime, long lostSum, long droppedSum, long totalSum, String suFullSitePath);
}
