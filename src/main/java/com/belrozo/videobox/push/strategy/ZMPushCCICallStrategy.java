/*
 * Handles pushes whose "ccibody" data entry holds CCI call JSON, ignoring them on tablets.
 * "miss_call" and "auto_offline" show a notification and report to CCICallMgr. Any other action is
 * stamped with callRecvTs and mapped by parseCCICall into a CCICallInfo through Gson. parseCCICall
 * then cancels a call or handles an incoming one, choosing foreground or background handling by
 * whether the mainboard is initialized. Unlike the Avaya strategy, it asks for auto-login
 * recovery.
 */
package com.belrozo.videobox.push.strategy;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.belrozo.cmmlib.MemLogEx;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ZMFirebaseMessagingService;
import com.belrozo.videobox.mainboard.ZmMainBoardMgr;
import com.belrozo.videobox.ptapp.PTRingMgr;
import com.belrozo.videobox.util.NotificationMgr;

import java.util.Map;

import org.json.JSONObject;

import us.zoom.core.data.CCICallInfo;
import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.libtools.utils.ZmOsUtils;
import us.zoom.module.api.cci.ZMCCIPushCallType;
import us.zoom.proguard.PushPayload;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.CallTraceMgr;
import us.zoom.proguard.CCICallMgr;
import us.zoom.videomeetings.R;
import us.zoom.zphone.zpbx.ui.PBXJobService;

public class ZMPushCCICallStrategy extends ZMPushBaseStrategy {
    private static final long serialVersionUID = 1L;

    private static final String TAG = "ZMPushCCICallStrategy";

    @Override
    protected boolean isNeedRecoveryToAutoLogin() {
        return true;
    }

    /**
     * Maps the CCI JSON into a CCICallInfo and dispatches on its action; actions other than the
     * three named ones are logged and then ignored. Exceptions are only logged.
     */
    private void parseCCICall(Context context, final JSONObject pbxJsonObject) {
        ZMFirebaseMessagingService.PushLog.info(TAG, "parseCCICall");
        if (pbxJsonObject == null) {
            ZMFirebaseMessagingService.PushLog.info(TAG, "parseCCICall pbxbody is empty");
            return;
        }

        try {
            String payload = pbxJsonObject.toString();
            Gson gson = new Gson();
            CCICallInfo cciCallInfo = gson.fromJson(payload, CCICallInfo.class);
            if(cciCallInfo == null) {
                ZMFirebaseMessagingService.PushLog.info(TAG, "parseCCICall can not get CCICallInfo");
                return;
            }
            // extra_info is stored as its JSON text, whatever Gson made of that field.
            if (pbxJsonObject.has("extra_info")) {
                cciCallInfo.setExtraInfo(pbxJsonObject.get("extra_info").toString());
            }
            // Task fields are filled in only when the payload carries a task, and the reservation
            // id becomes the task sid.
            if(cciCallInfo.getTask() != null) {
                cciCallInfo.setTaskSid(cciCallInfo.getTask().getReservation_id());
                cciCallInfo.setPayload(payload);

                String taskAttribute = cciCallInfo.getTask().getAttributes();
                // The task attributes are themselves a JSON string, so text that is not a JSON
                // object throws here and ends parsing.
                JSONObject jsonObject = new JSONObject(taskAttribute);
                cciCallInfo.setFromName(jsonObject.optString("customerName"));
                cciCallInfo.setFromLocation(jsonObject.optString("customerLocation"));
                cciCallInfo.getTask().setBusinessId(jsonObject.optString("businessId"));
                // queueName is the source queue for outbound dials and the target queue otherwise.
                if(cciCallInfo.isOutboundDial()) {
                    cciCallInfo.setFromQueue(jsonObject.optString("queueName"));
                }else {
                    cciCallInfo.setToQueue(jsonObject.optString("queueName"));
                }
                cciCallInfo.setFrom(cciCallInfo.getE123());
            }

            MemLogEx.memlog("2EUHLX7vEMi", 1011, 2, "ZMPushCCICallStrategy parseCCICall: TaskSid", cciCallInfo.getTaskSid(),
                ", action:", cciCallInfo.getAction());

            cciCallInfo.setFromPush(true);
            // The onPushCall notice is sent before the mainboard check, so it runs even when
            // cancelCall is skipped.
            if (StringUtils.isSameString("cancel_call", cciCallInfo.getAction())) {
                CCICallMgr.getInstance().onPushCall(context,cciCallInfo, ZMCCIPushCallType.ZMCCIPushTypeCancel);

                if (ZmMainBoardMgr.getMainboard() == null
                        || !ZmMainBoardMgr.getMainboard().isInitialized()) {
                    // main board not init
                } else {
                    CCICallMgr.getInstance().cancelCall(cciCallInfo);
                }

                // The ring stop is posted to the main thread, with a direct call kept as the
                // fallback branch.
                if(Looper.getMainLooper() != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            PTRingMgr.getInstance().stopRing();
                        }
                    });
                }else {
                    PTRingMgr.getInstance().stopRing();
                }

