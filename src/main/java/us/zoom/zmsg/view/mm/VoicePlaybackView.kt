/*
 * Drives one MediaPlayer for a voice clip. setAudio stops any playback, stores the path and shows
 * the length as text. play builds and prepares the player on first use, pause acts only while
 * playing, and stop releases it. Every status change goes through setStatus, which also tells the
 * listener.
 */
package us.zoom.zmsg.view.mm

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import us.zoom.proguard.Logger2
import us.zoom.proguard.Messenger

/** Plays a recorded voice message back (its length shown as text); tells the listener when it plays, pauses or stops. */
class VoicePlaybackView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    enum class STATUS { STOP, PLAY, PAUSE }

    fun interface OnStatusChangeListener {
        fun onStatusChanged(status: STATUS)
    }

    private var player: MediaPlayer? = null
    private var path: String? = null
    private var status = STATUS.STOP
    private var listener: OnStatusChangeListener? = null

    fun setOnStatusChangeListener(listener: OnStatusChangeListener?) {
        this.listener = listener
    }

    fun getStatus(): STATUS = status

    fun setAudio(messenger: Messenger, path: String, seconds: Long) {
        // Stopping first releases any player for the previous path, so the next play() prepares
        // the new one.
        stop()
        this.path = path
        // For example, 12 seconds shows as 12".
        text = "$seconds\""
    }

    fun play() {
        // A player kept from a pause is reused, and start() resumes it. A null player means
        // stopped or never played, so a new one is prepared synchronously from path.
        val current = player ?: try {
            MediaPlayer().apply {
                player = this
                setDataSource(path)
                prepare()
                setOnCompletionListener { stop() }
            }.also { player = it }
        } catch (e: Exception) {
            Logger2.error("VoicePlaybackView", "play failed: ${e.message}")
            // player was already set inside apply, so a failure in setDataSource or prepare still
            // releases the half-built player.
            player?.release()
            player = null
            return
        }
        current.start()
        setStatus(STATUS.PLAY)
    }

    fun pause() {
        // Calling this while stopped or already paused does nothing, so PAUSE is never reported
        // twice in a row.
        if (status != STATUS.PLAY) return
        player?.pause()
        setStatus(STATUS.PAUSE)
    }

    fun stop() {
        // A released player cannot be restarted, so it is nulled and the next play() builds a
        // fresh one.
        player?.release()
        player = null
        setStatus(STATUS.STOP)
    }

    private fun setStatus(status: STATUS) {
        this.status = status
        listener?.onStatusChanged(status)
    }
}
