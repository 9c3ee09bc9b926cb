/*
 * Puts two playback back ends, SipAudioFilePlayer and android.media.MediaPlayer, behind one shared
 * instance that keeps a single play state, position and duration and passes events on to
 * registered callbacks. A play call (playUrl, playUri or playFile) first stops whichever back end
 * the previous call chose, then records the new currentUrl and player type, then hands off to a
 * back-end routine. For MediaPlayer, that routine prepares asynchronously and starts in the
 * prepared listener. Back-end events, from MediaPlayer listeners or the SIP listener added in
 * initialize, go through updateState and the notify helpers. These post to the main-thread Handler
 * and reach only callbacks whose getUrl matches currentUrl, while a repeating main-thread runnable
 * polls position and duration every 100 ms.
 */
package us.zoom.zphone.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import java.io.File
import us.zoom.proguard.Logger2
import us.zoom.proguard.StringUtils
import us.zoom.proguard.SipAudioFilePlayer
import us.zoom.zphone.server.ISIPAudioFilePlayerEventSinkListenerUI

/**
 * The AudioProxy class is to proxy the media audio player
 */
class AudioPlayerProxy private constructor() {

    /**
     * Chooses the back end; the playerType field decides which player pausePlay, resumePlay,
     * stopPlay, seekTo and updateProgress act on.
     */
    enum class PlayerType {
        SIP_AUDIO_PLAYER,
        MEDIA_PLAYER
    }

    /**
     * READY is reached in two ways: initialize sets it, and a MediaPlayer that finishes preparing
     * sets it before auto-play moves it on to PLAYING.
     */
    enum class PlayState {
        IDLE,           // 空闲状态
        INITIALIZING,   // 初始化中
        READY,          // 准备就绪
        PLAYING,        // 播放中
        PAUSED,         // 已暂停
        STOPPED,        // 已停止
        ERROR           // 错误状态
    }

    /**
     * The defaults select MediaPlayer, auto-play from position 0 and no looping.
     * encryptionMetadata and escroweeUid reach only the SIP playUrl path, and loop reaches only
     * MediaPlayer.
     */
    data class PlayConfig(
        val playerType: PlayerType = PlayerType.MEDIA_PLAYER,
        val autoPlay: Boolean = true,
        val loop: Boolean = false,
        val startPosition: Int = 0,
        val encryptionMetadata: String? = null,
        val escroweeUid: String? = null
    )

    /**
     * getUrl is the only member without a default body. Every notification compares it with
     * currentUrl and skips the callback on a mismatch, so a callback hears only about the URL, Uri
     * string or file path it returns.
     */
    interface PlaybackCallback {
        fun getUrl(): String

        fun onPlayStateChanged(newState: PlayState) {}

        fun onPlayStarted() {}

        fun onPlayCompleted() {}

        fun onPlayStopped() {}

        fun onPlayPaused() {}

        fun onPlayResumed() {}

        fun onPlayProgressChanged(currentPosition: Int, duration: Int) {}

        fun onPlayError(errorCode: Int, errorMessage: String?) {}
    }

    /**
     * Both players can be non-null at once, because a play call only stops the player of the
     * previous type and does not release it; release() clears both.
     */
    private var sipPlayer: SipAudioFilePlayer? = null
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Written only inside updateState.
     */
    private var playState: PlayState =
        PlayState.IDLE
    private var currentUrl: String? = null
    private var playConfig: PlayConfig? = null
    /**
     * Starts as SIP_AUDIO_PLAYER while PlayConfig defaults to MEDIA_PLAYER; every play call
     * overwrites it before the back end starts.
     */
    private var playerType: PlayerType =
        PlayerType.SIP_AUDIO_PLAYER
    /**
     * Cached copies served by getDuration and getCurrentPosition. They are refreshed by each
     * polling tick and by the SIP progress event (position only), and for MediaPlayer the duration
     * is also set when preparation finishes.
     */
    private var duration: Int = 0
    private var currentPosition: Int = 0

    // 回调列表
    private val callbacks = mutableListOf<PlaybackCallback>()

