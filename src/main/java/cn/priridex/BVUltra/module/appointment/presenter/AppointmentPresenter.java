/*
 * Drives the meeting-booking screen: it reads form values from an AppointmentView, builds
 * parameter maps on top of getRequestBasicInfo(), and sends them through HttpConnectUtil with a
 * numeric request code. One inner HttpCallback class routes each reply by that code back into view
 * updates. The selected date, time-zone id and name, conference name, room id, default party label
 * and occupied ruler blocks are cached in fields. updateFields writes them, and the request
 * builders and setTimeZoneTime read them. resetData restores the defaults and queries party
 * availability. appointMeeting validates the form and sends one of two booking requests; a
 * successful booking then triggers a room query and a message request.
 */
package cn.priridex.BVUltra.module.appointment.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.util.GsonResponseParser;
import cn.priridex.BVUltra.common.util.GsonUtil;
import cn.priridex.BVUltra.common.util.HttpConnectUtil;
import cn.priridex.BVUltra.common.util.LocalUtil;
import cn.priridex.BVUltra.common.util.TempUtil;
import cn.priridex.BVUltra.common.util.TimeZoneUtil;
import cn.priridex.BVUltra.common.view.ruler.Block;
import cn.priridex.BVUltra.common.view.ruler.RulerUtil;
import cn.priridex.BVUltra.config.PririDexClientConfig;
import cn.priridex.BVUltra.im.Logutil;
import cn.priridex.BVUltra.model.AvailableRoomsBean;
import cn.priridex.BVUltra.model.CommonResponse;
import cn.priridex.BVUltra.model.ExclusiveRoom;
import cn.priridex.BVUltra.model.Meeting;
import cn.priridex.BVUltra.model.Room;
import cn.priridex.BVUltra.module.common.BasePresenter;
import cn.priridex.common.util.SystemUtil;
import cn.priridex.common.util.ToastUtil;

import com.prj.sdk.util.DateUtil;
import com.prj.sdk.util.NumberUtil;
import com.prj.sdk.util.SharedPreferenceUtil;
import com.prj.sdk.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * All server replies come back through HttpCallback on the request code passed to
 * HttpConnectUtil.request, so each sender and its matching case in onResponse must use the same
 * number.
 */
public class AppointmentPresenter extends BasePresenter{

	protected final static String TAG = BasePresenter.class.getName();
	/**
	 * Every result, error and field change is pushed through this view; the presenter also reads
	 * the current form state back from it instead of keeping its own copy.
	 */
	private AppointmentView mView;
	private Context mContext;
	private String confNumPartie;
	/**
	 * Starts empty, so resetData writes an empty party field until a reply to request 8 or 37
	 * replaces this with the first party option.
	 */
	private String defaultNumPartie = "";
	private String cycleMeeting;// 周期会议
	/**
	 * Written only by getCycleCalendar, as a yyyy-MM-dd string measured from the current selected
	 * date.
	 */
	private String cycleMeetingEndTime;// 周期会议结束时间


	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	/**
	 * Sent only by the shared-account booking, and only when non-empty; resetData clears it to
	 * null.
	 */
	private String roomId;

	public String getConf_name() {
		return conf_name;
	}

	/**
	 * Non-empty names are also persisted to SharedPreferences under "conf_name"; an empty value
	 * replaces the field but leaves the stored name as it was.
	 */
	public void setConf_name(String conf_name) {
		this.conf_name = conf_name;
		if (!TextUtils.isEmpty(conf_name)) {
			SharedPreferenceUtil.getInstance().setString("conf_name", conf_name);
		}
	}

	public String getCurSelectedDate() {
		return curSelectedDate;
	}

	public void setCurSelectedDate(String curSelectedDate) {
		this.curSelectedDate = curSelectedDate;
		
	}

	/**
	 * An empty cached id is replaced by the device default id and kept, so later calls return that
	 * same id until setTimeZoneID changes it.
	 */
	public String getTimeZoneID() {
		if(StringUtil.isEmpty(timeZoneID)){
			timeZoneID = TimeZoneUtil.getTimeZoneUtil().getDefaultTimeZoneId();
		}
		return timeZoneID;
	}

	public void setTimeZoneID(String timeZoneID) {
		this.timeZoneID = timeZoneID;
		
	}

	/**
	 * Start hour used by restDateAndTimeBySelected when the selected date is not today, giving a
	 * default start of "08:00".
	 */
	private static final String EIGHT_DATA = "08";
	
	/**
	 * Ruler blocks built from the latest meeting list for the selected date; resetData drops them.
	 */
	private List<Block> occupyBlocks;
	private String curSelectedDate;
	private String timeZoneID;
	private String conf_name;
	/**
	 * Set by loadData; when true the room-meetings reply redraws the whole ruler for the date,
	 * otherwise only its occupied blocks are replaced.
	 */
	private boolean resetRuler = false;

