/*
 * Runs a customised Zoom SDK meeting screen that adds a "more" popup of extra actions, live-stream
 * start and stop, a concurrency countdown dialog, an end-of-meeting reminder snackbar and
 * screenshot upload. SDK callbacks for meeting status, host change and live-stream status drive
 * meetingStatusChangeUpdate. That method fires network requests whose results set the five flags
 * in btnisShowArrrayList. refreshBtnStatus turns those flags into the visibility of the more
 * button, and showAllButtonWindow reads them again each time it builds the popup. The push-stream
 * values fetched by getwebinarData must all be non-empty before liveStreamStatus starts a stream.
 * Timed work shares one Handler, and onDestroy removes its runnables and the three SDK listeners
 * that onCreate adds.
 */
package meeting.confcloud.cn.bizaudiosdk.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.PopupWindowCompat

import com.google.android.material.snackbar.Snackbar
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList
import java.util.Date

import meeting.confcloud.cn.bizaudiosdk.AudioServers
import meeting.confcloud.cn.bizaudiosdk.BizVideoService
import meeting.confcloud.cn.bizaudiosdk.PriridexConstant
import meeting.confcloud.cn.bizaudiosdk.R
import meeting.confcloud.cn.bizaudiosdk.activity.kotlin.ClickButtonListener
import meeting.confcloud.cn.bizaudiosdk.activity.kotlin.ClickInMeetingCalling
import meeting.confcloud.cn.bizaudiosdk.bean.CheckMuduBindingEntity
import meeting.confcloud.cn.bizaudiosdk.bean.UploadImageBean
import meeting.confcloud.cn.bizaudiosdk.bean.WebinarBean
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.PririDexMeetingHostChangeListener
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.BizInMeetingLiveStreamListener
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.ClicckSystemDialogListener
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.kot.liveBtnVisibleListener
import meeting.confcloud.cn.bizaudiosdk.scrrentshot.MediaProjectionHelper
import meeting.confcloud.cn.bizaudiosdk.tools.SharedPreferencesTools
import meeting.confcloud.cn.bizaudiosdk.utils.BizConfDialogUtil
import meeting.confcloud.cn.bizaudiosdk.utils.DateUtil
import meeting.confcloud.cn.bizaudiosdk.utils.MD5Tool
import meeting.confcloud.cn.bizaudiosdk.utils.NetworkConnectedUtils
import meeting.confcloud.cn.bizaudiosdk.utils.ToastUtils
import meeting.confcloud.cn.bizaudiosdk.webservice.APIService
import meeting.confcloud.cn.bizaudiosdk.webservice.APITools
import meeting.confcloud.cn.bizaudiosdk.webservice.bean.ConfRemainedTimeEntity

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import us.zoom.sdk.CameraControlRequestResult
import us.zoom.sdk.CameraControlRequestType
import us.zoom.sdk.ChatMessageDeleteType
import us.zoom.sdk.EnumComponentType
import us.zoom.sdk.FreeMeetingNeedUpgradeType
import us.zoom.sdk.ICameraControlRequestHandler
import us.zoom.sdk.IMeetingArchiveConfirmHandler
import us.zoom.sdk.IMeetingInputUserInfoHandler
import us.zoom.sdk.IMeetingInviteMenuItem
import us.zoom.sdk.IRecoverMeetingHandle
import us.zoom.sdk.IRequestLocalRecordingPrivilegeHandler
import us.zoom.sdk.InMeetingAppSignalPanelHandler
import us.zoom.sdk.InMeetingAudioController
import us.zoom.sdk.InMeetingChatController
import us.zoom.sdk.InMeetingChatMessage
import us.zoom.sdk.InMeetingEventHandler
import us.zoom.sdk.InMeetingLiveStreamController
import us.zoom.sdk.InMeetingService
import us.zoom.sdk.InMeetingServiceListener
import us.zoom.sdk.InMeetingShareController
import us.zoom.sdk.InMeetingUserInfo
import us.zoom.sdk.LocalRecordingRequestPrivilegeStatus
import us.zoom.sdk.MeetingParameter
import us.zoom.sdk.MeetingServiceListener
import us.zoom.sdk.MeetingStatus
import us.zoom.sdk.MobileRTCFocusModeShareType
import us.zoom.sdk.MobileRTCNetworkQuality
import us.zoom.sdk.MobileRTCSDKError
import us.zoom.sdk.NewMeetingActivity
import us.zoom.sdk.ShareSettingType
import us.zoom.sdk.VideoQuality
import us.zoom.sdk.VideoScene
import us.zoom.sdk.ZoomSDK
import us.zoom.sdk.ZoomSDKFileReceiver
import us.zoom.sdk.ZoomSDKFileSender
import us.zoom.sdk.ZoomSDKFileTransferInfo
import us.zoom.sdk.ZoomSDKSharingSourceInfo
import us.zoom.sdk.ZoomUIDelegate

