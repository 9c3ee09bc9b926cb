/*
 * Plays a thread's audio messages in one of two ways, chosen per item by allowDownloadFlag. One
 * way downloads the file and plays it with a local MediaPlayer. The other asks the media file
 * service for a play URL and streams it through SipAudioFilePlayer. Both paths are asynchronous:
 * currentRequest links service and player callbacks back to the play that started them, and
 * localPlayingId or onlinePlayingId names the message being played. Every state change goes
 * through the notify methods. These set mediaStatus, call the matching PlaybackListeners and start
 * or stop audio routing and proximity monitoring. Call register before playing so callbacks
 * arrive, and call release once at the end.
 */
package us.zoom.zphone.zpbx.ui.chatmail.thread

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventCallback
import android.hardware.SensorManager
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import audioroute.device.HeadsetUtil
import java.util.UUID
import us.zoom.libtools.ZmBaseApplication
import us.zoom.prism.dialog.PrismDialogBuilder
import us.zoom.proguard.AudioSessionHelper
import us.zoom.proguard.ErrorCodeHelper
import us.zoom.proguard.Logger2
import us.zoom.proguard.SipAudioFilePlayer
import us.zoom.proguard.StringUtils
import us.zoom.proguard.ToastUtil2
import us.zoom.videomeetings.R
import us.zoom.zphone.server.CmmSIPCallManager
import us.zoom.zphone.server.ISIPAudioFilePlayerEventSinkListenerUI
import us.zoom.zphone.zpbx.chatmail.CmmChatMailMessageBean
import us.zoom.zphone.zpbx.chatmail.CmmChatMailManager
import us.zoom.zphone.zpbx.server.CmmMediaFileService
import us.zoom.zphone.zpbx.server.CmmMediaFileServiceSinkUI

/**
 * localPlayer is created once per instance and released in release, so this instance cannot play
 * local audio after release.
 */
