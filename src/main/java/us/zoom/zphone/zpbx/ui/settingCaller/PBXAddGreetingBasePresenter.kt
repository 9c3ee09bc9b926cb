/*
 * Plays caller-greeting audio for a routing setting and keeps the chosen audio language. The
 * constructor subscribes a result listener to the shared call-handling setting singleton. A
 * play-URL response for the pending request ID is recorded in fileCache, and the audio file is
 * then requested. The file is played through the shared AudioPlayerProxy either at once, when a
 * path comes back directly, or later from the file callback. Player progress and state reach the
 * optional PlayerCallback only after registerPlayerListener, and release undoes both
 * subscriptions.
 */
package us.zoom.zphone.zpbx.ui.settingCaller

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.belrozo.videobox.ptapp.PhoneProtos
import java.io.File
import us.zoom.prism.toast.ZMPrismToast
import us.zoom.proguard.AppViewModelStoreHolder
import us.zoom.proguard.CacheDirUtil
import us.zoom.proguard.Logger
import us.zoom.proguard.PbxRoutingSettingViewModel
import us.zoom.proguard.StringUtils
import us.zoom.zphone.server.PbxServiceProvider
import us.zoom.zphone.utils.AudioPlayerProxy
import us.zoom.zphone.zpbx.fragment.tablet.RoutingAction
import us.zoom.zphone.zpbx.server.PbxCallHandlingSettingListener

/**
 * Subclasses set the pending request ID and call registerPlayerListener, and they must call
 * release, because the init block registers this instance with a process-wide listener.
 */
open class PBXAddGreetingBasePresenter(open val context: Context) {
    companion object {
        private const val LOG_TAG = "PBXAddGreetingBasePresenter"
    }

    // -------- Audio Language --------
    private var selectedLanguage: PhoneProtos.AudioLanguage? = null

    fun setSelectedLanguage(language: PhoneProtos.AudioLanguage?) {
        selectedLanguage = language
    }

    fun getSelectedLanguage(): PhoneProtos.AudioLanguage? = selectedLanguage

    open fun onLanguageLoaded() {}

    // -------- Audio playback --------
    val audioPlayer: AudioPlayerProxy = AudioPlayerProxy.instance
    /**
     * Starts empty; a response whose reqId differs from this value is ignored, so only the latest
     * request can start playback.
     */
    private var pendingReqId: String = ""
    /**
     * Holds the local file path handed to the player, not the remote URL; the player reads it
     * through getUrl, and release compares it.
     */
    private var currentUrl: String = ""

    // Maps a play URL to the request id that asked for it and the downloaded file path.
    protected val fileCache = HashMap<String, Pair<String, String>>()

    /**
     * Obtained from an app-wide store owner, so it is the same instance other screens use;
     * resolveRoutingOption reads it.
     */
    protected val viewModel: PbxRoutingSettingViewModel =
        ViewModelProvider(AppViewModelStoreHolder.getViewModelStoreOwner()).get(PbxRoutingSettingViewModel::class.java)

    /**
     * Forwards only progress and state to listener; the other events are no-ops.
     */
    protected val playerListener: AudioPlayerProxy.PlaybackCallback =
        object : AudioPlayerProxy.PlaybackCallback {
            override fun onPlayProgressChanged(currentPosition: Int, duration: Int) {
                listener?.onProgressChanged(currentPosition, duration)
            }

            override fun onPlayStateChanged(state: AudioPlayerProxy.PlayState) {
                listener?.onPlayStateChanged(state)
            }

            override fun getUrl(): String = currentUrl

            override fun onPlayStarted() {}
            override fun onPlayError(errorCode: Int, errorMessage: String?) {}
            override fun onPlayCompleted() {}
            override fun onPlayPaused() {}
            override fun onPlayResumed() {}
            override fun onPlayStopped() {}
        }

    protected val settingListener: PbxCallHandlingSettingListener.PbxCallHandlingSettingResultListener =
        object : PbxCallHandlingSettingListener.PbxCallHandlingSettingResultListener {
            override fun onRequestAudioLanguages(
                reqId: String?,
                res: Int,
                errMsg: String?,
                proto: PhoneProtos.AudioLanguage,
            ) {
                super.onRequestAudioLanguages(reqId, res, errMsg, proto)
                Logger.log(
                    LOG_TAG,
                    "onRequestAudioLanguagesDone reqId : $reqId, res: $res, errMsg: $errMsg, this : ${javaClass}"
                )
                // On failure the previously selected language is kept and onLanguageLoaded is not
                // called.
                if (res == 0) {
                    setSelectedLanguage(proto)
                    onLanguageLoaded()
                }
            }

