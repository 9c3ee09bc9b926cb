/*
 * Lists the user's meetings from today through Sunday of the current week and acts on them through
 * PersonaPresenter, which answers through the PersonalView methods here. renderFragment sets the
 * date range and starts the presenter, and the results fill the list through
 * updateSelectedDateListView. A tap starts a meeting through PririDexSDKUtils. A long press stores
 * the meeting in chosen and copies its details into the presenter before it offers the actions.
 * The later callbacks (invitation, rooms, calendar) read those details back, so showActions must
 * run before any action reaches the presenter. A link in the arguments is followed once for each
 * distinct value.
 */
package cn.priridex.BVUltra.module.home.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.prj.sdk.util.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeSet;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.util.CalanderUtil;
import cn.priridex.BVUltra.common.util.MessageUtils;
import cn.priridex.BVUltra.common.util.PririDexSDKUtils;
import cn.priridex.BVUltra.common.util.WechatUtil;
import cn.priridex.BVUltra.common.view.dialog.DialogUtil;
import cn.priridex.BVUltra.model.BvRoomsByConfNo;
import cn.priridex.BVUltra.model.InviteBvroomsBean;
import cn.priridex.BVUltra.model.Meeting;
import cn.priridex.BVUltra.model.MeetingInfo;
import cn.priridex.BVUltra.module.appointment.activity.AddToCaledarActivity;
import cn.priridex.BVUltra.module.appointment.activity.CompileBvRoomsActivity;
import cn.priridex.BVUltra.module.appointment.activity.SelectBvRoomsActivity;
import cn.priridex.BVUltra.module.common.BaseActivity;
import cn.priridex.BVUltra.module.common.BaseFragment;
import cn.priridex.BVUltra.module.personal.activity.MeetingEditActivity;
import cn.priridex.BVUltra.module.personal.activity.PersonalRoomSettingActivity;
import cn.priridex.BVUltra.module.personal.presenter.PersonaPresenter;
import cn.priridex.BVUltra.module.personal.presenter.PersonalView;

/**
 * Home tab 0: the user's meetings of today (local times, as PersonaPresenter hands them over); tapping one starts it,
 * a long press offers its edit page, invitations, calendar entry, rooms and removal. The personal room's settings open
 * from the top; a meeting link that HomeActivity hands over as "linkPath" (/join or /start) is joined or started.
 */