	/**
	 * 请求预约会议的转化
	 * 
	 * @param beforeTimeOption
	 * @param confNumParties
	 */
	public void appointMeeting(
			String beforeTimeOption, String confNumParties) {
		// Without a conference name or with a zero total duration, the view gets code 400 with the
		// required-field message and no request is sent.
		if (StringUtil.isEmpty(getConf_name()) || mView.getTotalDuration() == 0) {
			mView.showInfo(400,
					mView.getRequest_appoint_error_filed_required());
			return;
		}
		// The selected start is parsed and compared with the current instant in milliseconds, so
		// any start already past is rejected with code 406 before the loading dialog appears.
		if (DateUtil.str2Date(mView.getSelectedTime()).getTime() < new Date().getTime()) {
			mView.showInfo(406,
					mView.getInvalid_time_select_early());
			return;
		}
		// This dialog is closed in HttpCallback.onAfter for booking codes 9 and 10, or in onError.
		mView.showLoadingDialog();
		// Shared-account users book with a room id and party count; other users book their own
		// room with cycle settings instead.
		if (UserCache.getInstance().isShareUser()) {
			appointShareMeeting(getConf_name(),
					mView.getHostKey(), mView.getSelectedTime(),
					mView.getTotalDuration(), mView.getOptionJbh(),
					mView.getOptionStartType(),
					mView.getOptionVideoParticipants(), confNumParties,
					 getRoomId(), beforeTimeOption,
					//会议水印，直播推流
					mView.getOrdinaryPushFlowStatus(),mView.getWaterMarkOPenStatus(),mView.isDiyLive(),mView.getLiveStreamURL(),
					mView.getLiveStreamKey(),mView.getLivingUrl(),mView.getInterpretation(),mView.getWaitingRoomState(),
					mView.getMeetingAuthenticationStatus());
		} else {
			appointExclusiveMeeting(getConf_name(),
					mView.getHostKey(), mView.getSelectedTime(),
					mView.getTotalDuration(), mView.getOptionJbh(),
					mView.getIsCycle(), mView.getOptionStartType(),
					mView.getOptionVideoParticipants(), 
					beforeTimeOption,
					//会议水印，直播推流
					mView.getOrdinaryPushFlowStatus(),mView.getWaterMarkOPenStatus(),mView.isDiyLive(),mView.getLiveStreamURL(),
					mView.getLiveStreamKey(),mView.getLivingUrl(),mView.getInterpretation(),mView.getWaitingRoomState(),
					mView.getMeetingAuthenticationStatus(),mView.getCycleEndTime());
		}
	}

	/**
	 * 共享账号预约会议
	 */
	private void appointShareMeeting(String confName, String hostKey, String startTime, int duration,
			int optionJbh, int optionVideoHost, int optionVideoParticipants, String confNumParties,
			String roomId, String beforeTimeOption, int isTuiliu, int watermark, int diyTuiliu,
			String streamUrl, String streamKey, String liveUrl, String interpretation, String waitingRoom,
			int meetingAuthentication) {
		String numParties = confNumParties;
		// Unless the user's concurrency flag is 1, a label such as "25(Available)" is cut at the
		// first "(" and trimmed to "25"; an empty label or one without "(" sends "0". With the
		// flag at 1 the label is sent as given.
		if (UserCache.getInstance().getIsConcurrency() != 1) {
			// 去掉方数后面括号中的状态提示
			numParties = !TextUtils.isEmpty(confNumParties) && confNumParties.contains("(")
					? confNumParties.substring(0, confNumParties.indexOf("(")).trim() : "0";
		}
		Map<String, String> params = getRequestBasicInfo();
		params.put("confName", confName);
		if (!StringUtil.isEmpty(hostKey)) {
			params.put("hostKey", hostKey);
		}
		String no_advance = mView.getcurContext().getResources().getString(R.string.advance_no);
		String advance_30 = mView.getcurContext().getResources().getString(R.string.advance_30);
		String advance_60 = mView.getcurContext().getResources().getString(R.string.advance_60);
		String advance_120 = mView.getcurContext().getResources().getString(R.string.advance_120);
		// The option arrives as the localized label shown to the user, so it is matched against
		// the advance_30, advance_60 and advance_120 strings; any other text, null included, sends
		// "0". For example, the advance_60 label gives "60".
		String beforeTime = "0";
		if (!TextUtils.isEmpty(beforeTimeOption) && beforeTimeOption.equals(advance_30)) {
			beforeTime = "30";
		} else if (!TextUtils.isEmpty(beforeTimeOption) && beforeTimeOption.equals(advance_60)) {
			beforeTime = "60";
		} else if (!TextUtils.isEmpty(beforeTimeOption) && beforeTimeOption.equals(advance_120)) {
			beforeTime = "120";
		}
		params.put("beforeTime", beforeTime);
		// The local start string is converted to GMT before sending; all time parameters in this
		// class go out this way.
		params.put("startTime", DateUtil.convert2GMTTime(startTime));
		params.put("duration", String.valueOf(duration));
		params.put("confNumParties", numParties);
		params.put("optionJbh", String.valueOf(optionJbh));
		params.put("optionVideoHost", String.valueOf(optionVideoHost));
		params.put("optionVideoParticipants", String.valueOf(optionVideoParticipants));
		if (!StringUtil.isEmpty(roomId)) {
			params.put("roomId", roomId);
			Log.e("God", "roomid的值为" + roomId);
		}
		// Watermark and meeting-authentication values are sent only when the cached user's
		// watermark flag is 1.
		if (UserCache.getInstance().getWatermark() == 1) {
			params.put("meetingAuthentication", "" + meetingAuthentication);
			params.put("watermark", "" + watermark);
			Logutil.logi("watermark", "预约会议接口传参：watermark=" + watermark);
		}
		params.put("isTuiliu", String.valueOf(isTuiliu));
		params.put("diyTuiliu", "" + diyTuiliu);
		// The custom stream URL, key and live URL are sent only when diyTuiliu is 1; otherwise
		// only the flag goes out.
		if (diyTuiliu == 1) {
			params.put("streamUrl", streamUrl);
			params.put("streamKey", streamKey);
			params.put("liveUrl", liveUrl);
		}
		params.put("interpretation", interpretation);
		// On this shared-account path the waiting-room value is sent only for concurrency users.
		if (UserCache.getInstance().getIsConcurrency() == 1) {
			params.put("waitingRoom", waitingRoom);
		}
		Log.e("God", "params的值为" + params.keySet());
		// Code 10 shares its reply branch with code 9 in onResponse and its dialog dismissal in
		// onAfter.
		HttpConnectUtil.request(AppointmentPresenter.class.getName(), params,
				10, new HttpCallback());
	}