class CustomMeetingActivity() : NewMeetingActivity(), InMeetingServiceListener,
    BizInMeetingLiveStreamListener, MeetingServiceListener,
    InMeetingShareController.InMeetingShareListener,
    ZoomUIDelegate,
    ClicckSystemDialogListener {

 var mTag = "CustomMeetingActivity"
 var mTag2 = "CustomMeetingActivityAlex"
 var tuiliu = "tuiliu"
 var mTag3 = "Concurrenty"
 /**
  * Copied from the response's excess_time in getConfRemaindTime, and only when both the remaining
  * time and excess_time are positive; otherwise it keeps its last value, starting from 0.
  */
 var execessTiem = 0
 /**
  * Remaining seconds from the last getConfRemaindTime response that scheduled the reminder; it
  * stays 0 until such a response arrives.
  */
 var countdown: Long = 0
 lateinit var constraintLayout: ConstraintLayout
 lateinit var buttonMore: TextView
 /**
  * Visibility flags for the five entries of the more popup, by index: 0 concurrency, 1 start live
  * stream, 2 audience, 3 comment, 4 calling. The isShow* setters write them, refreshBtnStatus
  * reads them to show or hide buttonMore, and showAllButtonWindow reads them each time it builds
  * the popup. All five start false, so nothing is offered until a meeting update sets them.
  */
 var btnisShowArrrayList : ArrayList<Boolean> = arrayListOf(false,false,false,false,false)
 lateinit var buttonConcurrency: TextView
 lateinit var buttonStartLiveStream: TextView
 lateinit var buttonAudience: TextView
 lateinit var buttonComment: TextView
 /**
  * Called by the concurrency entry of the popup; while it is null that click only dismisses the
  * popup.
  */
 var clickButtonListener: ClickButtonListener?=null
 /**
  * Called by the calling entry of the popup; while it is null that click only dismisses the popup.
  */
 var clickInMeetingCallingListener: ClickInMeetingCalling? = null
 lateinit var buttonCalling: TextView
 /**
  * Shared by showAllButtonWindow and showScrrennWindow. Each call replaces it with a new window,
  * so the click handlers only reach the window that was built last.
  */
 lateinit var popupWindow: PopupWindow
 lateinit var inMeetingService: InMeetingService
 lateinit var tv_lockMeeting:TextView
 lateinit var tv_chatmessage:TextView
 lateinit var tv_livestream:TextView
 lateinit var tv_livestreamStop:TextView
 lateinit var tv_nolockMeeting:TextView
 /**
  * Read from AudioServers in inivView together with confId, operator, siteSingn and
  * disableCaptureScreen.
  */
 var enableCaptureAndUpload:Int = 0
 var disableCaptureScreen:Int=0
 lateinit var progressBar2: ProgressBar
 lateinit var zoomSDK: ZoomSDK

 lateinit var dialogConcurrencyRemanidTime: Dialog

 lateinit var popViewScreen: View
 lateinit var mainCut: TextView
 lateinit var subCut: TextView
 lateinit var btnCanlcel: TextView

 /**
  * Set to 0 by the mainCut entry and 1 by the subCut entry of the screenshot popup, just before
  * the delayed capture is posted.
  */
 var clickIndex = 0
 //回调
 var pririDexMeetingHostChangeListener: PririDexMeetingHostChangeListener? = null
 lateinit var popView: View
 /**
  * The no-argument Handler binds to the looper of the thread that constructs the activity. Every
  * delayed runnable in this class is posted to this one instance, which lets stop,
  * stopConCurrencyRemaind and onDestroy cancel them by reference.
  */
 val handler = Handler()
 /**
  * streamUrl, streamKey and liveUrl start empty and are replaced only when a push-stream response
  * carries a non-empty live URL. liveStreamStatus and onLiveStreamStatusChange act only when all
  * three are non-empty.
  */
 var streamUrl: String? = ""
 var streamKey: String? = ""
 var liveUrl: String? = ""
 var confId: String? = ""
 var operator: String? = ""
 var siteSingn: String? = ""
 /**
  * Status of the last upload response. It is written in onNext and read in onComplete, and it
  * keeps its value from one upload to the next.
  */
 var resCode = 0
 lateinit var msgConcurrency: TextView
 lateinit var delay: Button
 lateinit var delayno: Button
 /**
  * Copied from the push-stream response; 1 leads to visibleLiveStream and any other value hides
  * the start-live entry.
  */
 var isPushVideoSteam: Int = 0
 lateinit var startLiveStream :Button
 lateinit var startLiveNotNow: Button
 lateinit var dialogStartLivestream :Dialog
 lateinit var startLiveContentView:View
 lateinit var startLiveMsg: TextView
 /**
  * Assigned inside showAllButtonWindow. Until the popup has been built once,
  * isShowButtonStartLiveStream only changes flag 1 and has no button to update.
  */
 var liveBtnVisibleListener: liveBtnVisibleListener ?=null
/**
 * Created in mClick with LENGTH_INDEFINITE, so it stays up until its OK action or
 * switchSnackBar(false) dismisses it.
 */
lateinit var snackbar: Snackbar

 /**
  * Posted 2000 ms after each liveStreamStart call, on the shared handler.
  */
 internal var handlerLiveStreamButtonAndProgressBarRunnable: Runnable = Runnable { }

 /**
  * Posted by getConfRemaindTime to fire once the remaining meeting time has passed.
  */
 private val snackBarRemindRunnable = Runnable { switchSnackBar(true) }

 /**
  * Posted by startConCurrencyRemaind. It skips showing the dialog when the activity is finishing,
  * because its window is then going away.
  */
 internal var handlerConCurrencyRemaindTime: Runnable = Runnable {
  if (!this.isFinishing) {
   this.dialogConcurrencyRemanidTime.show()
  }
 }

 /**
  * Listens for system locale changes while the activity exists; it is registered first in onCreate
  * and unregistered in onDestroy.
  */
 private val languageReceiver = object : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
   Log.d(mTag, "languageReceiver.onReceive+++++++++++++++++++ action=" + intent.getAction())
   val action = intent.action
   if (action == Intent.ACTION_LOCALE_CHANGED) {
    // A locale change leaves the meeting, passing true to leaveCurrentMeeting, and then
    // finishAffinity closes this activity and the activities below it in the task that share its
    // affinity.
    ZoomSDK.getInstance().inMeetingService.leaveCurrentMeeting(true)
    finishAffinity()
  }
 }
}

 /**
  * Counts its runs in i. It never reposts itself, so each start() call makes it run exactly once.
  */
 private val runnableMonitorLiveSteam = object : Runnable {
  var i = 0
  override fun run() {
   i++
  }
 }

 override fun getLayout(): Int {
  return R.layout.activity_my_meeting
 }

 override fun getLayoutForTablet(): Int {
  return R.layout.my_new_meeting_tablet_layout
 }

 override fun getLayoutForMutiltask(): Int {
  return R.layout.my_new_meeting_layout_mutitasking
 }

 /**
  * num must be 0 to 4, or ArrayList.set throws IndexOutOfBoundsException. The new value shows only
  * after the next refreshBtnStatus or showAllButtonWindow.
  */
 fun setBtnisShowArrrayList(num:Int,isVisible:Boolean){
  btnisShowArrrayList.set(num, isVisible)
 }

 override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
  Log.d(mTag, "onActivityResult+++++++++++++++++++ requestCode=" + requestCode + " resultCode=" + resultCode)

  super.onActivityResult(requestCode, resultCode, data)
  // Every result is forwarded to MediaProjectionHelper after super, whatever its requestCode or
  // resultCode.
  MediaProjectionHelper.getInstance().onActivityResultCallCreateVirtualDisplay(this, requestCode, resultCode, data)
 }

 override fun onCreate(savedInstanceState: Bundle?) {
  Log.d(mTag, "onCreate+++++++++++++++++++")
  super.onCreate(savedInstanceState)
  // Registered before the meeting listeners. onDestroy unregisters it before super.onDestroy.
  if (languageReceiver != null) registerReceiver(languageReceiver, IntentFilter(Intent.ACTION_LOCALE_CHANGED))

  initData()
  zoomSDK =ZoomSDK.getInstance()
  if (ZoomSDK.getInstance() != null) {
   // The same three listeners (in-meeting, meeting and share) are removed again in onDestroy, so
   // add and remove must stay paired.
   inMeetingService = ZoomSDK.getInstance().inMeetingService
   inMeetingService.addListener(this)
   ZoomSDK.getInstance().meetingService.addListener(this)
   if (inMeetingService != null) {
    inMeetingService.inMeetingShareController.addListener(this)
   }
  }
  // inivView must run before mClick, because mClick attaches listeners to the views it looks up
  // and builds the snackbar on constraintLayout. start() posts the monitor runnable once.
  inivView()
  start()
  mClick()
  // Covers an activity created while the meeting is already connected. It runs the same update as
  // a status change, but with ishowStreamDialog false. Later changes arrive through
  // onMeetingStatusChanged and onMeetingHostChanged, which pass true.
  if (inMeetingService != null && inMeetingService.isMeetingConnected) {
   meetingStatusChangeUpdate(false)
   refreshBtnStatus()
  }
 }
 private fun mClick(){
  // The popup is rebuilt on every tap of buttonMore, so flag changes show on the next open.
  buttonMore.setOnClickListener { v -> showAllButtonWindow() }
  tv_livestream.setOnClickListener({ result: View? ->
   val intent = Intent()
   intent.setClass(this, LiveStreamActivity::class.java)
   startActivity(intent)
  })
  tv_chatmessage.setOnClickListener({ result: View? ->
   val intent = Intent()
   intent.setClass(this, ChatMessageActivity::class.java)
   startActivity(intent)
  })
  tv_lockMeeting.setOnClickListener(View.OnClickListener {
   // Locking and unlocking go through AudioServers with true and false; no result is checked here.
   AudioServers.getInstance(this).setLockMeeting(true)
  })
  tv_nolockMeeting.setOnClickListener  { AudioServers.getInstance(this).setLockMeeting(false) }

  tv_livestreamStop.setOnClickListener({
// Only these three error codes produce a toast; any other result of stopLiveStream is silent.
val e =BizVideoService.getInstance(this).stopLiveStream()
 if (e == MobileRTCSDKError.SDKERR_SUCCESS) {
  Toast.makeText(this, "推流停止", Toast.LENGTH_SHORT).show()
 } else if (e == MobileRTCSDKError.SDKERR_OTHER_ERROR) {
  Toast.makeText(this, "错误", Toast.LENGTH_SHORT).show()
 } else if (e == MobileRTCSDKError.SDKERR_WRONG_USAGE) {
  Toast.makeText(this, "SDK错误", Toast.LENGTH_SHORT).show()
 }

  })
  // Builds the reminder snackbar once. switchSnackBar then only changes its text and shows or
  // dismisses it, and the OK action dismisses it.
  if (constraintLayout!=null){
   snackbar= Snackbar.make(constraintLayout, "", Snackbar.LENGTH_INDEFINITE).setAction("OK",
    View.OnClickListener { snackbar.dismiss() })
  }
 }

 fun addClickButtonListener(clickButtonListener: ClickButtonListener){
  this.clickButtonListener= clickButtonListener
 }
 fun addClickInMeetingCallingListener(clickInMeetingCallingListener: ClickInMeetingCalling){
  this.clickInMeetingCallingListener= clickInMeetingCallingListener
 }
 fun showAllButtonWindow(){
  val inflater = LayoutInflater.from(this)
  // A new view and a new PopupWindow are made on each call, so the views assigned below always
  // point to the latest popup.
  popView = inflater.inflate(R.layout.popwindow, null)
  popupWindow = PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
  popupWindow.contentView=popView

  // With both outside-touchable and focusable set, a touch outside the popup or the back key
  // dismisses it.
  popupWindow.isOutsideTouchable = true
  popupWindow.isFocusable = true
  buttonConcurrency = popView.findViewById(R.id.buttonConcurrency)
  buttonStartLiveStream = popView.findViewById(R.id.buttonStartLiveStream)
  buttonAudience = popView.findViewById(R.id.buttonAudience)
  buttonComment = popView.findViewById(R.id.buttonComment)
  buttonCalling = popView.findViewById(R.id.buttonCalling)
  // Flags 0 to 4 map in order to buttonConcurrency, buttonStartLiveStream, buttonAudience,
  // buttonComment and buttonCalling.
  if (btnisShowArrrayList.get(0) == true) {
   buttonConcurrency.visibility = View.VISIBLE
  } else {
   buttonConcurrency.visibility = View.GONE
  }
  if (btnisShowArrrayList.get(1) == true) {
   buttonStartLiveStream.visibility = View.VISIBLE
  } else {
   buttonStartLiveStream.visibility = View.GONE
  }
  if (btnisShowArrrayList.get(2) == true) {
   buttonAudience.visibility = View.VISIBLE
  } else {
   buttonAudience.visibility = View.GONE
  }
  if (btnisShowArrrayList.get(3) == true) {
   buttonComment.visibility = View.VISIBLE
  } else {
   buttonComment.visibility = View.GONE
  }
  if (btnisShowArrrayList.get(4) == true) {
   buttonCalling.visibility = View.VISIBLE
  } else {
   buttonCalling.visibility = View.GONE
  }

  buttonConcurrency.setOnClickListener { v->
   popupWindow.dismiss()
   clickButtonListener?.clickInMeetingButton()
  }
  buttonStartLiveStream.setOnClickListener {v->
   if (NetworkConnectedUtils.isNetworkConnected(this)) {
    liveStreamStart()
   } else {
    BizConfDialogUtil.selectStatusDialog(this,
     resources.getString(R.string.getWebinartuiliu_failed),
     resources.getString(R.string.network_unable_connect),
     resources.getString(R.string.sure),
     resources.getString(R.string.livestream_tryagain),
     this)}
   // The popup is dismissed whether the stream start was tried or the retry dialog was shown.
   popupWindow.dismiss()
  }
  buttonAudience.setOnClickListener { v->
   popupWindow.dismiss()
   val intent = Intent(this, AudienceActivity::class.java)
   // The audience and comment screens both receive the current meeting number under the extra key
   // "MeetingNo".
   intent.putExtra("MeetingNo",getMeetingNo())
   startActivity(intent)
  }
  buttonComment.setOnClickListener { v->
   popupWindow.dismiss()
   val intent = Intent(this, CommentActivity::class.java)
   intent.putExtra("MeetingNo",getMeetingNo())
   startActivity(intent)
  }
  buttonCalling.setOnClickListener { v->
   popupWindow.dismiss()
   clickInMeetingCallingListener?.clickInMeetingCallingButton()
  }
  // Replaced on every popup build, so the SDK-driven visibility changes of the start-live button
  // reach the newest popup only.
  liveBtnVisibleListener=object :liveBtnVisibleListener(){
   override fun isShowLiveBtn(ishow: Boolean) {
    Log.d(mTag, "isShowLiveBtn+++++++++++++++++++ ishow=" + ishow)

    if (ishow){
     buttonStartLiveStream?.visibility=View.VISIBLE
    }else{
     buttonStartLiveStream?.visibility=View.GONE
    }
   }

  }
  // The content must be measured before showing to get its width. For example, a 120 px buttonMore
  // and a 300 px popup give x = -180 and y = 30, which lines the popup's right edge up with the
  // button's right edge, a little below it.
  popupWindow.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
  val x =buttonMore.width - popupWindow.contentView.measuredWidth
  val y = buttonMore.width / 4
  PopupWindowCompat.showAsDropDown(popupWindow, buttonMore,x,y, Gravity.START)
 }
 fun showScrrennWindow(){
  // The media service is started before the popup is shown, so it is running by the time either
  // capture entry is tapped.
  MediaProjectionHelper.getInstance().startMediaService(this, true)
  val inflater = LayoutInflater.from(this)
  popViewScreen = inflater.inflate(R.layout.dialog_scrren_conf, null)
  popupWindow = PopupWindow(
   ViewGroup.LayoutParams.MATCH_PARENT,
   ViewGroup.LayoutParams.WRAP_CONTENT
  )
  popupWindow.contentView=popViewScreen
  popupWindow.isOutsideTouchable = true
  popupWindow.isFocusable = true
  mainCut = popViewScreen.findViewById(R.id.tv_leave_conf_bo)
  subCut = popViewScreen.findViewById(R.id.tv_end_conf_btn)
  btnCanlcel = popViewScreen.findViewById(R.id.tv_cancel_conf)

  val externalFilesDir = getExternalFilesDir(null)
  // Captures go to the img folder under the app's external files dir. getExternalFilesDir can
  // return null when shared storage is unavailable, and the !! then throws.
  val s = externalFilesDir!!.path + "/img/"
  mainCut.setOnClickListener { v->
   clickIndex = 0
   popupWindow.dismiss()
   // The capture waits 1000 ms after dismissing the popup so the popup has left the screen. The
   // file name is the current time in milliseconds as text.
   Handler().postDelayed({
    MediaProjectionHelper.getInstance()
     .screenCapture(this, java.lang.String.valueOf(System.currentTimeMillis()), s)
   }, 1000)
  }
  subCut.setOnClickListener { v->
   popupWindow?.dismiss()
   clickIndex = 1
   Handler().postDelayed({
    MediaProjectionHelper.getInstance()
     .screenCapture(this, java.lang.String.valueOf(System.currentTimeMillis()), s)
   }, 1000)
  }
  btnCanlcel.setOnClickListener { v->
   popupWindow.dismiss()
  }
  // Full width and anchored to the bottom of the screen, with no offset.
  popupWindow.showAtLocation(popViewScreen, Gravity.BOTTOM,0,0)
 }

 override fun onResume() {
  Log.d(mTag, "onResume+++++++++++++++++++")

  super.onResume()
 }

 //刷新更多菜单按钮是否显示
 fun refreshBtnStatus() {
  // Makes buttonMore visible when at least one popup entry is allowed. In the first condition &&
  // binds tighter than ||, so the host check applies to index 4 only. The second check runs after
  // the first and sets the final visibility: gone when all five flags are false, visible
  // otherwise.
  Log.d(mTag, "refreshBtnStatus+++++++++++++++++++")
   if (btnisShowArrrayList.get(0) == true ||
           btnisShowArrrayList.get(1) == true ||
           btnisShowArrrayList.get(2) == true ||
           btnisShowArrrayList.get(3) == true ||
           btnisShowArrrayList.get(4) == true && BizVideoService.getInstance(this).isMeetingHost()
   ){
   buttonMore!!.visibility = (View.VISIBLE)
   Log.d("refreshBtnStatus", "1,View.VISIBLE")
  } else {
   buttonMore!!.visibility = (View.GONE)
   Log.d("refreshBtnStatus", "1,View.GONE")
  }
  if (btnisShowArrrayList.get(0) == false && btnisShowArrrayList.get(1) == false && btnisShowArrrayList.get(2) == false && btnisShowArrrayList.get(3) == false &&  btnisShowArrrayList.get(4) == false) {
   Log.d("refreshBtnStatus", "2,View.GONE")
   buttonMore!!.visibility = (View.GONE)
  }else{
   Log.d("refreshBtnStatus", "2,View.VISIBLE")
   buttonMore!!.visibility = (View.VISIBLE)
  }
 }

 fun changeName() {
  // Renames the local user only when a pending name is stored and this user is host. The name
  // passed to changeName is read from SharedPreferencesTools under the same key.
  if (!TextUtils.isEmpty(
    BizVideoService.getInstance(this).getChangeNameData(
     this,
     PriridexConstant.SPUNAME
    )
   ) && inMeetingService.isMeetingHost
  ) {
   inMeetingService.changeName(
    SharedPreferencesTools.getMyString(
     this,
     PriridexConstant.SPUNAME
    ), inMeetingService.myUserID
   )
   // Clears the stored name, so later status updates do not apply the rename again.
   SharedPreferencesTools.putMyString(this, PriridexConstant.SPUNAME, "")

  }
 }
 fun inivView() {
  constraintLayout = findViewById(R.id.my_meeting_activity_layout)
  buttonMore = findViewById(R.id.buttonMore)
  tv_chatmessage = findViewById(R.id.tv_chatmessage)
  tv_lockMeeting= findViewById(R.id.tv_lockMeeting)
  tv_nolockMeeting = findViewById(R.id.tv_nolockMeeting)
  progressBar2 = findViewById(R.id.progressBar2)
  tv_livestream = findViewById(R.id.tv_livestream)
  tv_livestreamStop = findViewById(R.id.tv_livestreamStop)
  initConcurrencyDialog()
  initStartLiveDialog()
  // Hands this activity to BizVideoService as its video context and turns on its 720p setting
  // before any meeting update runs.
  BizVideoService.getInstance(this).setVideoContext(this)
  BizVideoService.getInstance(this).setVideoQuality720p(true)
  // These values come from AudioServers when the views are set up. confId and siteSingn later go
  // into the upload form and its token, and operator is the default host name of an upload.
  enableCaptureAndUpload =AudioServers.getInstance(this).getEnableCaptureAndUpload()
  confId =AudioServers.getInstance(this).getConfId()
  operator =AudioServers.getInstance(this).getOperator()
  siteSingn =AudioServers.getInstance(this).getSitSin()
  disableCaptureScreen =AudioServers.getInstance(this).getDisableCaptureScreen()

  Log.i(mTag, enableCaptureAndUpload.toString()+"  \n "+confId+"\n"+operator+" \n\n"+siteSingn+" \n"+disableCaptureScreen)

  // The SDK minimize switch is set to the opposite of isEnableMinimizeMeeting(): true there
  // disables minimizing, false enables it.
  if (BizVideoService.getInstance(this).isEnableMinimizeMeeting()) {
   ZoomSDK.getInstance().zoomUIService.enableMinimizeMeeting(false)
  } else {
   ZoomSDK.getInstance().zoomUIService.enableMinimizeMeeting(true)
  }
 }
 fun initStartLiveDialog(){
  // Neither back nor an outside touch can cancel this dialog; it closes only through the two
  // buttons whose listeners visibleLiveStream sets.
  dialogStartLivestream = Dialog(this)
  startLiveContentView = LayoutInflater.from(this).inflate(R.layout.dialog_tuiliu, null)
  dialogStartLivestream!!.setContentView(startLiveContentView!!)
  val window = dialogStartLivestream!!.window
  window!!.setBackgroundDrawableResource(R.color.transparent)
  dialogStartLivestream!!.setCanceledOnTouchOutside(false)
  dialogStartLivestream!!.setCancelable(false)
  // The message and both buttons are looked up from the dialog's window after setContentView,
  // because they are part of the inflated content.
  startLiveMsg = dialogStartLivestream!!.window!!
   .findViewById(R.id.tvContent)

  startLiveNotNow = dialogStartLivestream!!.window!!
   .findViewById(R.id.btnNo)
  startLiveStream = dialogStartLivestream!!.window!!
   .findViewById(R.id.btnYes)

 }
 fun initConcurrencyDialog() {
  // This dialog ignores outside touches but can still be cancelled with back.
  // handlerConCurrencyRemaindTime shows it, and concurrentConfRemaindTime fills in msgConcurrency.
  dialogConcurrencyRemanidTime = Dialog(this)
  val contentView =
   LayoutInflater.from(this).inflate(R.layout.dialog_concurrency_countdown, null)
  dialogConcurrencyRemanidTime!!.setContentView(contentView)
  val window = dialogConcurrencyRemanidTime!!.window
  window!!.setBackgroundDrawableResource(R.color.transparent)
  dialogConcurrencyRemanidTime!!.setCanceledOnTouchOutside(false)
  msgConcurrency = dialogConcurrencyRemanidTime!!.window!!
   .findViewById(R.id.dialog_msg)

  delayno = dialogConcurrencyRemanidTime!!.window!!
   .findViewById(R.id.delayno)
  delay = dialogConcurrencyRemanidTime!!.window!!
   .findViewById(R.id.delay)
 }

 fun liveStreamStart() {
  // myUserInfo must be non-null here, because its userId is read only to be logged.
  Log.i(mTag, "inMeetingService.myUserID=" + inMeetingService.myUserInfo.userId + " : inMeetingService.myUserID")
  // Starts the stream at once if all three push values are set, then posts the follow-up runnable
  // after 2000 ms whatever isMuDuBinding holds.
  liveStreamStatus()
  if (isMuDuBinding){
   handler.postDelayed(
    handlerLiveStreamButtonAndProgressBarRunnable,
    (2000).toLong()
   )
  }else{
   handler.postDelayed(
    handlerLiveStreamButtonAndProgressBarRunnable,
    (2000).toLong()
   )
  }
  // Recomputes buttonMore, since the start-live entry may have been hidden or shown in the
  // meantime.
  refreshBtnStatus()

 }
 fun liveStreamStatus(){
  Log.d(mTag, "Thread.currentThread(). streamKey isEmpty=" + TextUtils.isEmpty(streamKey))
  Log.d(mTag, "Thread.currentThread().name= streamUrl" + streamUrl)
  Log.d(mTag, "Thread.currentThread().name= liveUrl " + liveUrl)
  // When any of the three values is empty this does nothing: no stream, no dialog and no change to
  // progressBar2.
  if (!TextUtils.isEmpty(streamUrl) && !TextUtils.isEmpty(streamKey) && !TextUtils.isEmpty(liveUrl)) {
   val iInMeetingLiveStreamController = inMeetingService.inMeetingLiveStreamController
   val mobileRTCSDKError = iInMeetingLiveStreamController
    .startLiveStreamWithStreamingURL(streamUrl, streamKey, liveUrl)
   Log.d(mTag, "Thread.currentThread().反馈mobileRTCSDKError=   "+ mobileRTCSDKError.name)
   // Any result other than success hides the progress bar and returns. Success shows the bar until
   // onLiveStreamStatusChange hides it.
   if (mobileRTCSDKError != MobileRTCSDKError.SDKERR_SUCCESS) {
    progressBar2.visibility = View.GONE
    BizConfDialogUtil.showSystemAlertDialog(
     this,
     "",
     resources.getString(R.string.failed_livestream_tryagain)
    )
    return
   }
   progressBar2.visibility = View.VISIBLE
  }
 }
 fun closeConCurrencyDialog() {
  // Dismisses the dialog only while it is showing, so calling this when the dialog is closed does
  // nothing.
  if (dialogConcurrencyRemanidTime != null && dialogConcurrencyRemanidTime.isShowing) {
   dialogConcurrencyRemanidTime.dismiss()
  }
 }
 fun startConCurrencyRemaind(remaindTiem: Long) {
  // Any pending reminder is cancelled first, so repeated meeting updates leave at most one
  // scheduled dialog. remaindTiem is in milliseconds.
  stopConCurrencyRemaind()
  if (handler != null && handlerConCurrencyRemaindTime != null) {
   handler!!.postDelayed(handlerConCurrencyRemaindTime!!, remaindTiem)
   Log.i(mTag, "开启并发会议倒计时 时间=$remaindTiem")
  }
 }

 fun stopConCurrencyRemaind() {
  if (handler != null && handlerConCurrencyRemaindTime != null) {
   handler!!.removeCallbacks(handlerConCurrencyRemaindTime!!)
  }
 }

 fun start() {
  // Removing before posting keeps at most one pending monitor run, however often start() is
  // called.
  stop()
  handler!!.post(runnableMonitorLiveSteam!!)
 }

 fun stop() {
  //关闭定时器
  if (handler != null && runnableMonitorLiveSteam != null) {
   handler!!.removeCallbacks(runnableMonitorLiveSteam!!)
  }
 }
 internal var isMuDuBinding : Boolean = false
