/*
 * Joins a video meeting by number from a form with meeting number, display name and voice, camera
 * and mute switches. A join click checks the network, reads and strips the number, then asks
 * JoinPresenter to check the meeting time. The fragment acts as the JoinView, so the presenter
 * calls back into checkMeetingNumberSuccess, checkMeetingInfoNotOpen, confInfoBymeetingNumber and
 * onTick. The meetingNo field set by the click, and the mInfo field set when meeting details
 * arrive, carry state between these callbacks. The switch settings are saved to SharedPreferences
 * and also pushed to BizVideoService.
 */
package cn.priridex.BVUltra.module.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.Locale;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.interfaces.PopwindowClickListener;
import cn.priridex.BVUltra.common.interfaces.SDKInitialListener;
import cn.priridex.BVUltra.common.util.PririDexSDKUtils;
import cn.priridex.BVUltra.common.view.dialog.CustomToast;
import cn.priridex.BVUltra.common.view.dialog.DialogUtil;
import cn.priridex.BVUltra.common.view.dialog.PopwindowUtil;
import cn.priridex.BVUltra.databinding.FragmentJoinBinding;
import cn.priridex.BVUltra.databinding.JoinviewBinding;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.im.Logutil;
import cn.priridex.BVUltra.model.MeetingInfo;
import cn.priridex.BVUltra.module.common.BaseFragment;
import cn.priridex.BVUltra.module.home.present.JoinPresenter;
import cn.priridex.BVUltra.module.home.present.JoinView;

import com.prj.sdk.util.NetworkUtil;
import com.prj.sdk.util.SharedPreferenceUtil;
import com.prj.sdk.util.StringUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import meeting.confcloud.cn.bizaudiosdk.BizVideoService;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.BizMeetingFinishedListener;

import us.zoom.sdk.ZoomSDK;

/**
 * 加入会议的界面
 */
public class FragmentJoin extends BaseFragment implements SDKInitialListener, PopwindowClickListener, JoinView {
	private FragmentJoinBinding joinBinding;
	private PublicToolbarBinding toolbarBinding;
	private JoinviewBinding joinviewBinding;
	private Context context;
	/**
	 * Built when the fragment is constructed, with the fragment itself as the view that receives
	 * the presenter's callbacks.
	 */
	private JoinPresenter presenter=new JoinPresenter(this);
	String meetingJoinFailed ;
	String meeting_not_open1;
	String meeting_not_open2;
	String joinMeetingSize;   //"会议ID小于等于11位";
	String checkMeetingFalied; //"检查会议失败"
	ImageView popWindowShow;
	private String meetingNo;

	private MeetingInfo mInfo;

	private ZoomSDK mZoomSDK;