            override fun onRequstPlayUrl(
                reqId: String?,
                res: Int,
                errMsg: String?,
                result: String?
            ) {
                super.onRequstPlayUrl(reqId, res, errMsg, result)
                Logger.log(
                    LOG_TAG,
                    "onRequestPlayUrlDone reqId : $reqId, res: $res, errMsg: $errMsg, result: $result, this : $this"
                )
                // A null errMsg is shown as the text "null" because of the string template.
                if (res != 0) {
                    ZMPrismToast.create(context, "$errMsg").setToastSentiment(3).show()
                    return
                }

                // Drops an empty URL or a response for a request that is no longer pending.
                if (StringUtils.isEmptyOrNull(result) || !StringUtils.isSameString(getPendingReqId(), reqId))
                    return

                // The URL is recorded before requestAudioFile so that a later onRequestAudioFile
                // for the same URL can find its reqId.
                fileCache.put("$result", Pair("$reqId", ""))
                PbxServiceProvider.getCallHandlingSettingsApi()?.setTempDirectory(CacheDirUtil.getDiskCacheDir(context))
                // An empty or null path returns below, leaving playback to onRequestAudioFile.
                val filePath =
                    PbxServiceProvider.getCallHandlingSettingsApi()?.requestAudioFile("$result", 0)
                if (fileCache.containsKey(result)) {
                    val reqInfo = fileCache.get(result)
                    // Rechecks that the stored reqId is still the pending one before playing.
                    if (StringUtils.isEmptyOrNull(filePath) || !StringUtils.isSameString(getPendingReqId(), reqInfo?.first)) {
                        return
                    }
                    fileCache.put("$result", Pair("${reqInfo?.first}", "$filePath"))
                    // currentUrl becomes the local path, which matches what the player reports for
                    // this presenter's playback.
                    setCurrentUrl("$filePath")
                    if (File(filePath!!).exists()) {
                        audioPlayer.playFile(filePath)
                    } else {
                        ZMPrismToast.create(context, "file not exit").setToastSentiment(3).show()
                    }
                }
            }


            override fun onRequestAudioFile(
                reqId: String?,
                res: Int,
                errMsg: String?,
                url: String?,
                filePath: String?,
                startPosition: Int
            ) {
                super.onRequestAudioFile(reqId, res, errMsg, url, filePath, startPosition)
                Logger.log(
                    LOG_TAG,
                    "onRequestPlayUrlDone reqId : $reqId, res: $res, errMsg: $errMsg, url: $url, filePath: $filePath,  this : $this"
                )
                if (res != 0) {
                    ZMPrismToast.create(context, "$errMsg").setToastSentiment(3).show()
                    return
                }

                // Only URLs recorded by onRequstPlayUrl are played; files for other URLs are
                // ignored.
                if (fileCache.containsKey(url)) {
                    val reqInfo = fileCache.get(url)
                    if (!StringUtils.isSameString(getPendingReqId(), reqInfo?.first)) {
                        return
                    }
                    fileCache.put("$url", Pair("${reqInfo?.first}", "$filePath"))
                    setCurrentUrl("$filePath")
                    audioPlayer.playFile("$filePath")
                }
            }
        }

    /**
     * Registering at construction lets responses arrive before any other call.
     */
    init {
        PbxCallHandlingSettingListener.getInstance().addListener(settingListener)
    }

    protected fun registerPlayerListener() {
        audioPlayer.addCallback(playerListener)
    }

    open fun release() {
        // Stops the player only when it is playing and its current URL equals currentUrl, so
        // playback started elsewhere keeps running.
        if (!(!audioPlayer.isPlaying() || !StringUtils.isSameString(currentUrl, audioPlayer.getCurrentUrlValue()))) {
            audioPlayer.stopPlay()
        }
        audioPlayer.removeCallback(playerListener)
        PbxCallHandlingSettingListener.getInstance().removeListener(settingListener)
    }

    fun pausePlayback() {
        audioPlayer.pausePlay()
    }

    fun stopPlayback() {
        audioPlayer.stopPlay()
    }

    /**
     * When null, forwarded progress and state updates are dropped.
     */
    var listener: PlayerCallback? = null
    interface PlayerCallback {
        fun onProgressChanged(current: Int, total: Int) {}
        fun onPlayStateChanged(state: AudioPlayerProxy.PlayState) {}
    }

    protected fun getPendingReqId(): String = pendingReqId

    protected fun setPendingReqId(reqId: String) {
        pendingReqId = reqId
    }

    protected fun getCurrentUrl(): String = currentUrl

    protected fun setCurrentUrl(url: String) {
        currentUrl = url
    }

    /**
     * Splits whole seconds into minutes and seconds, for example 125 gives "02:05". Minutes are
     * not capped, so 3600 gives "60:00".
     */
    protected fun formatDuration(seconds: Long): String {
        if (seconds <= 0) return "00:00"
        val el = seconds / 60
        val er = seconds % 60
        return String.format("%02d:%02d", el, er)
    }

    /**
     * Compares with == true, so null LiveData values count as false. For
     * ForwardToVoicemailOrVideomail: isFormMenu gives 6; otherwise operator and video both true
     * give 1, operator only gives 8, video only gives 7, and neither gives 9.
     * PlayMessageThenDisconnect gives 2, and any other or null action gives 6.
     */
    fun resolveRoutingOption(isFormMenu: Boolean): Int {
        val action = viewModel.selectedAction.value
        val enable = viewModel.connectToOperator.value
        val video = viewModel.checkVoicemailOverPhone.value
        return if (action == RoutingAction.kRoutingAction_ForwardToVoicemailOrVideomail) {
            if (isFormMenu) {
                6
            } else if (enable == true) {
                if (video == true) {
                    1
                } else {
                    8
                }
            } else if (video == true) 7 else 9
        } else if (action == RoutingAction.kRoutingAction_PlayMessageThenDisconnect) {
            2
        } else {
            6
        }
    }
}