/**
 * Asks the server whether the meeting is bound for the audience and comment features. The request
 * is signed with a timestamp and an MD5 digest, and the answer sets isMuDuBinding, which
 * muDuVisible turns into popup flags 2 and 3.
 */
@SuppressLint("CheckResult")
 fun checkMudubinding(webinarNo: String){
  val time = Date().time
  // The digest covers the constant prefix, the timestamp and the meeting number, joined with "|".
  // The same timestamp is sent as text so the server can check it, and it is Date().time in
  // milliseconds.
  val md5Digest = MD5Tool.getMD5Digest("YOUR_MUDU_TOKEN_SALT|$time|$webinarNo")
  APITools.getApiService(this)
   .checkMudubinding(webinarNo, "$time", md5Digest!!)
   .subscribeOn(Schedulers.io())
   .observeOn(AndroidSchedulers.mainThread())
   .subscribe(object : Observer<CheckMuduBindingEntity> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(checkMuduBindingEntity: CheckMuduBindingEntity) {
     // Only status 100 updates isMuDuBinding. Any other status leaves the previous value and shows
     // the server's message, but only while the activity is not finishing and the SDK is
     // initialized.
     if (100 == checkMuduBindingEntity.status) {
      Log.d(mTag, checkMuduBindingEntity.toString())
      val status = checkMuduBindingEntity.status
      Log.e(tuiliu, "查询目睹绑定结果:status=$status")
      if (status == 100) {
       isMuDuBinding = checkMuduBindingEntity.isBinding()
      }
     } else {
      if (!this@CustomMeetingActivity.isFinishing) {
       if (ZoomSDK.getInstance().isInitialized()) {
        BizConfDialogUtil.showSystemAlertDialog(
         this@CustomMeetingActivity,
         resources.getString(R.string.checkmudubinding_failed),
         checkMuduBindingEntity.message
        )
       }
      }
     }
     // Runs after both branches of onNext, so a failed status still recomputes audience and
     // comment visibility from the earlier isMuDuBinding. onError does not recompute them.
     muDuVisible()
     Log.e(tuiliu, "查询目睹绑定结果:CheckMuduBindingEntity status ====$isMuDuBinding")

    }

    override fun onError(e: Throwable) {
     Log.e(tuiliu, "查询目睹绑定结果:onError=$e")
     if (!this@CustomMeetingActivity.isFinishing) {
      if (ZoomSDK.getInstance().isInitialized()) {
       BizConfDialogUtil.showSystemAlertDialog(
        this@CustomMeetingActivity,
        resources.getString(R.string.checkmudubinding_failed),
        resources.getString(R.string.network_request_failed) + e.localizedMessage
       )
      }
     }
    }

    override fun onComplete() {
    }
   })
}

 fun concurrentConfRemaindTime() {
  // Builds its own Retrofit client against API_ADDRESS with Gson and RxJava2 adapters on each
  // call. The result is observed on the main thread, so its handlers can touch views.
  val retrofit = Retrofit.Builder()
   .baseUrl(PriridexConstant.API_ADDRESS)
   .addConverterFactory(GsonConverterFactory.create())
   .addCallAdapterFactory(
    RxJava2CallAdapterFactory
     .create()
   )
   .build()
  val apiService =
   retrofit.create(APIService::class.java)
  val call = apiService.getConfRemaindTimeBf(getMeetingNo())
  call.subscribeOn(Schedulers.io())
   .observeOn(AndroidSchedulers.mainThread())
   .subscribe(object : Observer<ConfRemainedTimeEntity> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(confRemainedTimeEntity: ConfRemainedTimeEntity) {
     Log.d(mTag, confRemainedTimeEntity.toString())
     // remaind_time is treated as seconds. The dialog is scheduled 15 minutes before it runs out,
     // and any status other than 100 is ignored.
     if (confRemainedTimeEntity.status == 100) {
      //转换时间
      val remaindTiem = confRemainedTimeEntity.remaind_time!!.toLong()
      //并发会议倒计时减去15分钟提醒，如果小于15分钟，直接开倒计时
      val remaindTiemConCurrenty = (remaindTiem - 15 * 60) * 1000
      Log.e(
       mTag,
       "并发倒计时为 remaindTiem=$remaindTiem" + " 减去15分钟后倒计时时间为=" + remaindTiemConCurrenty + " 小于15分钟直接弹框提示"
      )
      // Example: remaind_time 1200 gives (1200 - 900) * 1000 = 300000 ms, so the dialog appears
      // after 5 minutes saying 15 minutes. remaind_time 600 gives -300000, so the dialog appears
      // after 100 ms saying 600 / 60 = 10 minutes.
      if (remaindTiemConCurrenty >= 0) {
       startConCurrencyRemaind(remaindTiemConCurrenty)
       val string = resources.getString(R.string.dialog_delay)
       val format = String.format(string, 15)
       msgConcurrency!!.text = format
      } else if (remaindTiemConCurrenty < 0) {
       //不足15分钟时100毫秒后弹框
       startConCurrencyRemaind(100L)
       val string = resources.getString(R.string.dialog_delay)
       val format = String.format(string, remaindTiem / 60)
       msgConcurrency!!.text = format
      }
     }
    }

    override fun onError(e: Throwable) {
     Log.e(mTag, "onError:$e")
    }

    override fun onComplete() {
     Log.e(mTag, "onComplete:")
    }
   })
}
/**
 * Schedules the end-of-meeting snackbar from the server's remaining time for this meeting. Network
 * failures get a dialog, and other responses leave the schedule unchanged.
 */
