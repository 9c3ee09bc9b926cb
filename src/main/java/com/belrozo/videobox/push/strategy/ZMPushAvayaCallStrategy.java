/*
 * Turns a push whose "avayaPush" data entry holds telephony JSON into call actions. execute checks
 * that the body mentions "telephony" and that a numeric "time" entry is present, traces the
 * message, then calls parseAvayaTelephony. That method converts the content timestamp to epoch
 * millis and handles exactly one of three events: incomingCall, callCancelled or
 * incomingPickupGroupCall. Incoming and cancelled calls go to CmmPSINosManager, and a short
 * PBXJobService job is also scheduled when the mainboard is not ready or a call is cancelled.
 * Pickup-group events go to the notification and alert helpers, and CmmPSINosManager is told when
 * parsing has finished.
 */
package com.belrozo.videobox.push.strategy;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.messaging.RemoteMessage;
import com.belrozo.cmmlib.MemLogEx;
import com.belrozo.videobox.ZMFirebaseMessagingService;
import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.mainboard.ZmMainBoardMgr;
import com.belrozo.videobox.util.NotificationMgr;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import us.zoom.libtools.utils.ZmOsUtils;
import us.zoom.proguard.NotificationData;
import us.zoom.proguard.PushPayload;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.CallTraceMgr;
import us.zoom.videomeetings.R;
import us.zoom.zphone.server.NosCancelSIPCallItem;
import us.zoom.zphone.server.NosSIPCallItem;
import us.zoom.zphone.zpbx.ui.PBXJobService;
import us.zoom.zphone.zpsi.CmmPSINosManager;
import us.zoom.zphone.zpsi.server.avaya.CmmAvayaServiceHelper;

public class ZMPushAvayaCallStrategy extends ZMPushCallStrategy {
    private static final long serialVersionUID = 1L;

    private static final String TAG = "ZMPushAvayaCallStrategy";


