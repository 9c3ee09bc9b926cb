/*
 * Keeps the calling state in one shared instance: the picked contacts, those being called in the
 * running meeting, all contacts, the party limits, the meeting passwords and the last meeting
 * status. Screens read and replace this state through getters and setters. The lists are handed
 * out live, so a change made by one caller is seen by every other reader. When
 * setPriridexMeetingStatus receives the idle status, it empties the during-meeting list and then
 * calls each registered refresh listener. The messaging methods only log or do nothing.
 */
package cn.priridex.BVUltra.im;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import cn.priridex.BVUltra.model.ContactsMode;
import meeting.confcloud.cn.bizaudiosdk.menum.BizconfMeetingStatus;

/**
 * The contacts call state of App 1: who is picked, who is being called in the running meeting, and
 * the party limits of the account's rooms. Messages to contacts go through an instant-messaging
 * engine this build doesn't have, so sendMessage only logs them.
 */
public class NetEaseIMUtils {
    private static final String TAG = "NetEaseIMUtils";
    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static final NetEaseIMUtils INSTANCE = new NetEaseIMUtils();
    /**
     * Not final, because the setter may swap in the caller's own list, which is kept without
     * copying.
     */
    private List<ContactsMode> selectCalledListData = new ArrayList<>();
    private List<ContactsMode> duringMeetingListData = new ArrayList<>();
    /**
     * Final and never replaced, so the reference from getAllContactsListData stays valid. Callers
     * fill it through that live reference, and clearAllContactsListData empties it.
     */
    private final List<ContactsMode> allContactsListData = new ArrayList<>();
    private final List<RefreshContactsUIListener> refreshListeners = new ArrayList<>();
    private long conCurrencyIdMaxParties;
    private long conCurrencyMaxParties;
    private long conCurrentyConfAppointmentParties;
    private int shareConfCurrentNumParties;
    private int shareConfMaxNumParties;
    private int exclusiveAccountConfNumParties;
    /**
     * Both start as empty strings, so the password getters return non-null until a setter passes
     * null.
     */
    private String exclusiveAccountMeetingPwd = "";
    private String shareUserMeetingPwd = "";
    private BizconfMeetingStatus meetingStatus = BizconfMeetingStatus.MEETING_STATUS_IDLE;

    public static NetEaseIMUtils getInstance() {
        return INSTANCE;
    }

    public void login() {
        Log.i(TAG, "no instant-messaging engine in this build");
    }

    /**
     * This method and the other empty-bodied methods below have no effect when called.
     */
    public void kickOtherClient(Context context) {
    }

    public void registerIncomingMessageObserver(Context context, boolean register) {
    }

    public void addMeetingHostChangeListener() {
    }

    public void sendMessage(String accid, String content) {
        Log.i(TAG, "message to " + accid + ": " + content);
    }

    public void addRefreshContactsUIListener(RefreshContactsUIListener listener) {
        // contains uses equals, so registering the same listener twice keeps one entry, and that
        // listener is notified once.
        if (!refreshListeners.contains(listener)) refreshListeners.add(listener);
    }

    /** Notes the meeting's status; when it ends, no one is being called any more. */
    public void setPriridexMeetingStatus(Activity activity, BizconfMeetingStatus status, String callingType) {
        meetingStatus = status;
        // Other statuses are only recorded. For idle, the list is emptied before the listeners
        // run, so each refresh sees an empty during-meeting list.
        if (status == BizconfMeetingStatus.MEETING_STATUS_IDLE) {
            clearDuringMeetingListData();
            for (RefreshContactsUIListener listener : refreshListeners) listener.refreshContactsUI();
        }
    }

    public void showCallingStatusDialog(Activity activity) {
    }

    public void showConcurrencyImgClick() {
    }

    public void getMeetingPwdAndParties() {
    }

    public List<ContactsMode> getSelectCalledListData() { return selectCalledListData; }
    /**
     * Null becomes a fresh empty list, so the getter never returns null.
     */
    public void setSelectCalledListData(List<ContactsMode> data) { selectCalledListData = data == null ? new ArrayList<>() : data; }
    public void clearSelectContactsListData() { selectCalledListData.clear(); }
    public List<ContactsMode> getDuringMeetingListData() { return duringMeetingListData; }
    public void setDuringMeetingListData(List<ContactsMode> data) { duringMeetingListData = data == null ? new ArrayList<>() : data; }
    public void clearDuringMeetingListData() { duringMeetingListData.clear(); }
    public List<ContactsMode> getAllContactsListData() { return allContactsListData; }
    public void clearAllContactsListData() { allContactsListData.clear(); }
    public long getConCurrencyIdMaxParties() { return conCurrencyIdMaxParties; }
    public void setConCurrencyIdMaxParties(long parties) { conCurrencyIdMaxParties = parties; }
    public long getConCurrencyMaxParties() { return conCurrencyMaxParties; }
    public void setConCurrencyMaxParties(long parties) { conCurrencyMaxParties = parties; }
    public long getConCurrentyConfAppointmentParties() { return conCurrentyConfAppointmentParties; }
    public int getShareConfCurrentNumParties() { return shareConfCurrentNumParties; }
    public void setShareConfCurrentNumParties(int parties) { shareConfCurrentNumParties = parties; }
    public int getShareConfMaxNumParties() { return shareConfMaxNumParties; }
    public void setShareConfMaxNumParties(int parties) { shareConfMaxNumParties = parties; }
    public int getExclusiveAccountConfNumParties() { return exclusiveAccountConfNumParties; }
    public String getExclusiveAccountMeetingPwd() { return exclusiveAccountMeetingPwd; }
    /**
     * Reads the same field as getExclusiveAccountMeetingPwd.
     */
    public String getExcluSiveAccountMeetingPwd() { return exclusiveAccountMeetingPwd; }
    public void setExclusiveAccountMeetingPwd(String pwd) { exclusiveAccountMeetingPwd = pwd; }
    public void setShareUserMeetingPwd(String pwd) { shareUserMeetingPwd = pwd; }
}
