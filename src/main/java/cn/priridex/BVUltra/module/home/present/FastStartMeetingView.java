/*
 * Callbacks the instant-meeting presenter uses to report request results and errors to its screen.
 */
package cn.priridex.BVUltra.module.home.present;

import cn.priridex.BVUltra.model.AvailableRoomsBean;
import cn.priridex.BVUltra.model.Meeting;
import cn.priridex.BVUltra.module.common.BaseView;

import java.util.ArrayList;

/**
 * 即时会议
 */

public interface FastStartMeetingView extends BaseView {

    /**
     * 会话编号检查成功
     */
    void checkMeetingNumberSuccess(boolean canUse);

    /**
     * 创建会议成功
     */

    void appointmentMeetingSuccess(Meeting meeting);

    //通知UI房间号方数
    void showRoomNumParties(String numParties);


    /**
     * 共享会议无法再开启更多
     */
    void showAppointErrorDialogShare();

    /**
     * 专席会议
     */
    void showAppointErrorDialogExclisive();
    /**
     * Called after any valid reply to the end-time request.
     */
    void checkEndTimeSuccess();
    void showToastMeetingIsExpire(String message);
    /**
     * Receives the remaining concurrent parties count.
     */
    void updateConCurrenceMaxParties(long remainNumPartis);

    /**
     * The first two values come from the first list entry; listData is never empty when this is
     * called.
     */
    void showAvaiableRoomParties(String numPartis, String numExtensions, ArrayList<AvailableRoomsBean.NumPartiesBean> listData);

    void meetingConflict();

}
