package cn.priridex.BVUltra.module.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prj.sdk.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.util.PririDexSDKUtils;
import cn.priridex.BVUltra.model.BvRoomsByConfNo;
import cn.priridex.BVUltra.model.InviteBvroomsBean;
import cn.priridex.BVUltra.model.Meeting;
import cn.priridex.BVUltra.model.MeetingInfo;
import cn.priridex.BVUltra.module.common.BaseFragment;
import cn.priridex.BVUltra.module.personal.presenter.PersonaPresenter;
import cn.priridex.BVUltra.module.personal.presenter.PersonalView;

/** Home tab 0: the user's meetings of today (local times, as PersonaPresenter hands them over); tapping one starts it. */
public class FragmentPersonal extends BaseFragment implements PersonalView {
    private final PersonaPresenter presenter = new PersonaPresenter(this);
    private final List<Meeting> meetings = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView empty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        ListView list = view.findViewById(R.id.personal_meeting_list);
        empty = view.findViewById(R.id.personal_meeting_empty);
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, v, position, id) -> startMeeting(meetings.get(position)));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        renderFragment();
    }

    /** Asks for the meetings from today to the end of this week. */
    @Override
    public void renderFragment() {
        Calendar weekEnd = Calendar.getInstance();
        weekEnd.setFirstDayOfWeek(Calendar.MONDAY);
        weekEnd.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        presenter.setSelectedDate(DateUtil.getTodayStr());
        presenter.setCurWeekStartDate(DateUtil.getTodayStr());
        presenter.setCurWeekEndDate(DateUtil.date2Str(weekEnd, "yyyy-MM-dd"));
        presenter.init();
    }

    private void startMeeting(Meeting meeting) {
        PririDexSDKUtils.getInstance(getActivity()).startMeeting(getActivity(), meeting.getT_userId(),
                UserCache.getInstance().getNickName(), meeting.getT_token(), meeting.getMeetingNumber(), meeting.getZak(),
                UserCache.getInstance().getLoginName(), null);
    }

    @Override
    public void updateSelectedDateListView(List<Meeting> mlist) {
        meetings.clear();
        if (mlist != null) meetings.addAll(mlist);
        List<String> rows = new ArrayList<>();
        for (Meeting meeting : meetings) {
            rows.add(DateUtil.getFormatDate(meeting.getStartTime(), "yyyy-MM-dd HH:mm") + "  "
                    + meeting.getMeetingName() + "  " + meeting.getMeetingNumber());
        }
        adapter.clear();
        adapter.addAll(rows);
        empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void requestLatestMeetingInfoCB(boolean success, Meeting meetingInfo) {
        if (success && meetingInfo != null) startMeeting(meetingInfo);
    }

    @Override
    public String getRequest_cancelMeeting_error() {
        return getString(R.string.request_cancelMeeting_error);
    }

    @Override
    public String getMeeting_ing_remove_failed() {
        return getString(R.string.meeting_ing_remove_failed);
    }

    @Override
    public String getWXmessage() {
        return "";
    }

    @Override
    public void showShareDialog() {
    }

    @Override
    public void invation_WX(String url) {
    }

    @Override
    public void invation_Email(String url) {
    }

    @Override
    public void invation_SMS(String url) {
    }

    @Override
    public void inbation_copy(String url) {
    }

    @Override
    public void showWebinarMeeting(List<BvRoomsByConfNo> mlist) {
    }

    @Override
    public void showBvroomsBtn(boolean isShow) {
    }

    @Override
    public void confInfoBymeetingNumber(MeetingInfo meetingInfo) {
    }

    @Override
    public void showgetInvitedBvRooms(List<InviteBvroomsBean> dataList) {
    }

    @Override
    public void removeCaledar(String miName, String miTelNumber, String miPlace) {
    }

    @Override
    public void invation_addCalendar(String meetingNo) {
    }

    @Override
    public void updateAppointedDates(List<String> mAppointedDates) {
    }

    @Override
    public void checkMeetingNumberSuccess(boolean isScheduled) {
    }

    @Override
    public void checkEndTimeSuccess() {
    }

    @Override
    public void showToastMeetingIsExpire(String meetingNo) {
    }
}
