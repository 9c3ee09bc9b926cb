/*
 * Keeps push-to-talk state in one singleton and drives the PTT SDK service through a start, join,
 * get-mic, release-mic, leave and stop sequence. Each SDK call returns at once, and its outcome
 * arrives later in one of the on...Result methods. Presses from the media session, the hardware
 * button receiver and the Jabra headset all lead into doOnActionDown and doOnActionUp, which
 * request the mic through a 100 ms delayed runnable and a speaking countdown. An insertion-ordered
 * map of channel beans holds per-channel local state, such as the start type, the join type and
 * pending web call ids; the result callbacks read it to choose the next step and which web call to
 * answer. Calls, meetings, line registration, background and foreground changes and a keep-alive
 * timer either stop the channel or schedule a restart one second later; initZpPttManager must run
 * first to register listeners, track activity starts and load channels.
 */
package us.zoom.zphone.zpbx.ptt

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.support.v4.media.session.MediaSessionCompat
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import androidx.media.session.MediaButtonReceiver
import audioroute.device.HeadsetUtil
import com.belrozo.videobox.ptapp.PhoneProtos
import org.json.JSONObject
import us.zoom.libtools.ZmBaseApplication
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.module.api.IMainService
import us.zoom.module.api.zapp.internal.IZmZappInternalPtService
import us.zoom.proguard.AudioSessionHelper
import us.zoom.proguard.FaxFeatureFlags
import us.zoom.proguard.JabraHeadsetManager
import us.zoom.proguard.Logger2
import us.zoom.proguard.NetworkUtils
import us.zoom.proguard.PBXModuleProvider
import us.zoom.proguard.PttBackgroundStopTimer
import us.zoom.proguard.PttChannelBean
import us.zoom.proguard.PttChannelConverter
import us.zoom.proguard.PttKeyStateTracker
import us.zoom.proguard.PttLeaveChannelParam
import us.zoom.proguard.PttSpeakerInfo
import us.zoom.proguard.PttSpeechBean
import us.zoom.proguard.PttSpeechCache
import us.zoom.proguard.ServiceLocator3
import us.zoom.proguard.SipLineMgrHelper
import us.zoom.proguard.SipRegisterResult
import us.zoom.proguard.StringUtils
import us.zoom.proguard.ZpnsListener
import us.zoom.proguard.ZpnsListenerList
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.utils.ZmPermissionUIUtils
import us.zoom.videomeetings.R
import us.zoom.zphone.server.AudioRouteController
import us.zoom.zphone.server.CmmSIPCallManager
import us.zoom.zphone.server.IAudioControllerEventSinkUI
import us.zoom.zphone.server.ICallServiceListenerUI
import us.zoom.zphone.server.IModuleBaseListenerUI
import us.zoom.zphone.server.PbxServiceProvider
import us.zoom.zphone.zpbx.server.IDataServiceListenerUI
import us.zoom.zphone.zpbx.server.IMeetingIntegrationServiceListenerUI
import us.zoom.zphone.zpbx.server.IPBXModule
import us.zoom.zphone.zpbx.server.IPBXModuleListenerUI
import us.zoom.zphone.zpbx.server.ISIPLineMgrEventSinkUI

/**
 * PTT (Push-to-Talk) 核心管理器。
 * 负责频道状态维护、获麦/释麦、按键事件分发以及前后台处理。
 */
object CmmPttManager {

    const val TAG = "CmmPttManager"
    /**
     * Tick interval of the speaking countdown, so listeners get one onTick for each second of talk
     * time left.
     */
    const val ONE_SECOND_MS: Long = 1000L
    const val DEFAULT_DEVICE_TYPE: Long = 9L
    /**
     * Added after converting the SDK's max speaking seconds to ms: an SDK value of 60 gives 60 *
     * 1000 - 500 = 59500 ms, the same as DEFAULT_MAX_SPEAKING_DURATION.
     */
    private const val SPEAKING_DURATION_OFFSET = -500
    /**
     * Fallback talk limit in ms, used before any join and whenever the SDK gives no value or a
     * value of 0 or less.
     */
    private const val DEFAULT_MAX_SPEAKING_DURATION = 59500
    private const val DEFAULT_STATE = 1
    /**
     * Request code passed with the missing PTT permissions when startChannel has to ask for them.
     */
    private const val REQUEST_CODE_AUDIO = 88
    /**
     * Length in ms of the vibration that runs when the press tone's play result arrives.
     */
    private const val DELAY_SOUND_MS = 300L
    /**
     * Serves both as the short vibration length and as the delay before the first-ever media
     * session activation.
     */
    private const val DELAY_SHORT_MS = 500L

    /**
     * Key of the placeholder bean that loadChannelData inserts when the SDK yields no channels;
     * isChannelListEmpty treats a map holding only this key as empty.
     */
    private const val DEFAULT_CHANNEL_ID = "--123456--"

    /**
     * Wait after the release tone ends before Bluetooth SCO is stopped; a press tone that plays
     * within this window cancels the pending stop, so the link stays up between quick presses.
     */
    private const val DELAY_RELEASE_SOUND_MS = 20_000L

    private const val PTT_APP_ID = "YOUR_PTT_APP_ID"

    /**
     * Volume handed to the SDK for both the press tone and the release tone.
     */
    @JvmField
    var playbackVolume = 1.0f

    /**
     * True while the talk key is held. onGetMicResult releases the mic at once when this is
     * already false, and onAppInBackground skips the keep-alive timer while it is true.
     */
    private var isKeyPressed: Boolean = false
    /**
     * Changed only through setToggleMode and resetChannelState; while set, a media key release
     * switches the transmission mode instead of pressing or releasing.
     */
    private var isToggleMode: Boolean = false
    /**
     * Set together with isKeyPressed on a press and cleared on release or reset; callers read it
     * through isActionDownPublic.
     */
    private var isActionDown: Boolean = false
    private var mediaSessionCompat: MediaSessionCompat? = null
    /**
     * Set by startChannel for an AUTO_JOIN start. While it is true checkAutoJoin does nothing, and
     * in this object only setAutoJoiningPublic clears it.
     */
    private var isAutoJoining: Boolean = false
    /**
     * Mirrors the last SIP line registration result; a null result counts as not registered.
     */
    private var isLineRegistered: Boolean = false
    /**
     * Device type and token, set by setPushInfo and sent to the SDK by syncPttPushInfo.
     */
    private var pushDeviceType: Long = 0
    /**
     * Built lazily by getCountDownTimer from maxSpeakingDuration and set to null on each
     * successful join, so the next timer uses the new limit.
     */
    private var speakingTimer: CountDownTimer? = null
    /**
     * True between onChannelTalkStart and onChannelTalkEnd. It blocks channel starts in the
     * foreground, and it suppresses the canceled notice when a mic request fails.
     */
    private var isOtherSpeaking: Boolean = false
    /**
     * The other speaker's speech as last reported by onChannelTalkStart; it is cleared on talk end
     * and on reset.
     */
    private var currentSpeech: PttSpeechBean? = null

    /**
     * 是否已获取麦克风。
     */
    private var hasMic: Boolean = false
    /**
     * Channel chosen locally. getCurrentChannelId prefers it over the SDK's joined channel; it is
     * set on a successful join and cleared on a successful leave.
     */
    private var selectedChannelId: String? = null
    /**
     * Set by the start and stop results. checkStopChannelBeforeCallAndMeetingOrInBackend acts only
     * while it is true.
     */
    private var isChannelStarted: Boolean = false
    /**
     * Speech id from the last successful get-mic result. releaseCurrentMic uses it, and a
     * successful release sets it back to 0.
     */
    private var currentSpeechId: Long = 0L
    /**
     * Bean captured when a join succeeds. isChannelActive treats a non-null value as joined even
     * when the SDK reports no joined channel.
     */
    private var joinedChannelBean: PttChannelBean? = null
    /**
     * Looked up on the first vibration and reused after that.
     */
    private var vibrator: Vibrator? = null

    /**
     * 已向 SDK 发起获麦请求，尚未返回结果。
     */
    private var isRequestingMic: Boolean = false
    /**
     * Insertion-ordered cache of channel beans keyed by channel id. Its order drives
     * getChannelIndex and getChannelList, and each bean carries its channel's start type, join
     * type and pending web call ids.
     */
    private val channelMap = LinkedHashMap<String, PttChannelBean>()
    /**
     * Delayed work (mic request, restart, SCO release, push handling) is posted here to the main
     * thread; unregisterListeners drops every pending item.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Talk limit in ms, reloaded from the SDK on each successful join.
     */
    private var maxSpeakingDuration = DEFAULT_MAX_SPEAKING_DURATION
    /**
     * Tracks media key down and up events so that handleMediaKeyUp can tell a press, a release, an
     * expired key and an already handled key apart.
     */
    private var transmissionHelper = PttKeyStateTracker()
    /**
     * Maps a played sound's handle to its sound type, because OnSoundPlayEnd only gets the handle
     * and must know whether the release tone ended.
     */
    private var soundHandleTypes = HashMap<Int, Int>()
    /**
     * Holds OnChannelUpdateListener instances; the notify methods cast each entry back to that
     * interface.
     */
    private val channelUpdateListeners = ZpnsListenerList()
    /**
     * Runs loadChannelData as task 1; pbxAsyncTaskListener does the follow-up work when that task
     * finishes.
     */
    private val pbxAsyncTaskHelper = PbxAsyncTaskHelper()
    /**
     * The AudioManager is fetched on the first getAudioManager call and kept after that.
     */
    private val audioManagerLazy = lazy { getAudioManagerFromSystem() }

    /**
     * 后台保活计时结束后停止频道。
     */
    private val foregroundKeepAliveTimer = PttBackgroundStopTimer {
        checkStopChannelBeforeCallAndMeetingOrInBackend()
    }

    /**
     * Only logs PTT settings updates; no state changes here.
     */
    private val pttSettingsListener = object : IDataServiceListenerUI.UiListener() {
        override fun OnPttSettingsUpdated(pttSettings: PhoneProtos.PttSettingsExProto?) {
            super.OnPttSettingsUpdated(pttSettings)
            Logger2.e(TAG, "OnPttSettingsUpdated, pttSettings:$pttSettings")
        }
    }

    /**
     * Posted by scheduleStartChannel; it does nothing while the app is in the background.
     */
    private val startChannelRunnable = Runnable {
        startChannelIfNotInBackend()
    }

    /**
     * Jabra headset buttons press and release the talk key in the same way as the hardware button,
     * with no web call id or channel id; the connect and mode callbacks only log.
     */
    private val jabraListener = object : JabraHeadsetManager.SimpleListener() {
        override fun onButtonDown(buttonId: Int) {
            super.onButtonDown(buttonId)
            Logger2.e(TAG, "JabraHeadsetListener, onButtonDown, buttonId:$buttonId")
            doOnActionDown()
        }

        override fun onButtonUp(buttonId: Int) {
            super.onButtonUp(buttonId)
            Logger2.e(TAG, "JabraHeadsetListener, onButtonUp, buttonId:$buttonId")
            doOnActionUp()
        }

        override fun onConnect() {
            super.onConnect()
            Logger2.e(TAG, "JabraHeadsetListener, onConnect")
        }

        override fun onConnectFailure(code: Int) {
            super.onConnectFailure(code)
            Logger2.e(TAG, "JabraHeadsetListener, onConnectFailure: code:$code")
        }

        override fun onConnectProgress(code: Int) {
            super.onConnectProgress(code)
            Logger2.e(TAG, "JabraHeadsetListener, onConnectProgress: code:$code")
        }

        override fun onDisconnect() {
            super.onDisconnect()
            Logger2.e(TAG, "JabraHeadsetListener, onDisconnect")
        }

        override fun onModeUpdate() {
            Logger2.e(TAG, "JabraHeadsetListener, onModeUpdate")
        }

        override fun onModeUpdateFailure(reasonCode: Int) {
            Logger2.e(TAG, "JabraHeadsetListener onModeUpdateFailure, reasonCode:$reasonCode")
        }
    }

    /**
     * Speeches from push messages waiting to be fetched with getSpeech; cleared on each successful
     * join.
     */
    private val speechCacheInstance = PttSpeechCache()
    /**
     * Starts as true, so startChannelRunnable starts nothing until onAppInForeground has run.
     */
    private var isInBackground: Boolean = true
    private var pushToken: String = ""

