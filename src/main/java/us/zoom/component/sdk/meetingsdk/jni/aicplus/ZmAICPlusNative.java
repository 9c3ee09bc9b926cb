/*
 * Bridges AI companion and meeting-query features to native code for one conference instance. Each
 * public method first checks ZmMeetingSDKMgr.isInitialized(), which is the gate here instead of a
 * native-loaded flag. When that check is false, the method returns 0, false, an empty string, null
 * or nothing. Otherwise it turns the ConfInstInfo into bytes through toProtoBytes and passes them,
 * with its other arguments, to a private native Impl method. Two getters receive serialized bytes
 * back and parse them into ConfAppProtos messages, reporting parse errors through ErrorReporter
 * and returning null for them.
 */
package us.zoom.component.sdk.meetingsdk.jni.aicplus;

import com.belrozo.videobox.confapp.ConfAppProtos;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr;
import us.zoom.proguard.ConfInstCodec;
import us.zoom.proguard.ConfInstInfo;
import us.zoom.proguard.ErrorReporter;
import us.zoom.proguard.IZmAICPlusNative;

public class ZmAICPlusNative implements IZmAICPlusNative {
    public ZmAICPlusNative() {
    }

    @Override
    public void changeMeetingQueryStatus(ConfInstInfo confInst, int enable) {
        // Requests made before the SDK is initialized are dropped, not queued.
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            return;
        }