    /**
     * Parses one Avaya push body and acts on it. Any JSON, date or parse exception ends the method
     * in the catch block, so onPushMessageParsed is not called for that message.
     */
    private void parseAvayaTelephony(Context context, String avayaBody, long xmppTime) {
        // In SDK mode the body is ignored before any logging or parsing happens.
        if (SdkModeHelper.isSDKMode()) {
            return;
        }
        ZMFirebaseMessagingService.PushLog.info(TAG, "parseAvayaTelephony");

        if (TextUtils.isEmpty(avayaBody)) {
            ZMFirebaseMessagingService.PushLog.info(TAG, "parseAvayaTelephony pushBody is empty");
            return;
        }
        String from = null;
        String pushSid = null;
        try {
            // A body that is not a JSON object makes this constructor throw, and the catch below
            // only logs it.
            JSONObject rootJsonObject = new JSONObject(avayaBody);
            final JSONObject jsonObject = rootJsonObject.optJSONObject("content");
            if (jsonObject == null) {
                // No content.
                return;
            }

            // getString throws if "timeStamp" is missing, which drops the whole message, while an
            // empty value leaves timeMillis at 0.
            String timeStamp = jsonObject.getString("timeStamp");
            long timeMillis = 0;
            // The pattern needs a literal 'T', exactly three millisecond digits and a trailing
            // 'Z', and it is read as GMT. Text that does not match throws ParseException rather
            // than leaving 0.
            if (!timeStamp.isEmpty()) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date date = sdf.parse(timeStamp);
                if (date != null) {
                    timeMillis = date.getTime();
                }
            }

            // execute only checked for the substring "telephony", so a body without a real
            // "telephony" object throws here.
            JSONObject telephonyJson = jsonObject.getJSONObject("telephony");
            // Only the first key found is handled, checked in this order: incomingCall, then
            // callCancelled, then incomingPickupGroupCall.
            if (telephonyJson.has("incomingCall")) {
                JSONObject incomingCallJson = telephonyJson.getJSONObject("incomingCall");
                NosSIPCallItem item = new NosSIPCallItem();
                // globalSessionId becomes the sid and callId becomes the trace id, and getString
                // makes both keys mandatory.
                item.setSid(incomingCallJson.getString("globalSessionId"));
                item.setTraceId(incomingCallJson.getString("callId"));
                item.setFromName(incomingCallJson.optString("callingName"));
                item.setFromExtName(item.getFromName());
                // The caller is the user part of a SIP URI, so "sip:2002@pbx" gives "2002", and a
                // bare number gives null, which is rejected below.
                from = parseSipUser(incomingCallJson.optString("callingNumber"));
                item.setFrom(from);
                item.setTimestamp(timeMillis);
                pushSid = item.getSid();

                String sid = StringUtils.safeString(item.getSid());
                String traceId = StringUtils.safeString(item.getTraceId());
                // Both elapses are measured from now. For example, now=5000 and timestamp=4200
                // give 800 ms, but with timeMillis 0 the elapse is the whole epoch time.
                long avayaElapse = System.currentTimeMillis() - item.getTimestamp();
                long xmppElapse = System.currentTimeMillis() - xmppTime;
                String avayaTimeInfo = "ZMPushAvayaCallStrategy.parseAvayaTelephony,"
                        + "incoming_call,xmpp:" + xmppTime + ",xmppElapse:"
                        + xmppElapse
                        + ", Avaya:" + item.getTimestamp() + ",Avaya elapse:" + avayaElapse;

                CallTraceMgr.getInstance().traceWithElapse(0,
                        item.getSid(),
                        item.getTraceId(),
                        avayaTimeInfo,
                        avayaElapse);

                MemLogEx.memlog("2EyLUAXrCZl", 1010, 2,
                        "ZMPushAvayaCallStrategy.parseAvayaTelephony,"
                                + "incoming_call", ",sid=", sid, ",traceId",
                        traceId, ",xmpp=", xmppTime, ",xmppElapse=",
                        xmppElapse, ",timeStamp=",
                        item.getTimestamp(), ",avayaElapse=", avayaElapse);

                // The check comes after tracing, so rejected pushes still appear in the call
                // trace. This return also skips onPushMessageParsed.
                if (TextUtils.isEmpty(item.getFrom()) || TextUtils.isEmpty(item.getSid())) {
                    ZMFirebaseMessagingService.PushLog.error(TAG, "parseAvayaTelephony with error format");
                    return;
                }

                // The item goes straight to CmmPSINosManager only when a mainboard exists and
                // reports itself initialized; otherwise the background path below is used.
                boolean mainboardInited = false;
                if (ZmMainBoardMgr.getMainboard() == null
                        || !ZmMainBoardMgr.getMainboard().isInitialized()) {
                    mainboardInited = false;
                } else {
                    mainboardInited = true;
                }

                MemLogEx.memlog("2EyLUAXrCZm", 1010, 2,
                        "ZMPushAvayaCallStrategy.parseAvayaTelephony,incoming_call",
                        ",sid=", sid, ",traceId", traceId,
                        ",mainBoardInited=", mainboardInited);

                if (mainboardInited) {
                    CallTraceMgr.getInstance().trace(0,
                            item.getSid(),
                            item.getTraceId(),
                            "[ZMPushAvayaCallStrategy]parseAvayaTelephony,Mainboard.inited");

                    CmmPSINosManager.getInstance().handleIncomingCall(item);
                } else {
                    CallTraceMgr.getInstance().trace(0,
                            item.getSid(),
                            item.getTraceId(),
                            "[ZMPushAvayaCallStrategy]parseAvayaTelephony,not Mainboard.inited");

                    ZMFirebaseMessagingService.PushLog.info(TAG, "CmmSIPCallManager not init");
                    // Job id 1 starts PBXJobService within about 100 ms, and the background
                    // handling below runs whether or not the job was scheduled.
                    if (ZmOsUtils.isAtLeastO()) {
                        scheduleJob(context, 1);
                    }

                    // onHandleIncomingPushCallInBG runs only when background handling accepts the
                    // item; a refusal is traced at level 2 instead of 0.
                    if (CmmPSINosManager.getInstance().handleIncomingPushCallInBG(item)) {
                        CmmPSINosManager.getInstance().onHandleIncomingPushCallInBG();

                        CallTraceMgr.getInstance().trace(0,
                                item.getSid(),
                                item.getTraceId(),
                                "[ZMPushAvayaCallStrategy]parseAvayaTelephony,handleIncomingPushCallInBG");

                        MemLogEx.memlog("2EyLUAXrCZn", 1010, 2,
                                "ZMPushAvayaCallStrategy.parseAvayaTelephony,handleIncomingPushCallInBG",
                                ",sid=", sid, ",traceId=", traceId,
                                ",mainBoardInited=", mainboardInited);
                    } else {
                        CallTraceMgr.getInstance().trace(2,
                                item.getSid(),
                                item.getTraceId(),
                                "[ZMPushAvayaCallStrategy]parseAvayaTelephony,not handleIncomingPushCallInBG");

                        MemLogEx.memlog("2EyLUAXrCZo", 1010, 2,
                                "ZMPushAvayaCallStrategy.parseAvayaTelephony,!handleIncomingPushCallInBG",
                                ",sid=", sid, ",traceId=", traceId,
                                ",mainBoardInited=", mainboardInited);
                    }
                }

                ZMFirebaseMessagingService.PushLog.info(TAG, String.format("parseAvayaTelephony , show incoming call from:%s",
                        item.getFrom()));
            } else if (telephonyJson.has("callCancelled")) {
                // getString makes "callId" mandatory. The sid is not in the payload, so it is
                // looked up from CmmPSINosManager by that trace id.
                JSONObject callCancelledJson = telephonyJson.getJSONObject("callCancelled");
                NosCancelSIPCallItem item = new NosCancelSIPCallItem();
                item.setTimestamp(timeMillis);
                item.setTraceId(callCancelledJson.getString("callId"));
                String sid = CmmPSINosManager.getInstance().getSidByTraceId(item.getTraceId());
                item.setSid(sid);
                item.setAction("hangup");

                long avayaElapse = System.currentTimeMillis() - item.getTimestamp();
                long xmppElapse = System.currentTimeMillis() - xmppTime;
                String xmppTimeInfo = "[ZMFirebaseMessagingService]parseAvayaTelephony,"
                        + "cancel_call,xmpp:" + xmppTime + ",xmpp elapse:"
                        + xmppElapse
                        + ",pbx:" + item.getTimestamp()
                        + ",pbx elapse:" + avayaElapse;

                String sid2 = StringUtils.safeString(item.getSid());
                String traceId = StringUtils.safeString(item.getTraceId());

                CallTraceMgr.getInstance().traceWithElapse(1,
                        item.getSid(),
                        item.getTraceId(),
                        xmppTimeInfo,
                        avayaElapse);

                MemLogEx.memlog("2EyLUAY8nho", 1010, 2,
                        "ZMPushAvayaCallStrategy.parseAvayaTelephony,"
                                + "cancel_call", ",sid=", sid2, ",traceId",
                        traceId, ",xmpp=", xmppTime, ",xmppElapse=",
                        xmppElapse, ",timeStamp=",
                        item.getTimestamp(), ",avayaElapse=", avayaElapse);

                // The pending call for this trace id is cleared and the cancel item is recorded
                // before cancelNosSIPCall runs on the same item.
                CmmPSINosManager.getInstance().clearPendingCall(item.getTraceId());
                CmmPSINosManager.getInstance().addCancelItem(item);

                MemLogEx.memlog("2EyLUAY8nhp", 1010, 2,
                        "ZMPushAvayaCallStrategy.parseAvayaTelephony,"
                                + "cancel_call", ",sid=", sid2, ",traceId",
                        traceId);

                CmmPSINosManager.getInstance().cancelNosSIPCall(item);

                CallTraceMgr.getInstance().trace(1,
                        item.getSid(),
                        item.getTraceId(),
                        "[ZMPushAvayaCallStrategy]parseAvayaTelephony,"
                                + "CmmAvayaNosManager.getInstance().isCancelNosSIPCall(item)");

                // The cancel job uses id 2, separate from the incoming job's id 1. JobScheduler
                // replaces a pending job with the same id, so distinct ids keep both scheduled.
                if (ZmOsUtils.isAtLeastO()) {
                    scheduleJob(context, 2);
                }

                String info = "parseAvayaTelephony " + "cancelNosSIPCall " + item.getSid();
                ZMFirebaseMessagingService.PushLog.info(TAG, info);
            } else if (telephonyJson.has("incomingPickupGroupCall")) {
                JSONObject incomingPickupGroupCallJson =
                        telephonyJson.getJSONObject("incomingPickupGroupCall");
                // optString returns "" for a missing alertType, so anything other than visual,
                // audio or basic (any case) cancels the pickup notification instead of showing
                // one.
                String alertType = incomingPickupGroupCallJson.optString("alertType");
                if (alertType.equalsIgnoreCase("visual")
                        || alertType.equalsIgnoreCase("audio")
                        || alertType.equalsIgnoreCase("basic")) {
                    // Without a Context neither the notification nor the alert is shown, but
                    // tracing and onPushMessageParsed still run.
                    if (context != null) {
                        String callingNumber = incomingPickupGroupCallJson.optString("callingNumber");
                        // The names fall back to the matching number when their keys are absent.
                        String callingName =
                                incomingPickupGroupCallJson.optString("callingName", callingNumber);
                        String calledNumber = incomingPickupGroupCallJson.optString("calledNumber");
                        String calledName =
                                incomingPickupGroupCallJson.optString("calledName", calledNumber);

                        // Notification
                        if (!calledName.isEmpty() && !callingName.isEmpty()) {
                            NotificationMgr.showAvayaPickupGroupNotification(context,
                                    new NotificationData.Content(context.getString(
                                            R.string.zm_psi_avaya_pick_up_group_notification_917955,
                                            calledName), callingName));
                        }

                        // Show alert
                        int alertAction = 3; // Visual should be 2
                        // "visual" maps to alertAction 2, and "audio" and "basic" keep 3.
                        if (alertType.equalsIgnoreCase("visual")) {
                            alertAction = 2;
                        }

                        CmmAvayaServiceHelper.getInstance().showPickupAlert(callingName,
                                callingNumber,
                                calledName,
                                calledNumber,
                                alertAction);
                    }
                } else {
                    // Cancel pickup notification
                    CmmAvayaServiceHelper.getInstance().cancelPickupNotification();
                }

                // For pickup events callId serves as both sid and trace id for tracing and for
                // onPushMessageParsed.
                pushSid = incomingPickupGroupCallJson.optString("callId");

                // The pbx part logs the raw timeStamp text, while the elapse uses the parsed
                // millis.
                long avayaElapse = System.currentTimeMillis() - timeMillis;
                String cancelTimeInfo = "[ZMFirebaseMessagingService]parseAvayaTelephony,"
                        + "cancel_call,xmpp:" + xmppTime
                        + ",xmpp elapse:" +
                        (System.currentTimeMillis() - xmppTime)
                        + ",pbx:" + timeStamp
                        + ",pbx elapse:" + avayaElapse;

                CallTraceMgr.getInstance().traceWithElapse(-1,
                        pushSid,
                        pushSid,
                        cancelTimeInfo,
                        avayaElapse);
            }
            // This is reached after any handled branch, and also when "telephony" has none of the
            // three keys, in which case pushSid is still null.
            CmmPSINosManager.getInstance().onPushMessageParsed(avayaBody, pushSid);
        } catch (Exception e) {
            ZMFirebaseMessagingService.PushLog.logException(TAG, e, "onMessageReceived");
        }
    }

    @Override
    protected boolean isNeedRecoveryToAutoLogin() {
        return false;
    }

    @Override
    public void execute(Context context, PushPayload payload, RemoteMessage remoteMessage) {
        initMainBoardInStrategy();
        Map<String, String> data = payload.getData();
        // The body sits under the key returned by getServerPushTag, "avayaPush".
        String avayaBody = data.get(getServerPushTag());
        if (!StringUtils.isEmptyOrNull(avayaBody)
                && avayaBody.contains("telephony")) {
            // Without a "time" entry nothing is parsed, and only the finish log below is written.
            String timeStr = data.get("time");
            if (timeStr != null) {
                String log = "ZMPushAvayaCallStrategy ," + "messageId=" + remoteMessage.getMessageId()
                        + ", priority=" + remoteMessage.getPriority()
                        + ", originalPri=" + remoteMessage.getOriginalPriority();
                try {
                    CallTraceMgr.getInstance().traceWithElapse(0,
                            StringUtils.safeString(remoteMessage.getMessageId()),
                            StringUtils.safeString(remoteMessage.getMessageId()),
                            log,
                            0);

                    MemLogEx.memlog("2EyLUAXrCZk", 1010, 2,
                            "ZMPushAvayaCallStrategy.execute",
                            ", messageId=", remoteMessage.getMessageId(),
                            ", priority=", remoteMessage.getPriority(),
                            ", originalPri=", remoteMessage.getOriginalPriority());

                    // Long.parseLong throws on a non-numeric time, and the catch then logs only
                    // the exception message.
                    parseAvayaTelephony(context, avayaBody, Long.parseLong(timeStr));
                } catch (Exception e) {
                    ZMFirebaseMessagingService.PushLog.info(TAG, e.getMessage());
                }
            }
        }
        ZMFirebaseMessagingService.PushLog.info(TAG, "execute avayaPush finish");
    }

    /**
     * @return the server push tag
     */
    @Override
    public String getServerPushTag() {
        return "avayaPush";
    }

    /**
     * Returns the user part of a sip: or sips: URI, or null for empty input or any other form.
     */
    private String parseSipUser(String rawAddress) {
        if (StringUtils.isEmptyOrNull(rawAddress)) {
            return null;
        }

        // Extract user
        Pattern regex = Pattern.compile("^sips?:([^@]+)@.*$");
        Matcher matcher = regex.matcher(rawAddress);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    /**
     * Asks JobScheduler to start PBXJobService with the given job id. It does nothing before
     * Android O or without a Context.
     */
    private void scheduleJob(Context context, int id) {
        if (!ZmOsUtils.isAtLeastO() || context == null) {
            return;
        }

        JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
        JobInfo.Builder builder = new JobInfo.Builder(
                id, new ComponentName(context, PBXJobService.class));

        // An override deadline of 1000/10 = 100 ms makes the job run almost at once even if no
        // other constraint is met.
        builder.setOverrideDeadline(1000 / 10);

        if (jobScheduler != null) {
            jobScheduler.schedule(builder.build());
        }
    }
}