    private val noopRunnable = Runnable {
    }

    /**
     * Only wired headset changes are acted on here; the Bluetooth SCO callback does nothing.
     */
    private val headSetListener = object : HeadsetUtil.IHeadsetConnectionListener {
        override fun onHeadsetStatusChanged(wiredHeadsetConnected: Boolean, bluetoothHeadsetConnected: Boolean) {
            handleHeadsetStatus(wiredHeadsetConnected)
        }

        override fun onBluetoothScoAudioStatus(on: Boolean) {
        }
    }

    private val pbxAsyncTaskListener = object : PbxAsyncTaskHelper.TaskListener {
        override fun onTaskFinished(taskId: Int) {
            Logger2.e(TAG, "onTaskFinished taskId:$taskId")
            // Task id 1 is the id loadChannelsAsync uses, so listeners, the live caption check and
            // the auto-join check run after each channel reload.
            if (taskId == 1) {
                onChannelInfoUpdateNotify()
                checkLiveCaptionsOff()
                checkAutoJoin()
            }
        }
    }

    /**
     * handleMediaKeyUp also calls this listener, so media keys and the hardware button share one
     * press and release path, both without web ids.
     */
    private val hardwareListener = object : PttHardwareReceiver.ButtonListener {
        override fun onButtonDown() {
            doOnActionDown(null, null)
        }

        override fun onButtonUp() {
            doOnActionUp(null, null)
        }
    }

    /**
     * 内部使用：获取麦克风。
     */
    private val micRunnable = Runnable {
        // When no request is pending, the countdown and the press feedback start before the SDK is
        // asked, so the countdown runs while the result is still out. A run that finds a request
        // pending instead drops the web call id and reports the request as canceled.
        if (!isRequestingMic) {
            getCountDownTimer().start()
            startPressFeedback()
            updateSpeechState()
            return@Runnable
        }
        clearGetMicCallId()
        notifyGetMicCanceled()
    }

    /**
     * A new call stops the channel; a finished call schedules a restart one second later.
     */
    private val callListener = object : ICallServiceListenerUI.CallServiceListenerAdapter() {
        override fun OnCallTerminate(callId: String, reason: Int) {
            super.OnCallTerminate(callId, reason)
            scheduleStartChannel()
        }

        override fun OnNewCallGenerated(callId: String, type: Int) {
            super.OnNewCallGenerated(callId, type)
            checkStopChannelBeforeCallAndMeetingOrInBackend()
        }
    }

    private val moduleListener = object : IModuleBaseListenerUI.ModuleBaseListenerAdapter() {
        override fun onModuleRelease() {
        }
    }

    private val pbxModuleListener = object : IPBXModuleListenerUI.PBXModuleListenerAdapter() {
        override fun onModuleStatusChanged(pre: Int, now: Int) {
            super.onModuleStatusChanged(pre, now)
            // Only a status of 1 triggers a channel sync, passed as non-lazy with a 1000 ms delay
            // and reason 1; other status values are ignored.
            if (now == 1) {
                syncPTTChannel(false, 1000, 1)
            }
        }
    }

    private val meetingListener =
        object : IMeetingIntegrationServiceListenerUI.IMeetingIntegrationServiceListenerAdapter() {
            // Only the meeting audio turning on is handled. Turning off does nothing here, and
            // restarts come from other callbacks such as onConfProcessStopped.
            override fun onMeetingAudioSessionStatus(isOn: Boolean) {
                super.onMeetingAudioSessionStatus(isOn)
                if (isOn) {
                    Logger2.e(TAG, "OnMeetingAudioSessionStatus is on,stop channel")
                    checkStopChannelBeforeCallAndMeetingOrInBackend()
                }
            }
        }

    private val pbxFeatureListener = object : IDataServiceListenerUI.UiListener() {
        override fun OnPBXFeatureOptionsChanged(changedBits: List<PhoneProtos.CmmPBXFeatureOptionBit>?) {
            if (changedBits == null || changedBits.isEmpty()) return

            // Option bit 124 carries the feature the log calls ENABLE_PTT: action 0 leaves and
            // releases everything, and action 1 reloads the channel list. Bit 255 is only logged.
            if (FaxFeatureFlags.hasOptionBit(changedBits, 124)) {
                val bit = FaxFeatureFlags.getOptionBit(changedBits, 124)
                if (bit != null && bit.action == 0) {
                    Logger2.e(TAG, "OnPBXFeatureOptionsChanged, ENABLE_PTT close")

                    // The leave is sent while the SDK still has the channel; after it, local talk
                    // state and the joined bean are cleared, and the SDK service is released last.
                    val channelId = getCurrentChannelId()
                    if (channelId != null && !StringUtils.isEmptyOrNull(channelId)) {
                        leaveChannelWithNotification(channelId, true)
                    }
                    releaseCurrentChannel()
                    joinedChannelBean = null
                    releaseFromSdk()
                } else if (bit != null && bit.action == 1) {
                    loadChannelsAsync()
                    Logger2.e(TAG, "OnPBXFeatureOptionsChanged, ENABLE_PTT open")
                }
            }
            if (FaxFeatureFlags.hasOptionBit(changedBits, 255)) {
                Logger2.e(TAG, "OnPBXFeatureOptionsChanged, ENABLE_PTT_KEEP_ALIVE_BACKEND changed")
            }
        }
    }

    private val mRegisterListener = object : ISIPLineMgrEventSinkUI.SIPLineMgrListenerAdapter() {
        override fun OnRegisterResult(lineId: String, regResult: SipRegisterResult?) {
            val result = "OnRegisterResult, line_id:" + lineId + ", isRegistered:" + regResult?.isRegistered
            Logger2.e(TAG, result)
            // A successful registration schedules a restart one second later. The flag is stored
            // afterwards.
            if (regResult != null && regResult.isRegistered) {
                scheduleStartChannel()
            }
            isLineRegistered = regResult?.isRegistered ?: false
        }
    }

    private val mAudioEventListener = object : IAudioControllerEventSinkUI.AudioControllerListenerAdapter() {
        // A failed play still runs the press-tone branch (vibrate, success notice, cancel of the
        // pending SCO stop), but its handle is not recorded, so its end event matches nothing.
        override fun OnSoundPlayResult(vType: Int, handle: Int, res: Boolean) {
            super.OnSoundPlayResult(vType, handle, res)
            Logger2.e(TAG, "OnSoundPlayResult:type:$vType,handle:$handle,res:$res")
            if (vType == 47) {
                // 按下提示音播放结果
                vibrate(DELAY_SOUND_MS)
                notifyPressSoundPlayed()
                mainHandler.removeCallbacks(releaseScoRunnable)
            }
            if (res) {
                soundHandleTypes[handle] = vType
            }
        }

        override fun OnSoundPlayEnd(handle: Int) {
            super.OnSoundPlayEnd(handle)
            Logger2.e(TAG, "OnSoundPlayEnd,handle:$handle")
            val type = soundHandleTypes[handle]
            if (type != null && type == 48) {
                // 松开提示音播放结束后延迟释放蓝牙 SCO
                mainHandler.postDelayed(releaseScoRunnable, DELAY_RELEASE_SOUND_MS)
            }
            // Each handle is removed once its end event arrives, so the map only holds sounds that
            // played and have not ended yet.
            soundHandleTypes.remove(handle)
        }
    }

    /**
     * Runs 20 s after the release tone ends, unless a press tone cancels it or unregisterListeners
     * clears the handler first.
     */
    private val releaseScoRunnable = Runnable {
        if (HeadsetUtil.getInstance().isBluetoothScoStarted()) {
            HeadsetUtil.getInstance().stopBluetoothSco()
        }
    }

    /**
     * Audio route call state: active stops the channel, and idle schedules a restart.
     */
    private val audioRouteListener = object : AudioRouteController.CallStateListener {
        override fun onCallActive() {
            checkStopChannelBeforeCallAndMeetingOrInBackend()
        }

        override fun onCallIdle() {
            scheduleStartChannel()
        }
    }

    /**
     * 内部使用：关闭媒体会话
     */
    private fun releaseMediaSession() {
        // Errors during release are logged and swallowed; if release throws, the field keeps its
        // value.
        try {
            if (mediaSessionCompat != null) {
                mediaSessionCompat!!.release()
                mediaSessionCompat = null
            }
        } catch (e: Exception) {
            Logger2.e(TAG, "mMediaSessionCompat, release error:$e")
        }
    }

    /**
     * 内部使用：移除对讲通知
     */
    private fun removePttNotification() {
        Logger2.e(TAG, "[removePttNotification]")
        ServiceLocator3.getInstance().getService(IMainService::class.java)?.removePttNotification()
    }

    /**
     * 内部使用：获取对讲超时计时器
     */
    private fun getCountDownTimer(): CountDownTimer {
        // Only the first call after a join builds the timer. With maxSpeakingDuration at 59500 it
        // ticks each second and finishes after 59.5 s, and the cancel in stopAndRelease reuses the
        // same instance.
        if (speakingTimer == null) {
            val duration = maxSpeakingDuration.toLong()
            speakingTimer = object : CountDownTimer(duration, ONE_SECOND_MS) {
                override fun onTick(millisUntilFinished: Long) {
                    notifySpeakingTick(millisUntilFinished)
                }

                override fun onFinish() {
                    notifySpeakingTimeout()
                }
            }
        }
        return speakingTimer!!
    }

    /**
     * 内部使用：从 SDK 获取最大发言时长（毫秒）
     */
    private fun getMaxSpeakingDurationFromSdk(): Int {
        // Returns ms. A missing service, a null value or a value of 0 or less gives the default; a
        // positive value v gives v * 1000 - 500, so 30 gives 29500.
        val service = getIPTTService()
        if (service != null) {
            val duration = service.getMaxSpeakingDuration()
            if (duration != null) {
                val value = duration.toInt()
                if (value <= 0) {
                    return DEFAULT_MAX_SPEAKING_DURATION
                }
                val result = value * 1000 + SPEAKING_DURATION_OFFSET
                Logger2.e(TAG, "[getMaxSpeakingDuration from sdk] :res:$result")
                return result
            }
        }
        return DEFAULT_MAX_SPEAKING_DURATION
    }

    private fun playPressSound() {
        // Sound type 47 is the type OnSoundPlayResult matches to run the press feedback.
        CmmSIPCallManager.getInstance().playSound("ptt_press.pcm", 47, 2, playbackVolume)
    }

    /**
     * 内部使用：向 SDK 申请麦克风
     */
    private fun updateSpeechState(): Boolean {
        // Asks for the mic only on the SDK's joined channel; with no joined channel no request is
        // recorded. A true result means the SDK accepted the request and onGetMicResult will
        // follow.
        val channelId = getJoinedChannelId()
        isRequestingMic = if (channelId != null) {
            getMic(channelId)
        } else {
            false
        }

        // PttAudioHelper is told when the request is accepted, before the get-mic result; the call
        // is posted, so it runs after the current main-thread work.
        if (isRequestingMic) {
            mainHandler.post { PttAudioHelper.onMicAcquired() }
        }
        return isRequestingMic
    }

    private fun playReleaseSound() {
        // OnSoundPlayEnd matches type 48 to schedule the SCO release.
        CmmSIPCallManager.getInstance().playSound("ptt_release.pcm", 48, 2, playbackVolume)
    }

    /**
     * 内部使用：移除按键广播监听
     */
    private fun releaseHardwareReceiver() {
        // CmmPttReceiver is always unregistered; the hardware receiver only if it is registered.
        val context = ZmBaseApplication.getAppContext()
        if (context != null) {
            CmmPttReceiver.unregister(context)
            if (PttHardwareReceiver.isRegistered()) {
                PttHardwareReceiver.unregister(context)
            }
        }
    }

