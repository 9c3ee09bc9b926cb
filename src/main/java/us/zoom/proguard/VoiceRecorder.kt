/*
 * Calls go prepare, then start, then optionally pause and resume, then requestStop or finish, then
 * destroy. A main-thread ticker reports progress while recording. Stops reach the listener only
 * through requestStop.
 */
package us.zoom.proguard

import android.media.MediaRecorder
import android.os.Build
import android.os.Handler
import android.os.Looper

/**
 * Records a voice message into a file with the device's recorder (AMR, or Opus where the device has it) and
 * reports its length each second, its volume, its end and its errors to the [RecordListener].
 */
class VoiceRecorder(private val messenger: Messenger) {
    interface RecordListener {
        fun onError(what: Int, extra: Int)
        fun onLevelChanged(level: Float)
        fun onVolumeChanged(volume: Float)
        fun onDurationChanged(seconds: Long)
        fun onTranscript(isFinal: Boolean, text: String?)
        fun onTranscriptFinished(resultCode: Int)
        fun onRecordStopped()
        fun onInfo(what: Int, extra: Int)
    }

    /**
     * Set only by a successful prepare; cleared by finish.
     */
    private var recorder: MediaRecorder? = null
    private var listener: RecordListener? = null
    private var outputPath: String? = null
    /**
     * Zero or less sets no limit.
     */
    private var maxDurationMs = 0
    /**
     * Reset by start but not by resume, so a paused recording keeps counting from where it was.
     */
    private var seconds = 0L
    /**
     * Guards stop so the device recorder is only stopped after a successful start.
     */
    private var recording = false
    private var destroyed = false
    private var asrLanguage: String? = null
    private var asrResultCode = 255
    private val handler = Handler(Looper.getMainLooper())
    private val ticker = object : Runnable {
        override fun run() {
            // Once finish clears the recorder, the ticker stops rescheduling itself.
            val current = recorder ?: return
            seconds++
            listener?.onVolumeChanged(current.maxAmplitude / 32767f)
            listener?.onDurationChanged(seconds)
            handler.postDelayed(this, 1000)
        }
    }

    fun setMaxDurationMs(ms: Int) {
        maxDurationMs = ms
    }

    fun setOutputPath(path: String?) {
        outputPath = path
    }

    fun getOutputPath(): String? = outputPath

    fun setListener(listener: RecordListener?) {
        this.listener = listener
    }

    fun setAsrLanguage(language: String) {
        asrLanguage = language
    }

    fun getAsrResultCode(): Int = asrResultCode

    fun isDestroyed(): Boolean = destroyed

    fun prepare(): Boolean {
        val opus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            (isOpusEnabled() || messenger.isEnableAudioTranscriptToTxt())
        val media = MediaRecorder()
        return try {
            media.setAudioSource(MediaRecorder.AudioSource.MIC)
            // Format and encoder always match: OGG with Opus, or AMR_NB with AMR_NB.
            media.setOutputFormat(if (opus) MediaRecorder.OutputFormat.OGG else MediaRecorder.OutputFormat.AMR_NB)
            media.setAudioEncoder(if (opus) MediaRecorder.AudioEncoder.OPUS else MediaRecorder.AudioEncoder.AMR_NB)
            media.setOutputFile(outputPath)
            if (maxDurationMs > 0) media.setMaxDuration(maxDurationMs)
            media.setOnErrorListener { _, what, extra -> listener?.onError(what, extra) }
            media.setOnInfoListener { _, what, extra ->
                listener?.onInfo(what, extra)
                // Hitting the limit ends the recording as if the user stopped it.
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) requestStop()
            }
            // MediaRecorder needs every setter above to be called before prepare.
            media.prepare()
            recorder = media
            true
        } catch (e: Exception) {
            Logger2.error(TAG, "prepare failed: ${e.message}")
            // The half-configured recorder is freed; the recorder field keeps its previous value.
            media.release()
            false
        }
    }

    fun start(): Boolean {
        val media = recorder ?: return false
        return try {
            media.start()
            recording = true
            seconds = 0
            // The first tick fires after one second, so the first reported duration is 1.
            handler.postDelayed(ticker, 1000)
            true
        } catch (e: Exception) {
            Logger2.error(TAG, "start failed: ${e.message}")
            false
        }
    }

    fun pause(): Boolean {
        val media = recorder ?: return false
        return try {
            media.pause()
            // The count is kept; a partial second is lost, e.g. pausing at 2.6 s leaves 2.
            handler.removeCallbacks(ticker)
            true
        } catch (e: Exception) {
            false
        }
    }

    fun resume(): Boolean {
        val media = recorder ?: return false
        return try {
            media.resume()
            handler.postDelayed(ticker, 1000)
            true
        } catch (e: Exception) {
            false
        }
    }

    /** Stops recording; the listener hears onRecordStopped (the file stays until [finish]). */
    fun requestStop() {
        // Without a running recording, the listener hears nothing.
        if (!recording) return
        stopRecorder()
        listener?.onRecordStopped()
    }

    /** Ends the recording and frees the device's recorder; the file is kept. */
    fun finish() {
        // Stops a running recording without telling the listener.
        stopRecorder()
        recorder?.release()
        recorder = null
    }

    fun destroy() {
        finish()
        listener = null
        destroyed = true
    }

    private fun stopRecorder() {
        // Cleared even when not recording, so a paused or stopped recorder sends no ticks.
        handler.removeCallbacks(ticker)
        if (recording) {
            recording = false
            try {
                // Errors are only logged. The recording flag is already false, so a second stop is
                // never tried.
                recorder?.stop()
            } catch (e: Exception) {
                Logger2.error(TAG, "stop failed: ${e.message}")
            }
        }
    }

    companion object {
        private const val TAG = "VoiceRecorder"

        /** Whether voice messages are recorded as Opus (the device's recorder has it from Android 10). */
        @JvmStatic
        fun isOpusEnabled(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }
}