	/**
	 * 专属账号预约会议
	 */
	private void appointExclusiveMeeting(String confName, String hostKey, String startTime, int duration,
			int optionJbh, int cycleId, int optionVideoHost, int optionVideoParticipants,
			String beforeTimeOption, int isTuiliu, int watermark, int diyTuiliu, String streamUrl,
			String streamKey, String liveUrl, String interpretation, String waitingRoom,
			int meetingAuthentication, String cycleEndTime) {
		Map<String, String> params = getRequestBasicInfo();
		params.put("confName", confName);
		if (!StringUtil.isEmpty(hostKey)) {
			params.put("hostKey", hostKey);
		}
		String no_advance = mView.getcurContext().getResources().getString(R.string.advance_no);
		String advance_30 = mView.getcurContext().getResources().getString(R.string.advance_30);
		String advance_60 = mView.getcurContext().getResources().getString(R.string.advance_60);
		String advance_120 = mView.getcurContext().getResources().getString(R.string.advance_120);
		// Same label-to-minutes mapping as the shared booking, written as nested conditionals: 30,
		// 60 or 120 for a matching label, otherwise "0".
		params.put("beforeTime", !TextUtils.isEmpty(beforeTimeOption)&&beforeTimeOption.equals(advance_30)?"30":!TextUtils.isEmpty(beforeTimeOption)&&beforeTimeOption.equals(advance_60)?"60":!TextUtils.isEmpty(beforeTimeOption)&&beforeTimeOption.equals(advance_120)?"120":"0");
		params.put("startTime", DateUtil.convert2GMTTime(startTime));
		params.put("duration", "" + duration);
		params.put("optionJbh", "" + optionJbh);
		params.put("cycleId", "" + cycleId);
		// An empty string is sent when the view reports no cycle; otherwise the end of the chosen
		// end day in GMT.
		params.put("cycleEndTime", getCycleEndTime(cycleEndTime));
		params.put("optionVideoHost", "" + optionVideoHost);
		params.put("optionVideoParticipants", "" + optionVideoParticipants);
		params.put("isTuiliu", "" + isTuiliu);
		params.put("diyTuiliu", "" + diyTuiliu);
		if (diyTuiliu == 1) {
			params.put("streamUrl", streamUrl);
			params.put("streamKey", streamKey);
			params.put("liveUrl", liveUrl);
		}
		params.put("interpretation", interpretation);
		// On this path the waiting-room value is sent only when the concurrency flag is 0.
		if (UserCache.getInstance().getIsConcurrency() == 0) {
			params.put("waitingRoom", waitingRoom);
			Logutil.logi("watermark", "预约会议接口传参：watermark=" + watermark);
		}
		if (UserCache.getInstance().getWatermark() == 1) {
			params.put("meetingAuthentication", "" + meetingAuthentication);
			params.put("watermark", "" + watermark);
			Logutil.logi("watermark", "预约会议接口传参：watermark=" + watermark);
		}
		Log.e("God", "传递参数" + params.keySet() + "选中开始时间" + startTime);
		// Code 9 is handled together with code 10 when the reply arrives.
		HttpConnectUtil.request(AppointmentPresenter.class.getName(), params,
				9, new HttpCallback());
	}

	/**
	 * 周期会议结束时间(当天结束时刻, GMT); 非周期会议返回空串
	 */
	public String getCycleEndTime(String cycleEndTime) {
		// The cycle check reads the view's current cycle flag, not the cycleId passed to the
		// booking, and a value of 0 yields an empty string.
		if (mView.getIsCycle() == 0) {
			return "";
		}
		// The yyyy-MM-dd input is parsed, moved to the end of that day, formatted back to a string
		// and then converted to GMT, so the cycle covers the whole last day.
		return DateUtil.convert2GMTTime(DateUtil.date2Str(DateUtil.getEndOfDay(DateUtil.str2Date(cycleEndTime, "yyyy-MM-dd"))));
	}

	
	/**
	 * Only stores references; no request is made until initLogic, resetData or loadData is called.
	 */
	public AppointmentPresenter(Context context, AppointmentView view) {
		mView = view;
		mContext  = context;
	}

	/**
	 * The view lays itself out for shared or exclusive accounts from this flag.
	 */
	public void initLogic() {
		boolean isShareUser = UserCache.getInstance().isShareUser();
		mView.initViews(isShareUser);
	}

	/**
	 * Called after a successful booking with the new meeting number; a fresh timestamp is taken
	 * for each call.
	 */
	public void getAllBVRooms(String confNo) {
		getAllBVRoomsByRoomid(UserCache.getInstance().getLoginName(),
				UserCache.getInstance().getT_token(),
				DateUtil.getTimeStamp(), confNo);
	}