    /**
     * 内部使用：初始化媒体会话，接收耳机媒体按键
     */
    private fun initMediaSessionCompat() {
        // Does nothing when a session already exists, so repeated joins keep a single session.
        if (mediaSessionCompat == null) {
            try {
                val context = ZmBaseApplication.getAppContext()
                if (context != null) {
                    val session = MediaSessionCompat(
                        context,
                        TAG,
                        ComponentName(context, MediaButtonReceiver::class.java),
                        null
                    )
                    mediaSessionCompat = session
                    session.setCallback(object : MediaSessionCompat.Callback() {
                        override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {
                            val keyEvent = mediaButtonEvent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
                                ?: return super.onMediaButtonEvent(mediaButtonEvent)
                            // Only key down and key up are forwarded, but any event carrying a key
                            // is consumed by returning true; an intent without a key event goes to
                            // the default handling.
                            when (keyEvent.action) {
                                KeyEvent.ACTION_DOWN -> handleMediaKeyDown(keyEvent.keyCode, keyEvent)
                                KeyEvent.ACTION_UP -> handleMediaKeyUp(keyEvent.keyCode, keyEvent)
                            }
                            return true
                        }
                    })
                    mediaSessionCompat?.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
                    // The flag is saved right after, so later inits skip the speaker step and
                    // activate the session at once.
                    if (!PreferenceUtil.readBooleanValue("ptt_media_session_init", false)) {
                        // 首次初始化：先打开扬声器，延迟后再激活会话
                        PttAudioHelper.enableSpeaker()
                        mainHandler.postDelayed({ enableSpeakerAndActivate() }, DELAY_SHORT_MS)
                        PreferenceUtil.saveBooleanValue("ptt_media_session_init", true)
                        return
                    }
                    mediaSessionCompat?.isActive = true
                    Logger2.e(TAG, "initMediaSessionCompat, setActive")
                    return
                }
            } catch (e: Exception) {
                Logger2.e(TAG, "MediaSessionCompat,exception:$e")
            }
        }
    }

    private fun enableSpeakerAndActivate() {
        // Audio is restored only when nobody is talking and this device does not hold the mic, so
        // a press or incoming talk during the 500 ms delay keeps its audio routing.
        if (!isOtherSpeaking && !hasMic) {
            PttAudioHelper.restoreAudio()
        }
        mediaSessionCompat?.isActive = true
        Logger2.e(TAG, "initMediaSessionCompat, setActive after enableSpeaker")
    }

    /**
     * 内部使用：前台且他人正在说话、频道处于已启动（status==2）时返回 true
     */
    private fun isGetSpeechInForeGround(): Boolean {
        val channelId = getCurrentChannelId()
        // A null current channel counts as status 0; status 2 is the started state named in the
        // comment above.
        val status = if (channelId != null) getChannelStatus(channelId) else 0

        Logger2.e(TAG, "isGetSpeechInForeGround, isInBackend:$isInBackground,isOtherSpeaking:$isOtherSpeaking,status:$status")
        return !isInBackground && isOtherSpeaking && status == 2
    }

    /**
     * 内部使用：判断在后台但是频道已加入
     */
    private fun isJoinChannelInBackend(): Boolean {
        val channelId = getCurrentChannelId()
        // Status 4 is the joined state. checkIfNeedCacheSpeech uses this check to skip caching
        // pushes for a channel that is already joined in the background.
        val isInJoinedStatus = channelId != null && getChannelStatus(channelId) == 4
        Logger2.e(TAG, "isJoinChannelInBackend, isInBackend:$isInBackground,isInJoinedStatus:$isInJoinedStatus")
        return isInBackground && isInJoinedStatus
    }

    /**
     * 内部使用：从 SDK 重新加载频道列表，保留已缓存频道的本地状态
     */
    private fun loadChannelData() {
        // The SDK list is reloaded first. The old map is copied before clearing, so the local
        // state of each bean survives the reload.
        getIPTTService()?.loadChannelList()
        val oldMap = copyChannelMap()
        clearChannelMap()
        val count = getChannelCount()
        Logger2.e(TAG, "load data, data size:$count")
        // For each SDK bean, one of three cases applies. A cached bean that differs has its local
        // state copied into the new bean, which replaces it. An equal bean keeps the old instance,
        // and an unknown id is added; a count of -1 from a missing service skips the loop
        // entirely.
        for (index in 0 until count) {
            val bean = getChannelByIndex(index) ?: continue
            val oldBean = oldMap[bean.getChannelId()]
            if (oldBean != null) {
                if (!oldBean.isSameAs(bean)) {
                    bean.copyFrom(oldBean)
                    cacheChannel(bean)
                    Logger2.e(TAG, "load data, update old bean,new:$bean,old:$oldBean")
                } else {
                    cacheChannel(oldBean)
                    Logger2.e(TAG, "load data, cacheChannel old Item:$oldBean")
                }
            } else {
                cacheChannel(bean)
                Logger2.e(TAG, "load data, cacheChannel new Item:$bean")
            }
        }
        if (channelMap.isEmpty()) {
            // 没有频道时放入占位频道
            val bean = PttChannelBean(DEFAULT_CHANNEL_ID, "", "", 0, false, false, null)
            bean.setStatus(0)
            channelMap[DEFAULT_CHANNEL_ID] = bean
        }
    }