@SuppressLint("CheckResult")
fun getConfRemaindTime() {
  // The host flag is sent as the text "true" or "false".
  APITools.getApiService(this)
   .getConfRemaindTime(getMeetingNo(),"${inMeetingService.isMeetingHost()}")
   .subscribeOn(Schedulers.io())
   .observeOn(AndroidSchedulers.mainThread())
   .subscribe(object : Observer<ConfRemainedTimeEntity> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(confRemainedTimeEntity: ConfRemainedTimeEntity) {
     Log.d(mTag, confRemainedTimeEntity.toString())
     if (100 == confRemainedTimeEntity.status) {
      //传递过来的是秒
      val remaindTiem = confRemainedTimeEntity.remaind_time!!.toLong()
      // Schedules only when both the remaining seconds and excess_time are positive.
      // Integer.parseInt throws NumberFormatException if excess_time is not a whole number.
      // Example: remaind_time 300 shows the snackbar after 300000 ms.
      if (remaindTiem > 0 && Integer.parseInt(confRemainedTimeEntity.excess_time) > 0) {
       execessTiem =
        Integer.parseInt(confRemainedTimeEntity.excess_time) //将超时时间赋给超时用户
       //剩余时间到后显示会议结束提醒
       handler?.removeCallbacks(snackBarRemindRunnable)
       handler?.postDelayed(snackBarRemindRunnable, remaindTiem * 1000
        .toLong()
       )
       countdown = remaindTiem
       Log.e(mTag, "countdown:$countdown")
      }
     }
     Log.e(mTag, "设置会议结束提醒失败 onNext=")
    }

    override fun onError(e: Throwable) {
     if (!this@CustomMeetingActivity.isFinishing) {
      if (ZoomSDK.getInstance().isInitialized) {
       BizConfDialogUtil.showSystemAlertDialog(
        this@CustomMeetingActivity,
        resources.getString(R.string.getconfremaindtime_failed),
        resources.getString(R.string.network_request_failed) + e.localizedMessage
       )
      }
     }
     Log.e(mTag, "设置会议结束提醒失败 onError=")
    }

    override fun onComplete() {
    }
   })
}
 private fun getMeetingNo(): String {
  // Converts the Long meeting number to its decimal text, for use in the API calls and the intent
  // extras.
  return inMeetingService.currentMeetingNumber.toString() + ""
 }

 /**
  * 显示或隐藏会议结束提醒
  */
 fun switchSnackBar( isShow : Boolean) {
  // With true, the snackbar shows BizVideoService's prompt text. An empty prompt is replaced by
  // the default reminder string formatted with an empty argument, and a null prompt is passed to
  // setText unchanged.
  if (isShow) {
   var value = BizVideoService.getInstance(this).getPromptText(this)
   if (value != null && value.length == 0) {
    value = String.format(resources.getString(R.string.toast_end_of_the_meeting_reminding),"")
   }
   snackbar.setText(value)
   snackbar.show()
  } else {
   snackbar.dismiss();
  }
 }

 fun updateLiveButton(ishowStreamDialog: Boolean) {
  Log.i(tuiliu, "调用 updateLiveButton()")
  // The live-stream listener is registered with BizVideoService on every update, before the host
  // check.
  BizVideoService.getInstance(this).addBizInMeetingLiveStreamController(this)
  // Only the host fetches push-stream data, and it may then be offered the start-live dialog.
  if (inMeetingService.isMeetingHost()) {
   updateLiveStreamBtn(ishowStreamDialog)
  }
  // Host or co-host with an initialized SDK checks the binding, provided a network is available.
  // Everyone else has the start-live entry hidden, and muDuVisible then clears the audience and
  // comment entries.
  if (inMeetingService != null && inMeetingService.myUserInfo != null &&
   (inMeetingService.isMeetingHost() || inMeetingService.myUserInfo.getInMeetingUserRole() === InMeetingUserInfo.InMeetingUserRole.USERROLE_COHOST) && ZoomSDK.getInstance().isInitialized()) {
   if (NetworkConnectedUtils.isNetworkConnected(this)) {
    checkMudubinding(getMeetingNo())
   } else {
    BizConfDialogUtil.showSystemAlertDialog(
     this,
     resources.getString(R.string.checkmudubinding_failed),
     resources.getString(R.string.network_unable_connect)
    )
   }
  } else {
   goneLiveStream()
   muDuVisible()
  }

 }

 fun liveingBtnIsVisible(){
  // Sets flag 1 from host status alone; it does not check the stream values.
  if (inMeetingService.isMeetingHost()){
   isShowButtonStartLiveStream(View.VISIBLE)
  }else{
   isShowButtonStartLiveStream(View.GONE)
  }
 }
 fun muDuVisible(){
  // Audience and comment entries need both a positive binding result and host or co-host role.
  // myUserInfo must be non-null for a non-host, because it is dereferenced.
  if(isMuDuBinding && (inMeetingService.isMeetingHost() || inMeetingService.myUserInfo.getInMeetingUserRole() === InMeetingUserInfo.InMeetingUserRole.USERROLE_COHOST)){
   isShowButtonAudience(View.VISIBLE)
   isShowButtonComment(View.VISIBLE)
  }else{
   isShowButtonAudience(View.GONE)
   isShowButtonComment(View.GONE)
  }
  refreshBtnStatus()
 }
 fun updateLiveStreamBtn(ishowStreamDialog: Boolean) {
  Log.i(tuiliu, "BizVideoService.getInstance(this).getIsShowStream(this) 是否显示推流按钮== "+BizVideoService.getInstance(this).getIsShowStream(this))
  // liveStreamChannels is read before the branch; when getIsShowStream is false the channel list
  // is not used.
  val channelInfo = zoomSDK.inMeetingService.inMeetingLiveStreamController.liveStreamChannels
  // When getIsShowStream is true and no channels exist, the entry is hidden without a request. In
  // every other case the push-stream data is fetched.
  if (BizVideoService.getInstance(this).getIsShowStream(this)) {
   if (channelInfo.size<=0){
    isShowButtonStartLiveStream(View.GONE)
   }else{
    getwebinarData(ishowStreamDialog)
   }
  }else{
  getwebinarData(ishowStreamDialog)

  }

 }
 fun visibleLiveStream(){
  // Posted to the UI thread because it touches the dialog and the popup flags.
  runOnUiThread({
   liveingBtnIsVisible()
   muDuVisible()

   // The dialog is shown to the host only. The button listeners are set again on every call, and
   // each replaces the one before it.
   if (!this.isFinishing) {
    if (inMeetingService.isMeetingHost()){
     dialogStartLivestream!!.show()
    }
   }
   // "Not now" keeps the stream optional by leaving the start-live entry in the popup.
   startLiveNotNow.setOnClickListener {
    dialogStartLivestream!!.dismiss()
    isShowButtonStartLiveStream(View.VISIBLE)
   }
   startLiveStream.setOnClickListener {
    dialogStartLivestream!!.dismiss()
    liveStreamStart()
   }
  })
 }
 fun isShowButtonComment(ishow:Int){
  // Any value other than View.VISIBLE, INVISIBLE included, clears flag 3. isShowButtonAudience,
  // isShowCallingImg and isShowConcurrencyImg follow the same rule for flags 2, 4 and 0.
  if (ishow == View.VISIBLE){
   btnisShowArrrayList.set(3,true)
  }else{
   btnisShowArrrayList.set(3,false)
  }
 }
 fun isShowButtonAudience(ishow:Int){
  if (ishow == View.VISIBLE){
   btnisShowArrrayList.set(2,true)
  }else{
   btnisShowArrrayList.set(2,false)
  }
 }
 fun goneLiveStream() {
  isShowButtonStartLiveStream(View.GONE)
 }

 override fun onMeetingHostChanged(userId: Long) {
  Log.d(mTag, "onMeetingHostChanged+++++++++++++++++++ userId=" + userId+"ishost="+ZoomSDK.getInstance()
    .inMeetingService.isMeetingHost()+ "getMeetingNo="+getMeetingNo()+" this="+this)

  // A new host recomputes all flags with the stream dialog allowed, then notifies the external
  // listener and refreshes buttonMore.
  meetingStatusChangeUpdate(true)
  if (pririDexMeetingHostChangeListener != null) {
   pririDexMeetingHostChangeListener?.onMeetingHostChangedPririDex(userId)
  }
  refreshBtnStatus()
 }

 override fun onMeetingCoHostChange(p0: Long, p1: Boolean) {
  // Only logs. A co-host change does not recompute the audience or comment entries until the next
  // meetingStatusChangeUpdate.
  Log.d(mTag, "onMeetingCoHostChange+++++++++++++++++++ p0=" + p0 + " p1=" + p1)

 }

 fun meetingStatusChangeUpdate(ishowStreamDialog:Boolean) {
  // The live and binding checks run first, then the pending rename. Each call may start new
  // network requests, whose results arrive later and change the flags afterwards.
  updateLiveButton(ishowStreamDialog)
  changeName()
  // The concurrency countdown and the end-of-meeting reminder are exclusive. A host in a
  // concurrency meeting gets the countdown. Otherwise a host with prompt time enabled gets the
  // reminder, and offline only a failure dialog.
  if (BizVideoService.getInstance(this).isConCurrenceMeeingShowImg() &&
   BizVideoService.getInstance(this).isMeetingHost()
  ) {
   isShowConcurrencyImg(View.VISIBLE)
   concurrentConfRemaindTime()
  } else {
   isShowConcurrencyImg(View.GONE)
   if (BizVideoService.getInstance(this).isDisplayPromptTime(this) &&
    BizVideoService.getInstance(this).isMeetingHost()
   ) {
    if (NetworkConnectedUtils.isNetworkConnected(this)) {
     getConfRemaindTime()
    } else {
     BizConfDialogUtil.showSystemAlertDialog(
      this,
      resources.getString(R.string.getconfremaindtime_failed),
      resources.getString(R.string.network_unable_connect)
     )
     Log.e(mTag, "设置会议结束提醒失败 meetingStatusChangeUpdate")
    }
   }
  }
  //是否允许召集人
  if (BizVideoService.getInstance(this).isShowContactsImg() &&
   BizVideoService.getInstance(this).isMeetingHost()
  ) {
   // Flag 4 (calling) needs both the contacts setting and host status; any other case clears it.
   isShowCallingImg(View.VISIBLE)
  } else {
   isShowCallingImg(View.GONE)
  }
 }

 override fun onMeetingUserUpdated(p0: Long) {
  Log.d(mTag, "onMeetingUserUpdated+++++++++++++++++++ this=" + this)
 }


 override fun onInMeetingUserAvatarPathUpdated(p0: Long) {
  Log.d(mTag, "onInMeetingUserAvatarPathUpdated+++++++++++++++++++ p0=" + p0)

 }

 override fun onChatMessageReceived(p0: InMeetingChatMessage?) {
  Log.d(mTag, "onChatMessageReceived+++++++++++++++++++")

  // Passes each received message to AudioServers together with the current chat controller.
  val chatController =
   zoomSDK.inMeetingService.inMeetingChatController
  AudioServers.getInstance(this).addChatInfo(
   chatController,
   p0
  )
 }

 override fun onChatMsgDeleteNotification(p0: String?, p1: ChatMessageDeleteType?) {
  Log.d(mTag, "onChatMsgDeleteNotification+++++++++++++++++++ p0=" + p0 + " p1=" + p1)

 }

 override fun onChatMessageEditNotification(p0: InMeetingChatMessage?) {
  Log.d(mTag, "onChatMessageEditNotification+++++++++++++++++++")

 }

 override fun onShareMeetingChatStatusChanged(p0: Boolean) {
  Log.d(mTag, "onShareMeetingChatStatusChanged+++++++++++++++++++ p0=" + p0)

 }

 override fun onLowOrRaiseHandStatusChanged(p0: Long, p1: Boolean) {
  Log.d(mTag, "onLowOrRaiseHandStatusChanged+++++++++++++++++++")

 }

 override fun onUserAudioTypeChanged(p0: Long) {
  Log.d(mTag, "onUserAudioTypeChanged+++++++++++++++++++")
 }

 override fun onFreeMeetingUpgradeToGiftFreeTrialStop() {
  Log.d(mTag, "onFreeMeetingUpgradeToGiftFreeTrialStop+++++++++++++++++++")

 }


 override fun onUserAudioStatusChanged(p0: Long, p1: InMeetingServiceListener.AudioStatus?) {
  Log.d(mTag, "onUserAudioStatusChanged+++++++++++++++++++ p0=" + p0 + " p1=" + p1)

 }

 override fun onUserVideoStatusChanged(p0: Long, p1: InMeetingServiceListener.VideoStatus?) {
  Log.d(mTag, "onUserVideoStatusChanged+++++++++++++++++++ p0=" + p0 + " p1=" + p1)

 }

 override fun onSinkMeetingVideoQualityChanged(p0: VideoQuality?, p1: Long) {
  Log.d(mTag, "onSinkMeetingVideoQualityChanged+++++++++++++++++++ p0=" + p0 + " p1=" + p1)

 }

 //获取当前会议推流地址
