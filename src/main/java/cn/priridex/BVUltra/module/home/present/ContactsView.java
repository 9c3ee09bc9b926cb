/*
 * Callback contract that ContactsPresenter's HttpCallback drives, one method per reply kind:
 * contacts, paged or searched contacts, the department tree, attendees, meeting info, concurrent
 * starts and expansions.
 */
package cn.priridex.BVUltra.module.home.present;

import cn.priridex.BVUltra.model.ContactsMode;
import cn.priridex.BVUltra.model.Meeting;
import cn.priridex.BVUltra.model.MeetingInfo;
import cn.priridex.BVUltra.module.common.BaseView;

import java.util.List;

public interface ContactsView extends BaseView {

    void getImContants(List<ContactsMode> list);

    /**
     * list is null when the tree request fails, and status carries the reply's status code.
     */
    void getDepttreeByLoginName(List<ContactsMode> list,int status);
    void appointmentToFailureToast(String code, String msg);
    void checkEndTimeSuccess();
    void getImContantsBypage(List<ContactsMode> list, int pageCount, int rowCount, int nowpage);
    void getSearchContactsByPage(List<ContactsMode> list);
    void startConcurrencyMeeting(Meeting meeting);
    void getAttendeeListData(List<ContactsMode> list);
    void expandedSuccessfully();
    /**
     * Receives the expansion reply's status code when expansion fails.
     */
    void showTips(int remainingNumber);
    void getMeetingMsg(Meeting meeting, int RequestTyre);
    void confInfoBymeetingNumber(MeetingInfo meetingInfo);
    void ordinaryPush(String watchUrl);
    //更新可用并发方数
    void updateConCurrenceMaxParties(long CuncurrencRemain, int requestCode);
}