class PBXChatMailThreadMediaManager(
    private val viewModel: CmmChatMailSessionThreadViewModel,
) {
    companion object {
        private const val TAG = "PBXChatMailThreadMediaManager"

        /**
         * progressRunnable reports positions in whole seconds at this interval. For example, a
         * currentPosition of 2950 ms is sent as 2.
         */
        private const val POSITION_UPDATE_INTERVAL_MS = 300L

        // Audio route values kept in audioRoute
        private const val AUDIO_ROUTE_SPEAKER = 0
        private const val AUDIO_ROUTE_HANDSET = 1
        private const val AUDIO_ROUTE_HEADSET = 2
        private const val AUDIO_ROUTE_BLUETOOTH = 3
    }

    /**
     * Holds one of the four route constants. It is rewritten by updateAudioRoute,
     * routeToEarSpeaker and the headset listener, and setAudioRoute stores any int as given.
     */
    private var audioRoute: Int = AUDIO_ROUTE_SPEAKER
    /**
     * Both ids are cleared together by notifyStopped, and each play path calls stopAll before
     * setting its own id. As a result, at most one of the two ids is set after a play starts.
     */
    private var localPlayingId: String? = null
    private var onlinePlayingId: String? = null
    /**
     * Separates a paused local player from an idle one, so getPlaybackPosition still reports the
     * paused position.
     */
    private var localPaused = false
    /**
     * There is one status for the whole manager. getMediaStatus returns it only for the item that
     * matches one of the playing ids.
     */
    private var mediaStatus: MediaStatus = MediaStatus.STOP

    /**
     * Cleared by play, notifyPaused and notifyStopped. Service callbacks that arrive after any of
     * these no longer start playback.
     */
    private var currentRequest: PlayRequest? = null

    /**
     * Because this is a set, adding the same listener twice still gives it only one callback per
     * event.
     */
    private val listeners = hashSetOf<PlaybackListener>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val localPlayer = MediaPlayer()
    /**
     * The player is looked up through getInstance on each access instead of being stored. release
     * also releases whatever instance getInstance returns.
     */
    private val onlinePlayer: SipAudioFilePlayer
        get() = SipAudioFilePlayer.getInstance()

    private val progressRunnable = object : Runnable {
        override fun run() {
            // The loop ends by itself once notifyStopped clears localPlayingId. Pause and stop
            // also remove it from the handler.
            val playingId = localPlayingId ?: return
            if (playingId.isEmpty()) return
            val position = localPlayer.currentPosition / 1000
            notifyProgress(playingId, position)
            mainHandler.postDelayed(this, POSITION_UPDATE_INTERVAL_MS)
        }
    }

    /**
     * downloadMediaReqId is set only when this manager requested the download, and requestUrlReqId
     * only on the streaming path. Both are null when a download was already in progress.
     */
    private class PlayRequest(
        val item: CmmChatMailMessageBean,
        val downloadMediaReqId: String?,
        val requestUrlReqId: String?,
    )

    /**
     * The headset listener uses this to decide whether a headset unplug must pause playback.
     */
    val isPlaying: Boolean
        get() {
            return localPlayer.isPlaying || onlinePlayer.isPlaying()
        }

    /**
     * The lazy single instance keeps registerListener and unregisterListener paired on the same
     * object.
     */
    private val proximityListener by lazy {
        ProximitySensorListener()
    }

    private val headsetListener by lazy {
        HeadsetStatusListener()
    }

    /**
     * Receives download and play-URL results from CmmMediaFileServiceSinkUI once register has
     * added it.
     */
    private val mediaFileSinkListener = object : CmmMediaFileServiceSinkUI.CmmMediaFileServiceSinkListener {
        override fun onMediaFileDownloadFinished(
            taskId: String?,
            fileId: String?,
            result: Int,
            errorCode: Int,
        ) {
            if (fileId.isNullOrEmpty()) {
                Logger2.warn(TAG, "[OnMediaFileDownloadFinished] id is empty, reqId: %s", taskId)
                return
            }
            // The file id is looked up in the view model's current message list. Downloads for
            // files not in this list are ignored.
            val messages = viewModel.messagesLive.value ?: return
            val item = messages.find { it.mediaFile2?.fileId == fileId }
            if (item == null) {
                return
            }
            // refresh
            val mediaService = getMediaFileService()
            // The item's media file is refreshed from the service before currentRequest is
            // checked. So any download that finishes for this thread updates its item, even when
            // nothing is waiting to play it.
            val itemProto = mediaService?.getMediaFileItemByID(fileId)
            if (itemProto == null) {
                Logger2.warn(TAG, "[OnMediaFileDownloadFinished] proto is null, id: %s", fileId)
                return
            }
            item.mediaFile2?.applyMediaFileItem(itemProto)
            val request = currentRequest ?: return
            // The match uses message ids, not request ids. This lets a download that was already
            // running when play was called, which has a null downloadMediaReqId, still start
            // playback.
            if (!StringUtils.isSameString(request.item.messageId, item.messageId)) {
                Logger2.error(
                    TAG,
                    "[OnMediaFileDownloadFinished] not match request item, downloadID: %s, targetID: %s",
                    request.item.messageId,
                    item.messageId
                )
                return
            }
            // Result 0 plays the downloaded file. Results 201, 219 and any other value each show
            // their own message and then report a stop.
            when (result) {
                0 -> {
                    playLocalItem(item)
                }

                201 ->
                    ToastUtil2.show(
                        getContext().getString(R.string.zm_pbx_voicemail_download_no_permission_msg_330349),
                        Toast.LENGTH_LONG
                    ).also {
                        notifyStopped(item.messageId)
                    }

                219 -> {
                    // show error tips
                    PrismDialogBuilder(getContext())
                        .setMessage(R.string.zm_sip_voicemail_PII_failed_566183)
                        .setPositiveButton(R.string.zm_lbl_confirm, null)
                        .show()
                    notifyStopped(item.messageId)
                }

                else -> {
                    var msg = getContext().getString(R.string.zm_sip_voice_mail_download_failed_27110)
                    // For results that ErrorCodeHelper knows, errorCode is formatted into the
                    // message through zm_error_code_315867.
                    if (ErrorCodeHelper.isKnownError(result)) {
                        msg = getContext().getString(R.string.zm_error_code_315867, msg, errorCode)
                    }
                    ToastUtil2.show(msg, Toast.LENGTH_LONG)
                    notifyStopped(item.messageId)
                }
            }
        }

        // Both the request id and the message id must match the pending request before the URL is
        // used.
        override fun onRequestDoneForPlayAudioURL(
            voicemailId: String?,
            url: String?,
            result: Int,
            reqId: String?,
        ) {
            val request = currentRequest ?: return
            if (request.requestUrlReqId != reqId) {
                return
            }
            val item = request.item
            if (voicemailId != item.messageId) {
                return
            }
            // Result 219 shows the same dialog as the download path and then stops. An empty URL
            // stops without any message.
            if (result == 219) {
                PrismDialogBuilder(getContext())
                    .setMessage(R.string.zm_sip_voicemail_PII_failed_566183)
                    .setPositiveButton(R.string.zm_lbl_confirm, null)
                    .show()
                notifyStopped(item.messageId)
                return
            }
            if (url.isNullOrEmpty()) {
                notifyStopped(item.messageId)
            } else {
                playOnlineUri(url)
            }
        }

        // While the matching download runs, each progress event sends onLoading to the listeners
        // again.
        override fun onMediaFileDownloadProgress(reqId: String?, fileId: String?, percent: Int) {
            val request = currentRequest ?: return
            if (request.downloadMediaReqId != reqId) {
                return
            }
            notifyLoading(request.item.messageId)
        }
    }

    /**
     * Player events carry no message id. Each event is credited to whatever onlinePlayingId holds
     * when it arrives.
     */
    private val playerEventListener = object : ISIPAudioFilePlayerEventSinkListenerUI.SimpleListener() {
        override fun onPlayTerminated() {
            super.onPlayTerminated()
            notifyStopped(onlinePlayingId)
        }

        override fun onPlayProgressChanged(currentPosition: Int) {
            super.onPlayProgressChanged(currentPosition)
            // Milliseconds are converted to whole seconds, so 61500 is reported as 61.
            notifyProgress(onlinePlayingId, currentPosition / 1000)
        }

        override fun onPlayStatus(status: Int, errorCode: Int) {
            super.onPlayStatus(status, errorCode)
            // Status 2 reports loading, 3 reports playing, 4 reports paused, and 5 to 7 show an
            // error toast and stop. All other statuses are ignored.
            when (status) {
                2 -> notifyLoading(onlinePlayingId)
                3 -> notifyPlaying(
                    onlinePlayingId
                )

                4 -> notifyPaused(
                    onlinePlayingId
                )

                5,
                6,
                7,
                -> {
                    var msg = getContext().getString(R.string.zm_sip_audio_play_failed_315867)
                    // An errorCode of -1 leaves the generic message without a code.
                    if (errorCode != -1) {
                        msg = getContext().getString(
                            R.string.zm_error_code_315867,
                            msg,
                            errorCode
                        )
                    }
                    ToastUtil2.show(
                        msg,
                        Toast.LENGTH_LONG
                    )
                    notifyStopped(onlinePlayingId)
                }

                else -> {

                }
            }
        }
    }

    /**
     * Each listener names the message it shows through playingId. The notify methods call only
     * listeners whose playingId matches the event's id. onProgress receives seconds.
     */
    interface PlaybackListener {
        val playingId: String?

        fun onPlay()
        fun onProgress(position: Int)
        fun onLoading()
        fun onPause()
        fun onStop()
    }

    enum class MediaStatus {
        PLAYING, PAUSE, LOADING, STOP
    }

    /**
     * Must be called before play; otherwise download and URL results never reach
     * mediaFileSinkListener and playback stays in loading.
     */
    fun register() {
        CmmMediaFileServiceSinkUI.getInstance().addListener(this.mediaFileSinkListener)
        onlinePlayer.addListener(this.playerEventListener)
    }

    /**
     * Tears everything down without sending any onStop to the listeners. The audio mode is reset
     * only when no SIP call is active.
     */
    fun release() {
        CmmMediaFileServiceSinkUI.getInstance().removeListener(this.mediaFileSinkListener)
        onlinePlayer.removeListener(this.playerEventListener)
        mainHandler.removeCallbacks(progressRunnable)
        localPlayer.release()
        onlinePlayer.release()
        releaseAudioRoute()
        stopProximityMonitor()
    }

    /**
     * notifyStopped clears both ids. So when stopLocal finds a local id, stopOnline afterwards
     * returns early.
     */
    fun stopAll() {
        stopLocal()
        stopOnline()
    }

    /**
     * Pausing keeps both ids, so each half runs for its own id. Each half sends paused even if its
     * player was not playing.
     */
    fun pauseAll() {
        pauseLocal()
        pauseOnline()
    }

    fun addListener(listener: PlaybackListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: PlaybackListener) {
        listeners.remove(listener)
    }

    fun getAudioRoute(): Int = audioRoute

    /**
     * The value is not range-checked. The next updateAudioRoute, run on every notifyPlaying,
     * replaces it.
     */
    fun setAudioRoute(audioRoute: Int) {
        this.audioRoute = audioRoute
    }

    /**
     * For example, if localPlayingId is "a" and mediaStatus is PAUSE, item "a" gets PAUSE and item
     * "b" gets STOP.
     */
    fun getMediaStatus(item: CmmChatMailMessageBean?): MediaStatus {
        item ?: run {
            Logger2.warn(TAG, "[getMediaStatus] item is null.")
            return MediaStatus.STOP
        }
        return if (item.messageId == localPlayingId || item.messageId == onlinePlayingId)
            mediaStatus
        else MediaStatus.STOP
    }

    /**
     * Returns true only while the matching player is actually playing. Loading or paused items
     * return false.
     */
    fun isPlayingId(itemId: String?): Boolean {
        itemId ?: return false
        if (itemId.isEmpty()) return false
        when (itemId) {
            localPlayingId -> {
                return localPlayer.isPlaying
            }

            onlinePlayingId -> {
                return onlinePlayer.isPlaying()
            }

            else -> {
                return false
            }
        }
    }

    /**
     * Local positions are read in milliseconds and returned in seconds. The online value is
     * returned as the player reports it. A stopped player returns 0.
     */
    fun getPlaybackPosition(itemId: String?): Int {
        itemId ?: return 0
        if (itemId.isEmpty()) return 0
        when (itemId) {
            localPlayingId -> {
                if (localPlayer.isPlaying || localPaused) {
                    return localPlayer.currentPosition / 1000
                } else return 0
            }

            onlinePlayingId -> {
                if (onlinePlayer.isPlaying() || onlinePlayer.isPrepared) {
                    return onlinePlayer.position
                } else return 0
            }

            else -> {
                return 0
            }
        }
    }

    fun play(item: CmmChatMailMessageBean?) {
        item ?: run {
            Logger2.warn(TAG, "[play] voicemail item is null.")
            return
        }
        // Both fields are reset before branching, so a pause or a pending request from an earlier
        // item cannot carry over to this one.
        localPaused = false
        currentRequest = null
        if (item.allowDownloadFlag) {
            tryLocalPlay(item)
        } else {
            tryOnlinePlay(item)
        }
    }

    /**
     * An item that is not current starts fresh. For the current item, playing means pause. Paused
     * with needRestartPlay set means restart from the beginning through play. Otherwise playback
     * resumes.
     */
    fun toggle(item: CmmChatMailMessageBean?, needRestartPlay: Boolean) {
        item ?: run {
            Logger2.warn(TAG, "[toggle] voicemail item is null.")
            return
        }
        if (localPlayingId != item.messageId && onlinePlayingId != item.messageId) {
            play(item)
            return
        }
        // resume/pause current
        if (item.allowDownloadFlag) {
            if (localPlayingId == item.messageId) {
                when {
                    localPlayer.isPlaying -> {
                        pauseLocal()
                    }
                    needRestartPlay -> {
                        play(item)
                    }
                    else -> {
                        startLocalPlayback()
                    }
                }
            } else {
                // The item allows download but is currently streaming online, so it is restarted
                // through the local path.
                play(item)
            }
        } else {
            if (onlinePlayingId == item.messageId) {
                when {
                    onlinePlayer.isPlaying() -> {
                        pauseOnline()
                    }
                    needRestartPlay -> {
                        play(item)
                    }
                    else -> {
                        resumeOnline()
                    }
                }
            } else {
                play(item)
            }
        }
    }

    /**
     * reset clears the previous file so setDataSource is allowed again. prepare runs synchronously
     * on the calling thread, and any failure is reported as a stop.
     */
    private fun playLocalItem(item: CmmChatMailMessageBean) {
        val path = item.mediaFile2?.fileName
        if (path.isNullOrEmpty()) {
            Logger2.warn(TAG, "[playLocalItem] file name is null, voicemail id: " + item.messageId)
            return
        }
        localPlayer.reset()
        try {
            localPlayer.setDataSource(path)
            localPlayer.prepare()
        } catch (e: Exception) {
            Logger2.warn(TAG, e, "[playLocalItem] prepare failed, voicemail id: " + item.messageId)
            notifyStopped(item.messageId)
            return
        }
        startLocalPlayback()
    }

    /**
     * notifyStopped clears localPlayingId. seekTo(0) makes a later start on the same prepared
     * player begin from the start.
     */
    private fun onLocalPlaybackCompleted(mp: MediaPlayer) {
        notifyStopped(localPlayingId)
        mainHandler.removeCallbacks(progressRunnable)
        localPlayer.seekTo(0)
        localPaused = false
    }

    /**
     * Returns null when the application instance or the audio service is unavailable; callers then
     * skip routing.
     */
    private fun getAudioManager(): AudioManager? {
        return ZmBaseApplication.getInstance()?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    }

    private fun isHeadsetConnected() =
        HeadsetUtil.getInstance().isWiredHeadsetConnected ||
                HeadsetUtil.getInstance().isBluetoothHeadsetConnected

    /**
     * Priority is Bluetooth SCO, then wired headset, then speaker. In every case the audio mode is
     * then set to MODE_IN_COMMUNICATION. This runs again on each play and resume.
     */
    private fun updateAudioRoute() {
        val audioManager = getAudioManager() ?: return
        var newRoute = AUDIO_ROUTE_SPEAKER
        when {
            HeadsetUtil.getInstance().isBluetoothScoConnected -> {
                newRoute = AUDIO_ROUTE_BLUETOOTH
                routeToEarpiece(audioManager)
                audioManager.startBluetoothSco()
            }

            HeadsetUtil.getInstance().isWiredHeadsetConnected -> {
                newRoute = AUDIO_ROUTE_HEADSET
                routeToEarpiece(audioManager)
            }

            else -> {
                newRoute = AUDIO_ROUTE_SPEAKER
                routeToSpeaker(audioManager)
                audioManager.stopBluetoothSco()
            }
        }
        this.audioRoute = newRoute
        AudioSessionHelper.getInstance().setAudioMode(AudioManager.MODE_IN_COMMUNICATION)
    }

    /**
     * This only turns speakerphone off. Where the sound then goes depends on the connected device.
     */
    private fun routeToEarpiece(audioManager: AudioManager) {
        audioManager.isSpeakerphoneOn = false
    }

    /**
     * Called by the proximity listener to switch between ear and speaker as the phone moves near
     * or away.
     */
    private fun routeToEarSpeaker(isEar: Boolean) {
        val audioManager = getAudioManager() ?: return
        if (isEar) {
            audioRoute = AUDIO_ROUTE_HANDSET
            routeToEarpiece(audioManager)
        } else {
            audioRoute = AUDIO_ROUTE_SPEAKER
            routeToSpeaker(audioManager)
        }
    }

    /**
     * The microphone is unmuted only when a wired headset is connected; speakerphone is then
     * turned on in all cases.
     */
    private fun routeToSpeaker(audioManager: AudioManager) {
        if (HeadsetUtil.getInstance().isWiredHeadsetConnected) {
            audioManager.isMicrophoneMute = false
        }
        audioManager.isSpeakerphoneOn = true
    }

    /**
     * Leaves the audio mode alone while a SIP call is in progress, so that call's audio setup is
     * kept.
     */
    private fun releaseAudioRoute() {
        getAudioManager()?.stopBluetoothSco()
        if (!CmmSIPCallManager.getInstance().isInCall) {
            AudioSessionHelper.getInstance().resetAudioMode()
        }
    }

    /**
     * Called on every pause and stop as well as in release. Sensor failures are logged and
     * swallowed.
     */
    private fun stopProximityMonitor() {
        // Headset
        HeadsetUtil.getInstance().removeListener(headsetListener)
        // Proximity
        try {
            val sensorManager =
                getContext().getSystemService(
                    Context.SENSOR_SERVICE
                ) as? SensorManager ?: return
            sensorManager.unregisterListener(proximityListener)
        } catch (e: Exception) {
            Logger2.warn(TAG, e, "[releaseAudioSource] stopMonitorProximity failed")
        }
    }

    /**
     * Runs on every notifyPlaying, including repeated playing events from the online player.
     */
    private fun startSession() {
        updateAudioRoute()
        startProximityMonitor()
    }

    private fun startProximityMonitor() {
        // The headset listener is added before the sensor lookup. Devices without a proximity
        // sensor still get headset tracking.
        HeadsetUtil.getInstance().addListener(headsetListener)
        try {
            val sensorManager = getContext().getSystemService(
                Context.SENSOR_SERVICE
            ) as? SensorManager ?: return
            val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) ?: return
            sensorManager.registerListener(
                proximityListener,
                sensor,
                SensorManager.SENSOR_DELAY_NORMAL
            )
        } catch (e: Exception) {
            Logger2.warn(TAG, e, "[initAudioSource] startMonitorProximity failed")
        }
    }

    /**
     * stopAll runs first because it clears both ids. Only after that is localPlayingId set, so the
     * notifications that follow reach this item's listeners.
     */
    private fun tryLocalPlay(item: CmmChatMailMessageBean) {
        Logger2.error(TAG, "[tryLocalPlay] voicemail id: %s", item.messageId)
        stopAll()
        localPlayingId = item.messageId
        val isMediaReady = prepareLocalMedia(item)
        if (isMediaReady) {
            playLocalItem(item)
        }
    }

    /**
     * Returns true only when the file is already downloaded. Otherwise it either joins a download
     * in progress or starts a new one and returns false.
     */
    private fun prepareLocalMedia(item: CmmChatMailMessageBean): Boolean {
        val mediaFile = item.mediaFile2 ?: return false
        if (mediaFile.isLoading()) {
            notifyLoading(item.messageId)
            // Joins the running download. The finish callback matches this request by message id.
            currentRequest = PlayRequest(item, null, null)
            return false
        }
        if (!mediaFile.isDownloaded()) {
            val requestId = generateRequestId()
            val result = getMediaFileService()?.requestDownloadMediaFile(
                mediaFile.fileId,
                requestId,
                mediaFile.downloadType
            ) ?: false
            // On success the request id is stored for progress matching. On failure the method
            // only logs and returns false, without setting currentRequest.
            if (result) {
                currentRequest = PlayRequest(item, requestId, null)
                mediaFile.setDownloadRequested(true)
                notifyLoading(item.messageId)
            } else {
                Logger2.warn(TAG, "[checkLocalMediaFile] error when requestDownloadMediaFile.")
            }
            return false
        } else {
            return true
        }
    }

    /**
     * The string returned by requestAudioFilePlayURL is kept as requestUrlReqId. The later
     * callback with the same reqId supplies the actual URL.
     */
    private fun tryOnlinePlay(item: CmmChatMailMessageBean) {
        Logger2.error(TAG, "[tryOnlinePlay] voicemail id: %s", item.messageId)
        stopAll()
        val mediaService = getMediaFileService()
        val url = mediaService?.requestAudioFilePlayURL(item.mediaFile2?.fileId)
        if (url.isNullOrEmpty()) {
            Logger2.warn(TAG, "[tryOnlinePlay] error when requestPlayVoicemailURL.")
        } else {
            onlinePlayingId = item.messageId
            currentRequest = PlayRequest(item, null, url)
            notifyLoading(onlinePlayingId)
        }
    }

    private fun playOnlineUri(uri: String) {
        onlinePlayer.play(uri, "", "")
    }

    /**
     * Sends stopped even if the player was only loading. This clears currentRequest, so a download
     * that finishes afterwards refreshes the item but does not play it.
     */
    private fun stopLocal() {
        val playingId = localPlayingId ?: return
        Logger2.error(TAG, "[stopLocalMedia], localPlayingId: %s", playingId)
        if (localPlayer.isPlaying) {
            localPlayer.stop()
            mainHandler.removeCallbacks(progressRunnable)
        }
        notifyStopped(localPlayingId)
    }

    /**
     * localPaused is set only if the player was actually playing. notifyPaused clears
     * currentRequest, so a pending download will not start playback afterwards.
     */
    private fun pauseLocal() {
        val playingId = localPlayingId ?: return
        Logger2.error(TAG, "[pauseLocalMedia], localPlayingId: %s", playingId)
        if (localPlayer.isPlaying) {
            localPlayer.pause()
            localPaused = true
        }
        notifyPaused(localPlayingId)
        mainHandler.removeCallbacks(progressRunnable)
    }

    /**
     * The runnable is removed and then posted again, so restarting never leaves two progress loops
     * running.
     */
    private fun startLocalPlayback() {
        localPlayer.start()
        localPaused = false
        localPlayingId?.let {
            notifyPlaying(it)
            mainHandler.removeCallbacks(progressRunnable)
            mainHandler.post(progressRunnable)
        }
        localPlayer.setOnCompletionListener {
            onLocalPlaybackCompleted(it)
        }
    }

    /**
     * stop is called only when the player is playing or prepared. Listeners are told it stopped
     * either way.
     */
    private fun stopOnline() {
        val playingId = onlinePlayingId ?: return
        Logger2.error(TAG, "[stopOnlineMedia], onlinePlayingId: %s", playingId)
        if (onlinePlayer.isPlaying() || onlinePlayer.isPrepared) {
            onlinePlayer.stop()
        }
        notifyStopped(onlinePlayingId)
    }

    private fun pauseOnline() {
        val playingId = onlinePlayingId ?: return
        Logger2.error(TAG, "[pauseOnlineMedia], onlinePlayingId: %s", playingId)
        if (onlinePlayer.isPlaying()) {
            onlinePlayer.pause()
        }
        notifyPaused(onlinePlayingId)
    }

    /**
     * Reports playing only when the player is prepared and paused, which also restarts routing and
     * the proximity session. In any other state it does nothing.
     */
    private fun resumeOnline() {
        if (onlinePlayer.isPrepared && onlinePlayer.isPaused) {
            notifyPlaying(onlinePlayingId)
        }
    }

    /**
     * mediaStatus is set after the listeners are called, so a listener that calls getMediaStatus
     * from onLoading still sees the previous status.
     */
    private fun notifyLoading(voicemailId: String?) {
        val listeners = listeners.filter { StringUtils.isSameString(voicemailId, it.playingId) }
        listeners.forEach {
            it.onLoading()
        }
        mediaStatus = MediaStatus.LOADING
    }

    private fun notifyProgress(voicemailId: String?, currentPosition: Int) {
        val listeners = listeners.filter { StringUtils.isSameString(voicemailId, it.playingId) }
        listeners.forEach { listener ->
            listener.onProgress(currentPosition)
        }
    }

    /**
     * Also calls viewModel.updateVoicemail with any non-empty id, each time playback starts or
     * resumes.
     */
    private fun notifyPlaying(voicemailId: String?) {
        startSession()
        val listeners = listeners.filter { StringUtils.isSameString(voicemailId, it.playingId) }
        listeners.forEach {
            it.onPlay()
        }
        mediaStatus = MediaStatus.PLAYING
        if (!voicemailId.isNullOrEmpty()) {
            viewModel.updateVoicemail(voicemailId)
        }
    }

    /**
     * Keeps both playing ids so toggle can resume the same item, but drops currentRequest.
     */
    private fun notifyPaused(voicemailId: String?) {
        stopProximityMonitor()
        val listeners = listeners.filter { StringUtils.isSameString(voicemailId, it.playingId) }
        listeners.forEach {
            it.onPause()
        }
        mediaStatus = MediaStatus.PAUSE
        currentRequest = null
    }

    /**
     * Clears both ids whichever player stopped, and drops any pending request.
     */
    private fun notifyStopped(voicemailId: String?) {
        stopProximityMonitor()
        val listeners = listeners.filter { StringUtils.isSameString(voicemailId, it.playingId) }
        listeners.forEach {
            it.onStop()
        }
        mediaStatus = MediaStatus.STOP
        localPlayingId = null
        onlinePlayingId = null
        currentRequest = null
    }

    private fun generateRequestId(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * Events whose sensor type differs from this value are ignored.
     */
    private val PROXIMITY_SENSOR_TYPE = 8

    private inner class ProximitySensorListener : SensorEventCallback() {
        override fun onSensorChanged(event: SensorEvent?) {
            if (event == null) {
                return
            }
            val sensor = event.sensor
            // Proximity is ignored while any headset is connected, so the headset route is left as
            // it is.
            if (sensor == null || sensor.type != PROXIMITY_SENSOR_TYPE || isHeadsetConnected()) {
                return
            }
            event.values.getOrNull(0)?.let {
                val distance = it
                val maxRange = event.sensor.maximumRange
                Logger2.error(TAG, "[onSensorChanged], distance=%.2f, maxRange=%.2f", distance, maxRange)
                // When maximumRange truncates to 3 or less, near means below maximumRange. For
                // example, with range 1.0 a distance of 0.0 selects ear and 1.0 selects speaker.
                // With larger ranges, near means 3 or less; with range 5, a distance of 2 selects
                // ear and 5 selects speaker.
                if (maxRange.toInt() <= 3) {
                    val isHandset = distance < event.sensor.maximumRange
                    routeToEarSpeaker(isHandset)
                } else {
                    val isHandset = distance <= 3f
                    routeToEarSpeaker(isHandset)
                }
            }
        }
    }

    /**
     * Throws if the application instance is null.
     */
    private fun getContext(): Context {
        return ZmBaseApplication.getInstance()!!
    }

    private fun getMediaFileService(): CmmMediaFileService? {
        return CmmChatMailManager.getLazyInstance().getMediaFileService()
    }


    /**
     * When a headset connects, speakerphone is turned off. A Bluetooth headset starts SCO, and
     * switching from Bluetooth to wired stops it. Losing a headset or Bluetooth route pauses
     * playback and falls back to speaker. Disconnects while on the speaker or handset route change
     * nothing.
     */
    private inner class HeadsetStatusListener : HeadsetUtil.IHeadsetConnectionListener {
        override fun onBluetoothScoAudioStatus(status: Boolean) {
            // NO-OP
        }

        override fun onHeadsetStatusChanged(
            isWiredConnected: Boolean,
            isBluetoothHeadsetConnected: Boolean,
        ) {
            val audioManager = getAudioManager() ?: return
            if (isBluetoothHeadsetConnected || isWiredConnected) {
                routeToEarpiece(audioManager)
                var newRoute = AUDIO_ROUTE_HEADSET
                if (isBluetoothHeadsetConnected) {
                    newRoute = AUDIO_ROUTE_BLUETOOTH
                    audioManager.startBluetoothSco()
                } else if (audioRoute == AUDIO_ROUTE_BLUETOOTH) {
                    audioManager.stopBluetoothSco()
                }
                audioRoute = newRoute
            } else if (audioRoute == AUDIO_ROUTE_BLUETOOTH || audioRoute == AUDIO_ROUTE_HEADSET) {
                if (isPlaying) {
                    pauseAll()
                }
                audioManager.stopBluetoothSco()
                routeToSpeaker(audioManager)
                audioRoute = AUDIO_ROUTE_SPEAKER
            }
        }
    }
}