	private void getAllBVRoomsByRoomid(String loginName, String token,
			String timeStamp, String confNo) {
		Map<String, String> params = getRequestBasicInfo();
		params.put("loginName", loginName);
		// The token is derived from the same timestamp sent beside it, so both values come from
		// one DateUtil.getTimeStamp() call.
		params.put("token", getToken(timeStamp));
		params.put("timeStamp", timeStamp);
		params.put("confNo", confNo);
		HttpConnectUtil.request(AppointmentPresenter.class.getName(), params,
				36, new HttpCallback());

	}
	/**
	 * Order matters: the date is cleared first, so restDateAndTimeBySelected falls back to today's
	 * default time before the availability query and the time-zone fields are written.
	 */
	public void resetData(){
		this.occupyBlocks = null;
		setRoomId(null);
		setCurSelectedDate(null);
		restDateAndTimeBySelected();
		// Concurrency users ask for remaining party capacity and shared users ask for available
		// rooms, both for now, 60 minutes and no advance time; other users make no request.
		if (UserCache.getInstance().getIsConcurrency() == 1) 
		getReMainNumPartis(DateUtil.getTodayDetailStr(), 60 + "", 0 + "");
		else if (UserCache.getInstance().isShareUser()) {
			getAvailableRooms(DateUtil.getTodayDetailStr(), 60 + "", 0 + "");
		} 
		// Field 107 caches the default time-zone id before field 117 recomputes the zone text
		// with it.
		updateFields(107, TimeZoneUtil.getTimeZoneUtil().getDefaultTimeZoneId());
		updateFields(117, TimeZoneUtil.getTimeZoneUtil().getDefaultTimeZoneName());
		// The default name is the user's nickname followed by the view's default suffix; both
		// language branches build the same string.
		String conf_name_default = UserCache.getInstance().getNickName();
		if (LocalUtil.isLanguageZH()) {
			conf_name_default = conf_name_default + mView.getDefault_confName();
		} else {
			conf_name_default = conf_name_default + mView.getDefault_confName();
		}
		updateFields(101, conf_name_default);
		// Restores the party label from the last successful reply to request 8 or 37, or an empty
		// string if none has arrived.
		updateFields(109,defaultNumPartie);
		mView.setPartiesEnable(true);
		
	}
	public void setStartTimeAndDuration(String startTimeStr,int startTime_x,int startTime_end) {
		// Returns without changes when there is no date or when no slot is selected at all.
		if(StringUtil.isEmpty(startTimeStr)||(startTime_x == -1 &&startTime_end<=-1)){
			return;
		}
		Calendar startTime = DateUtil.str2Calendar(startTimeStr, "yyyy-MM-dd");
		// Slots are half hours: an even index sets hour index/2 and an odd index also sets minute
		// 30, so slot 17 becomes 8:30.
		if (startTime_x % 2 == 0) {
			startTime.set(Calendar.HOUR, startTime_x / 2);
		} else {
			startTime.set(Calendar.HOUR, startTime_x / 2);
			startTime.set(Calendar.MINUTE, 30);
		}
		int totalDuration = 0;
		// With an end index the duration is the slot distance plus one, in half hours, so slots 16
		// and 19 give 120 minutes. Without one it is 30.
		if(startTime_end!=-1) totalDuration = (Math.abs(startTime_x -startTime_end) + 1) * 30;
		else totalDuration = 30;
		// The time-zone line is refreshed before the picker so both show the same start and
		// duration.
		setTimeZoneTime(timeZoneName, timeZoneID, DateUtil.date2Str(startTime), totalDuration);
		String date  = DateUtil.date2Str(startTime);
		// The duration is split for the picker into whole hours and remaining minutes, so 90
		// becomes "1" and "30".
		mView.upDatePicker(DateUtil.getFormatDate(date, "yyyy-MM-dd"),DateUtil.getFormatDate(date, "HH:mm"),totalDuration/60 + "", totalDuration%60 +"");
	}

	public void loadData(String curSelectedDate,boolean resetRuler) {
		this.curSelectedDate = curSelectedDate;
		this.resetRuler = resetRuler;
		// Only non-shared users load meetings here, always for their personal room; the reply
		// (code 5) fills the ruler through handleRoomMeetingsResponse.
		if (!UserCache.getInstance().isShareUser()) {
			loadMeetingsBySpecifiedRoom(UserCache.getInstance()
					.getPersonalRoom(), DateUtil.getSpecifiedDayZeroTimeStr(
					curSelectedDate, 0));
		}
	}

	/**
	 * Sends only the basic fields; the code 8 reply sets the party field and the default party
	 * label from the first option.
	 */
	public void getRoomsParties() {
		Map<String, String> params = getRequestBasicInfo();
		HttpConnectUtil.request(AppointmentPresenter.class.getName(), params,
				8, new HttpCallback());
	}

	public void getAvailableRooms(String startTime, String duration,
			String beforeTime) {
		Log.i(TAG,"FragmentAppointment view.getSelectedTime()会议日期=" + mView.getSelectedTime() + "    view.getTotalDuration()会议总时长=" + mView.getTotalDuration() + " 会议提前时间="+beforeTime);
		Log.i(TAG,"FragmentAppointment startTime 会议日期=" + startTime+ "    duration 会议总时长=" + duration + " 会议提前时间="+beforeTime);
		String timesamp = DateUtil.getTimeStamp();
		Map<String, String> params = getRequestBasicInfo();
		
		params.put("startTime", DateUtil.convert2GMTTime(startTime));
		params.put("duration", duration);
		String no_advance = mView.getcurContext().getResources().getString(R.string.advance_no);
		String advance_30 = mView.getcurContext().getResources().getString(R.string.advance_30);
		String advance_60 = mView.getcurContext().getResources().getString(R.string.advance_60);
		// Only the 30 and 60 labels are recognized here, so any other label, the 120 one included,
		// is sent as "0".
		params.put("beforeTime", !TextUtils.isEmpty(beforeTime)&&beforeTime.equals(advance_30)?"30":!TextUtils.isEmpty(beforeTime)&&beforeTime.equals(advance_60)?"60":"0");
		Log.e("God", "params的值为" + params.toString());
		Log.e("God", "startTime=" + startTime +" 转换后 "+ DateUtil.convert2GMTTime(startTime));
		HttpConnectUtil.request(AppointmentPresenter.class.getName(), params,
				37, new HttpCallback());
	}