    private fun getAudioManagerFromSystem(): AudioManager {
        return ZmBaseApplication.getAppContext()?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    private fun startChannelIfNotInBackend() {
        if (!isInBackground) {
            startChannelByType()
        }
    }

    /**
     * Stops at the second auto-join channel: auto-join flags [yes, no, yes, yes] return true at
     * the third entry.
     */
    private fun hasMultipleAutoJoinChannels(): Boolean {
        var count = 0
        for ((_, value) in channelMap) {
            if (value.isAutoJoin()) {
                count++
            }
            if (count > 1) {
                return true
            }
        }
        return false
    }

    /**
     * 内部使用：加入频道后获麦；若有缓存的说话人则改为请求发言
     */
    private fun joinChannelAutoIfNeeded(channelId: String) {
        // A cached push speech takes priority over the mic: the pending speech is fetched instead
        // of talking.
        if (speechCacheInstance.hasSpeech()) {
            requestCachedSpeech(channelId)
            return
        }
        joinChannelWithType(channelId, PttJoinChannelEvent.GET_MIC)
    }

    /**
     * 内部使用：重置频道说话相关状态
     */
    private fun resetChannelState(channelId: String?) {
        // Clears every talk flag in this object plus the channel bean's own state; a null or
        // unknown id still resets the flags held here.
        isOtherSpeaking = false
        channelMap[channelId]?.reset()
        isActionDown = false
        currentSpeech = null
        hasMic = false
        isRequestingMic = false
        setKeyPressedFlag(false)
        isToggleMode = false
    }

    /**
     * Shallow copy: a new map holding the same bean instances, so loadChannelData can still read
     * the old beans after channelMap is cleared.
     */
    private fun copyChannelMap(): LinkedHashMap<String, PttChannelBean> {
        val map = LinkedHashMap<String, PttChannelBean>()
        for ((key, value) in channelMap) {
            map[key] = value
        }
        return map
    }

    /**
     * 内部使用：延迟 1 秒尝试重新启动频道
     */
    private fun scheduleStartChannel() {
        // Removing before posting acts as a debounce: several triggers within one second lead to a
        // single start attempt, one second after the last trigger.
        mainHandler.removeCallbacks(startChannelRunnable)
        mainHandler.postDelayed(startChannelRunnable, 1000L)
    }

    private fun startPressFeedback() {
        PTTGetMicEventSink.onFingerDown()
    }

    private fun notifyGetMicFailed() {
        PTTGetMicEventSink.onGetMicFailed()
    }

    /**
     * 内部使用：SDK 未加入频道时，返回唯一一个自动加入的频道
     */
    private fun findSingleAutoJoinChannel(): PttChannelBean? {
        // Returns null if the SDK already has a joined channel, if no cached channel is set to
        // auto-join, or as soon as a second auto-join channel is found.
        if (getSdkChannelBean() != null) {
            return null
        }
        var result: PttChannelBean? = null
        for ((_, value) in channelMap) {
            if (value.isAutoJoin()) {
                if (result == null) {
                    result = value
                    continue
                }
                return null
            }
        }
        return result
    }

    private fun notifyGetMicCanceled() {
        PTTGetMicEventSink.onGetMicCanceled()
    }

    private fun getChannelCount(): Int {
        // Returns -1 when the PBX module is missing; loadChannelData then treats the list as
        // having no channels.
        return getIPTTService()?.getChannelCount() ?: -1
    }

    private fun notifyPressSoundPlayed() {
        // The success notice goes out when the press tone's play result arrives, not when the mic
        // is granted.
        PTTGetMicEventSink.onGetMicSuccess()
    }

    private fun notifyReleaseMicSuccess() {
        PTTGetMicEventSink.onReleaseMicSuccess()
    }

    private fun notifySpeakingTimeout() {
        PTTGetMicEventSink.onTickFinish()
    }

    /**
     * Every SDK call goes through this; with no PBX module, callers fall back to false, 0 or null.
     */
    private fun getIPTTService(): IPTTService? {
        val module = PBXModuleProvider.getInstance().getPbxModule()
        if (module == null) {
            Logger2.e(TAG, "getIPTTService, api null")
            return null
        }
        return module.getPTTService()
    }

    private fun startRecording() {
        PTTGetMicEventSink.onSideButtonDown()
    }

    private fun stopRecording() {
        PTTGetMicEventSink.onSideButtonUp()
    }

    /**
     * 内部使用：注册按键广播监听
     */
    private fun registerHardwareReceiver() {
        val context = ZmBaseApplication.getAppContext()
        if (context != null) {
            CmmPttReceiver.register(context)
            // The hardware receiver depends on a feature flag and is registered at most once;
            // CmmPttReceiver is registered on every call.
            if (FaxFeatureFlags.isPttHardwareButtonEnabled()) {
                if (!PttHardwareReceiver.isRegistered()) {
                    PttHardwareReceiver.register(context, hardwareListener)
                }
            }
        }
    }

    /**
     * 内部使用：获取 SDK 中已加入的频道 ID
     */
    fun getJoinedChannelId(): String? {
        // Reads the joined channel from the SDK on each call, not from joinedChannelBean.
        val channelId = getSdkChannelBean()?.getChannelId()
        Logger2.e(TAG, "getJoinedChannelIdFromSdk:$channelId")
        return channelId
    }

    fun releaseFromSdk() {
        val iService = getIPTTService()
        if (iService != null) {
            iService.release()
            Logger2.e(TAG, "releaseFromSdk")
        }
    }

    fun getJoinedChannelStatus(): Int {
        // Returns 0 when nothing is joined or the service is missing.
        return getJoinedChannelId()?.let { getChannelStatus(it) } ?: 0
    }

    fun getAudioManager(): AudioManager {
        return audioManagerLazy.value
    }

    fun releaseModule() {
        val module = PBXModuleProvider.getInstance().getPbxModule()
        if (module != null) {
            releaseSdkService(module)
        }
    }

    fun isAutoJoiningPublic(): Boolean {
        return isAutoJoining
    }

    fun isLineRegisteredPublic(): Boolean {
        return isLineRegistered
    }

    /**
     * 内部使用：释放当前频道（已加入频道优先）
     */
    fun releaseCurrentChannel() {
        // Uses the current channel id only when the SDK reports no joined channel; live captions
        // are then hidden on the chosen channel.
        val channelId = if (StringUtils.isEmptyOrNull(getJoinedChannelId())) {
            getCurrentChannelId()
        } else {
            getJoinedChannelId()
        }
        releaseChannel(channelId)
        if (channelId != null) {
            setChannelVisible(channelId, false)
        }
    }

    fun getMediaSession(): MediaSessionCompat? {
        return mediaSessionCompat
    }

    fun resetTransmissionMode() {
        transmissionHelper.reset()
    }

    fun getMaxSpeakingDuration(): Int {
        return maxSpeakingDuration
    }

    fun refreshPttService() {
        getIPTTService()?.refresh()
    }

    /**
     * 内部使用：把推送信息同步给 SDK
     */
    fun syncPttPushInfo() {
        // Sends whatever setPushInfo last stored; if it runs first, the initial token and device
        // type 0 are sent.
        val builder = PhoneProtos.PTTPushInfoProto.newBuilder()
        builder.setToken(pushToken)
        builder.setDeviceType(pushDeviceType)
        setPttPushInfo(builder.build())
    }

    fun stopJoinedChannel(): Boolean {
        // Stops the SDK's joined channel; returns false when none is joined or the stop call
        // fails.
        val bean = getSdkChannelBean()
        if (bean != null) {
            return stopChannel(bean.getChannelId())
        }
        return false
    }

    fun getCurrentSpeech(): PttSpeechBean? {
        return currentSpeech
    }

    /**
     * 内部使用：注销监听并释放资源
     */
    fun unregisterListeners() {
        // Removing the listeners first means the results of the releases below no longer reach
        // this object.
        SipLineMgrHelper.getInstance().removeListener(mRegisterListener)
        IModuleBaseListenerUI.getInstance().removeListener(moduleListener)
        IPBXModuleListenerUI.getInstance().removeListener(pbxModuleListener)
        ICallServiceListenerUI.getInstance().removeListener(callListener)
        IDataServiceListenerUI.getInstance().removeListener(pbxFeatureListener)
        IMeetingIntegrationServiceListenerUI.instance.removeListener(meetingListener)
        IAudioControllerEventSinkUI.getInstance().removeListener(mAudioEventListener)
        AudioRouteController.getInstance().removeListener(audioRouteListener)
        HeadsetUtil.getInstance().removeListener(headSetListener)
        JabraHeadsetManager.removeListener(jabraListener)
        IDataServiceListenerUI.getInstance().removeListener(pttSettingsListener)

        // With the task listener detached before the clear, a load that finishes late no longer
        // runs the auto-join check.
        pbxAsyncTaskHelper.setTaskListener(null)
        pbxAsyncTaskHelper.clear()

        joinedChannelBean = null
        isLineRegistered = false
        releaseCurrentChannel()
        releaseFromSdk()
        releaseModule()
        releaseHardwareReceiver()
        releaseMediaSession()

        // Drops every pending runnable: the channel restart, the mic request, the SCO release, the
        // delayed media session activation and queued push handling.
        mainHandler.removeCallbacksAndMessages(null)
    }

    fun getKeepAppInForegroundInterval(): Int {
        // Returns 0 when no PTT settings are available.
        return PbxServiceProvider.getPttSettings()?.keepAppInForegroundInterval ?: 0
    }

    /**
     * 内部使用：初始化监听
     */
    fun registerListeners() {
        SipLineMgrHelper.getInstance().addListener(mRegisterListener)
        IModuleBaseListenerUI.getInstance().addListener(moduleListener)
        IPBXModuleListenerUI.getInstance().addListener(pbxModuleListener)
        ICallServiceListenerUI.getInstance().addListener(callListener)
        IDataServiceListenerUI.getInstance().addListener(pbxFeatureListener)
        IMeetingIntegrationServiceListenerUI.instance.addListener(meetingListener)
        IAudioControllerEventSinkUI.getInstance().addListener(mAudioEventListener)
        AudioRouteController.getInstance().addListener(audioRouteListener)
        pbxAsyncTaskHelper.setTaskListener(pbxAsyncTaskListener)
        HeadsetUtil.getInstance().addListener(headSetListener)
        // The start attempt runs one second later and only goes ahead if the app is in the
        // foreground by then.
        scheduleStartChannel()
        JabraHeadsetManager.addListener(jabraListener)
        IDataServiceListenerUI.getInstance().addListener(pttSettingsListener)
    }

    fun vibrateShort() {
        vibrate(DELAY_SHORT_MS)
    }

    /**
     * 内部使用：当前是否有已加入的频道
     */
    fun isChannelActive(): Boolean {
        // True if either the local joined bean or the SDK reports a joined channel; media keys and
        // the headset test flow both require this.
        return joinedChannelBean != null || !StringUtils.isEmptyOrNull(getJoinedChannelId())
    }

    fun isChannelStartedPublic(): Boolean {
        return isChannelStarted
    }

    fun isActionDownPublic(): Boolean {
        return isActionDown
    }

    /**
     * 内部使用：频道缓存为空或只有占位频道
     */
    fun isChannelListEmpty(): Boolean {
        // A map holding only the placeholder or nothing at all is empty; a single real channel or
        // any two entries are not.
        if (channelMap.size > 1) {
            return false
        }
        if (channelMap.size == 1) {
            return channelMap[DEFAULT_CHANNEL_ID] != null
        }
        return true
    }

    fun isKeyPressedFlag(): Boolean {
        return isKeyPressed
    }

    fun isInBackgroundPublic(): Boolean {
        return isInBackground
    }

    fun isToggleModePublic(): Boolean {
        return isToggleMode
    }

    fun isWiredHeadsetActive(): Boolean = CmmPttAudioMgr.getAudioType() == 2

    fun isBluetoothHeadsetActive(): Boolean {
        return HeadsetUtil.getInstance().isBluetoothHeadsetOn() && HeadsetUtil.getInstance().isBluetoothScoAvailable()
    }

    fun isOtherSpeakingPublic(): Boolean {
        return isOtherSpeaking
    }

    /**
     * 频道组件调用
     * 注册状态监听器
     */
    fun addChannelUpdateListener(listener: OnChannelUpdateListener?) {
        // Any equal entry is removed before adding, so a component that registers again is still
        // notified only once; null is ignored.
        if (listener == null) {
            return
        }

        val all = channelUpdateListeners.getAll()
        for (next in all) {
            if (next == listener) {
                removeChannelUpdateListener(listener)
            }
        }
        channelUpdateListeners.add(listener)
    }

    fun isRequestingMicPublic(): Boolean {
        return isRequestingMic
    }

    fun hasMicPublic(): Boolean {
        return hasMic
    }

    /**
     * 内部使用：异步加载频道列表
     */
    fun loadChannelsAsync() {
        // pbxAsyncTaskListener matches task id 1 and then notifies listeners, checks captions and
        // runs the auto-join check after the load.
        pbxAsyncTaskHelper.runTask(taskId = 1) { loadChannelData() }
    }

    fun setCurrentSpeechPublic(speechBean: PttSpeechBean?) {
        currentSpeech = speechBean
    }

    fun setAutoJoiningPublic(isAutoJoining: Boolean) {
        this.isAutoJoining = isAutoJoining
    }

    fun setOtherSpeaking(isOtherSpeaking: Boolean) {
        this.isOtherSpeaking = isOtherSpeaking
    }

    fun vibrateWithDefaultDuration(isWave: Boolean) {
        vibrate(DELAY_SHORT_MS, isWave)
    }

    /**
     * 内部使用：释放当前频道的麦克风
     */
    fun releaseCurrentMic(jsCallId: String? = null): Boolean {
        // Uses the joined channel first, then the current one, with the speech id from the last
        // successful get-mic; returns false if neither id exists.
        val joinedId = getJoinedChannelId()
        if (joinedId != null) {
            return releaseMic(joinedId, currentSpeechId, jsCallId)
        }
        val currentId = getCurrentChannelId()
        if (currentId != null) {
            return releaseMic(currentId, currentSpeechId, jsCallId)
        }
        return false
    }

    /**
     * Restores audio routing and releases the audio helper before clearing the talk flags; the SDK
     * is not contacted.
     */
    fun releaseChannel(channelId: String?) {
        Logger2.e(TAG, "release, channelId:$channelId")
        PttAudioHelper.restoreAudio()
        PttAudioHelper.release()
        resetChannelState(channelId)
    }

    /**
     * 内部使用：通常在app监听。
     */
    fun onAppInBackground() {
        // The keep-alive timer starts only when the joined channel has a non-zero status and
        // nobody is talking or pressing; when it fires, the channel is stopped.
        isInBackground = true
        Logger2.e(TAG, "onAPPInBackGround")
        val status = getJoinedChannelStatus()
        if (!isOtherSpeaking && !isKeyPressed && status != 0) {
            foregroundKeepAliveTimer.start()
        }
    }

    /**
     * Cancels the pending background stop and schedules a restart, which can proceed one second
     * later because isInBackground is already false.
     */
    fun onAppInForeground() {
        Logger2.e(TAG, "onAppInForeGround")
        isInBackground = false
        foregroundKeepAliveTimer.cancel()
        scheduleStartChannel()
    }

    fun setCurrentChannelId(channelId: String?) {
        selectedChannelId = channelId
    }

    fun onChannelInfoUpdateNotify() {
        Logger2.e(TAG, "onChannelInfoUpdateImpl")
        val all = channelUpdateListeners.getAll()
        for (item in all) {
            (item as OnChannelUpdateListener).onChannelInfoUpdate()
        }
    }

    fun joinChannel(channelId: String): Boolean {
        // Starts the channel rather than joining it directly; the join follows in
        // onStartChannelResult because of the JOIN_CHANNEL start type.
        return startChannel(channelId, PttStartChannelEvent.JOIN_CHANNEL, null)
    }

    /**
     * 内部使用：频道更新回调
     */
    fun onChannelUpdated() {
        Logger2.e(TAG, "onChannelUpdated")
        // The reload runs asynchronously, but the removal check below asks the SDK directly and
        // does not wait for the reload.
        loadChannelsAsync()
        PttAudioHelper.onChannelUpdated()

        // 当前频道已从 SDK 中移除时离开该频道
        if (getCurrentChannelId() != null) {
            if (getChannelFromSdk(getCurrentChannelId()!!) == null) {
                leaveChannelWithNotification(getCurrentChannelId()!!, true)
            }
        }
    }

    fun stopChannel(channelId: String): Boolean {
        // Audio is restored only when the SDK accepts the stop; onStopChannelResult does the rest
        // when the result arrives.
        val result = getIPTTService()?.stopChannel(channelId) ?: false
        Logger2.e(TAG, "stopChannel, channelId=$channelId, isSuccess=$result")
        if (result) {
            PttAudioHelper.restoreAudio()
        }
        return result
    }

    fun onConfProcessStarted() {
        Logger2.e(TAG, "onConfProcessStarted")
        checkStopChannelBeforeCallAndMeetingOrInBackend()
    }

    fun onConfProcessStopped() {
        Logger2.e(TAG, "onConfProcessStopped")
        scheduleStartChannel()
    }

    /**
     * 频道组件调用
     * 注销状态监听器
     */
    fun removeChannelUpdateListener(listener: OnChannelUpdateListener?) {
        if (listener == null) return
        channelUpdateListeners.remove(listener)
    }

    fun getChannelList(): List<PttChannelBean> {
        val list = ArrayList<PttChannelBean>()
        for ((_, value) in channelMap) {
            list.add(value)
        }
        return list
    }

    fun getCurrentChannelId(): String? {
        // Prefers the locally selected id, which is kept after the SDK drops the joined channel
        // until a leave succeeds.
        return selectedChannelId ?: getJoinedChannelId()
    }

    fun getJoinedChannelBean(): PttChannelBean? {
        return joinedChannelBean
    }

    fun getSdkChannelBean(): PttChannelBean? {
        return getIPTTService()?.getJoinedChannel()?.let {
            PttChannelConverter.fromProto(it)
        }
    }

    /**
     * 内部使用：通知 web 频道状态改变
     */
    private fun triggerEventToWeb(status: Int, channelId: String?) {
        // Empty ids are skipped and service errors are only logged; the statuses sent from this
        // object are 0 after a stop and 4 after a join.
        if (StringUtils.isEmptyOrNull(channelId)) return

        try {
            val iZmZappInternalPtService = ServiceLocator3.getInstance().getService(IZmZappInternalPtService::class.java)
            iZmZappInternalPtService?.sendEventToWeb(1, channelId, status, System.currentTimeMillis(), "", "")
        } catch (e: Exception) {
            Logger2.e(TAG, "triggerEventToWeb, error :$e")
        }
    }

    /**
     * 内部使用：切换按键控制模式
     */
    private fun toggleTransmissionMode() {
        // Reports mode 1 when the tracker is not in push-to-talk mode and 0 when it is; only the
        // listeners are told, and the tracker itself is not changed here.
        onTransmissionModeNotify(if (!transmissionHelper.isPushToTalkMode()) 1 else 0)
    }

    private fun clearChannelMap() {
        channelMap.clear()
    }

    private fun clearJoinedChannelState() {
        getJoinedChannelId()?.let { channelMap[it]?.setReleaseMicJsCallId(null) }
    }

    fun setKeyPressedFlag(isKeyPressed: Boolean) {
        this.isKeyPressed = isKeyPressed
    }

    fun setToggleMode(isToggleMode: Boolean) {
        this.isToggleMode = isToggleMode
    }

    fun onStopChannelResult(res: Int, channelId: String?) {
        Logger2.e(TAG, "onStopChannelResult\uff0cres=$res, channelId=$channelId")
        if (StringUtils.isEmptyOrNull(channelId)) return
        // On success the channel is marked stopped, the web gets status 0, the background timer is
        // canceled and the talk state is reset. Any other res keeps the channel marked as started.
        if (res == 0) {
            isChannelStarted = false
            showOrUpdatePttNotification()
            triggerEventToWeb(0, channelId)
            foregroundKeepAliveTimer.cancel()
            releaseChannel(channelId)
        } else {
            isChannelStarted = true
        }
        // Runs on success and on failure, so a pending leave call from the web is answered with
        // the raw res either way.
        checkSendStoppedResToWeb(res, channelId)
    }

    fun onJoinChannelResult(res: Int, channelId: String?) {
        Logger2.e(TAG, "onJoinChannelResult\uff0cres=$res, channelId=$channelId")
        if (StringUtils.isEmptyOrNull(channelId)) return
        // On success the selection and the joined bean are set. The talk limit is reloaded and the
        // old timer dropped, so the next getCountDownTimer uses the new limit.
        if (res == 0) {
            ServiceLocator3.getInstance().getService(IMainService::class.java)?.showPTTNotificationInFrontService()
            selectedChannelId = channelId!!
            joinedChannelBean = getChannelBean(channelId)
            channelMap[channelId]?.setJoined(true)
            maxSpeakingDuration = getMaxSpeakingDurationFromSdk()
            speakingTimer?.cancel()
            speakingTimer = null
            PttAudioHelper.onChannelJoined()
            // joinChannelWithType stored this join type when the SDK accepted the join; a GET_MIC
            // join came from a press, so the mic is requested straight away.
            if (channelMap[channelId]?.getJoinType() == PttJoinChannelEvent.GET_MIC) {
                tryToGetMic()
                startRecording()
            }
            if (speechCacheInstance.hasSpeech()) {
                speechCacheInstance.clear()
            }
            // The SDK's caption option is set again from the cached bean's caption setting.
            updateLiveCaptionOption(channelId, isLiveCaptionEnabled(channelId))
            triggerEventToWeb(4, channelId)
            onJoinedChannelReady()
            // Only a successful join creates the media session, so headset media keys reach this
            // object only after a join.
            initMediaSessionCompat()
            Logger2.e(TAG, "onJoinChannelResult success,channelId=$channelId,maxSpeakTime:$maxSpeakingDuration")
        } else {
            // A failed join also stops the channel that was started for it.
            channelMap[channelId]?.setJoined(false)
            Logger2.e(TAG, "onJoinChannelResult failed, res=$res, channelId=$channelId")
            if (channelId != null) {
                stopChannel(channelId)
            }
        }
        // Runs after both success and failure, so a pending web join call is always answered.
        checkSendJoinedResultToWeb(res, channelId)
    }

    fun onLeaveChannelResult(res: Int, channelId: String?) {
        Logger2.e(TAG, "onLeaveChannelResult\uff0cres=$res, channelId=$channelId")
        if (StringUtils.isEmptyOrNull(channelId)) return
        // On success the channel is also stopped, so the leave's web call id is answered later
        // from onStopChannelResult. SCO is stopped at once rather than after the usual delay, and
        // the button receivers are removed; a failure only logs.
        if (res == 0) {
            Logger2.e(TAG, "onLeaveChannelResult success")
            stopChannel(channelId!!)
            selectedChannelId = null
            joinedChannelBean = null
            channelMap[channelId]?.setJoined(false)
            PttAudioHelper.restoreAudio()
            if (HeadsetUtil.getInstance().isBluetoothScoStarted()) {
                HeadsetUtil.getInstance().stopBluetoothSco()
            }
            releaseHardwareReceiver()
            setChannelVisible(channelId, false)
            return
        }
        Logger2.e(TAG, "onLeaveChannelResult failed")
    }

    fun onStartChannelResult(res: Int, channelId: String?) {
        Logger2.e(TAG, "onStartChannelResult\uff0cres=$res, channelId=$channelId")
        if (!StringUtils.isEmptyOrNull(channelId)) {
            // The start type that startChannel stored picks the follow-up. JOIN_CHANNEL and
            // AUTO_JOIN lead to a join, JOIN_CHANNEL_WITH_GET_MIC_AFTER_JOINED to a join with
            // get-mic or a cached speech fetch, GET_SPEECH to a cached speech fetch and
            // LEAVE_CHANNEL to a leave; any other type only starts.
            if (res == 0) {
                isChannelStarted = true
                channelMap[channelId]?.setStarted(true)
                registerHardwareReceiver()
                // 按启动频道时的场景继续后续动作
                when (channelMap[channelId]?.getStartType()) {
                    PttStartChannelEvent.JOIN_CHANNEL, PttStartChannelEvent.AUTO_JOIN -> joinChannelWithType(channelId!!)
                    PttStartChannelEvent.JOIN_CHANNEL_WITH_GET_MIC_AFTER_JOINED -> joinChannelAutoIfNeeded(channelId!!)
                    PttStartChannelEvent.GET_SPEECH -> requestCachedSpeech(channelId!!)
                    PttStartChannelEvent.LEAVE_CHANNEL -> leaveChannelWithNotification(channelId!!, true)
                    else -> {}
                }
                updateLiveCaptionOption(channelId!!, isLiveCaptionEnabled(channelId))
                PttAudioHelper.onChannelJoined()
                return
            }
            // A failed start clears the started flags, resets the talk state and refreshes the
            // notification.
            isChannelStarted = false
            channelMap[channelId]?.setStarted(false)
            releaseChannel(channelId)
            showOrUpdatePttNotification()
        }
    }

    fun isLiveCaptionEnabled(channelId: String?): Boolean {
        if (StringUtils.isEmptyOrNull(channelId)) return false
        // Reads the cached bean only; a channel missing from channelMap counts as disabled.
        return channelMap[channelId]?.isLiveCaptionEnabled() == true
    }

    /**
     * 内部使用：释放麦克风并停止计时
     */
    fun stopAndRelease(jsCallId: String? = null) {
        // Releases only when the mic was granted. Beyond dropping a queued micRunnable, a pending
        // request is not canceled here. If no timer exists, getCountDownTimer creates one, which
        // is then canceled.
        if (hasMic) {
            releaseCurrentMic(jsCallId)
        }
        getCountDownTimer().cancel()
        mainHandler.removeCallbacks(micRunnable)
        setKeyPressedFlag(false)
    }

    private fun checkSendStoppedResToWeb(res: Int, channelId: String?) {
        if (StringUtils.isEmptyOrNull(channelId)) return
        // leaveChannel stored this call id. It is cleared before sending, so the web receives a
        // single answer.
        val jsCallId = channelMap[channelId]?.getLeaveJsCallId()
        if (!StringUtils.isEmptyOrNull(jsCallId)) {
            channelMap[channelId]?.setLeaveJsCallId(null)
            try {
                JSONObject()
                val iZmZappInternalPtService = ServiceLocator3.getInstance().getService(IZmZappInternalPtService::class.java)
                iZmZappInternalPtService?.sendResultToWeb(jsCallId, channelId, "", res)
            } catch (e: Exception) {
                Logger2.e(TAG, "checkSendStoppedResToWeb, error :$e")
            }
        }
    }

    /**
     * 内部使用：只有一个自动加入的频道时自动启动该频道
     */
    fun checkAutoJoin() {
        // Auto-joins only when exactly one cached channel is set to auto-join, the SDK has no
        // joined channel and no auto-join is already in flight; the start still passes the same
        // safety checks as any restart.
        if (!isAutoJoining && !hasMultipleAutoJoinChannels()) {
            val bean = findSingleAutoJoinChannel()
            if (bean != null) {
                checkAndRestartPreChannel(PttStartChannelEvent.AUTO_JOIN, bean.getChannelId())
            }
        }
    }

    /**
     * 内部使用：在呼叫或会议启动前、或在后台时停止 PTT 频道。
     */
    fun checkStopChannelBeforeCallAndMeetingOrInBackend() {
        Logger2.e(TAG, "[checkStopChannelBeforeCallAndMeetingOrInBackend] start")
        if (isChannelStarted) {
            // Does nothing unless a channel is started. A held or pending mic is released before
            // the stop is sent.
            if (hasMic || isRequestingMic) {
                stopAndRelease()
            }
            stopJoinedChannel()
            Logger2.e(TAG, "[checkStopChannelBeforeCallAndMeetingOrInBackend] end")
        }
    }

    private fun clearGetMicCallId() {
        // Drops the pending get-mic web call id on the joined channel, so a later result finds
        // none to answer.
        getJoinedChannelId()?.let { channelMap[it]?.setGetMicJsCallId(null) }
    }

    /**
     * 内部使用：通话或会议中不能启动频道，弹框提示
     * @return true=存在冲突
     */
    fun checkCallConflictAndShowDialog(): Boolean {
        // Returns true even when no activity is in front to show the dialog, so callers stop
        // either way.
        if (!isSafeToStartChannel()) {
            val frontActivity = ZMActivity.getFrontActivity()
            if (frontActivity != null) {
                val builder = AlertDialog.Builder(frontActivity)
                builder.setTitle(frontActivity.getString(R.string.zm_ptt_channel_start_error_during_call_title_570522))
                builder.setPositiveButton(R.string.zm_lobby_result_ok_335919) { _, _ -> }
                builder.setMessage(frontActivity.getString(R.string.zm_ptt_channel_start_error_during_call_content_570522))
                val dialog = builder.create()
                dialog.show()
            }
            return true
        }
        return false
    }

    /**
     * 内部使用：通知 web 对讲状态，status 4 对讲结束 5 对讲开始
     */
    private fun triggerSpeechEventToWeb(status: Int, bean: PttSpeechBean?) {
        if (bean == null) return
        try {
            val iZmZappInternalPtService = ServiceLocator3.getInstance().getService(IZmZappInternalPtService::class.java)
            iZmZappInternalPtService?.sendEventToWeb(
                1,
                bean.getChannelId(),
                status,
                System.currentTimeMillis(),
                bean.getSpeaker()?.getUserId(),
                bean.getSpeaker()?.getUserName()
            )
        } catch (e: Exception) {
            Logger2.e(TAG, "triggerEventToWeb, error :$e")
        }
    }

    /**
     * 内部使用：web 端未开启时关闭频道的 LiveCaption
     */
    private fun checkLiveCaptionsOff() {
        // For each cached channel with captions enabled but the web option off, the captions are
        // hidden, listeners are told, and the option is turned off in the SDK.
        for ((key, value) in channelMap) {
            val originalEnableCC = isLiveCaptionEnabled(key)
            Logger2.e(TAG, "checkToTurnOffLiveCaptions isOriginalEnableCC:$originalEnableCC, webOption:${value.isLiveCaptionWebOption()}")
            if (originalEnableCC && !value.isLiveCaptionWebOption()) {
                setChannelVisible(key, false)
                onLiveCaptionDisabledNotify(key)
                updateLiveCaptionOption(key, false)
            }
        }
    }

    fun getMic(channelId: String): Boolean {
        // A refused request drops the channel's pending web call id, so no answer is sent for it
        // later.
        val result = getIPTTService()?.getMic(channelId) ?: false
        if (!result) {
            channelMap[channelId]?.setGetMicJsCallId(null)
        }
        Logger2.e(TAG, "getMic, res=$result,channelId=$channelId")
        return result
    }

    private fun checkSendJoinedResultToWeb(res: Int, channelId: String?) {
        if (StringUtils.isEmptyOrNull(channelId)) return

        val jsCallId = channelMap[channelId]?.getJoinJsCallId()
        if (!StringUtils.isEmptyOrNull(jsCallId)) {
            channelMap[channelId]?.setJoinJsCallId(null)
            // res 1 and res 2 each map to a localized title string, and any other code sends an
            // empty text; with a null context the text is null.
            val text: String? = when (res) {
                1 -> {
                    ZmBaseApplication.getAppContext()?.getString(R.string.zm_ptt_channel_start_error_during_call_title_570522)
                }

                2 -> {
                    ZmBaseApplication.getAppContext()?.getString(R.string.zm_ptt_join_channel_full_error_title_745941)
                }

                else -> ""
            }
            try {
                val iZmZappInternalPtService = ServiceLocator3.getInstance().getService(IZmZappInternalPtService::class.java)
                iZmZappInternalPtService?.sendResultToWeb(jsCallId, channelId, text, res)
            } catch (e: Exception) {
                Logger2.e(TAG, "checkSendJoinedResultToWeb, error :$e")
            }
        }
    }

    /**
     * 内部使用：按缓存中排列顺序，获取频道序号
     * @return -1=未获取到；0,1,2...=序号。
     */
    fun getChannelIndex(id: String?): Int {
        // Returns the position in insertion order: with channels A, B and C cached,
        // getChannelIndex("C") is 2. An unknown, null or empty id gives -1.
        if (StringUtils.isEmptyOrNull(id)) return -1

        var i = 0
        for ((_, value) in channelMap) {
            if (value.getChannelId() == id) {
                return i
            }
            i++
        }
        return -1
    }

    fun removePttEventListener(listener: PTTGetMicEventSink.PttGetMicEventSinkAdapter) {
        PTTGetMicEventSink.removeListener(listener)
    }

    /**
     * 内部使用：频道已启动（status==2）时重新加入
     */
    private fun rejoinPreChannel() {
        val joinedId = getJoinedChannelId()
        if (joinedId != null) {
            // Rejoins only when the SDK still reports the channel as started (status 2); any other
            // state is left alone.
            if (getChannelStatus(joinedId) == 2) {
                Logger2.e(TAG, "checkAndRejoinPreChannel")
                joinChannelWithType(joinedId)
            }
        }
    }

    fun removePttServiceEventListener(listener: IPTTServiceEventSinkUI.PTTServiceListenerAdapter) {
        IPTTServiceEventSinkUI.getInstance().removeListener(listener)
    }

    private fun cacheChannel(bean: PttChannelBean) {
        // Replaces any bean with the same id; because loadChannelData clears the map first, the
        // order follows the SDK's index order.
        channelMap[bean.getChannelId()] = bean
    }

    /**
     * 内部使用：他人开始说话
     */
    fun onChannelTalkStart(bean: PttSpeechBean?) {
        Logger2.e(TAG, "onChannelTalkStart,bean = $bean")
        // Marks someone as talking even when the bean is null, so starts stay blocked in the
        // foreground. The current speech, the notification and the bean flag only update for a
        // non-null bean, and the background stop timer is canceled while the other speaker talks.
        isOtherSpeaking = true
        if (bean != null) {
            currentSpeech = bean
            showOrUpdatePttNotification()
            channelMap[bean.getChannelId()]?.setOtherSpeaking(true)
        }
        PttAudioHelper.enableSpeaker()
        triggerSpeechEventToWeb(5, bean)
        foregroundKeepAliveTimer.cancel()
        AudioSessionHelper.getInstance().acquire(0)
    }

    private fun handleHeadsetStatus(wiredHeadsetConnected: Boolean) {
        val service = ServiceLocator3.getInstance().getService(IMainService::class.java)
        // Shows the headset test notification only when the main service exists, the app is not in
        // front, a wired headset is connected and canShowHeadsetTestingFlow agrees.
        if ((service == null || !service.isAppInFront) && wiredHeadsetConnected && canShowHeadsetTestingFlow() && service != null) {
            service.showPttHeadSetTestingFlowNotification()
        }
    }

    /**
     * 内部使用：耳机媒体按键抬起
     */
    private fun handleMediaKeyUp(keyCode: Int, event: KeyEvent) {
        if (CmmSIPCallManager.getInstance().isSipCallEnabled() && isChannelActive()) {
            Logger2.e(TAG, "media button onKeyUp, keycode:$keyCode")
            if ((keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                        || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
                        || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE)
                && event.action == KeyEvent.ACTION_UP
            ) {
                // In toggle mode a release only switches the transmission mode. Otherwise, unless
                // the key was already handled or has expired, the tracker decides whether this
                // release acts as a press, a release or both; these go through hardwareListener
                // with no web ids.
                if (!transmissionHelper.isHandled()) {
                    transmissionHelper.onKeyUp()
                }
                if (isToggleMode) {
                    Logger2.e(TAG, "onKeyUp,checkCurrentTransmissionMode,down,up is:$transmissionHelper")
                    toggleTransmissionMode()
                    return
                }
                if (!transmissionHelper.isHandled() && !transmissionHelper.isExpired()) {
                    if (transmissionHelper.shouldActionDown()) {
                        hardwareListener.onButtonDown()
                        Logger2.e(TAG, "onKeyUp,do onActionDown,down,up is:$transmissionHelper")
                    }
                    if (transmissionHelper.shouldActionUp()) {
                        hardwareListener.onButtonUp()
                        Logger2.e(TAG, "onKeyUp,do onActionUp, down,up is:$transmissionHelper")
                    }
                }
            }
        }
    }

    fun getChannelFromSdk(id: String): PttChannelBean? {
        return getIPTTService()?.getChannelById(id)?.let {
            PttChannelConverter.fromProto(it)
        }
    }

    /**
     * 内部使用：他人说话结束
     */
    fun onChannelTalkEnd(bean: PttSpeechBean?) {
        Logger2.e(TAG, "onChannelTalkEnd,bean = $bean")
        // The flags and audio are reset for any bean. For a non-null bean the follow-up is chosen
        // next: a cached push speech is fetched; failing that, in the background the stop timer
        // starts; otherwise a started but not joined channel is rejoined.
        isOtherSpeaking = false
        currentSpeech = null
        if (bean != null) {
            showOrUpdatePttNotification()
            channelMap[bean.getChannelId()]?.setOtherSpeaking(false)
        }

        AudioSessionHelper.getInstance().release()
        PttAudioHelper.restoreAudio()

        if (bean != null) {
            if (speechCacheInstance.hasSpeech()) {
                requestCachedSpeech(bean.getChannelId())
            } else if (isInBackground) {
                foregroundKeepAliveTimer.start()
            } else {
                rejoinPreChannel()
            }
        }
        triggerSpeechEventToWeb(4, bean)
    }

    private fun showOrUpdatePttNotification() {
        ServiceLocator3.getInstance().getService(IMainService::class.java)?.showOrUpdatePttNotification()
    }

    /**
     * 内部使用：有录音权限时延迟获麦，否则申请权限
     */
    fun tryToGetMic(jsCallId: String? = null, channelId: String? = null) {
        val context = ZmBaseApplication.getAppContext()
        // The mic is requested 100 ms later through micRunnable. The web
        // call id is stored only under the given channelId, so with no channelId it is not kept.
        if (context != null && context.checkSelfPermission("android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
            if (!StringUtils.isEmptyOrNull(jsCallId)) {
                channelMap[channelId]?.setGetMicJsCallId(jsCallId)
            }
            mainHandler.postDelayed(micRunnable, 100L)
            return
        }
        // Without the permission nothing is posted; the front activity, if active, asks for the
        // record permission instead.
        val activity = ZMActivity.getFrontActivity()
        if (activity != null && activity.isActive) {
            activity.zm_requestPermissions(ZmPermissionUIUtils.getMissingRecordAudioPermissions(activity), 76)
        }
        Logger2.e(TAG, "tryToGetMic, no RECORD_AUDIO permission")
    }

    fun onGetMicResult(res: Int, channelId: String?, speechId: Long) {
        Logger2.e(TAG, "onGetMicResult, res=%d, channelId=%s", res, channelId)
        if (StringUtils.isEmptyOrNull(channelId)) return
        // Any result ends the pending state. On success the speech id is kept for the release. If
        // the key was already let go, the mic is released at once; otherwise the press tone plays,
        // and its play result later sends the success notice.
        isRequestingMic = false
        if (res == 0) {
            currentSpeechId = speechId
            hasMic = true
            channelMap[channelId]?.setHasMic(true)
            if (!isKeyPressed) {
                // 获麦成功时按键已松开，立即释放
                releaseMic(channelId!!, speechId)
            } else {
                playPressSound()
                showOrUpdatePttNotification()
            }
            foregroundKeepAliveTimer.cancel()
            AudioSessionHelper.getInstance().acquire(0)
        } else {
            // On failure the canceled notice is skipped while someone else is talking; a two-pulse
            // vibration follows the failure notice.
            if (!isOtherSpeaking) {
                notifyGetMicCanceled()
            }
            stopAndRelease()
            notifyGetMicFailed()
            vibrateWithDefaultDuration(true)
        }
        // The web call id stored by tryToGetMic is answered with res in every case.
        checkSendRequestMicResultToWeb(res, channelId)
    }

    /**
     * 安全性检查：是否可以安全启动频道。
     * 有呼叫/会议正在进行或前台他人正在说话时，不允许启动。
     */
    private fun isSafeToStartChannel(): Boolean {
        // Any of five things blocks a start: an active call, a running conference process, an
        // active meeting id, a SIP call in progress, or someone talking on a started channel while
        // the app is in front.
        if (CmmSIPCallManager.getInstance().hasActiveCall()) return false
        if (ServiceLocator3.getInstance().getService(IMainService::class.java)?.isConfProcessRunning == true) return false
        if (!StringUtils.isEmptyOrNull(PbxServiceProvider.getActiveMeetingId())) return false
        if (CmmSIPCallManager.getInstance().isSIPCallInProgress) return false
        if (isGetSpeechInForeGround()) return false
        return true
    }

    fun getChannelMemberCount(channelId: String?): Int {
        if (StringUtils.isEmptyOrNull(channelId)) return 0
        // Returns 0 for empty ids or channels that are not cached.
        return channelMap[channelId]?.getActiveMemberCount() ?: 0
    }

    private fun onMemberCountChangedNotify(channelId: String, activeMemberCount: Int) {
        Logger2.e(TAG, "onChannelMembersUpdatedImpl,channelId:$channelId,activeCount:$activeMemberCount")
        val all = channelUpdateListeners.getAll()
        for (item in all) {
            (item as OnChannelUpdateListener).onChannelMembersUpdated(channelId, activeMemberCount)
        }
    }

    fun onReleaseMicResult(res: Int, channelId: String?, speechId: Long) {
        Logger2.e(TAG, "onReleaseMicResult, res=%d, channelId=%s", res, channelId)
        // Only res 0 changes state. In the background with nobody talking, the stop timer starts
        // again, so an idle background channel is stopped later.
        if (res == 0) {
            currentSpeechId = 0L
            hasMic = false
            channelMap[channelId]?.setHasMic(false)
            isRequestingMic = false
            showOrUpdatePttNotification()
            notifyReleaseMicSuccess()
            if (isInBackground && !isOtherSpeaking) {
                foregroundKeepAliveTimer.start()
            }
            AudioSessionHelper.getInstance().release()
        }
    }

    fun getChannelStatus(channelId: String): Int {
        // Returns 0 when the service is missing; checkAndRestartPreChannel treats 0 as not started
        // and tries to start the channel.
        return getIPTTService()?.getChannelStatus(channelId) ?: 0
    }

    fun onChannelLiveCaptions(sentence: PhoneProtos.CmmLiveTranscriptionSentenceProto?, channelId: String?) {
        Logger2.e(TAG, "onChannelLiveCaptions sentence:${sentence?.toString()},channelId:$channelId")
    }

    private fun checkSendRequestMicResultToWeb(res: Int?, channelId: String?) {
        if (StringUtils.isEmptyOrNull(channelId)) return

        val jsCallId = channelMap[channelId]?.getGetMicJsCallId()
        if (!StringUtils.isEmptyOrNull(jsCallId)) {
            channelMap[channelId]?.setGetMicJsCallId(null)
            try {
                val iZmZappInternalPtService = ServiceLocator3.getInstance().getService(IZmZappInternalPtService::class.java)
                iZmZappInternalPtService?.sendResultToWeb(jsCallId, channelId, "", res ?: 0)
            } catch (e: Exception) {
                Logger2.e(TAG, "checkSendRequestMicResultToWeb, error :$e")
            }
        }
    }

    private fun onTransmissionModeNotify(mode: Int) {
        Logger2.e(TAG, "onTransmissionModeNotifyImpl,mode:$mode")
        val all = channelUpdateListeners.getAll()
        for (item in all) {
            (item as OnChannelUpdateListener).onTransmissionModeNotify(mode)
        }
    }

    /**
     * 内部使用：已接入的有线耳机未做过测试时可显示测试引导
     */
    fun canShowHeadsetTestingFlow(): Boolean {
        // Checks the same three device types that checkAndCacheWireHeadSetInfo records.
        // hasTestBefore is overwritten for each matching device, so the last match decides, and
        // the flow can only show while a channel is active.
        val devices = getAudioManager().getDevices(1)
        val productNames = PreferenceUtil.readSetValues("ptt_headset_product_name", null)
        var hasTestBefore = false
        for (info in devices) {
            if (info.type == 22 || info.type == 3 || info.type == 4) {
                hasTestBefore = productNames?.contains(info.productName) ?: false
                Logger2.e(TAG, "canShowHeadsetTestingFlow productName:${info.productName},hasTestBefore:$hasTestBefore")
            }
        }
        return isChannelActive() && !hasTestBefore
    }

    fun doOnActionUp(jsCallId: String? = null, channelId: String? = null): Boolean {
        // A web caller's channel id must match the SDK's joined channel. With no joined channel or
        // no id the release proceeds, and the method returns false only on a mismatch.
        if (!StringUtils.isEmptyOrNull(channelId)) {
            val joinedId = getJoinedChannelId()
            if (joinedId != null && !StringUtils.isSameString(channelId, joinedId)) {
                Logger2.e(TAG, "doOnActionUp, channelId from web do not equal to sdk")
                return false
            }
        }
        isActionDown = false
        setKeyPressedFlag(false)
        stopAndRelease(jsCallId)
        stopRecording()
        return true
    }

    fun getChannelBean(id: String): PttChannelBean? {
        // Looks in the cache first, so local state such as the join type is seen; the SDK fallback
        // returns a fresh bean.
        return channelMap[id] ?: getChannelFromSdk(id)
    }

    fun leaveJoinedChannel(needRemoveNotification: Boolean): Boolean {
        val joinedId = getJoinedChannelId()
        if (joinedId != null) {
            return leaveChannelWithNotification(joinedId, needRemoveNotification)
        }
        return false
    }

    /**
     * 对web提供：加入指定频道。
     */
    fun joinChannelWithCallId(channelId: String, jsCallId: String? = null): Boolean {
        return startChannel(channelId, PttStartChannelEvent.JOIN_CHANNEL, jsCallId)
    }

    fun updateLiveCaptionOption(channelId: String, isOpen: Boolean): Boolean {
        Logger2.e(TAG, "updateLiveCaptionOption, channelID:$channelId, isOpen:$isOpen")
        return getIPTTService()?.updateLiveCaptionOption(channelId, isOpen) ?: false
    }

    private fun checkSendReleaseMicResultToWeb(channelId: String?) {
        if (StringUtils.isEmptyOrNull(channelId)) return

        val jsCallId = channelMap[channelId]?.getReleaseMicJsCallId()
        if (!StringUtils.isEmptyOrNull(jsCallId)) {
            channelMap[channelId]?.setReleaseMicJsCallId(null)
            try {
                val iZmZappInternalPtService = ServiceLocator3.getInstance().getService(IZmZappInternalPtService::class.java)
                iZmZappInternalPtService?.sendResultToWeb(jsCallId, channelId, "", 0)
            } catch (e: Exception) {
                Logger2.e(TAG, "checkSendReleaseMicResultToWeb, error :$e")
            }
        }
    }

    fun onGetSpeechResult(res: Int, channelId: String?, speechId: Long) {
        // On failure the latest cached speech is requested again on the same channel; success only
        // logs.
        if (StringUtils.isEmptyOrNull(channelId)) return
        if (res == 0) {
            Logger2.e(TAG, "onGetSpeechResult success,channelId:$channelId,speechId:$speechId")
            return
        }
        Logger2.e(TAG, "onGetSpeechResult failed, channelId:$channelId,speechId:$speechId")
        requestCachedSpeech(channelId!!)
    }

    /**
     * 内部使用：推送的说话人是否需要缓存
     */
    fun checkIfNeedCacheSpeech(bean: PttSpeechBean): Boolean {
        val isInCache = speechCacheInstance.contains(bean.getSpeechId())
        val joinedInBackend = isJoinChannelInBackend()
        val getSpeechInForeground = isGetSpeechInForeGround()
        Logger2.e(TAG, "checkIfNeedCacheSpeech, isInBackend :$isInBackground, isInCache:$isInCache,isOtherSpeaking:$isOtherSpeaking,isJoinChannelInBackend():$joinedInBackend")
        // Returns true in the background when the speech is not cached yet and the channel is not
        // joined there, or whenever the app is in front, someone is talking and the channel is
        // started. In the background with a new speech id and a channel that is only started
        // (status 2), the result is true.
        return isInBackground && !isInCache && !joinedInBackend || getSpeechInForeground
    }

    fun releaseSdkService(moduleApi: IPBXModule) {
        moduleApi.getPTTService()?.cleanup()
    }

    fun getChannelByIndex(index: Int): PttChannelBean? {
        return getIPTTService()?.getChannelByIndex(index)?.let {
            PttChannelConverter.fromProto(it)
        }
    }

    private fun setPttPushInfo(info: PhoneProtos.PTTPushInfoProto) {
        getIPTTService()?.let {
            Logger2.e(TAG, "setPTTPushInfo, deviceType:${info.deviceType}")
            it.setPTTPushInfo(info)
        }
    }

    /**
     * 内部使用：处理推送
     */
    private fun handlePushNotify(userId: String, userName: String, speechId: Long, groupId: String) {
        val speechBean = PttSpeechBean(speechId, groupId, PttSpeakerInfo(userId, userName, userId))
        if (checkIfNeedCacheSpeech(speechBean)) {
            checkAndCachePushSpeech(speechBean)
            val status = getChannelStatus(speechBean.getChannelId())
            // In the background on a channel not yet started, the SDK's joined channel is started
            // with GET_SPEECH, so onStartChannelResult fetches the speech. Otherwise the speech is
            // fetched now, unless someone is still talking, in which case onChannelTalkEnd fetches
            // it.
            if (isInBackground && status != 2) {
                startChannelByType(PttStartChannelEvent.GET_SPEECH)
            } else if (!isOtherSpeaking) {
                requestCachedSpeech(speechBean.getChannelId())
            }
        }
        Logger2.e(
            TAG, "onPushNotify, user_id:" + userId + ",userName:" + userName + ",speechId:" + speechId + ",group_id:" + groupId
        )
    }

    fun onLiveCaptionDisabledNotify(id: String) {
        Logger2.e(TAG, "onLiveCaptionOptionDisabledImpl")
        val all = channelUpdateListeners.getAll()
        for (item in all) {
            (item as OnChannelUpdateListener).onLiveCaptionOptionDisabled(id)
        }
    }

    /**
     * 内部使用：按业务场景加入指定频道。
     */
    fun joinChannelWithType(
        channelId: String,
        type: PttJoinChannelEvent = PttJoinChannelEvent.DEFAULT
    ): Boolean {
        // The join type is stored only when the SDK accepts the join, and only on a cached bean;
        // onJoinChannelResult reads it to decide whether to request the mic.
        val result = getIPTTService()?.joinChannel(channelId) ?: false
        if (result) {
            channelMap[channelId]?.setJoinType(type)
        }
        Logger2.e(TAG, "joinChannel, res=$result,channelId=$channelId, joinedType:$type")
        return result
    }

    fun leaveChannelWithNotification(channelId: String, needRemoveNotification: Boolean): Boolean {
        return leaveChannelWithParams(channelId, null, needRemoveNotification)
    }

    /**
     * 离开指定频道。
     */
    fun leaveChannelWithParams(channelId: String, jsCallId: String? = null, needRemoveNotification: Boolean = true): Boolean {
        return leaveChannel(PttLeaveChannelParam(channelId, jsCallId, needRemoveNotification))
    }

    /**
     * 内部使用：离开指定频道；频道未启动或未加入时改为重新启动频道。
     */
    private fun leaveChannel(param: PttLeaveChannelParam): Boolean {
        // With no network nothing is sent. A channel that is neither started nor joined triggers a
        // restart of the SDK's joined channel with LEAVE_CHANNEL, so onStartChannelResult retries
        // the leave, and false is returned.
        if (!NetworkUtils.isNetworkAvailable(ZmBaseApplication.getAppContext())) {
            return false
        }

        val iService = getIPTTService()
        val channelStatus = getChannelStatus(param.getChannelId())
        if (channelStatus != 2 && channelStatus != 4) {
            Logger2.e(TAG, "leaveChannel failed, ${param.getChannelId()} is not started or joined, try to restart call")
            startChannelByType(PttStartChannelEvent.LEAVE_CHANNEL)
            return false
        }

        // A held or pending mic is released before leaving.
        if (hasMic || isRequestingMic) {
            stopAndRelease()
        }

        val result = iService?.leaveChannel(param.getChannelId()) ?: false
        if (result) {
            Logger2.e(TAG, "leaveChannel, leave param:$param")
            // This call id is answered from onStopChannelResult, after the leave result has
            // stopped the channel.
            channelMap[param.getChannelId()]?.setLeaveJsCallId(param.getJsCallId())
            if (param.isNeedRemoveNotification()) {
                removePttNotification()
            }
        }
        Logger2.e(TAG, "leaveChannel, res=$result,channelId=${param.getChannelId()}")
        return result
    }

    fun setChannelVisible(channelId: String, visible: Boolean) {
        channelMap[channelId]?.setLiveCaptionVisible(visible)
    }

    /**
     * 释放麦克风（发言结束）。
     */
    fun releaseMic(channelId: String, speechId: Long, jsCallId: String? = null): Boolean {
        // Once the SDK accepts, the web call id is stored on channelId's bean, audio is restored
        // and the release tone plays (its end schedules the SCO stop). The web call id stored on
        // the joined channel's bean is answered right away, and the key tracker is reset;
        // onReleaseMicResult updates hasMic later.
        val result = getIPTTService()?.releaseMic(channelId, speechId) ?: false
        if (result) {
            channelMap[channelId]?.setReleaseMicJsCallId(jsCallId)
            PttAudioHelper.restoreAudio()
        }
        Logger2.e(TAG, "releaseMic, res=$result,channelId=$channelId, speechId = $speechId")

        if (result) {
            playReleaseSound()
            checkSendReleaseMicResultToWeb(joinedChannelBean?.getChannelId())
            transmissionHelper.reset()
        }
        return result
    }

    /**
     * 内部使用：请求发言权限。
     */
    private fun getSpeech(channelId: String, speechId: Long): Boolean {
        val result = getIPTTService()?.getSpeech(channelId, speechId) ?: false
        Logger2.e(TAG, "getSpeech, res=$result,channelId=$channelId, speechId = $speechId")
        return result
    }

    /**
     * 内部使用：启动频道。
     */
    private fun startChannel(
        channelId: String,
        type: PttStartChannelEvent = PttStartChannelEvent.JOIN_CHANNEL,
        jsCallId: String? = null
    ): Boolean {
        // The checks run in order: a call conflict (with a dialog), the network (with an error
        // dialog), then missing PTT permissions on the front activity. With no front activity, the
        // permission check is skipped.
        if (checkCallConflictAndShowDialog()) {
            return false
        }

        val context = ZmBaseApplication.getAppContext()
        if (!NetworkUtils.isNetworkAvailable(ZmBaseApplication.getAppContext())) {
            if (context != null) {
                CmmSIPCallManager.getInstance().showErrorDialog(
                    context.getString(R.string.zm_title_error),
                    context.getString(R.string.zm_sip_error_network_unavailable_99728)
                )
            }
            return false
        }

        val activity = ZMActivity.getFrontActivity()
        if (activity != null) {
            val permissions = ZmPermissionUIUtils.getMissingPttPermissions(activity)
            if (permissions.isNotEmpty()) {
                activity.zm_requestPermissions(permissions, REQUEST_CODE_AUDIO)
                return false
            }
        }

        val result = getIPTTService()?.startChannel(channelId) ?: false
        if (result) {
            // The start type and web call id are kept on the cached bean only if the SDK accepted;
            // onStartChannelResult reads the type.
            channelMap[channelId]?.setJoinJsCallId(jsCallId)
            channelMap[channelId]?.setStartType(type)
            if (type == PttStartChannelEvent.AUTO_JOIN) {
                isAutoJoining = true
            }
        }
        Logger2.e(TAG, "startChannel, channelId=$channelId, isSuccess=$result, startType:$type, jsCallId:$jsCallId")
        return result
    }

    fun addPttEventListener(listener: PTTGetMicEventSink.PttGetMicEventSinkAdapter) {
        PTTGetMicEventSink.addListener(listener)
    }

    fun addPttServiceEventListener(listener: IPTTServiceEventSinkUI.PTTServiceListenerAdapter) {
        IPTTServiceEventSinkUI.getInstance().addListener(listener)
    }

    fun syncPTTChannel(lazyMode: Boolean, delayMillis: Int, invokeReason: Int): Int {
        val iService = getIPTTService()
        if (iService != null) {
            Logger2.e(TAG, "[syncPTTChannel]")
            // Returns the SDK's result, or a fixed 14 when the service is missing.
            return iService.syncPTTChannel(lazyMode, delayMillis, invokeReason)
        }
        return 14
    }

    /**
     * 业务入口：按指定事件拉起之前的频道。
     */
    fun startChannelByType(type: PttStartChannelEvent = PttStartChannelEvent.JOIN_CHANNEL) {
        // Always targets the SDK's joined channel, so nothing happens when there is none.
        checkAndRestartPreChannel(type, null)
    }

    /**
     * 内部使用：检查并重新启动之前的频道。
     */
    private fun checkAndRestartPreChannel(
        type: PttStartChannelEvent = PttStartChannelEvent.JOIN_CHANNEL,
        channelId: String? = null,
    ) {
        if (!isSafeToStartChannel()) {
            return
        }
        Logger2.e(TAG, "[CheckAndRestartPreChannel] start, channelId:$channelId")
        // Stops when neither an explicit id nor a joined channel exists.
        val id = channelId ?: getJoinedChannelId() ?: return

        val status = getChannelStatus(id)

        // Status 0 starts the channel with the given type, and status 2 joins only for
        // JOIN_CHANNEL or JOIN_CHANNEL_WITH_GET_MIC_AFTER_JOINED. Any other combination does
        // nothing, for example status 4, or status 2 with GET_SPEECH.
        when {
            status == 0 -> {
                startChannel(id, type)
                Logger2.e(TAG, " start channel [CheckAndRestartPreChannel] end")
            }

            status == 2 && type == PttStartChannelEvent.JOIN_CHANNEL_WITH_GET_MIC_AFTER_JOINED -> {
                joinChannelAutoIfNeeded(id)
                Logger2.e(TAG, "reJoinChannelAndTalk [CheckAndRestartPreChannel] end")
            }

            status == 2 && type == PttStartChannelEvent.JOIN_CHANNEL -> {
                joinChannelWithType(id)
                Logger2.e(TAG, "rejoin channel [CheckAndRestartPreChannel] end")
            }
        }
    }

    /**
     * 内部使用：推送信息
     */
    fun setPushInfo(deviceType: Long, token: String) {
        pushDeviceType = deviceType
        pushToken = token
    }

    /**
     * 内部使用：振动提示，isWave 为双击波形
     */
    fun vibrate(duration: Long, isWave: Boolean = false) {
        val service = ServiceLocator3.getInstance().getService(IMainService::class.java)
        // Vibrates only when the main service has vibration enabled. On API 31 and up the default
        // vibrator comes from VibratorManager; 29 and 30 use VibrationEffect, and older versions
        // use the plain calls. The wave waits 0 ms, buzzes 150, pauses 50 and buzzes 150, with -1
        // meaning no repeat, and ignores duration.
        if (service != null && service.isVibrateEnabled) {
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 31) {
                if (vibrator == null) {
                    val manager = ZmBaseApplication.getAppContext()?.getSystemService("vibrator_manager") as VibratorManager
                    vibrator = manager.defaultVibrator
                }
                val current = vibrator
                if (current != null && current.hasVibrator()) {
                    val effect = if (isWave) {
                        VibrationEffect.createWaveform(longArrayOf(0L, 150L, 50L, 150L), -1)
                    } else {
                        VibrationEffect.createOneShot(duration, -1)
                    }
                    current.vibrate(effect)
                    Logger2.e(TAG, "micPhone vibrate")
                    return
                }
            } else {
                if (vibrator == null) {
                    vibrator = ZmBaseApplication.getAppContext()?.getSystemService("vibrator") as Vibrator
                }
                val current = vibrator
                if (current != null && current.hasVibrator()) {
                    if (sdkInt >= 29) {
                        val effect = if (isWave) {
                            VibrationEffect.createWaveform(longArrayOf(0L, 150L, 50L, 150L), -1)
                        } else {
                            VibrationEffect.createOneShot(duration, -1)
                        }
                        current.vibrate(effect)
                    } else if (isWave) {
                        current.vibrate(longArrayOf(0L, 150L, 50L, 150L), -1)
                    } else {
                        current.vibrate(duration)
                    }
                    Logger2.e(TAG, "micPhone vibrate")
                }
            }
        }
    }

    private fun notifySpeakingTick(millisUntilFinished: Long) {
        PTTGetMicEventSink.onTick(millisUntilFinished)
    }

    /**
     * 内部使用：耳机媒体按键按下
     */
    private fun handleMediaKeyDown(keyCode: Int, event: KeyEvent) {
        // Only records the press; the action is decided on key up in handleMediaKeyUp.
        if (CmmSIPCallManager.getInstance().isSipCallEnabled() && isChannelActive()) {
            Logger2.e(TAG, "media button onKeyDown, keycode:$keyCode")
            if ((keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                        || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
                        || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE)
                && event.action == KeyEvent.ACTION_DOWN
            ) {
                transmissionHelper.onKeyDown()
            }
        }
    }

    /**
     * 内部使用：频道成员数变化，已加入时更新缓存并通知
     */
    fun onChannelMembersUpdated(channelId: String?, activeMemberCount: Int) {
        if (StringUtils.isEmptyOrNull(channelId)) return

        // Applied only while the channel is joined (status 4) and cached; a count of 0 is stored
        // and reported as 1, and other counts are stored as given.
        if (getChannelStatus(channelId!!) == 4) {
            channelMap[channelId]?.let {
                var count = activeMemberCount
                if (count == 0) {
                    count++
                }
                it.setActiveMemberCount(count)
                onMemberCountChangedNotify(channelId, count)
            }
        }
    }

    /**
     * 内部使用：按下对讲键
     */
    fun doOnActionDown(jsCallId: String? = null, channelId: String? = null) {
        // Does nothing without an SDK joined channel. In the background when not joined, status 0
        // goes start, then join with GET_MIC, then mic request on join; status 2 goes straight to
        // the join. When joined, the mic is requested 100 ms later; in the foreground when not
        // joined, nothing happens.
        getJoinedChannelId()?.also {
            foregroundKeepAliveTimer.cancel()
            val status = getChannelStatus(it)
            Logger2.e(TAG, "doOnActionDown, isInBackend:$isInBackground, status:$status")
            if (isInBackground && status != 4) {
                // 后台且未加入：先加入频道再获麦
                isActionDown = true
                setKeyPressedFlag(true)
                startChannelByType(PttStartChannelEvent.JOIN_CHANNEL_WITH_GET_MIC_AFTER_JOINED)
                return
            }
            if (status == 4) {
                isActionDown = true
                setKeyPressedFlag(true)
                tryToGetMic(jsCallId, channelId)
                startRecording()
            }
        }
    }

    fun checkAndCachePushSpeech(bean: PttSpeechBean) {
        speechCacheInstance.add(bean)
    }

    /**
     * 内部使用：接收推送
     */
    fun receivePushNotify(userId: String, userName: String, speechId: Long, groupId: String) {
        // Posted so that push handling runs on the main thread along with the rest of this
        // object's state changes.
        mainHandler.post { handlePushNotify(userId, userName, speechId, groupId) }
    }

    fun onNetworkStateChanged(curConnection: Boolean, lastConnection: Boolean) {
        Logger2.e(TAG, "onNetworkState,curConnection:$curConnection, lastConnection:$lastConnection")
    }

    /**
     * 内部使用：记录已接入的有线耳机名称
     */
    fun checkAndCacheWireHeadSetInfo() {
        val devices = getAudioManager().getDevices(1)
        // Adds the product names of matching devices to the saved set and writes it back;
        // canShowHeadsetTestingFlow reads the same key.
        var productNames = PreferenceUtil.readSetValues("ptt_headset_product_name", null)
        if (productNames == null) {
            productNames = HashSet()
        }
        for (info in devices) {
            if (info.type == 22 || info.type == 3 || info.type == 4) {
                val id = info.id
                val productName = info.productName
                productNames.add(productName.toString())
                Logger2.e(TAG, "checkAndCacheWireHeadSetInfo id:$id,productName:$productName")
            }
        }
        PreferenceUtil.saveSetValues("ptt_headset_product_name", productNames)
    }

    /**
     * 内部使用：用缓存的说话人请求发言
     */
    fun requestCachedSpeech(channelId: String) {
        // Always uses the latest cached speech, whatever channel id is passed.
        val speech = speechCacheInstance.getLatest()
        if (speech != null) {
            getSpeech(channelId, speech.getSpeechId())
        }
    }

    private fun onJoinedChannelReady() {
    }

    /**
     * Set by initZpPttManager; getZpPttManager returns null until then.
     */
    private var isInitialized = false

    /** This manager once initZpPttManager has set it going, else null. */
    fun getZpPttManager(): CmmPttManager? = if (isInitialized) this else null

    /** Counts the app's started pages: the app goes to the background when none is left. */
    private var startedPages = 0

    /**
     * The first started activity (count going from 0 to 1) means foreground, and the count
     * returning to 0 means background. The guard keeps the count from going below 0 if stops
     * outnumber starts, as can happen after init resets it.
     */
    private val appStateCallbacks = object : android.app.Application.ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: android.app.Activity) {
            if (startedPages++ == 0) onAppInForeground()
        }

