/*
 * View contract that JoinPresenter drives with meeting-lookup results, a not-yet-started notice
 * and conference info.
 */
package cn.priridex.BVUltra.module.home.present;

import cn.priridex.BVUltra.model.MeetingInfo;
import cn.priridex.BVUltra.module.common.BaseView;

public interface JoinView extends BaseView {
    /**
     * 通过会议号查询会议
     */
    void checkMeetingNumberSuccess(boolean isSuccess);

    /**
     * Receives the start time already formatted as local "yyyy-MM-dd HH:mm".
     */
    void checkMeetingInfoNotOpen(String startTime);

    //查询会议信息
    void confInfoBymeetingNumber(MeetingInfo meetingInfo);

    //会场已到期提示
    void showToastMeetingIsExpire(String message);
}