public class FragmentPersonal extends BaseFragment implements PersonalView {
    /**
     * Request code for MeetingEditActivity; onActivityResult reloads the meetings only for this
     * code together with RESULT_OK.
     */
    private static final int EDIT_MEETING = 1;
    /**
     * Built with this fragment as its view, so every presenter answer arrives in the PersonalView
     * methods below.
     */
    private final PersonaPresenter presenter = new PersonaPresenter(this);
    /**
     * Kept in step with the adapter rows: updateSelectedDateListView rebuilds both from one list
     * in the same order, so row i is meetings.get(i).
     */
    private final List<Meeting> meetings = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView empty;
    private TextView days;
    private Button bvRooms;
    /**
     * The meeting last long-pressed, or null before any long press; the rooms button,
     * showShareDialog and showBvroomsBtn read it.
     */
    private Meeting chosen;
    /**
     * The last link followed. It starts empty, so any non-empty link is followed the first time; a
     * repeat of the same link is ignored when renderFragment runs again.
     */
    private String handledLink = "";
    /**
     * linkName and linkPassword carry the /join link's values from followLink to
     * checkMeetingNumberSuccess, which joins once the number check succeeds.
     */
    private String linkName;
    private String linkPassword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        ListView list = view.findViewById(R.id.personal_meeting_list);
        empty = view.findViewById(R.id.personal_meeting_empty);
        days = view.findViewById(R.id.personal_meeting_days);
        bvRooms = view.findViewById(R.id.personal_bvrooms);
        // Starts with no rows; updateSelectedDateListView replaces all of them on each answer.
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        // The list position indexes meetings directly, because the rows were built from meetings
        // in the same order.
        list.setOnItemClickListener((parent, v, position, id) -> startMeeting(meetings.get(position)));
        list.setOnItemLongClickListener((parent, v, position, id) -> {
            showActions(meetings.get(position));
            // Returning true consumes the long press, so the item click does not also start the
            // meeting.
            return true;
        });
        view.findViewById(R.id.personal_room).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), PersonalRoomSettingActivity.class)));
        // chosen is read when the button is tapped, so the rooms page opens for the meeting last
        // long-pressed.
        bvRooms.setOnClickListener(v -> startActivity(new Intent(getActivity(), CompileBvRoomsActivity.class)
                .putExtra("meetingId", chosen.getMeetingNumber())));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // renderFragment runs here, once onCreateView has set adapter, empty and days, because the
        // presenter's answers write into those views.
        renderFragment();
    }

    /** Asks for the meetings from today to the end of this week, and follows a meeting link not yet followed. */
    @Override
    public void renderFragment() {
        // Setting Monday as the first day and then the day to Sunday moves the calendar to the
        // Sunday that closes this week. For example, a Wednesday moves four days ahead, and a
        // Sunday stays where it is.
        Calendar weekEnd = Calendar.getInstance();
        weekEnd.setFirstDayOfWeek(Calendar.MONDAY);
        weekEnd.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        presenter.setSelectedDate(DateUtil.getTodayStr());
        // The week start is today's date and not Monday, so meetings earlier in the week are left
        // out of the range.
        presenter.setCurWeekStartDate(DateUtil.getTodayStr());
        presenter.setCurWeekEndDate(DateUtil.date2Str(weekEnd, "yyyy-MM-dd"));
        presenter.init();
        // getArguments() is null when the fragment has no arguments; followLink then returns at
        // once on its empty check.
        followLink(getArguments() == null ? null : getArguments().getString("linkPath"));
    }

    /** A link's /join checks the number, then joins; its /start fetches the meeting, then starts it. */
    private void followLink(String link) {
        // An empty link, or the one already followed, returns here and leaves any loading dialog
        // as it is.
        if (TextUtils.isEmpty(link) || link.equals(handledLink)) return;
        // This is recorded before the link is parsed, so a link without confno, or with any other
        // path, is not tried again either.
        handledLink = link;
        dismissLinkLoading();
        Uri uri = Uri.parse(link);
        // A link needs a confno query value. Only the paths /join and /start act on it; any other
        // path with a confno does nothing more.
        String number = uri.getQueryParameter("confno");
        if (TextUtils.isEmpty(number)) {
            return;
        }
        if ("/join".equals(uri.getPath())) {
            // An absent or empty uname falls back to the cached nickname.
            linkName = TextUtils.isEmpty(uri.getQueryParameter("uname")) ? UserCache.getInstance().getNickName() : uri.getQueryParameter("uname");
            // This is null when the link has no pwd; the value goes to joinMeeting unchanged.
            linkPassword = uri.getQueryParameter("pwd");
            // The join itself happens in checkMeetingNumberSuccess, using
            // presenter.getMeetingNumber() and the name and password stored just above.
            presenter.checkIsTimeOn(number);
        } else if ("/start".equals(uri.getPath())) {
            // The fetched meeting comes back through requestLatestMeetingInfoCB, which starts it.
            presenter.serverGetMeetingMsg(number);
        }
    }

    /** HomeActivity shows its loading dialog until the link is handed over; the requests show their own. */
    private void dismissLinkLoading() {
        // The instanceof test is also false when getActivity() is null, as on a detached fragment,
        // so nothing is dismissed then.
        if (getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).dismissLoadingDialog();
    }

    private void showActions(Meeting meeting) {
        // Stored before the dialog opens, because the actions and the presenter callbacks
        // (invation_addCalendar, showWebinarMeeting, the rooms button) read these values back.
        chosen = meeting;
        presenter.setMeetingNumber(meeting.getMeetingNumber());
        presenter.setTheme(meeting.getMeetingName());
        presenter.setStartTime(meeting.getStartTime());
        presenter.setDurations("" + meeting.getDuration());
        presenter.setCycleMeetingEndTime(meeting.getCycleEndTime());
        // The cycle-meeting flag is reset to an empty string for every meeting chosen.
        presenter.setCycleMeeting("");
        // Hidden until getAllBVRooms answers through showBvroomsBtn, so the button does not show
        // the previous meeting's state in the meantime.
        bvRooms.setVisibility(View.GONE);
        presenter.getAllBVRooms(meeting.getMeetingNumber());
        String language = getString(R.string.language);
        // The index of each label is the dialog's which value. Indexes 1 to 5 map to
        // invitations[which - 1]; for example, which 3 (SMS) selects invitations[2], invation_SMS.
        int[] labels = {R.string.personal_edit_meeting, R.string.success_share_chat, R.string.success_share_email,
                R.string.success_share_sms, R.string.success_copy, R.string.success_add_event, R.string.select_bv_rooms_title,
                R.string.personal_delete_meeting};
        String[] items = new String[labels.length];
        for (int i = 0; i < labels.length; i++) items[i] = getString(labels[i]);
        int[] invitations = {presenter.invation_WX, presenter.invation_EMAIL, presenter.invation_SMS, presenter.invation_COPY,
                presenter.invation_addCalendar};  // labels 1 to 5
        new AlertDialog.Builder(getActivity()).setTitle(meeting.getMeetingName()).setItems(items, (dialog, which) -> {
            switch (which) {  // in the order of labels
                case 0:
                    startActivityForResult(new Intent(getActivity(), MeetingEditActivity.class)
                            .putExtra("meetingNumber", meeting.getMeetingNumber()), EDIT_MEETING);
                    break;
                case 1: case 2: case 3: case 4: case 5:
                    invite(invitations[which - 1], language);
                    break;
                case 6:
                    // Asks for the rooms free at the current time stamp; the answer goes to
                    // showWebinarMeeting.
                    presenter.getBVRoomsByConNo(meeting.getMeetingNumber(), DateUtil.getTimeStamp());
                    break;
                default:
                    presenter.opMeetingById(meeting.getMeetingNumber(), PersonaPresenter.TYPE_DELETE);  // its calendar entry goes once the server removes it
                    break;
            }
        }).show();
    }

    /** E-mail and copy use the e-mail text, the others the message text. */
    private void invite(int type, String language) {
        // The type is stored before the template request, so it is already in place when that
        // request answers.
        presenter.setInvation_type(type);
        if (type == presenter.invation_EMAIL || type == presenter.invation_COPY) {
            presenter.getEmailMode(language);
        } else {
            presenter.getMessageMode(language);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled edit, leaves the list as it is.
        if (requestCode == EDIT_MEETING && resultCode == Activity.RESULT_OK) presenter.requestMyMeetings();
    }

    private void startMeeting(Meeting meeting) {
        // Uses the meeting's own user id, token and zak, but the cached nickname and login name.
        PririDexSDKUtils.getInstance(getActivity()).startMeeting(getActivity(), meeting.getT_userId(),
                UserCache.getInstance().getNickName(), meeting.getT_token(), meeting.getMeetingNumber(), meeting.getZak(),
                UserCache.getInstance().getLoginName(), null);
    }

    @Override
    public void updateSelectedDateListView(List<Meeting> mlist) {
        // A null list empties the rows and shows the empty text.
        meetings.clear();
        if (mlist != null) meetings.addAll(mlist);
        List<String> rows = new ArrayList<>();
        for (Meeting meeting : meetings) {
            // Each row shows the start time as yyyy-MM-dd HH:mm, then the name, then the number,
            // separated by two spaces.
            rows.add(DateUtil.getFormatDate(meeting.getStartTime(), "yyyy-MM-dd HH:mm") + "  "
                    + meeting.getMeetingName() + "  " + meeting.getMeetingNumber());
        }
        adapter.clear();
        adapter.addAll(rows);
        empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void requestLatestMeetingInfoCB(boolean success, Meeting meetingInfo) {
        // On a failure or a null meeting nothing happens.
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
        return presenter.getInvitionText();
    }

    @Override
    public void showShareDialog() {
        // Reopens the action dialog for the last long-pressed meeting; this also resets the
        // presenter fields and asks for the rooms again. Before the first long press it does
        // nothing.
        if (chosen != null) showActions(chosen);
    }

    @Override
    public void invation_WX(String url) {
        // If the check fails, an info message is shown and nothing is shared.
        if (WechatUtil.isWeixinAvilible(getActivity())) {
            WechatUtil.getInstance().shareText(getWXmessage(), url);
        } else {
            showInfo(406, getString(R.string.no_wechat));
        }
    }

    @Override
    public void invation_Email(String url) {
        // A false result from MessageUtils shows the not-installed message instead.
        if (!MessageUtils.toEmailMessagePage(getActivity(), url)) showInfo(406, getString(R.string.invite_email_notinstall));
    }

    @Override
    public void invation_SMS(String url) {
        // A false result shows the message error.
        if (!MessageUtils.toWechatMessagePage(getActivity(), url)) showInfo(406, getString(R.string.invate_message_error));
    }

    @Override
    public void inbation_copy(String url) {
        // The copied text is confirmed unconditionally, since the copy call returns nothing to
        // check.
        MessageUtils.CopyMsgToClipBoard(getActivity(), url);
        showInfo(406, getString(R.string.request_copy_msg));
    }

    /** The rooms free for the meeting: picking some invites them. */
    @Override
    public void showWebinarMeeting(List<BvRoomsByConfNo> mlist) {
        // mlist must not be null; an empty list shows an info dialog instead of opening the
        // picker.
        if (mlist.isEmpty()) {
            DialogUtil.showInfoDialog(getActivity(), getString(R.string.appointment_nomeeting_no));
            return;
        }
        // The meeting id comes from the presenter, where showActions set it.
        startActivity(new Intent(getActivity(), SelectBvRoomsActivity.class)
                .putExtra("bvroomsdata", (Serializable) mlist).putExtra("meetingId", presenter.getMeetingNumber()));
    }

    /** With rooms in the company, the chosen meeting's invited rooms can be edited. */
    @Override
    public void showBvroomsBtn(boolean isShow) {
        // With chosen still null the button stays hidden, even when rooms exist.
        bvRooms.setVisibility(isShow && chosen != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void confInfoBymeetingNumber(MeetingInfo meetingInfo) {
        PririDexSDKUtils.getInstance(getActivity()).setIswebnar(meetingInfo.isWebinar());
    }

    @Override
    public void showgetInvitedBvRooms(List<InviteBvroomsBean> dataList) {
        // The label shows only the count; for example, three invited rooms show as the label
        // followed by "(3)".
        bvRooms.setText(getString(R.string.personal_invited_rooms) + " (" + dataList.size() + ")");
    }

    @Override
    public void removeCaledar(String miName, String miTelNumber, String miPlace) {
        CalanderUtil.removeCaledar(getActivity(), miName, miTelNumber, miPlace);
    }

    /** The chosen meeting with its invitation text, on the page that adds it to the calendar. */
    @Override
    public void invation_addCalendar(String meetingNo) {
        // meetingNo is sent as the invitation text. The other extras are read back from the
        // presenter fields that showActions set.
        startActivity(new Intent(getActivity(), AddToCaledarActivity.class)
                .putExtra("conf_name", presenter.getTheme())
                .putExtra("meetingInvitationMsg", meetingNo)
                .putExtra("startTime", presenter.getStartTime())
                .putExtra("durations", presenter.getDurations())
                .putExtra("cycle_meeting_end_time", presenter.getCycleMeetingEndTime())
                .putExtra("meetingId", presenter.getMeetingNumber())
                .putExtra("cycleMeeting", presenter.getCycleMeeting()));
    }

    @Override
    public void updateAppointedDates(List<String> mAppointedDates) {
        // The TreeSet sorts the date strings and drops duplicates, and the empty string is
        // removed. For example, ["b", "a", "a", ""] is shown as "a, b".
        TreeSet<String> dates = new TreeSet<>(mAppointedDates);
        dates.remove("");
        // With no dates left, the text is cleared.
        days.setText(dates.isEmpty() ? "" : getString(R.string.personal_meeting_days, TextUtils.join(", ", dates)));
    }

    /** The link's meeting number is valid: join it under the link's name. */
    @Override
    public void checkMeetingNumberSuccess(boolean isScheduled) {
        // The name and password come from followLink. The flags and 410 are passed unchanged.
        PririDexSDKUtils.getInstance(getActivity()).joinMeeting(getActivity(), linkName, presenter.getMeetingNumber(), linkPassword,
                true, false, 410, UserCache.getInstance().getLoginName(), UserCache.getInstance().getT_token(), null);
    }

    @Override
    public void checkEndTimeSuccess() {
        dismissLoadingDialog();
    }

    @Override
    public void showToastMeetingIsExpire(String meetingNo) {
        // The expired meeting's number is filled into the message.
        showInfo(406, getString(R.string.personal_meeting_expired, meetingNo));
    }
}