    /**
     * All callback dispatch and progress polling run on the main looper, whatever thread triggered
     * the change.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept so the pending polling loop can be removed; startProgressUpdates replaces it with a new
     * runnable.
     */
    private var progressRunnable: Runnable? = null
    /**
     * At 100 ms, callbacks get about ten progress updates per second while polling is active.
     */
    private val progressIntervalMs = 100L

    /**
     * Reached from the SIP listener's onPlayTerminated. Termination is treated as completion, so
     * callbacks get onPlayStateChanged(STOPPED) and then onPlayCompleted, because main-thread
     * posts run in the order they were made.
     */
    private fun handleSipPlayTerminated() {
        Logger2.info(TAG, "handleSIPPlayTerminated")
        updateState(PlayState.STOPPED)
        notifyPlayCompleted()
        stopProgressUpdates()
    }

    /**
     * Every notify helper follows this pattern. The list is copied with toList, so a callback can
     * add or remove callbacks during dispatch without a ConcurrentModificationException. Each
     * callback's exception is caught, so one failing listener does not stop the rest.
     */
    private fun notifyPlayCompleted() {
        handler.post {
            callbacks.toList().forEach { callback ->
                try {
                    // The comparison runs when the posted block executes, so it uses currentUrl as
                    // it is at that moment, not as it was when the event was posted.
                    if (!StringUtils.isSameString(currentUrl, callback.getUrl())) {
                        // Skips only this callback; the loop goes on to the next one.
                        return@forEach
                    }
                    callback.onPlayCompleted()
                } catch (e: Exception) {
                    Logger2.error(TAG, "Callback onPlayCompleted failed", e)
                }
            }
        }
    }

    private fun notifyPaused() {
        handler.post {
            callbacks.toList().forEach { callback ->
                try {
                    if (!StringUtils.isSameString(currentUrl, callback.getUrl())) {
                        return@forEach
                    }
                    callback.onPlayPaused()
                } catch (e: Exception) {
                    Logger2.error(TAG, "Callback onPlayPaused failed", e)
                }
            }
        }
    }

    /**
     * Sends currentPosition and duration as cached when the block runs on the main thread.
     */
    private fun notifyProgressChanged() {
        handler.post {
            callbacks.toList().forEach { callback ->
                try {
                    if (!StringUtils.isSameString(currentUrl, callback.getUrl())) {
                        return@forEach
                    }
                    callback.onPlayProgressChanged(currentPosition, duration)
                } catch (e: Exception) {
                    Logger2.error(TAG, "Callback onPlayProgressChanged failed", e)
                }
            }
        }
    }

    private fun notifyResumed() {
        handler.post {
            callbacks.toList().forEach { callback ->
                try {
                    if (!StringUtils.isSameString(currentUrl, callback.getUrl())) {
                        return@forEach
                    }
                    callback.onPlayResumed()
                } catch (e: Exception) {
                    Logger2.error(TAG, "Callback onPlayResumed failed", e)
                }
            }
        }
    }

    private fun notifyStarted() {
        handler.post {
            callbacks.toList().forEach { callback ->
                try {
                    if (!StringUtils.isSameString(currentUrl, callback.getUrl())) {
                        return@forEach
                    }
                    callback.onPlayStarted()
                } catch (e: Exception) {
                    Logger2.error(TAG, "Callback onPlayStarted failed", e)
                }
            }
        }
    }

    private fun notifyStopped() {
        handler.post {
            callbacks.toList().forEach { callback ->
                try {
                    if (!StringUtils.isSameString(currentUrl, callback.getUrl())) {
                        return@forEach
                    }
                    callback.onPlayStopped()
                } catch (e: Exception) {
                    Logger2.error(TAG, "Callback onPlayStopped failed", e)
                }
            }
        }
    }

