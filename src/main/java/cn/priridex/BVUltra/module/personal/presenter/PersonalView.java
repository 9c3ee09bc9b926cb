/*
 * Defines the callbacks a personal-module screen offers its presenter on top of BaseView: string
 * getters that supply message text, and void methods that receive rooms, meetings, invitations,
 * appointed dates or success flags to show. Only the interface is declared, so the order in which
 * these calls arrive is set by whichever presenter drives it.
 */
package cn.priridex.BVUltra.module.personal.presenter;

import cn.priridex.BVUltra.model.BvRoomsByConfNo;
import cn.priridex.BVUltra.model.InviteBvroomsBean;
import cn.priridex.BVUltra.model.Meeting;
import cn.priridex.BVUltra.model.MeetingInfo;
import cn.priridex.BVUltra.module.common.BaseView;

import java.util.List;

public interface PersonalView extends BaseView {

    String getWXmessage();

    void showShareDialog();

    void invation_WX(String url);

    void invation_Email(String url);

    void invation_SMS(String url);

    void inbation_copy(String url);

    void showWebinarMeeting(List<BvRoomsByConfNo> mlist);

    void updateSelectedDateListView(List<Meeting> mlist);

    void showBvroomsBtn(boolean isShow);

    void confInfoBymeetingNumber(MeetingInfo meetingInfo);

    void showgetInvitedBvRooms(List<InviteBvroomsBean> dataList);

    /**
     * Takes the meeting's name, telephone number and place as three separate strings rather than
     * one model object.
     */
    void removeCaledar(String miName, String miTelNumber, String miPlace);

    void invation_addCalendar(String meetingNo);

    void updateAppointedDates(List<String> mAppointedDates);

    /**
     * Carries the outcome and the data in one call, so an implementation has to read success
     * before deciding what to do with the Meeting.
     */
    void requestLatestMeetingInfoCB(boolean success, Meeting meetingInfo);

    String getRequest_cancelMeeting_error();

    void checkMeetingNumberSuccess(boolean isScheduled);

    void checkEndTimeSuccess();

    void showToastMeetingIsExpire(String meetingNo);

    String getMeeting_ing_remove_failed();
}