	/**
	 * Sent with an empty confNumber; the code 44 reply passes the remaining party count to
	 * updateConCurrenceMaxParties.
	 */
	public void getReMainNumPartis(String startTime, String duration,
			String beforeTime) {
		String timesamp = DateUtil.getTimeStamp();
		Map<String, String> params = getRequestBasicInfo();
		params.put("loginName", UserCache.getInstance().getLoginName());
		params.put("token", getToken(timesamp));
		params.put("timeStamp", timesamp);
		params.put("startTime", DateUtil.convert2GMTTime(startTime));
		params.put("duration", duration);
		String no_advance = mView.getcurContext().getResources().getString(R.string.advance_no);
		String advance_30 = mView.getcurContext().getResources().getString(R.string.advance_30);
		String advance_60 = mView.getcurContext().getResources().getString(R.string.advance_60);
		params.put("beforeTime", !TextUtils.isEmpty(beforeTime)&&beforeTime.equals(advance_30)?"30":!TextUtils.isEmpty(beforeTime)&&beforeTime.equals(advance_60)?"60":"0");
		params.put("confNumber", "");
		HttpConnectUtil.request(AppointmentPresenter.class.getName(), params,
				44, new HttpCallback());
	}

	private void handleRoomMeetingsResponse(List<Meeting> roomMeetings) {
		List<Meeting> meetings = new ArrayList<Meeting>();
		for (Meeting meeting : roomMeetings) {
			// Meetings with a duration over 1000 are left out, so they occupy no ruler block.
			if(meeting.getDuration() > 1000){
				continue;
			}
			// Server start times are converted to local time before blocks are computed, so the
			// ruler slots line up with the local selected date.
			meeting.setStartTime(DateUtil.convert2LocalTime(meeting
					.getStartTime(), null));
			meetings.add(meeting);
			Log.e("God", "刷新会议列表返回item startTime ："+meeting.getStartTime()+" duration: "+meeting.getDuration());
		}
		
		// Blocks are computed against the cached selected date, so loadData must have stored it
		// before this reply arrives.
		occupyBlocks = RulerUtil.getBlocks(meetings, getCurSelectedDate());
		if(resetRuler)
			mView.updateRuler(getCurSelectedDate(), occupyBlocks);
		else
			mView.updateRulerOccupyBlocks(occupyBlocks);
	}

	private String roomName;

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	/**
	 * Caches the room name from the exclusive-room reply, then handles its meeting list like any
	 * other room.
	 */
	private void exculexHandleRoomMeetingsResponse(ExclusiveRoom roomMeetings) {
		setRoomName(roomMeetings.getRoom().getRoomName());
		handleRoomMeetingsResponse(roomMeetings.getConfs());
	}

	private void loadMeetingsBySpecifiedRoom(String specifiedRoomId,
			String specifiedDay) {
		// The query window runs from the day's zero time at offset -2 to offset +2 around the
		// given day, both in GMT, so meetings near the day's edges are included.
		String endTime = DateUtil.convert2GMTTime(DateUtil
				.getSpecifiedDayZeroTimeStr(specifiedDay, 2));
		String startTime = DateUtil.convert2GMTTime(DateUtil
				.getSpecifiedDayZeroTimeStr(specifiedDay, -2));
		Map<String, String> params = getRequestBasicInfo();

		params.put("startTime", startTime);
		params.put("endTime", endTime);
		params.put("roomId", specifiedRoomId);
		HttpConnectUtil.request(AppointmentPresenter.class.getName(), params,
				5,
				new HttpCallback());
	}


	

	/**
	 * Requests messages of type "0" for the given meeting number in the given language, under
	 * request code 17.
	 */
	public void getMessageMode(String conf_number,
			String outLanguage) {
		Map<String, String> params = getRequestBasicInfo();
		params.put("meetingNumber", conf_number);
		params.put("messagesType", "0");
		params.put("language", outLanguage);
		HttpConnectUtil.request(AppointmentPresenter.class.getName(), params,
				17,
				new HttpCallback());
	}

	/**
	 * A new instance is created for each request; each handler uses the display code supplied by
	 * HttpConnectUtil to pick its branch.
	 */
	private class HttpCallback extends StringCallback {

		@Override
		public void onBefore(Request request, final int displayCode) {

		}

		@Override
		public void onAfter(final int displayCode) {
			// Only the booking requests opened the loading dialog, so only codes 9 and 10 close it
			// here.
			switch (displayCode) {

			case 10:
			case 9:
				mView.dismissLoadingDialog();
				break;
			}
		}

		/**
		 * Any failed request, whatever its code, closes the dialog and reports code 401 with the
		 * exception.
		 */
		@Override
		public void onError(Call call, Exception e, int displayCode) {
			mView.dismissLoadingDialog();
			mView.showError(401, null, e);
		}