                NotificationMgr.cancelCCINotification(VideoBoxApplication.getGlobalContext());
            }else if (StringUtils.isSameString("incoming_call", cciCallInfo.getAction())
                    || StringUtils.isSameString("preview_incoming_call", cciCallInfo.getAction())){
                CCICallMgr.getInstance().onPushCall(context,cciCallInfo, ZMCCIPushCallType.ZMCCIPushTypeIncoming);
                if (ZmMainBoardMgr.getMainboard() == null
                        || !ZmMainBoardMgr.getMainboard().isInitialized()) {
                    ZMFirebaseMessagingService.PushLog.info(TAG, "parseCCICall not init");
                    if (ZmOsUtils.isAtLeastO()) {
                        // Job id 1 starts PBXJobService within about 100 ms before background
                        // handling begins.
                        scheduleJob(context, 1);
                    }
                    CCICallMgr.getInstance().handleIncomingCallInBG(cciCallInfo);
                } else {
                    CCICallMgr.getInstance().handleIncomingCall(cciCallInfo);
                }
            }

        } catch (Exception e) {
            ZMFirebaseMessagingService.PushLog.logException(TAG, e, "parseCCICall");
        }

    }

    @Override
    public void execute(Context context, PushPayload payload, RemoteMessage remoteMessage) {

        // Tablets drop CCI pushes without even writing the finish log.
        if(ZmDeviceUtils.isTabletNew()) {
            return;
        }

        Map<String, String> data = payload.getData();
        String pbxBody = data.get(getServerPushTag());
        if(!StringUtils.isEmptyOrNull(pbxBody)) {
            String log = "ZMPushCCICallStrategy from cci " + "messageId=" + remoteMessage.getMessageId()
                    + ", priority=" + remoteMessage.getPriority()
                    + ", originalPri=" + remoteMessage.getOriginalPriority();
            try {
                CallTraceMgr.getInstance().traceWithElapse(0,
                        StringUtils.safeString(remoteMessage.getMessageId()),
                        StringUtils.safeString(remoteMessage.getMessageId()),
                        log,
                        0);

                MemLogEx.memlog("2EyLx1YCokq", 1011, 2,
                        "ZMPushCCICallStrategy.execute",
                        ",messageId=", remoteMessage.getMessageId(),
                        ", priority=", remoteMessage.getPriority(),
                        ", originalPri=", remoteMessage.getOriginalPriority());

                JSONObject jsonObject = new JSONObject(pbxBody);

                String action = jsonObject.optString("action");
                // Miss and auto-offline notices carry no call info, so onPushCall gets null.
                if("miss_call".equalsIgnoreCase(action)) {
                    NotificationMgr.showCCINotification(context,
                            context.getString(R.string.zm_cci_incoming_notification_msg_829687),
                            context.getString(R.string.zm_notification_cci_miss_call_865776),
                            true);
                    CCICallMgr.getInstance().onPushCall(context, null, ZMCCIPushCallType.ZMCCIPushTypeMissCall);
                }else if("auto_offline".equalsIgnoreCase(action)) {
                    NotificationMgr.showCCINotification(context,
                            context.getString(R.string.zm_cci_incoming_notification_msg_829687),
                            context.getString(R.string.zm_notification_cci_auto_offline_865802),
                            true);
                    CCICallMgr.getInstance().onPushCall(context, null, ZMCCIPushCallType.ZMCCIPushTypeAutoOffline);

                }else {
                    // The receive time is added to the JSON before parsing, so it is also part of
                    // the payload string stored on the CCICallInfo.
                    jsonObject.put("callRecvTs", System.currentTimeMillis());
                    parseCCICall(context, jsonObject);
                }

            } catch (Exception e) {
                ZMFirebaseMessagingService.PushLog.info(TAG, e.getMessage());
            }
        }

        ZMFirebaseMessagingService.PushLog.info(TAG, "push cci phone finish");
    }

    /**
     * @return the server push tag
     */
    @Override
    public String getServerPushTag() {
        return "ccibody";
    }

    /**
     * Schedules PBXJobService under the given id with a 100 ms override deadline. It does nothing
     * before Android O or without a Context.
     */
    private void scheduleJob(Context context, int id) {
        if (!ZmOsUtils.isAtLeastO() || context == null) {
            return;
        }

        JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
        JobInfo.Builder builder = new JobInfo.Builder(
                id, new ComponentName(context, PBXJobService.class));

        builder.setOverrideDeadline(1000 / 10);

        if (jobScheduler != null) {
            jobScheduler.schedule(builder.build());
        }
    }
}