        changeMeetingQueryStatusImpl(toProtoBytes(confInst), enable);
    }

    @Override
    public boolean askToAccessQuestions(ConfInstInfo confInst) {
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }

        // This and the other boolean queries return false when the SDK is not initialized, which
        // callers cannot tell apart from a native false.
        return askToAccessQuestionsImpl(toProtoBytes(confInst));
    }

    @Override
    public boolean isMeetingQueryPrivilegeSettingLocked(ConfInstInfo confInst) {
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }

        return isMeetingQueryPrivilegeSettingLockedImpl(toProtoBytes(confInst));
    }

    @Override
    public String getSummarySettingUrl(ConfInstInfo confInst) {
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            // The URL getters return an empty string rather than null when the SDK is not
            // initialized.
            return "";
        }

        return getSummarySettingUrlImpl(toProtoBytes(confInst));
    }

    @Override
    public boolean isRequestAICompanionAllowed(ConfInstInfo confInst) {
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }

        return isRequestAICompanionAllowedImpl(toProtoBytes(confInst));
    }

    @Override
    public ConfAppProtos.AIFreeTrialInfo getSummaryFreeTrialInfo(ConfInstInfo confInst) {
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }

        // Native code returns the trial info as serialized protocol buffer bytes; the ConfInstInfo
        // is encoded anew for this call.
        byte[] serializedData = getSummaryFreeTrialInfoImpl(toProtoBytes(confInst));
        // Null from native code is passed on as null, the same result callers get when the SDK is
        // not initialized or parsing fails.
        if (serializedData == null) {
            return null;
        }

        try {
            return ConfAppProtos.AIFreeTrialInfo.parseFrom(serializedData);
        } catch (InvalidProtocolBufferException e) {
            ErrorReporter.report(e);
        }
        return null;
    }

    @Override
    public int getAIEnableStrategy(ConfInstInfo confInst) {
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            // 0 is the fallback for both strategy getters when the SDK is not initialized.
            return 0;
        }

        return getAIEnableStrategyImpl(toProtoBytes(confInst));
    }

    @Override
    public String getQuerySettingUrl(ConfInstInfo confInst) {
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }

        return getQuerySettingUrlImpl(toProtoBytes(confInst));
    }

    @Override
    public int getQueryEnableStrategy(ConfInstInfo confInst) {
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }

        return getQueryEnableStrategyImpl(toProtoBytes(confInst));
    }

    @Override
    public void setAllowAttendeeRequestAICompanion(ConfInstInfo confInst, boolean isAllow) {
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            return;
        }

        // The allow flag is lost, not stored, if the SDK is not yet initialized.
        setAllowAttendeeRequestAICompanionImpl(toProtoBytes(confInst), isAllow);
    }

    @Override
    public String getEnableAICompanionSettingUrl(ConfInstInfo confInst) {
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }

        return getEnableAICompanionSettingUrlImpl(toProtoBytes(confInst));
    }

    @Override
    public void respondToStartQueryRequest(ConfInstInfo confInst, String toNickName, long toId, boolean enable) {
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            return;
        }

        // toNickName and toId go to native parameters named jid and userId; the names differ but
        // the order matches.
        respondToStartQueryRequestImpl(toProtoBytes(confInst), toNickName, toId, enable);
    }

    @Override
    public void turnOffAICompanionByHostCohost(ConfInstInfo confInst, long userId, boolean enable) {
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            return;
        }

        // userId goes to the native parameter named inst; only its position links the two.
        turnOffAICompanionByHostCohostImpl(toProtoBytes(confInst), userId, enable);
    }

    @Override
    public void turnOffAICompanionByAttendee(ConfInstInfo confInst, long userId, boolean enable) {
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            return;
        }

        // Same argument mapping as turnOffAICompanionByHostCohost: userId becomes the native inst
        // parameter.
        turnOffAICompanionByAttendeeImpl(toProtoBytes(confInst), userId, enable);
    }

    @Override
    public void recordReqChangeSummarySettingUser(ConfInstInfo confInst, long userId) {
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            return;
        }

        recordReqChangeSummarySettingUserImpl(toProtoBytes(confInst), userId);
    }

    @Override
    public void respondToChangeQueryPrivilegeSetting(ConfInstInfo confInst, String toNickName, long toId, boolean enable) {
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            return;
        }

        // toNickName and toId map to native jid and userId, and enable maps to agree.
        respondToChangeQueryPrivilegeSettingImpl(toProtoBytes(confInst), toNickName, toId, enable);
    }

    @Override
    public ConfAppProtos.RequestToStartAICompanionConfirmDialogInfo getReqToStartAICConfirmDialogInfo(ConfInstInfo confInst) {
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }

        // Same decode path as getSummaryFreeTrialInfo: bytes come from native code, null stays
        // null, and parse errors are reported and turned into null.
        byte[] serializedData = getReqToStartAICConfirmDialogInfoImpl(toProtoBytes(confInst));
        if (serializedData == null) {
            return null;
        }

        try {
            return ConfAppProtos.RequestToStartAICompanionConfirmDialogInfo.parseFrom(serializedData);
        } catch (InvalidProtocolBufferException e) {
            ErrorReporter.report(e);
        }
        return null;
    }

    @Override
    public void trackReqEnableAICompanionUser(ConfInstInfo confInst, long userId, long gloablUserId) {
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            return;
        }

        trackReqEnableAICompanionUserImpl(toProtoBytes(confInst), userId, gloablUserId);
    }

    @Override
    public void sendTrackReqChangeQuerySettingUserRequest(ConfInstInfo confInst, long userId) {
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            return;
        }

        sendTrackReqChangeQuerySettingUserRequestImpl(toProtoBytes(confInst), userId);
    }

    @Override
    public void onRecordMMRMonitorLog(int reasonCode, boolean isSendAction, long clientMediaTime, long lostSum, long droppedSum, long totalSum, String suFullSitePath) {
        // Takes no conference instance, yet still waits for SDK initialization like the other
        // methods.
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            return;
        }

        onRecordMMRMonitorLogImpl(reasonCode, isSendAction, clientMediaTime, lostSum, droppedSum, totalSum, suFullSitePath);
    }

    /**
     * Encodes the conference instance with the shared ConfInstCodec; every public method calls it
     * once per use, and no encoded bytes are kept in this class.
     */
    private byte[] toProtoBytes(ConfInstInfo confInst) {
        return ConfInstCodec.INSTANCE.encode(confInst);
    }

    private native void changeMeetingQueryStatusImpl(byte[] bArr, int enable);

    private native boolean askToAccessQuestionsImpl(byte[] bArr);

    private native boolean isMeetingQueryPrivilegeSettingLockedImpl(byte[] bArr);

    private native String getSummarySettingUrlImpl(byte[] bArr);

    private native boolean isRequestAICompanionAllowedImpl(byte[] bArr);

    private native byte[] getSummaryFreeTrialInfoImpl(byte[] bArr);

    private native int getAIEnableStrategyImpl(byte[] bArr);

    private native String getQuerySettingUrlImpl(byte[] bArr);

    private native void setAllowAttendeeRequestAICompanionImpl(byte[] bArr, boolean isAllow);

    private native String getEnableAICompanionSettingUrlImpl(byte[] bArr);

    private native void respondToStartQueryRequestImpl(byte[] bArr, String jid, long userId, boolean isAllow);

    private native void turnOffAICompanionByHostCohostImpl(byte[] bArr, long inst, boolean enable);

    private native void turnOffAICompanionByAttendeeImpl(byte[] bArr, long inst, boolean enable);

    private native void recordReqChangeSummarySettingUserImpl(byte[] bArr, long userId);

    private native void respondToChangeQueryPrivilegeSettingImpl(byte[] bArr, String jid, long userId, boolean agree);

    private native byte[] getReqToStartAICConfirmDialogInfoImpl(byte[] bArr);

    private native void trackReqEnableAICompanionUserImpl(byte[] bArr, long userId, long gloablUserId);

    private native void sendTrackReqChangeQuerySettingUserRequestImpl(byte[] bArr, long userId);

    private native void onRecordMMRMonitorLogImpl(int reasonCode, boolean isSendAction, long clientMediaTime, long lostSum, long droppedSum, long totalSum, String suFullSitePath);

    private native int getQueryEnableStrategyImpl(byte[] bArr);
}