		@Override
		public void onResponse(String response, int displayCode) {
			Log.e(TAG, "onResponse：complete: " + response);
			// Replies that are not valid JSON are reported as code 403 before any parsing, for
			// every request code.
			if (GsonUtil.isInvalidJson(response)) {
				mView.showError(403,
					null, null);
				return;
			}
			CommonResponse commonResponse;
			switch (displayCode) {
			case 8:
														{
				// The anonymous subclass lets GsonResponseParser see the generic type argument,
				// which decides the class of getData().
				commonResponse = new GsonResponseParser<Room>() {}
						.parse(response);
				// On success the first party option becomes both the displayed value and the
				// default that resetData restores; a password-changed status logs out, and other
				// failures are silent.
				if (isResponseSuccess(commonResponse.getStatus(),
						commonResponse.getMessage())) {
					Log.e("God", "获取会议室方数"+response);
					Room room = (Room) commonResponse.getData();
					updateFields(
							109,room.getNumParties()[0]);
					setDefaultNumPartie(room.getNumParties()[0]);
				}else
				if (isPasswordChanged(commonResponse.getStatus())) {
					mView.loginOut();
				}
			}
				break;
			case 37:
														{
				commonResponse = new GsonResponseParser<AvailableRoomsBean>() {}
						.parse(response);
				if (isResponseSuccess(commonResponse.getStatus(),
						commonResponse.getMessage())) {
					Log.e("God", "获取会议室方数"+response);
					AvailableRoomsBean mAvailableRoomsBean = (AvailableRoomsBean) commonResponse.getData();
					
					ArrayList<AvailableRoomsBean.NumPartiesBean> numParties = mAvailableRoomsBean.getNumParties();
					// An empty option list leaves the field, the default and the view's room list
					// unchanged.
					if (numParties.size() > 0) {
						// The label is the first option's party count plus a localized
						// "(available)" when its count is above zero, else "(reserved)";
						// appointShareMeeting later cuts this suffix at the "(".
						String num_c = numParties.get(0).getNum_partis() + (Integer.valueOf(numParties.get(0).getNum_counts())>0?"("+mView.getcurContext().getString(R.string.available)+")":"("+mView.getcurContext().getString(R.string.be_reserved)+")");
						updateFields(109, num_c);
						setDefaultNumPartie(num_c);
						mView.getAvailableRooms(numParties);
					}
				}
				else
					if (isPasswordChanged(commonResponse.getStatus())) {
						mView.loginOut();
					}
			}
				break;
			case 3:																			{
				// This reply is passed through TempUtil.replaceStrangeStrings before parsing, and
				// the password-changed check runs before the success check.
				String correctRespose = TempUtil.replaceStrangeStrings(response);
				commonResponse = new GsonResponseParser<List<Meeting>>() {}
						.parse(correctRespose);
				if (isPasswordChanged(commonResponse.getStatus())) {
					mView.loginOut();
				} else if (isResponseSuccess(commonResponse.getStatus(),
						commonResponse.getMessage())) {
					handleRoomMeetingsResponse((List<Meeting>) commonResponse
							.getData());
				} else {
					mView.showError(
							402,
							mView.getRequest_meetings_error(), null);
				}
			}
				break;
			case 5:																			{
				commonResponse = new GsonResponseParser<ExclusiveRoom>() {}
						.parse(response);
				if (isResponseSuccess(commonResponse.getStatus(),
						commonResponse.getMessage())) {
					Log.e("God", "获取专属账号"+response);
					exculexHandleRoomMeetingsResponse((ExclusiveRoom) commonResponse
							.getData());
				} else {
					if (isPasswordChanged(commonResponse.getStatus())) {
						mView.loginOut();
					} else {
						mView.showError(
								402,
								mView.getRequest_meetings_error(), null);
					}

				}
			}
				break;

			case 44:
														{
				commonResponse = new GsonResponseParser<String>() {}
						.parse(response);
				if (isResponseSuccess(commonResponse.getStatus(),
						commonResponse.getMessage())) {
					// The remaining party count comes from the response wrapper itself, not from
					// its data field.
					mView.updateConCurrenceMaxParties(commonResponse.getRemainNumPartis());
				} else {
					if (isPasswordChanged(commonResponse.getStatus())) {
						mView.loginOut();
					} 
				}
			}
				break;
			case 9:
			case 10:
														{
				commonResponse = new GsonResponseParser<Meeting>() {
				}.parse(response);
				// After success the form is re-initialised, the room list and message requests are
				// sent for the new meeting number, and the success dialog shows the booked
				// meeting.
				if (isResponseSuccess(commonResponse.getStatus(),commonResponse.getMessage())) {
					mView.initViews(UserCache.getInstance().isShareUser());
					Meeting meeting = (Meeting) commonResponse.getData();
					getAllBVRooms(meeting.getMeetingNumber());
					getMessageMode(meeting.getMeetingNumber(), mView.getLanguage());
					
					mView.showAppointSuccessExclusive(
							meeting.getMeetingName(),
							meeting.getMeetingNumber(),
							meeting.getStartTime(),
							meeting.getDuration() + "",meeting.getConfNumParties()+"",meeting.getVirConfId(),meeting.getConfNumParties() + "");
					Log.e("God", "预约成功"+response);
				} else {
					Log.e("God", "预约失败"+response);
					// Status 101 only shows a toast and stops, skipping every later check.
					if (commonResponse.getStatus()==101) {
						ToastUtil.show(mView.getcurContext().getResources().getString(R.string.concurrency_curernttime_maxparties_try_again));
										return;
					}
					// Status 400 shows the server's Chinese or English message depending on the
					// view's locale and stops.
					if (commonResponse.getStatus()==400) {
						if (mView.getcurContext()!=null&&SystemUtil.isZh(mView.getcurContext())) {
							mView.showInfo(
									407,
									commonResponse.getMessageCH());
						}else {
							mView.showInfo(
									407,
									commonResponse.getMessageEN());
						}
						return;
					}
					
					if (isPasswordChanged(commonResponse.getStatus())) {
						mView.loginOut();
					} else {
						
						// Then, in this order: a time conflict, status 104 with the topic-input
						// message, and finally the server's text.
						if (isTimeConflict(commonResponse.getStatus(),commonResponse.getMessage())) {
							mView.showInfo(407, mView.getRequest_appoint_error_time_same());
						}else
							if(104==commonResponse.getStatus()){
								mView.showInfo(407, mView.getcurContext().getResources().getString(R.string.meeting_theme_input_restrict));
							}
						else {
							// The localized pair is used only when both the Chinese and English
							// texts are present; otherwise the plain message is shown.
							if (!TextUtils.isEmpty(commonResponse.getMessageCH())&&!TextUtils.isEmpty(commonResponse.getMessageEN())) {
								if (mView.getcurContext()!=null&&SystemUtil.isZh(mView.getcurContext())) {
									mView.showInfo(
											407,
											commonResponse.getMessageCH());
								}else {
									mView.showInfo(
											407,
											commonResponse.getMessageEN());
								}
							}else {
								mView.showInfo(
										407,
										commonResponse.getMessage());
							}
						}
					}
				}
			}
				break;
			default:
				break;

			}

		}
	}

	
	

	

	

	
	

	
	/**
	 * 设置选中时间段: 同步 内页时间 刷新时间段 时区时间
	 * @param hour
	 * @param minites
	 *  
	 */
	public  void handleSelectTimeChange(int hour,int minites) {
		// The current time comes from DateUtil.getDefaultTimeCalendar(), the same source that sets
		// today's default start.
		Calendar current = DateUtil.getDefaultTimeCalendar();
		Log.e("God", " 打印 firstValue: "+hour+" 小时: "+current.get(Calendar.HOUR_OF_DAY)+" 选择分钟： "+minites*30+" 当前时间： "+current.get(Calendar.MINUTE)+"当前选中日期: "+getCurSelectedDate());
		// Only times today are checked: with the clock at 14:20, hour 14 and minute 10 are
		// rejected while hour 15 passes. The cached selected date must not be null here.
		if(getCurSelectedDate().equals(DateUtil.getTodayStr())
				&&(hour<current.get(Calendar.HOUR_OF_DAY)||(hour==current.get(Calendar.HOUR_OF_DAY)&&minites<current.get(Calendar.MINUTE)))){
			mView.showInfo(400,
					mView.getInvalid_time_select_early());
			return;
		}
		
		// Any non-zero duration clears the ruler's current period before the new start is applied.
		if((!mView.getDurationHour().equals(ZERO_DATA)||!mView.getDurationMinutes().equals(ZERO_DATA))){
			mView.updateRulerBySelectPeriod(-1,-1);
		}
		// A minute of 0 takes the first entry of PririDexClientConfig.minuts, and minutes below 10
		// get a leading zero, so 5 becomes "05".
		String time_selected = NumberUtil.numberComplement(hour)+":"+(minites==0?PririDexClientConfig.minuts[0]:(minites<10?"0"+minites:minites));
		// The date and the time are joined without a separator, which is why the pattern is
		// "yyyy-MM-ddHH:mm".
		Calendar selectedCalendar = DateUtil.str2Calendar(getCurSelectedDate()+time_selected, "yyyy-MM-ddHH:mm");
		int blockStartIndex = RulerUtil.getBlockStartIndex(getCurSelectedDate(), selectedCalendar,false);
		Log.e("God", " 选择开始时间: "+blockStartIndex);
		updateFields(104, time_selected);
		mView.scrollRulerTo(blockStartIndex);
		// Recomputed from the view's start time, which field 104 has just updated.
		setTimeZoneTime(timeZoneName,timeZoneID, mView.getSelectedTime(),mView.getTotalDuration());
	}

	
	/**
	 * 显示时区时间
	 * @param time_zone_name
	 * @param time_zone_id
	 * @param totalTime
	 * @param totalDuration
	 */
	public void setTimeZoneTime(String time_zone_name,String time_zone_id,String totalTime,int totalDuration) {
		Log.d("setTimeZoneTime", "startTime:"+totalTime);
		// The zone name must contain "(", as everything from the first "(" is cut off;
		// timeZoneName must have been set through field 117 before any caller passes it here.
		time_zone_name = time_zone_name.substring(0,time_zone_name.indexOf("("));
		String zoneHint = time_zone_name + mView.getString_time();
		// Start and end in the target zone come from the same helper, with offsets of 0 and
		// totalDuration minutes from the local start.
		String startTimeCanton = DateUtil.getMeetingEndTimeByZoneId(totalTime, time_zone_id, 0);
		String endTimeCanton = DateUtil.getMeetingEndTimeByZoneId(totalTime, time_zone_id, totalDuration);
		String zone_time = zoneHint + startTimeCanton +"-" +endTimeCanton;
		// The text is written to field 116 as the zone name, the view's time word, then start "-"
		// end.
		updateFields(116, zone_time);
	}
	