    /**
     * Removing the old runnable first stops a second call from leaving two polling loops running
     * side by side.
     */
    private fun startProgressUpdates() {
        progressRunnable?.let { handler.removeCallbacks(it) }
        progressRunnable = object : Runnable {
            override fun run() {
                updateProgress()
                // Re-posts itself, so polling continues until stopProgressUpdates, stopPlay or
                // release removes it.
                handler.postDelayed(this, progressIntervalMs)
            }
        }
        // The first tick runs on the next pass of the main loop, not after 100 ms.
        handler.post(progressRunnable!!)
    }

    private fun stopProgressUpdates() {
        progressRunnable?.let { handler.removeCallbacks(it) }
    }

    /**
     * Polls the active back end. For SIP, a null player gives 0 for both values; for MediaPlayer,
     * a null player leaves the previous cached values in place. A progress notification is posted
     * in every case.
     */
    private fun updateProgress() {
        when (playerType) {
            PlayerType.SIP_AUDIO_PLAYER -> {
                currentPosition = sipPlayer?.getCurrentPosition() ?: 0
                duration = sipPlayer?.getDuration()?.toInt() ?: 0
            }
            PlayerType.MEDIA_PLAYER -> {
                mediaPlayer?.let {
                    currentPosition = it.currentPosition
                    duration = it.duration
                }
            }
        }

        notifyProgressChanged()
    }