	/**
	 * Passed to every join call in this fragment, so the UserCache "in meeting" flag is cleared
	 * when any joined meeting ends.
	 */
	BizMeetingFinishedListener meetingListener = new BizMeetingFinishedListener() {
		@Override
		public void onMeetingFinished() {
			UserCache.getInstance().setMeetingIng(false);
		}

		@Override
		public void inMeetingStatus() {

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter gets the language flag here, before any request it sends from a click.
		presenter.setZh(isZh(getContext()));
		mZoomSDK = ZoomSDK.getInstance();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		joinBinding = FragmentJoinBinding.inflate(getLayoutInflater());
		// The toolbar and the option switches are included layouts, so they are bound from their
		// root views, found by id inside the inflated fragment layout.
		toolbarBinding = PublicToolbarBinding.bind(joinBinding.getRoot().findViewById(R.id.public_tool_bar));
		joinviewBinding = JoinviewBinding.bind(joinBinding.getRoot().findViewById(R.id.join_view));
		LinearLayout root = joinBinding.getRoot();
		// The context is set before initCommonLogic runs, because the toast in
		// showToastMeetingIsExpire uses it.
		context = getActivity();
		initCommonLogic(root);
		return root;
	}

	/**
	 * 取消网络请求
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels any OkHttp requests tagged with JoinPresenter's class name, so none of them stay
		// pending after the fragment is destroyed.
		OkHttpUtils.getInstance().cancelTag(JoinPresenter.class.getName());
	}

	@Override
	protected void initCommonLogic(View view) {
		super.initCommonLogic(view);

		//语言国际化
		meetingJoinFailed = getResources().getString(R.string.meetingJoinFailed);
		joinMeetingSize = getResources().getString(R.string.join_meeting_id_size);
		checkMeetingFalied = getResources().getString(R.string.check_meeting_falied);
		meeting_not_open1 = getResources().getString(R.string.meeting_not_open);
		meeting_not_open2 = getResources().getString(R.string.meeting_open_time);


		// only allow number and '-' and ' '
		joinBinding.editMeetingid.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The key listener limits typing to digits, space and hyphen, so a number such as "123
		// 456-789" can be entered and cleaned up later by getFinalMeetingNo.
		joinBinding.editMeetingid.setKeyListener(DigitsKeyListener.getInstance("0123456789 -"));

		toolbarBinding.toolbarBack.setVisibility(View.GONE);
		toolbarBinding.toolbarTitle.setText(R.string.join);
		toolbarBinding.toolbarSave.setVisibility(View.GONE);

		/**
		 * 昵称 EditText 输入中去掉换行符
		 */
		joinBinding.editUsername.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String temp = s.toString();
				if (temp.contains("\n")) {
					// Setting the text runs this watcher again, but the new text has no newline,
					// so it stops after one more pass. The cursor is then moved to the end,
					// because setText resets it.
					joinBinding.editUsername.setText(s.toString().replaceAll("\n", " "));
					if(joinBinding.editUsername.getText().toString()!=null){
						joinBinding.editUsername.setSelection(joinBinding.editUsername.getText().toString().length());
					}
				}
			}
		});


		// The name used for the last join wins, and the nickname is only a fallback.
		if (!TextUtils.isEmpty(UserCache.getInstance().getLoginJoinMeetingName())) {
			joinBinding.editUsername.setText(UserCache.getInstance().getLoginJoinMeetingName());
		} else {
			joinBinding.editUsername.setText(UserCache.getInstance().getNickName());
		}

		joinBinding.btnJoin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideEdit(view);
				if (!NetworkUtil.isNetworkAvailable()) {
					showError(401, null,null);
					return;
				}

				// The webinar token is cleared before each attempt, so a token from an earlier
				// join is not reused.
				BizVideoService.getInstance(getActivity()).setWebinar_token("");

				meetingNo = joinBinding.editMeetingid.getText().toString().trim();
				String username = joinBinding.editUsername.getText().toString().trim();
				if (StringUtil.isEmpty(meetingNo) || StringUtil.isEmpty(username)) {
					CustomToast.show(meetingJoinFailed, 0);
					return;
				}

				meetingNo = getFinalMeetingNo(meetingNo);
				// Length is checked after separators are stripped. For example, "123 4567 89012"
				// becomes "123456789012", which is 12 digits and is rejected with message 406.
				if (meetingNo.length() > 11) {
					showInfo(406, joinMeetingSize);
					return;
				}

				//在加入会议之前检查会议时间
				presenter.checkIsTimeOn(meetingNo);
			}
		});

		joinBinding.btnMeetingList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideEdit(view);
				int width = joinBinding.meetigListBackground.getWidth();
				// The popup is as wide as the list background and drops below the meeting number
				// field. The fragment is passed in as the click listener, so a choice comes back
				// through popwindowClick.
				PopwindowUtil.getmInstance().showSelectNumberPoupWindow(getActivity(), width, FragmentJoin.this, 410)
						.showAsDropDown(joinBinding.editMeetingid, 2, -5);//anchor xoff yoff
			}
		});

		joinBinding.fragmentJoinView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideEdit(v);
			}
		});

		initView();
	}

	private void initView() {
		updateView();
		// The switches are set from prefs before their listeners are attached, so the explicit
		// isShowVoice2, isShowVideo2 and isAutomaticMute calls are what push the saved values to
		// the SDK.
		updateCheckBoxes2();

		joinviewBinding.sbConnectVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				isShowVoice2(b);
			}
		});

		joinviewBinding.sbAutoMute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				isAutomaticMute(b);
			}
		});

		joinviewBinding.sbConnectVideo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				isShowVideo2(b);
			}
		});
	}

	/**
	 * 更新界面状态2
	 */
	private void updateCheckBoxes2() {
		// Returns quietly if any switch is missing from the bound layout.
		if (joinviewBinding.sbConnectVoice == null
				|| joinviewBinding.sbConnectVideo == null
				|| joinviewBinding.sbAutoMute == null)
			return;

		// When called from renderFragment, the listeners are already attached, so setChecked may
		// run the handler as well. The call after it repeats the same setting, which does no harm.
		joinviewBinding.sbConnectVoice.setChecked(SharedPreferenceUtil.getInstance().getBoolean("auto_connect_voice", false));
		isShowVoice2(SharedPreferenceUtil.getInstance().getBoolean("auto_connect_voice", false));

		joinviewBinding.sbConnectVideo.setChecked(SharedPreferenceUtil.getInstance().getBoolean("auto_open_camera", false));
		isShowVideo2(SharedPreferenceUtil.getInstance().getBoolean("auto_open_camera", false));

		joinviewBinding.sbAutoMute.setChecked(SharedPreferenceUtil.getInstance().getBoolean("auto_mute", false));
		isAutomaticMute(SharedPreferenceUtil.getInstance().getBoolean("auto_mute", false));
	}

	/**
	 * 会议未开始时提示开放时间
	 */
	@Override
	public void checkMeetingInfoNotOpen(String mMeetingNumber) {
		// Every '-' in the given text is shown as '/', between the two localized message parts.
		DialogUtil.showInfoDialog(getActivity(), meeting_not_open1 + mMeetingNumber.replaceAll("-", "/") + meeting_not_open2);
	}

	@Override
	public void showToastMeetingIsExpire(String meetingNumber1) {
		Toast.makeText(context,meetingNumber1,Toast.LENGTH_SHORT).show();
	}

	public boolean isZh(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		// Only the language code is checked, so "zh" gives true whatever the region.
		if (language.endsWith("zh"))
			return true;
		else
			return false;
	}

	/**
	 * 处理meetingNo, 去掉'-',  去掉空格
	 **/
	private String getFinalMeetingNo(String param) {
		// Only hyphens and spaces are removed. For example, "123-456 789" becomes "123456789".
		if (param.contains("-"))
			param = param.replace("-", "");
		if (param.contains(" ")) {
			param = param.replace(" ", "");
		}

		return param;
	}

	/**
	 * 开关声音
	 *
	 * @param isChecked
	 */
	private void isShowVoice2(boolean isChecked) {
		if (isChecked) {
			// The switch state is saved as is under auto_connect_voice, but the SDK is given the
			// opposite value.
			BizVideoService.getInstance(getActivity()).setAutoConnectVoIPWhenJoinMeeting(false);
		} else {
			BizVideoService.getInstance(getActivity()).setAutoConnectVoIPWhenJoinMeeting(true);
		}
		SharedPreferenceUtil.getInstance().setBoolean("auto_connect_voice", isChecked);
	}

	/**
	 * 开关摄像头
	 *
	 * @param isChecked
	 */
	private void isShowVideo2(boolean isChecked) {
		if (isChecked) {
			// When checked, the camera-close setting is false. The checked state is saved under
			// auto_open_camera.
			BizVideoService.getInstance(getActivity()).setMeetingSettingCloseCamera(false);
		} else {
			BizVideoService.getInstance(getActivity()).setMeetingSettingCloseCamera(true);
		}
		SharedPreferenceUtil.getInstance().setBoolean("auto_open_camera", isChecked);
	}

	/**
	 * 加入会议
	 *
	 * @param meetingNumber
	 */
	private void fragmentJoinMeeting(String meetingNumber, String userName, boolean autoConnectVoip, boolean isVideoOpen) {
		showLoadingDialog();
		MobclickAgent.onEvent(getActivity(), "join_joinMeeting");
		// This path only joins when a login name is cached, and it passes that login name and the
		// T token to the SDK.
		if (!TextUtils.isEmpty(UserCache.getInstance().getLoginName())) {

			Logutil.logi("ZG", "fragmentJoinMeeting AAA ");

			if (mInfo != null) {
				// The webinar flag is only updated when meeting details have arrived.
				PririDexSDKUtils.getInstance(getActivity()).setIswebnar(mInfo.isWebinar());
			}

			PririDexSDKUtils.getInstance(getActivity()).joinMeeting(getActivity(), userName, meetingNumber, "", autoConnectVoip, isVideoOpen, 410,
					UserCache.getInstance().getLoginName(), UserCache.getInstance().getT_token(), meetingListener);
		}
	}


	/**
	 * 是否连接语音
	 */
	private boolean getConnectVoice() {
		// Reads the visibility of the connectVoice view in the fragment layout, not the state of
		// the option switches.
		return joinBinding.connectVoice.getVisibility() == View.VISIBLE;//连接语音
	}

	/**
	 * 是否打开本地视频
	 */
	private boolean getOpenVideo() {
		return joinBinding.openVideo.getVisibility() == View.VISIBLE;//打开本地视频
	}

	/**
	 * 更新界面
	 */
	public void updateView() {
		// Returns early when the history icon view has not been set.
		if (popWindowShow == null) return;

		// The history icon shows only when some meeting ids are stored under "meetingIds".
		if (TextUtils.isEmpty(SharedPreferenceUtil.getInstance().getString("meetingIds"))) {
			popWindowShow.setVisibility(View.GONE);
		} else {
			popWindowShow.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 更新界面显示
	 */
	@Override
	public void renderFragment() {
		Log.e("God","render FragmenJoin");

		updateCheckBoxes2();
		//上次加入会议的名字
		if (!TextUtils.isEmpty(UserCache.getInstance().getLoginJoinMeetingName())) {

			// Reloads the display name each time the fragment is shown again, with the same
			// priority as in initCommonLogic.
			joinBinding.editUsername.setText(UserCache.getInstance().getLoginJoinMeetingName());
		} else {
			joinBinding.editUsername.setText(UserCache.getInstance().getNickName());
		}
	}

	@Override
	public void onTick(boolean loading, String meetingID, String usrName, String number, String none, String meetingNumber) {
		if (loading){
			// The join only happens while loading is true and both the meeting number and the user
			// name are non-empty. The loading dialog is then dismissed.
			if(!StringUtil.isEmpty(meetingNumber) && !StringUtil.isEmpty(usrName)) {
				PririDexSDKUtils.getInstance(getActivity()).joinMeeting(getActivity(), usrName, meetingNumber, "", getConnectVoice(),
						getOpenVideo(), 410, "", getZak(), meetingListener);
				dismissLoadingDialog();
			}
		}
	}

	@Override
	public void onFinish() {
		dismissLoadingDialog();
	}



	@Override
	public void popwindowClick() {
		// Fills the number field with the meeting number the popup recorded for the chosen entry.
		joinBinding.editMeetingid.setText(PopwindowUtil.getmInstance().getMeetingNumber());
	}

	@Override
	public void refreshHistoryImg() {
		updateView();
		// Clears the number field after the history icon is refreshed.
		joinBinding.editMeetingid.setText("");
	}

	/**
	 * 隐藏软键盘
	 * @param view 当前窗口的任意一个view
	 */
	private void hideEdit(View view){
		// Any view in the window works, because only its window token is used.
		InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@Override
	public void checkMeetingNumberSuccess(boolean success) {
		if (success) {
			// The trimmed name is saved only after a successful check, so later screens start with
			// the name last used to join.
			UserCache.getInstance().setLoginJoinMeetingName(joinBinding.editUsername.getText().toString().trim());
			presenter.getConfInfoBymeetingNumber(meetingNo, "");
		} else {
			showInfo(407, checkMeetingFalied);
		}
	}

	public void saveHisttoryMeetingInfo() {
		// Saves the meeting id to history, clears the in-meeting flag, and then refreshes the
		// history icon.
		PririDexSDKUtils.getInstance(getActivity()).saveMeetingIdToSP(410);
		UserCache.getInstance().setMeetingIng(false);
		updateView();
	}

	/**
	 * 自动静音
	 *
	 * @param isChecked
	 */
	private void isAutomaticMute(boolean isChecked) {
		if (isChecked) {
			// The checked state is passed straight to the SDK's mute-on-join setting and saved
			// under auto_mute.
			BizVideoService.getInstance(getActivity()).setMuteMyMicrophoneWhenJoinMeeting(true);
		} else {
			BizVideoService.getInstance(getActivity()).setMuteMyMicrophoneWhenJoinMeeting(false);
		}
		SharedPreferenceUtil.getInstance().setBoolean("auto_mute", isChecked);
	}

	private String getZak() {
		// A host gets the ZAK from the meeting details, and everyone else uses the cached user
		// ZAK.
		if (mInfo.getIsHost() == 1) {
			return mInfo.getZak();
		}

		return	UserCache.getInstance().getZak();
	}

	/**
	 * 根据会议号返回会议的详细信息
	 *
	 * @param mInfo
	 */
	@Override
	public void confInfoBymeetingNumber(MeetingInfo mInfo) {
		Logutil.logi(TAG, "UserCache.getInstance().getLoginName()=" + UserCache.getInstance().getLoginName());
		Logutil.logi("watermark","loginjoin DDD 被邀请加会 水印请求成功 isOPenWatermarkCode="+mInfo.getStatus()+" watermark="+
				mInfo.getWatermark()+" 1启会-0加会:schemeMeetingType="); // schemeMeetingType =1启动   = 0加会
		// Stored so that getZak and fragmentJoinMeeting can use these details later.
		this.mInfo = mInfo;

		// Only status 100 leads to a join. For any other status, nothing is done here.
		if (mInfo.getStatus() == 100) {
			if(mInfo.getWatermark() ==1){
				if(UserCache.getInstance().isLoginPro()){
					// A watermarked meeting is only joined when the user has a pro login and the
					// cached site URL contains the meeting's site sign. Otherwise a watermark tip
					// dialog is shown.
					if(UserCache.getInstance().getSiteUrl().contains(mInfo.getSiteSign())){
						Logutil.logi("ZG", "fragmentJoinMeeting CCCC ");
						handleMeetingJoin();
					}else{
						DialogUtil.tipDialog(getActivity(), getResources().getString(R.string.watermark_is_enable));
					}

				}else{
					DialogUtil.tipDialog(getActivity(), getActivity().getResources().getString(R.string.watermark_is_enable));
				}
			}else{
				// meetingNo is already stripped, so calling getFinalMeetingNo again here leaves it
				// unchanged.
				fragmentJoinMeeting(getFinalMeetingNo(meetingNo), joinBinding.editUsername.getText().toString().trim(),
						getConnectVoice(), getOpenVideo());
			}
		}
	}

	/**
	 * 开启水印的会议直接通过SDK加入
	 */
	private void handleMeetingJoin() {
		// Calls BizVideoService directly rather than PririDexSDKUtils, and the display name is
		// passed without trimming.
		BizVideoService.getInstance(getActivity()).joinMeeting(getActivity(), joinBinding.editUsername.getText().toString(), meetingNo, "",
				UserCache.getInstance().getLoginName(), UserCache.getInstance().getT_token());
	}
}