	/**
	 * 处理选中时长改变: 同步 内页时间 刷新时间段 时区时间
	 * @param id
	 * @param value
	 *  
	 */
	public void handleSelectDuration(int id, int value) {
		// Id 105 is the hour field and 106 the minute field, as resetDurationHourAndMinites also
		// shows.
		int min = 0;
		if(id==105){
			int hour = value%1;
			min = Integer.parseInt(mView.getDurationMinutes())/30 +hour*2;
		}else if(id==106){
			min =  value*15;
		}
		Calendar selectedStartTime = DateUtil.str2Calendar(mView.getSelectedTime());
		int blockStartIndex = RulerUtil.getBlockStartIndex(getCurSelectedDate(), selectedStartTime,false);
		// When the computed value is 2 the ruler period is cleared and only the zone text is
		// refreshed; the field itself is not updated.
		if(min==2){
			mView.updateRulerBySelectPeriod(-1,-1);
			setTimeZoneTime(timeZoneName,timeZoneID, mView.getSelectedTime(),mView.getTotalDuration());
			return;
		}
			
		// Otherwise the field is written first, so the zone text below reads the new total
		// duration from the view.
		updateFields(id, String.valueOf(value));
		setTimeZoneTime(timeZoneName,timeZoneID, mView.getSelectedTime(),mView.getTotalDuration());
	}
	private String ZERO_DATA = "00";
	private String ONE_DATA = "01";
	private String timeZoneName;
	/**
	 * 恢复时间选择为默认值; 需要考虑 点击时间轴当天日期上的点 选择日期的时候 需要刷新 当天日期
	 */
	 public void restDateAndTimeBySelected() {
		Log.e("God", "当天日期："+DateUtil.getTodayStr()+"  curSelectedDate: "+curSelectedDate);
		// A chosen date other than today starts at 08:00 on that date; an empty date or today
		// takes the default time and date.
		if(!StringUtil.isEmpty(curSelectedDate)&&!curSelectedDate.equals(DateUtil.getTodayStr())){
			// The cached date is updated before the start time so later reads of the selected time
			// use the right day.
			updateFields(103, this.curSelectedDate);
			updateFields(104, EIGHT_DATA+":"+ZERO_DATA);				
		}else{
			updateFields(104,  DateUtil.date2Str(DateUtil.getDefaultTimeCalendar(),"HH:mm"));
			updateFields(103, DateUtil.date2Str(DateUtil.getDefaultTimeCalendar(),"yyyy-MM-dd"));
		}	
		// The duration always returns to its default as well, whatever branch set the date.
		resetDurationHourAndMinites();
	}
	/**
	 * 恢复时长相关时间为默认;
	 */
	 public void resetDurationHourAndMinites() {
			// Defaults are 1 hour and 0 minutes.
			updateFields(105, ONE_DATA);
			updateFields(106, ZERO_DATA);
				
	}
	/**
	 * 
	 * @param fieldId
	 * @param value
	 * 通知界面更新选中值;对于会议主题,会议日期,时区 更新presenter中缓存
	 */
	public  void updateFields(int fieldId, String value) {
		// A few ids also update the presenter's cache, but every id is forwarded to the view at
		// the end.
		switch (fieldId) {
		case 103:
			// An empty date leaves the cached date unchanged but is still forwarded to the view.
			if(!StringUtil.isEmpty(value)) 
			setCurSelectedDate(value);
			break;
		case 117:
			setTimeZoneName(value);
			// The zone text is rebuilt with the timeZoneID already cached, so field 107 must be
			// written before this one.
			setTimeZoneTime(value, timeZoneID, mView.getSelectedTime(), mView.getTotalDuration());
			break;
		case 107:
			  setTimeZoneID(value);
			break;
		case 101:
			// An empty name leaves the cached and persisted name unchanged but is still forwarded
			// to the view.
			if(!StringUtil.isEmpty(value))
		    setConf_name(value);
			break;
		case 109:
			StringUtil.isEmpty(value);
			break;
		}
		mView.updatePageFields(fieldId, value);
		
	}
	public String getConfNumPartie() {
		return confNumPartie;
	}
	public void setConfNumPartie(String confNumPartie) {
		this.confNumPartie = confNumPartie;
		
	}
	public String getCycleMeeting() {
		return cycleMeeting;
	}
	public void setCycleMeeting(String cycleMeeting) {
		this.cycleMeeting = cycleMeeting;
	}
	