        override fun onActivityStopped(activity: android.app.Activity) {
            if (startedPages > 0 && --startedPages == 0) onAppInBackground()
        }

        override fun onActivityCreated(activity: android.app.Activity, savedInstanceState: android.os.Bundle?) {}
        override fun onActivityResumed(activity: android.app.Activity) {}
        override fun onActivityPaused(activity: android.app.Activity) {}
        override fun onActivitySaveInstanceState(activity: android.app.Activity, outState: android.os.Bundle) {}
        override fun onActivityDestroyed(activity: android.app.Activity) {}
    }

    /**
     * Sets push-to-talk going: listens to the engine and the phone, follows the app going to the
     * background and back (it is in front now when a page is), loads the channels.
     */
    fun initZpPttManager() {
        // Unregistering before registering keeps a repeated init from adding a second callback.
        // The count is reset and set to 1 when an activity is in front, because that activity's
        // start has already happened.
        isInitialized = true
        registerListeners()
        val app = ZmBaseApplication.getAppContext() as? android.app.Application
        app?.unregisterActivityLifecycleCallbacks(appStateCallbacks)
        app?.registerActivityLifecycleCallbacks(appStateCallbacks)
        startedPages = 0
        if (ZMActivity.getFrontActivity() != null) {
            startedPages = 1
            onAppInForeground()
        }
        loadChannelsAsync()
    }

    /**
     * The notify methods above call these methods on each registered listener.
     */
    interface OnChannelUpdateListener : ZpnsListener {
        fun onChannelInfoUpdate()

        fun onChannelMembersUpdated(channelId: String, activeMemberCount: Int)

        fun onLiveCaptionOptionDisabled(channelId: String)

        fun onTransmissionModeNotify(mode: Int)
    }

    /**
     * No-op adapter, so a component overrides only the callbacks it needs.
     */
    open class SimpleChannelUpdateListener : OnChannelUpdateListener {
        override fun onChannelInfoUpdate() {
        }

        override fun onChannelMembersUpdated(channelId: String, activeMemberCount: Int) {
        }

        override fun onLiveCaptionOptionDisabled(channelId: String) {
        }

        override fun onTransmissionModeNotify(mode: Int) {
        }
    }
}