    /**
     * Sets up the SIP back end once: the listener is added only while sipPlayer is null, so the
     * repeated calls made by each SIP URL play do not register duplicate listeners. Both branches
     * end in READY, and any exception ends in ERROR.
     */
    fun initialize() {
        Logger2.info(TAG, "initialize")
        try {
            if (sipPlayer == null) {
                sipPlayer = SipAudioFilePlayer.getInstance()
                sipPlayer?.initialize()
                sipPlayer?.addListener(object :
                    ISIPAudioFilePlayerEventSinkListenerUI.PlayerEventListener {
                    override fun onPlayTerminated() {
                        Logger2.info(TAG, "OnPlayTerminated")
                        handleSipPlayTerminated()
                    }

                    // This event carries only the position; the duration comes from the polling
                    // loop.
                    override fun onPlayProgressChanged(current_position: Int) {
                        Logger2.info(TAG, "OnPlayProgressChanged current_position $current_position")
                        updatePosition(current_position)
                    }

                    override fun onPlayStatus(status: Int, error_code: Int) {
                        Logger2.info(TAG, "OnPlayStatus status $status, error_code : $error_code")
                        handleSipPlayStatus(status, error_code)
                    }

                })
                Logger2.info(TAG, "initialize success")
            } else {
                Logger2.info(TAG, "initialize currentPlayState fail : $playState")
            }
            updateState(PlayState.READY)
        } catch (e: Exception) {
            Logger2.error(TAG, "initialize failed", e)
            updateState(PlayState.ERROR)
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        // Order matters. stopPlay runs first while playerType still names the live back end, then
        // both players are released and nulled, polling is removed, and the state returns to IDLE.
        // Afterwards a SIP play runs initialize again, and a MediaPlayer play creates a new
        // player.
        Logger2.info(TAG, "release")
        try {
            stopPlay()
            sipPlayer?.release()
            sipPlayer = null

            mediaPlayer?.apply {
                if (isPlaying) {
                    stop()
                }
                release()
            }
            mediaPlayer = null

            progressRunnable?.let {
                handler.removeCallbacks(it)
            }
            progressRunnable = null

            updateState(PlayState.IDLE)

            Logger2.info(TAG, "release success")
        } catch (e: Exception) {
            Logger2.error(TAG, "release failed", e)
        }
    }

    /**
     * 播放音视频
     */
    fun playUrl(url: String, config: PlayConfig = PlayConfig()) {
        // An empty or null url returns before touching state, players or callbacks.
        if (StringUtils.isEmptyOrNull(url)) {
            Logger2.error(TAG, "playUrl: url is empty")
            return
        }

        Logger2.info(TAG, "playUrl: $url, config: $config")

        // Runs before currentUrl and playerType change, so it stops the previous back end. Its
        // posted onPlayStopped is matched against currentUrl when it runs, by which time
        // currentUrl already holds the new url.
        stopPlay()

        currentUrl = url
        playConfig = config
        playerType = config.playerType

        when (config.playerType) {
            PlayerType.SIP_AUDIO_PLAYER -> playUrlWithSipPlayer(url, config)
            PlayerType.MEDIA_PLAYER -> playUrlWithMediaPlayer(url, config)
        }
    }

    /**
     * 播放视频控制
     */

    fun isIdle(): Boolean {
        // These read only the cached state from the last updateState call; they do not query a
        // player.
        return playState == PlayState.IDLE
    }

    fun isPlaying(): Boolean {
        return playState == PlayState.PLAYING
    }

    fun isPaused(): Boolean {
        return playState == PlayState.PAUSED
    }

    /**
     * 暂停播放
     */
    fun pausePlay() {
        // The state moves to PAUSED and onPlayPaused is posted after the back-end call, even when
        // that player is null. Polling keeps running while paused.
        Logger2.info(TAG, "pausePlay")
        when (playerType) {
            PlayerType.SIP_AUDIO_PLAYER -> {
                sipPlayer?.pause()
            }
            PlayerType.MEDIA_PLAYER -> {
                mediaPlayer?.pause()
            }
        }
        updateState(PlayState.PAUSED)
        notifyPaused()
    }

    /**
     * 回复播放
     */
    fun resumePlay() {
        // On MediaPlayer, start() here also begins playback after a prepare with autoPlay false.
        // Polling was not stopped by pausePlay, so it is not restarted.
        Logger2.info(TAG, "resumePlay")
        when (playerType) {
            PlayerType.SIP_AUDIO_PLAYER -> {
                sipPlayer?.resume()
            }
            PlayerType.MEDIA_PLAYER -> {
                mediaPlayer?.start()
            }
        }
        updateState(PlayState.PLAYING)
        notifyResumed()
    }

    /**
     * 停止播放
     */
    fun stopPlay() {
        // Acts on whichever back end the last play call chose. It removes pending progress ticks
        // but releases neither player; every play method and release call it first.
        Logger2.info(TAG, "stopPlay")
        when (playerType) {
            PlayerType.SIP_AUDIO_PLAYER -> {
                sipPlayer?.stop()
            }
            PlayerType.MEDIA_PLAYER -> {
                mediaPlayer?.stop()
            }
        }
        // When the state is already STOPPED no onPlayStateChanged is posted, but onPlayStopped is
        // still posted on every call.
        updateState(PlayState.STOPPED)
        notifyStopped()
        progressRunnable?.let {
            handler.removeCallbacks(it)
        }
    }

    /**
     * Returns the cached value; it changes only through polling, SIP events or MediaPlayer
     * preparation.
     */
    fun getDuration(): Int {
        return duration
    }

    fun getCurrentPosition(): Int {
        return currentPosition
    }

    fun getPlayState(): PlayState {
        return playState
    }

    fun getCurrentUrlValue(): String? {
        return currentUrl
    }

    /**
     * Called from the SIP progress event; it updates only the position and sends the cached
     * duration along with it.
     */
    private fun updatePosition(position: Int) {
        currentPosition = position
        notifyProgressChanged()
    }

    /**
     * Leaves the cached currentPosition alone; the next polling tick or SIP progress event picks
     * up the new position.
     */
    fun seekTo(position: Int) {
        Logger2.info(TAG, "seekTo: $position")
        when (playerType) {
            PlayerType.SIP_AUDIO_PLAYER -> sipPlayer?.seekTo(position)
            PlayerType.MEDIA_PLAYER -> mediaPlayer?.seekTo(position)
        }
    }

    /**
     * 播放音视频文件
     */

    fun playUri(uri: Uri, context: Context, config: PlayConfig = PlayConfig()) {

        Logger2.info(TAG, "playUrl: $uri, config: $config")

        stopPlay()

        // The Uri string becomes currentUrl, so a callback must return that same string from
        // getUrl to receive events.
        currentUrl = uri.toString()
        playConfig = config
        // Forced to MEDIA_PLAYER; config.playerType is ignored on this path.
        playerType = PlayerType.MEDIA_PLAYER

        playUriWithMediaPlayer(uri, config, context)
    }


    fun playFile(filePath: String, config: PlayConfig = PlayConfig()) {
        if (StringUtils.isEmptyOrNull(filePath)) {
            Logger2.error(TAG, "playFile: filePath is empty")
            return
        }

        val file = File(filePath)
        // The file check comes before stopPlay, so a missing file leaves the current playback
        // running.
        if (!file.exists()) {
            Logger2.error(TAG, "playFile: file not exist: $filePath")
            return
        }

        Logger2.info(TAG, "playFile: $filePath, config: $config")

        stopPlay()

        // The path itself is the key that callbacks are matched against.
        currentUrl = filePath
        playConfig = config
        playerType = config.playerType

        when (config.playerType) {
            PlayerType.SIP_AUDIO_PLAYER -> playFileWithSipPlayer(filePath, config)
            PlayerType.MEDIA_PLAYER -> playFileWithMediaPlayer(filePath, config)
        }
    }

    /**
     * 播放相关实现
     */

    private fun playUrlWithSipPlayer(url: String, config: PlayConfig) {
        // initialize sets READY and the next line sets INITIALIZING, so callbacks can see both
        // changes. PLAYING is set only when playUrl returns true; a false result or a null
        // sipPlayer (success is then null) gives ERROR with code -1.
        try {
            initialize()
            updateState(PlayState.INITIALIZING)

            // 先停止当前播放
            if (sipPlayer?.isInitialized() == false) {
                sipPlayer?.createPlayer()
            }
            if (sipPlayer?.isPlaying() == true) {
                sipPlayer?.stop()
            }
            // 播放新文件
            val success = sipPlayer?.playUrl(
                url,
                config.startPosition,
                config.encryptionMetadata ?: "",
                config.escroweeUid ?: ""
            )
            if (success == true) {
                // 成功播放后更新进度
                updateState(PlayState.PLAYING)
                notifyStarted()
                startProgressUpdates()
            } else {
                updateState(PlayState.ERROR)
                notifyError(-1, "Failed to start SIP player with URL")
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "playUrlWithSIPPlayer failed", e)
            updateState(PlayState.ERROR)
            notifyError(-1, e.message)
        }
    }

    @Deprecated("unTest")
    private fun playFileWithSipPlayer(filePath: String, config: PlayConfig) {
        try {
            initialize()
            updateState(PlayState.INITIALIZING)
            if (sipPlayer?.isInitialized() == false) {
                sipPlayer?.createPlayer()
            }
            sipPlayer?.playFile(filePath)
        } catch (e: Exception) {
            Logger2.error(TAG, "playFileWithSIPPlayer failed", e)
            updateState(PlayState.ERROR)
            notifyError(-1, e.message)
        }
    }

    private fun playUrlWithMediaPlayer(url: String, config: PlayConfig) {
        try {
            updateState(PlayState.INITIALIZING)

            // reset returns an existing player to its idle state so setDataSource can be called
            // again. When mediaPlayer is null, the reset is skipped and a new instance is created
            // on the next line.
            mediaPlayer?.reset()

            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer()
            }
            // The listeners are registered again on every call, and each one captures this call's
            // config.
            mediaPlayer?.apply {
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build()
                )

                setDataSource(url)

                setLooping(config.loop)

                // Runs once prepareAsync finishes. With autoPlay true and startPosition 3000, it
                // seeks to 3000, starts, moves READY to PLAYING and begins polling. With autoPlay
                // false it stays at READY until resumePlay calls start.
                setOnPreparedListener { mp ->
                    updateState(PlayState.READY)
                    // The qualified name is needed because inside apply a bare duration would
                    // resolve to the MediaPlayer's own duration property.
                    this@AudioPlayerProxy.duration = mp.duration

                    if (config.autoPlay) {
                        if (config.startPosition > 0) {
                            mp.seekTo(config.startPosition)
                        }
                        mp.start()
                        updateState(PlayState.PLAYING)
                        notifyStarted()
                        startProgressUpdates()
                    }
                }

                setOnCompletionListener {
                    updateState(PlayState.STOPPED)
                    notifyPlayCompleted()
                    stopProgressUpdates()
                }

                setOnErrorListener { _, what, extra ->
                    Logger2.error(TAG, "MediaPlayer error: what=$what, extra=$extra")
                    updateState(PlayState.ERROR)
                    notifyError(what, "MediaPlayer error: $what")
                    // Returning false marks the error as not handled, so MediaPlayer then calls
                    // the completion listener: callbacks see ERROR and onPlayError, then STOPPED
                    // and onPlayCompleted.
                    false
                }

                // 异步准备
                prepareAsync()
            }

        } catch (e: Exception) {
            // Exceptions thrown synchronously, such as from setDataSource, land here and are
            // reported with code -1.
            Logger2.error(TAG, "playUrlWithMediaPlayer failed, ${e.message}")
            updateState(PlayState.ERROR)
            notifyError(-1, e.message)
        }
    }

    private fun playUriWithMediaPlayer(uri: Uri, config: PlayConfig, context: Context) {
        try {
            updateState(PlayState.INITIALIZING)

            // This path releases and recreates the player instead of resetting it, so every Uri
            // play starts with a fresh instance.
            mediaPlayer?.release()
            mediaPlayer = null

            mediaPlayer = MediaPlayer().apply {
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build()
                )

                // The Context lets MediaPlayer open Uri schemes such as content, not only plain
                // paths.
                setDataSource(context, uri)

                setLooping(config.loop)

                setOnPreparedListener { mp ->
                    updateState(PlayState.READY)
                    this@AudioPlayerProxy.duration = mp.duration

                    if (config.autoPlay) {
                        if (config.startPosition > 0) {
                            mp.seekTo(config.startPosition)
                        }
                        mp.start()
                        updateState(PlayState.PLAYING)
                        notifyStarted()
                        startProgressUpdates()
                    }
                }

                setOnCompletionListener {
                    updateState(PlayState.STOPPED)
                    notifyPlayCompleted()
                    stopProgressUpdates()
                }

                setOnErrorListener { _, what, extra ->
                    Logger2.error(TAG, "MediaPlayer error: what=$what, extra=$extra")
                    updateState(PlayState.ERROR)
                    notifyError(what, "MediaPlayer error: $what")
                    false
                }

                // 异步准备
                prepareAsync()
            }

        } catch (e: Exception) {
            Logger2.error(TAG, "playUrlWithMediaPlayer failed, ${e.message}")
            updateState(PlayState.ERROR)
            notifyError(-1, e.message)
        }
    }

    /**
     * Same flow as playUrlWithMediaPlayer, except that the data source is a local path whose
     * existence playFile has already checked.
     */
    private fun playFileWithMediaPlayer(filePath: String, config: PlayConfig) {
        try {
            updateState(PlayState.INITIALIZING)

            mediaPlayer?.reset()

            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer()
            }

            // 配置 MediaPlayer
            mediaPlayer?.apply {
                // 设置音频属性
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build()
                )

                setDataSource(filePath)

                setLooping(config.loop)

                setOnPreparedListener { mp ->
                    updateState(PlayState.READY)
                    this@AudioPlayerProxy.duration = mp.duration

                    if (config.autoPlay) {
                        if (config.startPosition > 0) {
                            mp.seekTo(config.startPosition)
                        }
                        mp.start()
                        updateState(PlayState.PLAYING)
                        notifyStarted()
                        startProgressUpdates()
                    }
                }

                setOnCompletionListener {
                    updateState(PlayState.STOPPED)
                    notifyPlayCompleted()
                    stopProgressUpdates()
                }

                setOnErrorListener { _, what, extra ->
                    Logger2.error(TAG, "MediaPlayer error: what=$what, extra=$extra")
                    updateState(PlayState.ERROR)
                    notifyError(what, "MediaPlayer error: $what")
                    false
                }

                // 异步准备
                prepareAsync()
            }

        } catch (e: Exception) {
            Logger2.error(TAG, "playFileWithMediaPlayer failed", e)
            updateState(PlayState.ERROR)
            notifyError(-1, e.message)
        }
    }

    /**
     * Maps the SIP player's integer status onto PlayState: 1 and 2 both give INITIALIZING, 3 gives
     * PLAYING with onPlayStarted and polling, and 4 gives PAUSED. Any status outside 1 to 7
     * changes nothing beyond the log line.
     */
    private fun handleSipPlayStatus(status: Int, errorCode: Int) {
        // Statuses 5, 6 and 7 are errors
        Logger2.info(TAG, "handleSIPPlayStatus: status=$status, errorCode=$errorCode")
        when (status) {
            1 -> updateState(PlayState.INITIALIZING)
            2 -> updateState(PlayState.INITIALIZING)
            3 -> { // PLAYING
                updateState(PlayState.PLAYING)
                notifyStarted()
                startProgressUpdates()
            }
            4 -> { // PAUSED
                updateState(PlayState.PAUSED)
                notifyPaused()
            }
            5, 6, 7 -> {
                updateState(PlayState.ERROR)
                // The errorCode from the event is passed through unchanged, and the message is
                // chosen by the status.
                notifyError(errorCode, when(status) {
                    5 -> "Network error"
                    6 -> "Not supported"
                    7 -> "Decrypt error"
                    else -> "Unknown error"
                })
            }
        }
    }

    /**
     * 多回调管理
     */

    /**
     * 添加多回调支持
     */
    fun addCallback(callback: PlaybackCallback) {
        // contains uses equals to find duplicates, so adding the same callback twice keeps one
        // entry and it gets one set of notifications.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    /**
     * 移除回调
     */
    fun removeCallback(callback: PlaybackCallback) {
        // Removing a callback that is not registered does nothing.
        callbacks.remove(callback)
    }

    /**
     * 清除所有回调
     */
    fun clearCallbacks() {
        callbacks.clear()
    }

    /**
     * 状态更新和通知
     */

    private fun updateState(newState: PlayState) {
        // The field changes at once on the calling thread, while onPlayStateChanged is posted to
        // the main thread, so getPlayState returns the new value before callbacks run.
        val oldState = playState
        // Equal states are dropped; STOPPED followed by STOPPED posts nothing.
        if (oldState != newState) {
            playState = newState
            Logger2.info(TAG, "PlayState changed: $oldState -> $newState")

            // 通知所有回调状态变化
            handler.post {
                callbacks.toList().forEach { callback ->
                    try {
                        if (!StringUtils.isSameString(currentUrl, callback.getUrl())) {
                            return@forEach
                        }
                        callback.onPlayStateChanged(newState)
                    } catch (e: Exception) {
                        Logger2.error(TAG, "Callback onPlayStateChanged failed", e)
                    }
                }
            }
        }
    }

    /**
     * The code is -1 for failures caught inside this class, MediaPlayer's what value for
     * MediaPlayer errors, and the event's errorCode for SIP statuses 5 to 7.
     */
    private fun notifyError(errorCode: Int, errorMessage: String?) {
        handler.post {
            callbacks.toList().forEach { callback ->
                try {
                    if (!StringUtils.isSameString(currentUrl, callback.getUrl())) {
                        return@forEach
                    }
                    callback.onPlayError(errorCode, errorMessage)
                } catch (e: Exception) {
                    Logger2.error(TAG, "Callback onPlayError failed", e)
                }
            }
        }
    }

    companion object {
        private const val TAG = "AudioPlayerProxy"
        @Volatile
        private var proxy: AudioPlayerProxy? = null
        @JvmStatic
        val instance: AudioPlayerProxy
            get() {
                if (proxy == null) {
                    synchronized(this) {
                        if (proxy == null) {
                            proxy = AudioPlayerProxy()
                        }
                    }
                }
                // proxy is non-null here because it was set either before the check or inside the
                // lock, and nothing ever sets it back to null.
                return proxy!!
            }
    }


}