	public void checkConfNumPartie(String beforeTime) {
		// Does nothing once a party count has been chosen; otherwise only concurrency users
		// refresh the remaining capacity for the current start and duration.
		if(!StringUtil.isEmpty(getConfNumPartie())) return;
		if (UserCache.getInstance().getIsConcurrency() == 1) 
			getReMainNumPartis(mView.getSelectedTime(), mView.getTotalDuration()+"", beforeTime);
		Log.i(TAG,"FragmentAppointment view.getSelectedTime()会议日期=" + mView.getSelectedTime() + "    view.getTotalDuration()会议总时长=" + mView.getTotalDuration() + " 会议提前时间="+beforeTime);
	}
	public String getDefaultNumPartie() {
		return defaultNumPartie;
	}
	public void setDefaultNumPartie(String defaultNumPartie) {
		this.defaultNumPartie = defaultNumPartie;
	}
	
	public String getDefaultCycleMeetingEndTime() {
		// Today's date at the default time, formatted as yyyy-MM-dd.
		Calendar cycleCalendar = DateUtil.getDefaultTimeCalendar();
		return DateUtil.date2Str(cycleCalendar, "yyyy-MM-dd");
	}
	
	public String getTimeZoneName() {
		return timeZoneName;
	}
	public void setTimeZoneName(String timeZoneName) {
		this.timeZoneName = timeZoneName;
	}
	public String getCycleMeetingEndTime() {
		return cycleMeetingEndTime;
	}
	public void setCycleMeetingEndTime(String cycleMeetingEndTime) {
		this.cycleMeetingEndTime = cycleMeetingEndTime;
	}
	/**
	 * 设置默认周期结束时间
	 */
	public void getCycleCalendar(int endTimeType) {
		// Measured from the selected date: -1 passes an offset of 6, -2 an offset of 42, and -3
		// six months; any other value leaves the previous end time in place.
		switch (endTimeType) {
		case -1:
			// 一星期
			cycleMeetingEndTime = DateUtil.getSpecifiedDayZeroTimeStr(getCurSelectedDate(), 6,"yyyy-MM-dd");
			return;
		case -2:
			// 六星期
			cycleMeetingEndTime =DateUtil.getSpecifiedDayZeroTimeStr(getCurSelectedDate(),42,"yyyy-MM-dd");
		 	return;
		case -3:
			// 半年
			cycleMeetingEndTime = DateUtil.getSpecifiedMonthDayStr(getCurSelectedDate(),6,"yyyy-MM-dd");
			return;
		}
	}
}
