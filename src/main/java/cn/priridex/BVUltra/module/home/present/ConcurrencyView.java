package cn.priridex.BVUltra.module.home.present;

import cn.priridex.BVUltra.model.Meeting;
import cn.priridex.BVUltra.model.MeetingInfo;
import cn.priridex.BVUltra.module.common.BaseView;

/** The running meeting's length and parties screen (ConCurrencyActivity). */
public interface ConcurrencyView extends BaseView {
    void ordinaryPush(String param);

    void requeseSucces();

    void confInfoBymeetingNumber(MeetingInfo info);

    void promoteDurationSuccess();

    void promotepartiesSuccess();

    /** Seconds the meeting has left. */
    void remaindTime(int s);

    void updateConCurrenceMaxParties(long maxParties);

    void getMeetingMsg(Meeting meeting);
}