fun getwebinarData(ishowStreamDialog: Boolean){
  //  推流
  if (NetworkConnectedUtils.isNetworkConnected(this)) {
   // Fetches the push-stream settings for this meeting. The request is signed with getToken over
   // the same timestamp it sends.
   val retrofit = Retrofit.Builder()
    .baseUrl(PriridexConstant.API_ADDRESS)
    .addConverterFactory(GsonConverterFactory.create())
    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    .build()
   val apiService = retrofit.create(APIService::class.java)

   // The same time string goes into the request and into the token, so both must come from this
   // one value.
   val time = "${DateUtil.getTimeStamp()}"

   apiService.getWebinarTuiliu(
    getMeetingNo(),
    time,
    getToken(time,getMeetingNo())
   )
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe(object : Observer<WebinarBean> {
     override fun onSubscribe(d: Disposable) {
      Log.i(tuiliu, "onSubscribe")
     }

     override fun onNext(t: WebinarBean) {
      // A response without webinatData counts as a failure and offers a retry through the
      // selectStatusDialog listener.
      if (t.webinatData!=null){
       isPushVideoSteam = t.webinatData.isPushVideoSteam
       Log.i(tuiliu, "推流请求成功返回:参数为 isPushVideoSteam=$isPushVideoSteam")
       // A value of 1 enables streaming. The three values are saved first, and then
       // visibleLiveStream offers the dialog and sets the button.
       if (isPushVideoSteam==1){
        // An empty live URL keeps the earlier values, which may still be empty; liveStreamStatus
        // then starts nothing.
        if (!TextUtils.isEmpty(t.webinatData.getLiveUrl())) {
         streamUrl = t.webinatData.streamUrl
         streamKey = t.webinatData.streamKey
         liveUrl = t.webinatData.liveUrl
        }
        Log.i(tuiliu, "推流请求成功返回:参数为 streamUrl=$streamUrl liveUrl=$liveUrl")
        visibleLiveStream()

       }else{
        goneLiveStream()
       }

      } else {
       // The failure dialog appears only while the activity is alive and the SDK is initialized.
       if (!this@CustomMeetingActivity.isFinishing) {
        if (ZoomSDK.getInstance().isInitialized) {
         BizConfDialogUtil.selectStatusDialog(
          this@CustomMeetingActivity,
          resources.getString(R.string.getWebinartuiliu_failed),
          t.message.toString(),
          resources.getString(R.string.sure),
          resources.getString(R.string.livestream_tryagain),
          this@CustomMeetingActivity
         )
        }
       }
      }
     }

     override fun onError(e: Throwable) {
      if (!this@CustomMeetingActivity.isFinishing) {
       if (ZoomSDK.getInstance().isInitialized) {
        BizConfDialogUtil.selectStatusDialog(
         this@CustomMeetingActivity,
         resources.getString(R.string.getWebinartuiliu_failed),
         resources.getString(R.string.network_request_failed),
         resources.getString(R.string.sure),
         resources.getString(R.string.livestream_tryagain),
         this@CustomMeetingActivity
        )
       }
      }
     }

     override fun onComplete() {
     }

    })
  } else {
   // Without a network no request is made and the retry dialog appears at once.
   BizConfDialogUtil.selectStatusDialog(
    this@CustomMeetingActivity,
    resources.getString(R.string.getWebinartuiliu_failed),
    resources.getString(R.string.network_unable_connect),
    resources.getString(R.string.sure),
    resources.getString(R.string.livestream_tryagain),
    this@CustomMeetingActivity
   )
  }
 }
 fun uploadImage(filePath:String,type:Int){
  // Without a network nothing is uploaded and no toast is shown.
  if (NetworkConnectedUtils.isNetworkConnected(this)) {
   val retrofit = Retrofit.Builder()
    .baseUrl(PriridexConstant.API_ADDRESS)
    .addConverterFactory(GsonConverterFactory.create())
    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    .build()
   val apiService = retrofit.create(APIService::class.java)

   val time = "${DateUtil.getTimeStamp()}"

   // The file goes in the multipart part named captureFile with type image/png, under its own file
   // name.
   val txtFile = File(filePath)
   val requestBody =
    RequestBody.create("image/png".toMediaTypeOrNull(), txtFile)
   val body =
    MultipartBody.Part.createFormData("captureFile", txtFile.name, requestBody)

   // apikey is null when siteSingn is null, and the part is then passed as null.
   val apikey =  siteSingn?.let { RequestBody.create(null, it) }
   // A null confId is sent as the text "null".
   val apimeetingNo =  RequestBody.create(null, confId.toString())
   val apicaptureType =  RequestBody.create(null, type.toString())
   val apitimeStamp =  RequestBody.create(null, time)
   // The verification code covers the same timestamp and capture type sent in the form.
   val apiverifiedCode =  RequestBody.create(null, getUplaodImageToken(time,type))
   // The page index is always sent as 1.
   val apipageIndex =  RequestBody.create(null, 1.toString())

   // Looks up the user who is currently sharing; the result is used below as the host name.
   val shareUserInfo = ZoomSDK.getInstance().getInMeetingService().getUserInfoById(
    ZoomSDK.getInstance().getInMeetingService().activeShareUserID()
   )
   val userInfo =  ZoomSDK.getInstance().getInMeetingService().getUserInfoById(
    ZoomSDK.getInstance().inMeetingService.myUserID
   )
   val apiuserName =  RequestBody.create(null, userInfo.getUserName())
   //默认使用操作人，有共享者时使用共享者名称
   var apihostName: RequestBody? = operator?.let { RequestBody.create(null, it) }
   // The operator name is kept unless a sharing user was found, whose name then replaces it.
   if (shareUserInfo == null) {
     Log.i(tuiliu, "userInfo == null")
   } else {
    apihostName =  RequestBody.create(null, shareUserInfo.getUserName())
   }

   // The parts are passed by position, so this order must match the parameter order of
   // APIService.uploadImage.
   apiService
    .uploadImage( body,   apikey, apimeetingNo, apicaptureType,
     apiuserName, apitimeStamp, apiverifiedCode, apihostName, apipageIndex)
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
  .subscribe(object :Observer<UploadImageBean>{
 override fun onSubscribe(d: Disposable) {
  Log.i(tuiliu, "onSubscribe AAAA ")
 }

 override fun onNext(t: UploadImageBean) {
  Log.i(tuiliu, "onNext  AAAAA   ${t.message}${t.status}")
  // The status is stored here and checked in onComplete. Retrofit's Observable calls onComplete
  // only after onNext succeeded, so onError shows its own failure toast.
  resCode = t.status
 }

 override fun onError(e: Throwable) {
  Log.i(tuiliu, "onError   ")
  // Any network or parsing error shows the failure toast, and onComplete does not follow.
  ToastUtils.show(this@CustomMeetingActivity,resources.getString(R.string.pic_upload_faile))

 }

 override fun onComplete() {
  // 407 is the only status treated as failure; any other status counts as success.
  val  boolean =resCode == 407
  Log.i(tuiliu, "onComplete  ${"$"}(${resCode} == 407) ")
  Log.i(tuiliu, "onComplete  ${boolean} ")
  if (boolean){
   ToastUtils.show(this@CustomMeetingActivity,resources.getString(R.string.pic_upload_faile))
  }else{
   ToastUtils.show(this@CustomMeetingActivity,resources.getString(R.string.pic_upload_success))
  }
 }

})

  }
 }
 fun getToken(timeStamp:String,webinarNo:String): String {
  // The MD5 covers the constant prefix, the timestamp and the meeting number, joined with "|". The
  // server can only match it if the same timestamp is sent alongside.
  return   MD5Tool.getMD5("YOUR_MUDU_TOKEN_SALT|$timeStamp|$webinarNo")
 }
 /**
  * Token layout is siteSingn|confId|type|key|timeStamp, hashed with MD5. confId is parsed as a
  * Long, so a non-numeric confId throws NumberFormatException, and a null confId puts the text
  * "null" into the string.
  */
 fun getUplaodImageToken(timeStamp:String,type:Int): String {

  val webinarNo = confId?.toLong()

  val tokenPre=  "$siteSingn|$webinarNo|$type|YOUR_VIRTUALUSER_AUTHKEY|$timeStamp"
  return MD5Tool.getMD5(tokenPre)
 }
 override fun onDestroy() {
  Log.d(mTag, "onDestroy+++++++++++++++++++")

  // Unregistered before super.onDestroy, mirroring its registration at the start of onCreate.
  if (languageReceiver != null) unregisterReceiver(languageReceiver)
  super.onDestroy()
  // Stops the media service that showScrrennWindow starts.
  MediaProjectionHelper.getInstance().stopMediaService(this, true)

  //关闭定时器
  stop()
  //关闭并发倒计时
  stopConCurrencyRemaind()
  // The reminder, countdown and monitor runnables are removed so none of them runs against the
  // destroyed activity.
  handler.removeCallbacks(snackBarRemindRunnable)

  // Each SDK listener is removed only when its service or controller is reachable, matching the
  // three added in onCreate.
  if ((ZoomSDK.getInstance() != null) && (ZoomSDK.getInstance().inMeetingService != null)) {
   ZoomSDK.getInstance().inMeetingService.removeListener(this)
  }

  if ((ZoomSDK.getInstance() != null) && (ZoomSDK.getInstance().meetingService != null)) {
   ZoomSDK.getInstance().meetingService.removeListener(this)
  }
  
  if ((ZoomSDK.getInstance() != null)
   && (ZoomSDK.getInstance().inMeetingService != null)
   && (ZoomSDK.getInstance().inMeetingService.inMeetingShareController != null)
  ) {
   ZoomSDK.getInstance().inMeetingService.inMeetingShareController.removeListener(this)
  }

 }
 fun addHostChagneListener(pririDexMeetingHostChangeListener: PririDexMeetingHostChangeListener){
  this.pririDexMeetingHostChangeListener=pririDexMeetingHostChangeListener
 }

 override fun onMeetingStatusChanged(p0: MeetingStatus?, p1: Int, p2: Int) {
  Log.d(mTag, "onMeetingStatusChanged+++++++++++++++++++MeetingStatus=" + p0 + " p1=" + p1 + " p2=" + p2)

  //加入成功--推流按钮加载
  if (p0 == MeetingStatus.MEETING_STATUS_INMEETING) {
   Log.i(tuiliu, "onMeetingStatusChanged会议连接情况"
     + MeetingStatus.MEETING_STATUS_CONNECTING)
   meetingStatusChangeUpdate(true)
   refreshBtnStatus()
  }
  //退出时
  if (p0 == MeetingStatus.MEETING_STATUS_DISCONNECTING){
   //退出的时候讲控件的状态重置
   BizVideoService.getInstance(this).hidemeetingpanel= 0
   BizVideoService.getInstance(this).setDisableCallIn(false)
   BizVideoService.getInstance(this).hideinvitebutton= 0
 }

 }

 override fun onMeetingParameterNotification(p0: MeetingParameter?) {
  Log.d(mTag, "onMeetingParameterNotification+++++++++++++++++++")

 }

 override fun onSharingStatus(p0: ZoomSDKSharingSourceInfo?) {
  Log.d(mTag, "onSharingStatus+++++++++++++++++++")
 }

 override fun onShareUserReceivingStatus(userId: Long) {
  Log.d(mTag, "onShareUserReceivingStatus+++++++++++++++++++ userId=" + userId)

 }

 override fun onShareSettingTypeChanged(p0: ShareSettingType?) {
  Log.d(mTag, "onShareSettingTypeChanged+++++++++++++++++++ p0=" + p0)

 }

 override fun onShareContentChanged(p0: ZoomSDKSharingSourceInfo?) {
  Log.d(mTag, "onShareContentChanged+++++++++++++++++++")

 }


 override fun onSilentModeChanged(inSilentMode: Boolean) {
  Log.d(mTag, "onSilentModeChanged+++++++++++++++++++ inSilentMode=" + inSilentMode)

 }

 override fun onFreeMeetingUpgradeToGiftFreeTrialStart() {
  Log.d(mTag, "onFreeMeetingUpgradeToGiftFreeTrialStart+++++++++++++++++++")

 }

 override fun onHostAskUnMute(userId: Long) {
  Log.d(mTag, "onHostAskUnMute+++++++++++++++++++ userId=" + userId)

 }

 override fun onClickEndButton(): Boolean {
  Log.d(mTag, "onClickEndButton+++++++++++++++++++")
  // When the end-button setting is on, the external end-button listener is called. That same value
  // is returned, so true takes the click over from the SDK.
  if (AudioServers.getInstance(this).isEndButtonStatus()){
  AudioServers.getInstance(this).setPririDexEndButtonClickListener(this,
   AudioServers.getInstance(this).isEndButtonStatus())}
  return AudioServers.getInstance(this).isEndButtonStatus()
 }

 override fun onClickAudioButton(): Boolean {
  Log.d(mTag, "onClickAudioButton+++++++++++++++++++")
  // Returning false from these ZoomUIDelegate handlers leaves each click to the SDK's own
  // behaviour.
  return false
 }

 override fun onClickVideoButton(): Boolean {
  Log.d(mTag, "onClickVideoButton+++++++++++++++++++")
  return false
 }

 override fun onClickShareButton(): Boolean {
  Log.d(mTag, "onClickShareButton+++++++++++++++++++")
  return false
 }


 override fun onClickMoreButton(): Boolean {
  Log.d(mTag, "onClickMoreButton+++++++++++++++++++")

  return false
 }

 override fun onClickParticipantsButton(): Boolean {
  Log.d(mTag, "onClickParticipantsButton+++++++++++++++++++")
  return false
 }

 override fun onVideoSceneChanged(p0: VideoScene?, p1: VideoScene?) {
  Log.d(mTag, "onVideoSceneChanged+++++++++++++++++++ p0=" + p0 + " p1=" + p1)

 }

 fun isShowCallingImg(ishow:Int){
  if (ishow == View.VISIBLE){
   btnisShowArrrayList.set(4,true)
  }else{
   btnisShowArrrayList.set(4,false)
  }
 }
 fun isShowButtonStartLiveStream(ishow: Int) {
  // Besides setting flag 1, this reports the change to the current popup through
  // liveBtnVisibleListener, if one has been built.
  if (ishow == View.VISIBLE){
   btnisShowArrrayList.set(1,true)
   liveBtnVisibleListener?.isShowLiveBtn(true)
  }else{
   btnisShowArrrayList.set(1,false)
   liveBtnVisibleListener?.isShowLiveBtn(false)
  }
 }

 fun isShowConcurrencyImg(ishow:Int){
  if (ishow == View.VISIBLE){
   btnisShowArrrayList.set(0,true)
  }else{
   btnisShowArrrayList.set(0,false)
  }
 }
 override fun onActiveVideoUserChanged(p0: Long) {
  Log.d(mTag, "onActiveVideoUserChanged+++++++++++++++++++ p0=" + p0)
 }

 override fun onActiveSpeakerVideoUserChanged(p0: Long) {
  Log.d(mTag, "onActiveSpeakerVideoUserChanged+++++++++++++++++++ p0=" + p0)

 }

 override fun onHostVideoOrderUpdated(p0: MutableList<Long>?) {
  Log.d(mTag, "onHostVideoOrderUpdated+++++++++++++++++++ p0=" + p0)

 }

 override fun onFollowHostVideoOrderChanged(p0: Boolean) {
  Log.d(mTag, "onFollowHostVideoOrderChanged+++++++++++++++++++ p0=" + p0)

 }

 override fun onSpotlightVideoChanged(p0: MutableList<Long>?) {
  Log.d(mTag, "onSpotlightVideoChanged+++++++++++++++++++ p0=" + p0)
 }

 override fun onMeetingUserLeave(p0: MutableList<Long>?) {
  Log.d(mTag, "onMeetingUserLeave+++++++++++++++++++ p0=" + p0 + " size="+p0!!.size)
 }

 override fun onMeetingUserJoin(p0: MutableList<Long>?) {
  Log.d(mTag, "onMeetingUserJoin+++++++++++++++++++ p0=" + p0)
 }

 override fun onRecordingStatus(p0: InMeetingServiceListener.RecordingStatus?) {
Log.d(mTag, "onRecordingStatus+++++++++++++++++++ p0=" + p0)

 }

 override fun onLocalRecordingStatus(p0: Long, p1: InMeetingServiceListener.RecordingStatus?) {
  Log.d(mTag, "onLocalRecordingStatus+++++++++++++++++++ p0=" + p0 + " p1=" + p1)

 }

 override fun onInvalidReclaimHostkey() {
  Log.d(mTag, "onInvalidReclaimHostkey+++++++++++++++++++")

 }

 override fun onPermissionRequested(p0: Array<out String>?) {
  Log.d(mTag, "onPermissionRequested+++++++++++++++++++ p0=" + p0)

 }

 override fun onAllHandsLowered() {
  Log.d(mTag, "onAllHandsLowered+++++++++++++++++++")

 }

 override fun onLocalVideoOrderUpdated(p0: MutableList<Long>?) {
  Log.d(mTag, "onLocalVideoOrderUpdated+++++++++++++++++++ p0=" + p0)

 }

 override fun onLocalRecordingPrivilegeRequested(p0: IRequestLocalRecordingPrivilegeHandler?) {
  Log.d(mTag, "onLocalRecordingPrivilegeRequested+++++++++++++++++++")

 }

 override fun onSuspendParticipantsActivities() {
  Log.d(mTag, "onSuspendParticipantsActivities+++++++++++++++++++")

 }

 override fun onAllowParticipantsStartVideoNotification(p0: Boolean) {
  Log.d(mTag, "onAllowParticipantsStartVideoNotification+++++++++++++++++++ p0=" + p0)

 }

 override fun onAllowParticipantsRenameNotification(p0: Boolean) {
  Log.d(mTag, "onAllowParticipantsRenameNotification+++++++++++++++++++ p0=" + p0)

 }

 override fun onAllowParticipantsUnmuteSelfNotification(p0: Boolean) {
  Log.d(mTag, "onAllowParticipantsUnmuteSelfNotification+++++++++++++++++++ p0=" + p0)

 }

 override fun onAllowParticipantsShareWhiteBoardNotification(p0: Boolean) {
  Log.d(mTag, "onAllowParticipantsShareWhiteBoardNotification+++++++++++++++++++ p0=" + p0)

 }

 override fun onMeetingLockStatus(p0: Boolean) {
  Log.d(mTag, "onMeetingLockStatus+++++++++++++++++++ p0=" + p0)

 }

 override fun onRequestLocalRecordingPrivilegeChanged(p0: LocalRecordingRequestPrivilegeStatus?) {
  Log.d(mTag, "onRequestLocalRecordingPrivilegeChanged+++++++++++++++++++ p0=" + p0)

 }

 override fun onAICompanionActiveChangeNotice(p0: Boolean) {
  Log.d(mTag, "onAICompanionActiveChangeNotice+++++++++++++++++++ p0=" + p0)

 }

 override fun onParticipantProfilePictureStatusChange(p0: Boolean) {
  Log.d(mTag, "onParticipantProfilePictureStatusChange+++++++++++++++++++ p0=" + p0)

 }

 override fun onCloudRecordingStorageFull(p0: Long) {
  Log.d(mTag, "onCloudRecordingStorageFull+++++++++++++++++++ p0=" + p0)

 }

 override fun onUVCCameraStatusChange(p0: String?, p1: InMeetingServiceListener.UVCCameraStatus?) {
  Log.d(mTag, "onUVCCameraStatusChange+++++++++++++++++++ p0=" + p0 + " p1=" + p1)

 }

 override fun onFocusModeStateChanged(p0: Boolean) {
  Log.d(mTag, "onFocusModeStateChanged+++++++++++++++++++ p0=" + p0)

 }

 override fun onFocusModeShareTypeChanged(p0: MobileRTCFocusModeShareType?) {
  Log.d(mTag, "onFocusModeShareTypeChanged+++++++++++++++++++ p0=" + p0)

 }

 override fun onVideoAlphaChannelStatusChanged(p0: Boolean) {
  Log.d(mTag, "onVideoAlphaChannelStatusChanged+++++++++++++++++++ p0=" + p0)
 }

 override fun onAllowParticipantsRequestCloudRecording(p0: Boolean) {
  Log.d(mTag, "onAllowParticipantsRequestCloudRecording+++++++++++++++++++ p0=" + p0)

 }

 override fun onSinkJoin3rdPartyTelephonyAudio(p0: String?) {
  Log.d(mTag, "onSinkJoin3rdPartyTelephonyAudio+++++++++++++++++++ p0=" + p0)

 }

 override fun onUserConfirmToStartArchive(p0: IMeetingArchiveConfirmHandler?) {
  Log.d(mTag, "onUserConfirmToStartArchive+++++++++++++++++++")

 }

 override fun onCameraControlRequestReceived(
  p0: Long,
  p1: CameraControlRequestType?,
  p2: ICameraControlRequestHandler?
 ) {
  Log.d(mTag, "onCameraControlRequestReceived+++++++++++++++++++ p0=" + p0 + " p1=" + p1)

 }

 override fun onCameraControlRequestResult(p0: Long, p1: Boolean) {
  Log.d(mTag, "onCameraControlRequestResult+++++++++++++++++++ p0=" + p0 + " p1=" + p1)

 }

 override fun onCameraControlRequestResult(p0: Long, p1: CameraControlRequestResult?) {
  Log.d(mTag, "onCameraControlRequestResult+++++++++++++++++++ p0=" + p0 + " p1=" + p1)
 }

 override fun onFileSendStart(p0: ZoomSDKFileSender?) {
  Log.d(mTag, "onFileSendStart+++++++++++++++++++")

 }

 override fun onFileReceived(p0: ZoomSDKFileReceiver?) {
  Log.d(mTag, "onFileReceived+++++++++++++++++++")

 }

 override fun onFileTransferProgress(p0: ZoomSDKFileTransferInfo?) {
  Log.d(mTag, "onFileTransferProgress+++++++++++++++++++")

 }

 override fun onMuteOnEntryStatusChange(p0: Boolean) {
  Log.d(mTag, "onMuteOnEntryStatusChange+++++++++++++++++++ p0=" + p0)
 }

 override fun onMeetingTopicChanged(p0: String?) {
  Log.d(mTag, "onMeetingTopicChanged+++++++++++++++++++ p0=" + p0)
 }

 override fun onMeetingFullToWatchLiveStream(p0: String?) {
  Log.d(mTag, "onMeetingFullToWatchLiveStream+++++++++++++++++++ p0=" + p0)

 }

 override fun onBotAuthorizerRelationChanged(p0: Long) {
  Log.d(mTag, "onBotAuthorizerRelationChanged+++++++++++++++++++ p0=" + p0)

 }

 override fun onVirtualNameTagStatusChanged(p0: Boolean, p1: Long) {
  Log.d(mTag, "onVirtualNameTagStatusChanged+++++++++++++++++++ p0=" + p0 + " p1=" + p1)
 }

 override fun onVirtualNameTagRosterInfoUpdated(p0: Long) {
  Log.d(mTag, "onVirtualNameTagRosterInfoUpdated+++++++++++++++++++ p0=" + p0)

 }

 override fun onCreateCompanionRelation(p0: Long, p1: Long) {
  Log.d(mTag, "onCreateCompanionRelation+++++++++++++++++++ p0=" + p0 + " p1=" + p1)
 }

 override fun onRemoveCompanionRelation(p0: Long) {
  Log.d(mTag, "onRemoveCompanionRelation+++++++++++++++++++ p0=" + p0)

 }

 override fun onUserConfirmRecoverMeeting(p0: IRecoverMeetingHandle?) {
  Log.d(mTag, "onUserConfirmRecoverMeeting+++++++++++++++++++")

 }

 override fun onMeetingActiveVideo(p0: Long) {
  Log.d(mTag, "onMeetingActiveVideo+++++++++++++++++++")


 }

 override fun onSinkAttendeeChatPrivilegeChanged(p0: Int) {
  Log.d(mTag, "onSinkAttendeeChatPrivilegeChanged+++++++++++++++++++ p0=" + p0)

 }

 override fun onFreeMeetingReminder(p0: Boolean, p1: Boolean, p2: Boolean) {
  Log.d(mTag, "onFreeMeetingReminder+++++++++++++++++++")

 }

 override fun onJoinWebinarNeedUserNameAndEmail(p0: InMeetingEventHandler?) {
  Log.d(mTag, "onJoinWebinarNeedUserNameAndEmail+++++++++++++++++++")

  // Registration data is supplied only when both name and email are stored and the handler exists;
  // otherwise the callback does nothing.
  if (!TextUtils.isEmpty(AudioServers.getInstance(this).getWebinarName()) &&
   !TextUtils.isEmpty(AudioServers.getInstance(this).getWebinarEmail()) &&
   p0 != null){
   p0.setRegisterWebinarInfo(AudioServers.getInstance(this).getWebinarName(),
    AudioServers.getInstance(this).getWebinarEmail(),false)
  }
 }

 override fun onWebinarNeedInputScreenName(p0: InMeetingEventHandler?) {
  Log.d(mTag, "onWebinarNeedInputScreenName+++++++++++++++++++")

 }

 override fun onMeetingNeedCloseOtherMeeting(p0: InMeetingEventHandler?) {
  Log.d(mTag, "onMeetingNeedCloseOtherMeeting+++++++++++++++++++")

 }

 override fun onMicrophoneStatusError(p0: InMeetingAudioController.MobileRTCMicrophoneError?) {
  Log.d(mTag, "onMicrophoneStatusError+++++++++++++++++++ p0=" + p0)

 }

 override fun onHostAskStartVideo(p0: Long) {
  Log.d(mTag, "onHostAskStartVideo+++++++++++++++++++")
 }

 override fun onSinkAllowAttendeeChatNotification(p0: Int) {
  Log.d(mTag, "onSinkAllowAttendeeChatNotification+++++++++++++++++++")

 }

 override fun onSinkPanelistChatPrivilegeChanged(p0: InMeetingChatController.MobileRTCWebinarPanelistChatPrivilege?) {
  Log.d(mTag, "onSinkPanelistChatPrivilegeChanged+++++++++++++++++++ p0=" + p0)

 }

 override fun onUserNamesChanged(p0: MutableList<Long>?) {
  Log.d(mTag, "onUserNamesChanged+++++++++++++++++++ p0=" + p0)
 }

 override fun onGrantCoOwnerPrivilegeChanged(canGrantOther: Boolean) {
 }

 override fun onMeetingFail(errorCode: Int, internalErrorCode: Int) {
  Log.d(mTag, "onMeetingFail+++++++++++++++++++ errorCode=" + errorCode + " internalErrorCode=" + internalErrorCode)

  // 主主体程序需要根据错误码对会议界面进行操作
  if (BizVideoService.getInstance(this).isCustomPririDexMeetingError) {
   if (errorCode != 0) {
    AudioServers.getInstance(this).pririDexMeetingErrorCode =
     errorCode
   }
  }else{
   if (errorCode == 20) {
    ToastUtils.show(this,resources.getString(R.string.user_can_joinmeeting))
   }
  }
 }

 override fun onFreeMeetingUpgradeToProMeeting() {
  Log.d(mTag, "onFreeMeetingUpgradeToProMeeting+++++++++++++++++++")

 }

 override fun onClosedCaptionReceived(p0: String?, p1: Long) {
  Log.d(mTag, "onClosedCaptionReceived+++++++++++++++++++ p0=" + p0 + " p1=" + p1)

 }

 override fun onFreeMeetingNeedToUpgrade(p0: FreeMeetingNeedUpgradeType?, p1: String?) {
  Log.d(mTag, "onFreeMeetingNeedToUpgrade+++++++++++++++++++ p0=" + p0 + " p1=" + p1)

 }

 override fun onMeetingLeaveComplete(ret: Long) {
  Log.d(mTag, "onMeetingLeaveComplete+++++++++++++++++++ 离开会议原因 ret=$ret")
 }

 override fun onMeetingNeedPasswordOrDisplayName(
  needPassword: Boolean,
  needDisplayName: Boolean,
  handler: InMeetingEventHandler?
 ) {
  Log.d(
   mTag,
   "onMeetingNeedPasswordOrDisplayName+++++++++++++++++++ needPassword=" + needPassword + " needDisplayName=" + needDisplayName
  )
 }

 override fun onWebinarNeedRegister(p0: String?) {
  Log.d(mTag, "onWebinarNeedRegister+++++++++++++++++++ p0=" + p0)

 }

 override fun onJoinMeetingNeedUserInfo(p0: IMeetingInputUserInfoHandler?) {
  Log.d(mTag, "onJoinMeetingNeedUserInfo+++++++++++++++++++")

 }

 override fun onMyAudioSourceTypeChanged(p0: Int) {
  Log.d(mTag, "onMyAudioSourceTypeChanged+++++++++++++++++++ p0=" + p0)
 }

 override fun onLiveStreamStatusChange(p0: InMeetingLiveStreamController.MobileRTCLiveStreamStatus?) {
  Log.d(mTag, "onLiveStreamStatusChange+++++++++++++++++++ p0=" + p0)
  // Any status hides the progress bar that liveStreamStatus showed after a successful start call.
  if (progressBar2 != null) {
   progressBar2.visibility = View.GONE
  }
  // On success the start-live entry is hidden so the stream cannot be started twice.
  if (p0 == InMeetingLiveStreamController.MobileRTCLiveStreamStatus.MobileRTCLiveStreamStatus_StartSucceed) {
   Log.d(mTag2,
    "onLiveStreamStatusChange success Thread.currentThread().name=" + Thread.currentThread().name)
   isShowButtonStartLiveStream(View.GONE)
   refreshBtnStatus()
  }
  // Failed or ended shows the failure toast. The host gets the start entry back, but only if all
  // three stream values are set.
  if (p0 == InMeetingLiveStreamController.MobileRTCLiveStreamStatus.MobileRTCLiveStreamStatus_StartFailedOrEnded) {
   Log.d(mTag, "onLiveStreamStatusChange FailedOrEnded")
   ToastUtils.show(this,resources.getString(R.string.failed_to_livestream))
   if (inMeetingService.isMeetingHost()) {
    if (!TextUtils.isEmpty(streamUrl) && !TextUtils.isEmpty(streamKey) && !TextUtils.isEmpty(
      liveUrl)) {
     //如果直播失败了，我们恢复直播的的开关为显示
     isShowButtonStartLiveStream(View.VISIBLE)
    }
   }
   refreshBtnStatus()
  }
  // Stop is handled like failed or ended: the same toast, and the entry returns for the host when
  // the values are set.
  if (p0 == InMeetingLiveStreamController.MobileRTCLiveStreamStatus.MobileRTCLiveStreamStatus_Stop) {
   Log.d(mTag, "onLiveStreamStatusChange FailedOrEnded")
   ToastUtils.show(this,resources.getString(R.string.failed_to_livestream))
   if (inMeetingService.isMeetingHost()) {
    if (!TextUtils.isEmpty(streamUrl) && !TextUtils.isEmpty(streamKey) && !TextUtils.isEmpty(
      liveUrl)) {
     //直播停止后，恢复直播的的开关为显示
     isShowButtonStartLiveStream(View.VISIBLE)
    }
   }
   refreshBtnStatus()
  }
  // On timeout the toast appears only when the host gets the entry back; in every other case the
  // only visible effect is the refresh.
  if (p0 == InMeetingLiveStreamController.MobileRTCLiveStreamStatus.MobileRTCLiveStreamStatus_StartTimeout) {
   Log.d(mTag, "onLiveStreamStatusChange Timeout")
   if (progressBar2 != null) {
    progressBar2.visibility = View.GONE
   }
   if (inMeetingService.isMeetingHost()) {
    if (!TextUtils.isEmpty(streamUrl) && !TextUtils.isEmpty(streamKey) && !TextUtils.isEmpty(
      liveUrl
     )
    ) {
     isShowButtonStartLiveStream(View.VISIBLE)
     Toast.makeText(this, resources.getString(R.string.time_out), Toast.LENGTH_SHORT).show()
    }
   }
   refreshBtnStatus()
  }
 }

 override fun onClickInviteButton(
  p0: Context?,
  p1: MutableList<IMeetingInviteMenuItem>?
 ): Boolean {
  Log.d(mTag, "onClickInviteButton+++++++++++++++++++")
  // Returning false leaves the invite menu to the SDK.
  return false
 }


 override fun afterMeetingMinimized(p0: Activity?) {
  Log.d(mTag, "afterMeetingMinimized+++++++++++++++++++")

 }

 /**
  * Cancelling the retry dialog only logs; the start-live entry keeps its state.
  */
 override fun clickCancel() {
  Log.d(mTag, "clickCancel+++++++++++++++++++")

 }

 override fun clickSure() {
  Log.d(mTag, "clickSure+++++++++++++++++++")
  // Retrying requests the push-stream data again with the stream dialog allowed.
  getwebinarData(true)
 }

 private fun initData() {
 }

 override fun onAppSignalPanelUpdated(p0: InMeetingAppSignalPanelHandler?) {
 }

 override fun onUserNetworkStatusChanged(p0: EnumComponentType?, p1: MobileRTCNetworkQuality?, p2: Long, p3: Boolean) {

 }

 /**
  * Rebuilds the activity from a Parcel through the secondary constructor. newArray returns an
  * array of the requested size filled with nulls.
  */
 companion object CREATOR : Parcelable.Creator<CustomMeetingActivity> {
  override fun createFromParcel(parcel: Parcel): CustomMeetingActivity {
   Log.d("CustomMeetingActivity", "createFromParcel+++++++++++++++++++")

   return CustomMeetingActivity(parcel)
  }

  override fun newArray(size: Int): Array<CustomMeetingActivity?> {
    Log.d("CustomMeetingActivity", "newArray+++++++++++++++++++ size=" + size)
   return arrayOfNulls<CustomMeetingActivity>(size)
  }
 }

 constructor(parcel: Parcel) : this() {
  // Fields are read in a fixed order: a String, an Int, a Long, a Byte and an Int, then three
  // Strings. That order must match the order in which the parcel was written.
  // readString().toString() turns a null String into the text "null".
  mTag = parcel.readString().toString()
  execessTiem = parcel.readInt()
  countdown = parcel.readLong()
  // Any non-zero byte restores isMuDuBinding as true.
  isMuDuBinding = parcel.readByte() != 0.toByte()
  isPushVideoSteam = parcel.readInt()
  streamUrl = parcel.readString().toString()
  streamKey = parcel.readString().toString()
  liveUrl = parcel.readString().toString()
 }
}
