/*
 * Runs a voicemail detail screen: it fetches one message's content, downloads its audio, plays it
 * through MediaPlayer and picks between speaker, earpiece, wired headset and Bluetooth output.
 * loadMessage or refreshMessage calls requestContent, and messageContentListener accepts only the
 * reply whose id matches requestId. On the first reply it starts downloadVoicemail, and
 * DownloadListener stores the local path and sets the state to Play. startPlayback then prepares
 * the player, starts it and polls the position every 200 ms. The current route lives in
 * audioSource and is mirrored to audioSourceLiveData through setAudioSource. Listeners are
 * registered in init and removed in onCleared, which also releases the player, stops Bluetooth SCO
 * and cancels any download.
 */
package us.zoom.zphone.zpsi.ui.mitel

import android.app.Application
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import audioroute.device.HeadsetUtil
import com.belrozo.videobox.ptapp.PhoneProtos
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import us.zoom.libtools.ZmBaseApplication
import us.zoom.proguard.MenuIcon
import us.zoom.proguard.Logger2
import us.zoom.proguard.PopupMenuItem
import us.zoom.proguard.AudioSessionHelper
import us.zoom.videomeetings.R
import us.zoom.zphone.server.AudioRouteController
import us.zoom.zphone.server.CmmSIPCallManager
import us.zoom.zphone.zpsi.CmmPSIServiceHelper
import us.zoom.zphone.zpsi.server.mitel.IMitelVMDownloadController
import us.zoom.zphone.zpsi.server.mitel.IMitelVMDownloadControllerListenerUI
import us.zoom.zphone.zpsi.server.mitel.IMitelVoicemailListControllerUniversalListenerUI
import us.zoom.zphone.zpsi.server.mitel.IMitelVoicemailServiceListenerUI
import us.zoom.zphone.zpsi.server.mitel.MitelVoicemailServiceHolder
import us.zoom.zphone.zpsi.server.mitel.MitelVoicemailItem

class MitelVoicemailDetailViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * playStateLiveData holds Pause while audio is playing, and Play after a pause, a finished
     * track or a finished download, so each value is the opposite of what the player is doing.
     */
    sealed interface PlaybackState {
        data object Play : PlaybackState
        data object Pause : PlaybackState
        /**
         * The fields are var so that DownloadListener can update one cached instance on every
         * progress callback instead of allocating a new one.
         */
        class DownloadProgress(var currentProgress: Double, var totalProgress: Double) : PlaybackState
        class ErrorState(val errorCode: Int) : PlaybackState
    }

    /**
     * Once a message is set it is never set back to null, because setCurrentMessage ignores null.
     */
    private val currentMessageLiveData: MutableLiveData<MitelVoicemailItem?> = MutableLiveData()

    /**
     * Cached only by DownloadListener; the DownloadProgress(0.0, 1.0) posted by downloadVoicemail
     * and loadMessage is a separate object that is not stored here.
     */
    private var downloadProgress: PlaybackState.DownloadProgress? = null

    /**
     * Id returned by the latest fetchMessageContent; content replies carrying any other id are
     * ignored.
     */
    private var requestId: String? = null

    private var mediaPlayer: MediaPlayer? = null

    /**
     * Always one of the AUDIO_SOURCE_* constants; change it only through setAudioSource so that
     * the LiveData stays in step.
     */
    private var audioSource: Int = AUDIO_SOURCE_SPEAKER
    private var downloadController: IMitelVMDownloadController? = null
    /**
     * A pending toggleSpeaker switch; any headset change cancels it so that a delayed toggle
     * cannot undo the new route.
     */
    private var speakerJob: Job? = null
    private var progressJob: Job? = null
    /**
     * Returned by download() and passed to stop() in cancelDownload.
     */
    private var downloadRequestId: String? = null
    /**
     * Non-null only after loadMessage, which is also when the voicemail listener is added;
     * unregisterListeners uses it to decide whether to remove that listener.
     */
    private var messageId: String? = null

    private val audioSourceLiveData = MutableLiveData(AUDIO_SOURCE_SPEAKER)
    private val positionLiveData = MutableLiveData(0)
    private val playStateLiveData = MutableLiveData<PlaybackState>(PlaybackState.Play)
    private val preparedLiveData = MutableLiveData(false)
    private val heardLiveData = MutableLiveData(false)
    /**
     * With no replay and no buffer, an emission made while no one collects is dropped.
     */
    private val headsetEvents = MutableSharedFlow<Unit>()
    private val audioManagerLazy = lazy { createAudioManager() }

    private var isDefault = true

    /**
     * Lazy, so the same listener instance is passed to the download controller, to removeListener4
     * and to each new controller.
     */
    private val downloadListenerLazy = lazy { DownloadListener(this) }

    private val voicemailListenerLazy = lazy { VoicemailListener(this) }

    private val headsetConnectionListener = object : HeadsetUtil.IHeadsetConnectionListener {

        override fun onBluetoothScoAudioStatus(on: Boolean) {
            // no-op
        }

        override fun onHeadsetStatusChanged(
            wiredHeadsetConnected: Boolean,
            bluetoothHeadsetConnected: Boolean
        ) {
            // Wired and Bluetooth both turn the speakerphone off, and only Bluetooth starts SCO. A
            // switch from Bluetooth to wired stops SCO first. If nothing is connected and the
            // route was speaker or phone, the route is left unchanged.
            if (wiredHeadsetConnected || bluetoothHeadsetConnected) {
                routeToEarpiece()
                val newSource = if (bluetoothHeadsetConnected) {
                    getAudioManager().startBluetoothSco()
                    AUDIO_SOURCE_BLUETOOTH
                } else {
                    if (audioSource == AUDIO_SOURCE_BLUETOOTH) {
                        getAudioManager().stopBluetoothSco()
                    }
                    AUDIO_SOURCE_HEADSET
                }
                setAudioSource(newSource)
            } else if (audioSource == AUDIO_SOURCE_BLUETOOTH || audioSource == AUDIO_SOURCE_HEADSET) {
                // Playback is paused before audio moves to the loudspeaker after a headset is
                // unplugged.
                pausePlayback()
                getAudioManager().stopBluetoothSco()
                routeToSpeaker()
                setAudioSource(AUDIO_SOURCE_SPEAKER)
            }
            // Runs for every status change, connect or disconnect, before the UI is told through
            // headsetEvents.
            speakerJob?.cancel()
            speakerJob = null
            viewModelScope.launch { headsetEvents.emit(Unit) }
        }
    }

    private val messageContentListener = object: IMitelVoicemailListControllerUniversalListenerUI.UniversalListener {

        override fun onFetchMessageContent(
            reqId: String,
            retCode: Int,
            addOrUpdate: Boolean,
            msg: PhoneProtos.MitelVMMessageProto?,
            pos: Int,
            isDefault: Boolean
        ) {
            Logger2.info(TAG, "[OnFetchMessageContent] reqId: %s, retCode: %d", reqId, retCode)
            // The reply must match the last request, report return code 0 and carry a message; any
            // other reply is only logged.
            if (reqId == requestId && retCode == 0 && msg != null) {
                val isFirstLoad = currentMessage() == null
                val newMessage = MitelVoicemailItem.fromProto(msg)
                // The position is copied from the item being replaced so that later heard or
                // delete operations still send it; on first load it is null, and those operations
                // then send -1.
                newMessage.setPosition(currentMessage()?.getPosition())
                setCurrentMessage(newMessage)
                // Only the first successful load starts a download; later refreshes only republish
                // the item.
                if (isFirstLoad) {
                    downloadVoicemail()
                }
            }
        }
    }

    /**
     * The delayed block runs 500 ms after construction and acts only if a message has been set by
     * then: with no local path it downloads, otherwise it prepares the player without starting it.
     */
    init {
        registerListeners()
        refreshAudioRoute()
        viewModelScope.launch {
            delay(500L)
            currentMessage()?.let {
                if (it.getLocalPath().isNullOrEmpty()) {
                    Logger2.info(TAG, "[init] try download voicemail.")
                    downloadVoicemail()
                } else {
                    Logger2.info(TAG, "[init] voicemail down")
                    initMediaPlayer(it.getLocalPath())
                }
            }
        }
    }

    /**
     * The player is released first, then SCO and the audio session. The progress job and the
     * download follow, and listeners are removed last so that no callback reaches the ViewModel
     * after it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        mediaPlayer?.release()
        mediaPlayer = null
        releaseAudio()
        stopProgressUpdates()
        cancelDownload()
        unregisterListeners()
    }

    fun playStateLiveData(): LiveData<PlaybackState> = playStateLiveData

    fun positionLiveData(): LiveData<Int> = positionLiveData

    fun preparedLiveData(): LiveData<Boolean> = preparedLiveData

    fun heardLiveData(): LiveData<Boolean> = heardLiveData

    fun headsetEvents(): Flow<Unit> = headsetEvents

    fun pausePlayback() {
        // pause() returns Unit, so the safe call is non-null only when a player exists; without a
        // player the state and the progress job are left as they are.
        if (mediaPlayer?.pause() != null) {
            playStateLiveData.value = PlaybackState.Play
            stopProgressUpdates()
        }
    }

    /**
     * isDefault chooses which list controller the heard and delete operations go to, so call this
     * before those actions.
     */
    fun setMessage(messageBean: MitelVoicemailItem, isDefault: Boolean) {
        setCurrentMessage(messageBean)
        this.isDefault = isDefault
    }

    fun currentMessage(): MitelVoicemailItem? = currentMessageLiveData.value

    /**
     * The content is fetched again, and the local item is set to status 2 and republished at once,
     * without waiting for the reply.
     */
    fun refreshMessage() {
        currentMessage()?.let {
            requestContent(it.getMessageId())
            it.setStatus(2)
            setCurrentMessage(it)
        }
    }

    fun currentMessageLiveData(): LiveData<MitelVoicemailItem?> = currentMessageLiveData

    /**
     * refresh() runs on the item before every publish, and the same instance is posted again so
     * that observers are notified even when nothing else changed.
     */
    private fun setCurrentMessage(value: MitelVoicemailItem?) {
        value ?: return
        value.refresh()
        currentMessageLiveData.value = value
    }

    fun toggleHeardState() {
        currentMessage()?.let {
            if (it.isHeard()) {
                markUnheard(it)
            } else {
                markHeard(it)
            }
        }
    }

    /**
     * Op 1 is sent with isHeard false, and the position falls back to -1 when unknown; with no
     * list controller only the local flag changes.
     */
    private fun markUnheard(bean: MitelVoicemailItem) {
        if (bean.isHeard()) {
            bean.setHeard(false)
            MitelVoicemailServiceHolder.getInstance().getListController(isDefault)?.apply {
                operateMessage(
                    PhoneProtos.MitelVMMessageOpDataProto.newBuilder()
                        .setMessageId(bean.getMessageId())
                        .setPos(bean.getPosition() ?: -1)
                        .setIsHeard(false)
                        .setOp(1).build()
                )
            }
            heardLiveData.value = true
        }
    }

    /**
     * Same operation as markUnheard with isHeard true; it does nothing if the item is already
     * heard, so repeated plays send nothing.
     */
    private fun markHeard(bean: MitelVoicemailItem) {
        if (!bean.isHeard()) {
            bean.setHeard(true)
            MitelVoicemailServiceHolder.getInstance().getListController(isDefault)?.apply {
                operateMessage(
                    PhoneProtos.MitelVMMessageOpDataProto.newBuilder()
                        .setMessageId(bean.getMessageId())
                        .setPos(bean.getPosition() ?: -1)
                        .setIsHeard(true)
                        .setOp(1).build()
                )
            }
            heardLiveData.value = true
        }
    }

    /**
     * Adds the voicemail listener so that unread-count changes fetch this message again, then
     * shows an empty download bar (0 of 1) until content arrives.
     */
    fun loadMessage(messageId: String) {
        this.messageId = messageId
        IMitelVoicemailServiceListenerUI.getInstance().addListener(getVoicemailListener())
        requestContent(messageId)
        playStateLiveData.value = PlaybackState.DownloadProgress(0.0, 1.0)
    }

    /**
     * With no player yet, startPlayback is called, which may begin a download instead of playing.
     */
    fun togglePlayback() {
        mediaPlayer?.let {
            if (it.isPlaying) {
                pausePlayback()
            } else {
                startPlayback()
            }
        } ?: startPlayback()
    }

    /**
     * Steps in order: download if there is no local path, skip if already playing, prepare if
     * needed, then start. The state becomes Pause, position polling starts and the message is
     * marked heard. If prepare fails, the player stays null and nothing else changes.
     */
    fun startPlayback() {
        val message = currentMessage() ?: return
        if (message.getLocalPath().isNullOrEmpty()) {
            Logger2.info(TAG, "[play] path is empty, try download, url: %s, path: %s", message.getUrl(), message.getDownloadPath())
            downloadVoicemail()
            return
        }
        if (mediaPlayer?.isPlaying == true) {
            Logger2.info(TAG, "[play] playing, skip.")
            return
        }
        initMediaPlayer(message.getLocalPath())
        if (mediaPlayer == null) return
        mediaPlayer?.start()
        playStateLiveData.value = PlaybackState.Pause
        startProgressUpdates()
        markHeard(message)
    }

    fun downloadVoicemail() {
        val message = currentMessage() ?: return
        // Any running controller is cancelled before a new one is made, so only one download
        // exists at a time.
        if (message.getLocalPath().isNullOrEmpty()) {
            if (downloadController != null) {
                cancelDownload()
            }
        } else {
            Logger2.info(TAG, "[downloadVoicemail] Already downloaded, path: %s", message.getLocalPath())
            return
        }
        // If createDownloadController returns null, downloadController becomes null, and the state
        // and the request id are not touched.
        downloadController = MitelVoicemailServiceHolder.getInstance().createDownloadController(
            message.getUrl(),
            message.getDownloadPath(),
            getDownloadListener()
        )?.apply {
            playStateLiveData.value = PlaybackState.DownloadProgress(0.0, 1.0)
            downloadRequestId = download()
        }
    }

    private fun requestContent(messageId: String?) {
        requestId = MitelVoicemailServiceHolder.getInstance().fetchMessageContent(messageId)
    }

    /**
     * Returns an empty list unless a Bluetooth headset is on. Example: Bluetooth plus wired gives
     * Bluetooth, headphones, speaker. Bluetooth with no wired headset but an earpiece gives
     * Bluetooth, handset, speaker.
     */
    fun getAudioRouteOptions(): List<PopupMenuItem> {
        val option = mutableListOf<PopupMenuItem>()
        val headsetUtil = HeadsetUtil.getInstance()
        if (headsetUtil.isBluetoothHeadsetOn()) {
            // A null or empty device name falls back to the generic Bluetooth label.
            var btName = headsetUtil.getBluetoothHeadsetName().takeUnless { it.isNullOrEmpty() }
                ?: getApplication<Application>().getString(R.string.zm_mi_bluetooth)
            option.add(
                createAudioRouteItem(
                    btName,
                    AUDIO_SOURCE_BLUETOOTH
                )
            )
            if (headsetUtil.isWiredHeadsetOn()) {
                btName = getApplication<Application>().getString(R.string.zm_btn_headphones_61381)
                option.add(
                    createAudioRouteItem(
                        btName,
                        AUDIO_SOURCE_HEADSET
                    )
                )
            } else if (AudioRouteController.getInstance().hasEarpiece()) {
                btName = getApplication<Application>().getString(R.string.zm_btn_handset_195862)
                option.add(
                    createAudioRouteItem(
                        btName,
                        AUDIO_SOURCE_PHONE
                    )
                )
            }
            btName = getApplication<Application>().getString(R.string.zm_lbl_speaker)
            option.add(
                createAudioRouteItem(
                    btName,
                    AUDIO_SOURCE_SPEAKER
                )
            )
        }
        return option
    }

    fun switchAudioSource(type: Int) {
        // Picking the current route does nothing, so SCO is not restarted.
        if (type == audioSource) {
            return
        }
        when (type) {
            AUDIO_SOURCE_BLUETOOTH -> {
                routeToEarpiece()
                getAudioManager().startBluetoothSco()
                setAudioSource(AUDIO_SOURCE_BLUETOOTH)
            }

            AUDIO_SOURCE_PHONE -> {
                routeToEarpiece()
                // SCO is stopped only when leaving Bluetooth; a switch from speaker to phone just
                // turns the speakerphone off.
                if (audioSource == AUDIO_SOURCE_BLUETOOTH) {
                    getAudioManager().stopBluetoothSco()
                }
                setAudioSource(AUDIO_SOURCE_PHONE)
            }

            AUDIO_SOURCE_HEADSET -> {
                routeToEarpiece()
                if (audioSource == AUDIO_SOURCE_BLUETOOTH) {
                    getAudioManager().stopBluetoothSco()
                }
                setAudioSource(AUDIO_SOURCE_HEADSET)
            }

            AUDIO_SOURCE_SPEAKER -> {
                routeToSpeaker()
                setAudioSource(AUDIO_SOURCE_SPEAKER)
            }

            else -> {
                Logger2.error(TAG, "[switchAudioSource] unknown type: %d", type)
            }
        }
    }

    /**
     * @return true: no menu pop
     */
    fun toggleSpeaker(): Boolean {
        // Returning false tells the caller to show the route menu from getAudioRouteOptions
        // instead.
        if (HeadsetUtil.getInstance().isBluetoothHeadsetOn()) {
            Logger2.info(TAG, "[toggleSpeaker] Bluetooth headset on, should show menu.")
            return false
        }
        speakerJob?.cancel()
        // Taps within 200 ms cancel the earlier job, so only the last one acts. The job reads
        // audioSource when it runs: from speaker it goes to headset, or to phone when there is an
        // earpiece; from any other route it goes to speaker. With no wired headset and no earpiece
        // it stays on speaker.
        speakerJob = viewModelScope.launch {
            delay(200L)
            if (audioSource == AUDIO_SOURCE_SPEAKER) {
                if (HeadsetUtil.getInstance().isWiredHeadsetOn()) {
                    routeToEarpiece()
                    setAudioSource(AUDIO_SOURCE_HEADSET)
                } else {
                    if (AudioRouteController.getInstance().hasEarpiece()) {
                        routeToEarpiece()
                        setAudioSource(AUDIO_SOURCE_PHONE)
                    }
                }
            } else {
                routeToSpeaker()
                setAudioSource(AUDIO_SOURCE_SPEAKER)
            }
        }
        return true
    }

    fun seekTo(progress: Int) {
        mediaPlayer?.apply {
            // progress is in seconds and MediaPlayer uses milliseconds: 7 becomes 7000 ms. The
            // position read back is truncated to whole seconds, so 7400 ms gives 7.
            seekTo(progress * SECOND)
            positionLiveData.value = currentPosition / SECOND
        }
    }

    fun audioSourceLiveData(): LiveData<Int> = audioSourceLiveData

    fun callBack(context: Context) {
        val message = currentMessage() ?: return
        val audioItem = message.getAudioInfo() ?: return
        // The primary number is used when present, otherwise the secondary; if both are empty
        // nothing happens and playback is not paused.
        val phoneNumber = if (audioItem.getPrimaryNumber().isNullOrEmpty()) {
            audioItem.getSecondaryNumber()
        } else {
            audioItem.getPrimaryNumber()
        }
        if (phoneNumber.isNullOrEmpty()) {
            return
        }
        pausePlayback()
        if (CmmSIPCallManager.getInstance().canMakeCall(context)) {
            // The call is placed 1000 ms later and reads currentMessage() again for the caller
            // name at that time.
            CmmPSIServiceHelper.getInstance().postDelayed(1000L) {
                CmmSIPCallManager.getInstance().callNumber(phoneNumber, currentMessage()!!.getCallerName())
            }
        }
    }

    private fun releaseAudio() {
        // The audio session is stopped only when no SIP call is active, so that a live call's
        // audio is not ended.
        getAudioManager().stopBluetoothSco()
        if (!CmmSIPCallManager.getInstance().hasActiveCall()) {
            AudioSessionHelper.getInstance().stop()
        }
    }

    private fun refreshAudioRoute() {
        val audioManager = getAudioManager()
        // Priority is Bluetooth, wired headset, then earpiece, and speaker last. The earpiece is
        // chosen only if the speakerphone is already off and the device has one.
        val newSource = when {
            HeadsetUtil.getInstance().isBluetoothHeadsetOn() -> {
                routeToEarpiece()
                audioManager.startBluetoothSco()
                AUDIO_SOURCE_BLUETOOTH
            }

            HeadsetUtil.getInstance().isWiredHeadsetOn() -> {
                routeToEarpiece()
                AUDIO_SOURCE_HEADSET
            }

            audioManager.isSpeakerphoneOn.not() && AudioRouteController.getInstance().hasEarpiece() -> {
                routeToEarpiece()
                AUDIO_SOURCE_PHONE
            }

            else -> {
                routeToSpeaker()
                audioManager.stopBluetoothSco()
                AUDIO_SOURCE_SPEAKER
            }
        }
        setAudioSource(newSource)
        AudioSessionHelper.getInstance().start(3)
    }

    private fun routeToEarpiece() {
        getAudioManager().isSpeakerphoneOn = false
    }

    /**
     * The microphone is unmuted when a wired headset is on before output moves to the loudspeaker.
     */
    private fun routeToSpeaker() {
        if (HeadsetUtil.getInstance().isWiredHeadsetOn()) {
            getAudioManager().isMicrophoneMute = false
        }
        getAudioManager().isSpeakerphoneOn = true
    }

    /**
     * Sole writer of audioSource, keeping the field and audioSourceLiveData equal.
     */
    private fun setAudioSource(value: Int) {
        audioSource = value
        audioSourceLiveData.value = value
    }

    private fun getAudioManager(): AudioManager = audioManagerLazy.value

    private fun getVoicemailListener(): VoicemailListener = voicemailListenerLazy.value

    private fun createAudioManager(): AudioManager = (ZmBaseApplication.getContext()?.getSystemService(Context.AUDIO_SERVICE)) as AudioManager

    private fun getDownloadListener(): DownloadListener = downloadListenerLazy.value

    /**
     * Sends op 2 with the position, or -1. The local item gets heard set to false, while
     * currentMessage, the player and any download are left as they are.
     */
    fun deleteMessage() {
        val message = currentMessage() ?: return
        message.setHeard(false)
        val request = PhoneProtos.MitelVMMessageOpDataProto.newBuilder()
            .setMessageId(message.getMessageId())
            .setPos(message.getPosition() ?: -1)
            .setOp(2)
            .build()
        MitelVoicemailServiceHolder.getInstance().getListController(isDefault)?.apply {
            operateMessage(request)
        }
    }

    private fun registerListeners() {
        IMitelVoicemailListControllerUniversalListenerUI.instance.addListener(messageContentListener)
        HeadsetUtil.getInstance().addListener(headsetConnectionListener)
    }

    /**
     * Stops the request if one was started, detaches the shared listener and hands the controller
     * back to the service holder before clearing the field, so a later call does nothing.
     */
    private fun cancelDownload() {
        val controller = downloadController ?: return
        downloadRequestId?.let { controller.stop(it) }
        controller.removeListener4(getDownloadListener())
        MitelVoicemailServiceHolder.getInstance().releaseDownloadController(controller)
        downloadController = null
    }

    private fun unregisterListeners() {
        if (messageId != null) {
            IMitelVoicemailServiceListenerUI.getInstance().removeListener(getVoicemailListener())
        }
        IMitelVoicemailListControllerUniversalListenerUI.instance.removeListener(messageContentListener)
        HeadsetUtil.getInstance().removeListener(headsetConnectionListener)
    }

    /**
     * The tag holds the AUDIO_SOURCE_* constant, and the checkmark is shown only on the item
     * matching the current audioSource.
     */
    private fun createAudioRouteItem(name: String, type: Int): PopupMenuItem {
        val item = PopupMenuItem(name)
        item.setIcon(MenuIcon(R.drawable.zm_prism_icon_checkmark_fill))
        item.setTag(type)
        item.state().setCheckable(true)
        item.state().setChecked(type == audioSource)
        item.state().setIconVisible(true)
        item.state().setDismissOnClick(true)
        return item
    }

    /**
     * Every 200 ms the position is published in whole seconds, so 4500 ms shows as 4. When the
     * player is gone the loop cancels its own job.
     */
    private fun startProgressUpdates() {
        progressJob?.cancel()
        progressJob = viewModelScope.launch {
            while (isActive) {
                mediaPlayer?.let {
                    positionLiveData.value = it.currentPosition / SECOND
                } ?: run {
                    stopProgressUpdates()
                }
                delay(200L)
            }
        }
    }

    private fun stopProgressUpdates() {
        progressJob?.cancel()
        progressJob = null
    }

    /**
     * This does nothing while a player exists, so a later path is not loaded until the player is
     * released. prepare() is synchronous and runs on the calling thread.
     */
    private fun initMediaPlayer(path: String?) {
        if (mediaPlayer != null) {
            return
        }
        if (path == null || path.isEmpty()) {
            Logger2.error(TAG, "[initMediaPlayer] Init MediaPlayer failed, path is empty.")
            return
        }
        // If setDataSource or prepare throws, the failure is logged and mediaPlayer stays null.
        mediaPlayer = try { MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .build()
            )
            // On completion the state goes back to Play and the track rewinds to 0.
            setOnCompletionListener {
                playStateLiveData.value = PlaybackState.Play
                seekTo(0)
            }
            setDataSource(path)
            prepare()
            preparedLiveData.value = true
        } } catch (e: Exception) {
            Logger2.error(TAG, e, "[initMediaPlayer] prepare failed, path: %s", path)
            null
        }
    }

    /**
     * Callbacks arrive as (total, complete) and are stored the other way round: total 200 and
     * complete 50 give currentProgress 50.0 and totalProgress 200.0.
     */
    class DownloadListener(private val viewModel: MitelVoicemailDetailViewModel) : IMitelVMDownloadControllerListenerUI.DownloadListener {

        override fun onDownloadProgress(total: Double, complete: Double) {
            viewModel.downloadProgress?.let {
                it.currentProgress = complete
                it.totalProgress = total
                viewModel.playStateLiveData.value = it
            } ?: run {
                val state = PlaybackState.DownloadProgress(complete, total)
                viewModel.playStateLiveData.value = state
                viewModel.downloadProgress = state
            }
        }

        /**
         * On success the path is saved both in the service holder and in the current item, and the
         * state becomes Play without starting playback; any non-zero code is shown as ErrorState
         * with that code.
         */
        override fun onDownloadFinished(retCode: Int, reqId: String, pathWithExt: String) {
            Logger2.info(TAG, "[OnDownloadFinished] retCode: %d, local_path_with_ext: %s", retCode, pathWithExt)
            if (retCode == 0) {
                viewModel.currentMessage()?.let {
                    MitelVoicemailServiceHolder.getInstance().updateLocalPath(
                        viewModel.isDefault,
                        it.getMessageId(),
                        pathWithExt
                    )
                    it.setLocalPath(pathWithExt)
                    viewModel.playStateLiveData.value = PlaybackState.Play
                }
            } else {
                viewModel.playStateLiveData.value = PlaybackState.ErrorState(retCode)
            }
        }
    }

    /**
     * Any unread-count change fetches the content of the loaded message again; the reply then
     * passes through messageContentListener.
     */
    class VoicemailListener(private val viewModel: MitelVoicemailDetailViewModel) : IMitelVoicemailServiceListenerUI.SimpleListener {
        override fun onUnreadCountChanged(unreadCount: Int) {
            viewModel.requestContent(viewModel.messageId)
        }
    }

    /**
     * SECOND converts milliseconds to seconds, and the AUDIO_SOURCE_* values are shared by
     * audioSource, audioSourceLiveData and the menu item tags.
     */
    companion object {
        private const val SECOND: Int = 1000
        private const val TAG: String = "MitelVoicemailDetailViewModel"
        private const val AUDIO_SOURCE_SPEAKER = 0
        private const val AUDIO_SOURCE_PHONE = 1
        private const val AUDIO_SOURCE_HEADSET = 2
        private const val AUDIO_SOURCE_BLUETOOTH = 3
    }
}
