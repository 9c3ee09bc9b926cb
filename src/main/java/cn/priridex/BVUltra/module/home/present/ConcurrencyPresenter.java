/*
 * Sends the requests behind the running-meeting screen and passes each parsed answer to
 * ConcurrencyView through one HttpCallback that switches on the request id. Every request carries
 * the basic info and a time-stamped token from params(). The change and remaining-time requests
 * take the meeting number from BizVideoService, not from a parameter. shareOpeningconfModify
 * records in durationChange which kind of change was asked, and the answer to 43 reads it to
 * choose the success callback.
 */
package cn.priridex.BVUltra.module.home.present;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.prj.sdk.util.DateUtil;

import java.util.Map;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.util.GsonResponseParser;
import cn.priridex.BVUltra.common.util.HttpConnectUtil;
import cn.priridex.BVUltra.model.CommonResponse;
import cn.priridex.BVUltra.model.Meeting;
import cn.priridex.BVUltra.model.MeetingInfo;
import cn.priridex.BVUltra.module.Meeting.ConfRemainedTimeEntity;
import cn.priridex.BVUltra.module.common.BasePresenter;
import meeting.confcloud.cn.bizaudiosdk.BizVideoService;

/**
 * Lengthening or enlarging the running meeting: the parties still free (63, 44), the meeting's
 * details (61, 2), the change itself (43) and, once a minute, the time it has left (27).
 */
public class ConcurrencyPresenter extends BasePresenter {
    /**
     * The delay, in milliseconds, before the remaining-time request is sent.
     */
    private static final long REMAINING_TIME_EVERY_MS = 60_000;
    private final Context context;
    private final ConcurrencyView view;
    /**
     * Bound to the main looper, so the delayed request is posted from the main thread whichever
     * thread calls confRemaindTimeer.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True when the last 43 request added minutes, false when it added parties. Each call
     * overwrites it, so an answer that arrives after a second call is read against the later kind.
     */
    private boolean durationChange;

    public ConcurrencyPresenter(Context context, ConcurrencyView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Each map gets a fresh time stamp and token, so every request is signed with its own time.
     */
    private Map<String, String> params(String meetingNumber) {
        Map<String, String> params = getRequestBasicInfo();
        String timeStamp = DateUtil.getTimeStamp();
        params.put("timeStamp", timeStamp);
        params.put("token", getToken(timeStamp));
        params.put("meetingNumber", meetingNumber);
        return params;
    }

    public void getConfReMainNumPartis(String meetingNumber, String staffId) {
        // The requests for remaining parties (63) and meeting details (2) are sent one after the
        // other but answered independently, each through its own case.
        HttpConnectUtil.request(ConcurrencyPresenter.class.getName(), params(meetingNumber), 63, new HttpCallback());
        HttpConnectUtil.request(ConcurrencyPresenter.class.getName(), params(meetingNumber), 2, new HttpCallback());
    }

    public void getConfInfoBymeetingNumber(String meetingNumber, String staffId) {
        Map<String, String> params = params(meetingNumber);
        // hostId is added on top of the common parameters.
        params.put("hostId", staffId);
        HttpConnectUtil.request(ConcurrencyPresenter.class.getName(), params, 61, new HttpCallback());
    }

    /** Parties free for the meeting's time; beforeTime in minutes. */
    public void getReMainNumPartis(Context context, String startTime, String duration, String beforeTime, String meetingNumber) {
        Map<String, String> params = params(meetingNumber);
        params.put("startTime", startTime);
        params.put("duration", duration);
        params.put("beforeTime", beforeTime);
        // The meeting number goes out twice, as meetingNumber and as confNumber.
        params.put("confNumber", meetingNumber);
        HttpConnectUtil.request(ConcurrencyPresenter.class.getName(), params, 44, new HttpCallback());
    }

    /** Adds minutes, or parties (isParties, the page's parties mode), to the running meeting. */
    public void shareOpeningconfModify(Context context, String duration, String numParties, boolean isParties) {
        durationChange = !isParties;
        Map<String, String> params = params(BizVideoService.getInstance(context).getMeetingNumber());
        // Only the chosen kind of change carries an amount, and the other is sent as "0". For
        // example, isParties false with duration "30" sends addDuration 30 and addNumParties 0.
        params.put("addDuration", isParties ? "0" : duration);
        params.put("addNumParties", isParties ? numParties : "0");
        HttpConnectUtil.request(ConcurrencyPresenter.class.getName(), params, 43, new HttpCallback());
    }

    /** Asks again in a minute how long the meeting has left. */
    public void confRemaindTimeer(Context context) {
        // Pending posts are removed first, so repeated calls do not stack: only the latest call's
        // request fires, one minute later. The answer to 27 does not schedule another, so each
        // further minute needs another call.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            Map<String, String> params = params(BizVideoService.getInstance(context).getMeetingNumber());
            params.put("isStart", "0");
            HttpConnectUtil.request(ConcurrencyPresenter.class.getName(), params, 27, new HttpCallback());
        }, REMAINING_TIME_EVERY_MS);
    }

    public class HttpCallback extends JsonCallback {
        HttpCallback() {
            // 401 is passed to JsonCallback unchanged.
            super(view, 401);
        }

        @Override
        protected void onJson(String response, int id) {
            switch (id) {
                case 61:
                    view.confInfoBymeetingNumber(new Gson().fromJson(response, MeetingInfo.class));
                    break;
                case 2: {
                    CommonResponse<Meeting> meeting = new GsonResponseParser<Meeting>() {
                    }.parse(response);
                    // The view hears only of a successful answer that has data; any other answer
                    // is dropped here.
                    if (isResponseSuccess(meeting.getStatus(), meeting.getMessage()) && meeting.getData() != null) {
                        view.getMeetingMsg(meeting.getData());
                    }
                    break;
                }
                case 63:
                case 44: {
                    CommonResponse<String> remain = new GsonResponseParser<String>() {
                    }.parse(response);
                    if (isResponseSuccess(remain.getStatus(), remain.getMessage())) {
                        // Both 63 and 44 report the remaining parties through the same view
                        // method.
                        view.updateConCurrenceMaxParties(remain.getRemainNumPartis());
                    } else if (isPasswordChanged(remain.getStatus())) {
                        view.loginOut();
                    }
                    break;
                }
                case 43: {
                    CommonResponse<Meeting> result = new GsonResponseParser<Meeting>() {
                    }.parse(response);
                    if (isResponseSuccess(result.getStatus(), result.getMessage())) {
                        if (durationChange) view.promoteDurationSuccess();
                        else view.promotepartiesSuccess();
                        view.requeseSucces();
                    } else {
                        // A failed change shows a fixed text together with the server's status.
                        view.showInfo(result.getStatus(), context.getString(R.string.concurrency_modify_failed));
                    }
                    break;
                }
                case 27: {
                    ConfRemainedTimeEntity remaining = new Gson().fromJson(response, ConfRemainedTimeEntity.class);
                    // Only status 100 is passed on; any other status leaves the view as it is.
                    if (remaining.getStatus() == 100) view.remaindTime(remaining.getRemaind_time());
                    break;
                }
            }
        }
    }
}
