/*
 * Lets screen sharing follow and set the device's music stream volume. A broadcast receiver
 * forwards music-stream volume changes to the current share session's audio volume, and each
 * registerVolumeReceiver call is meant to be paired with unregisterVolumeReceiver. getVolumeRange
 * and setVolume read and write the same stream directly through AudioManager.
 */
package us.zoom.component.businessline.meeting.feature.sharescreen.audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import us.zoom.proguard.Logger2
import us.zoom.proguard.ShareSessionManager

class ShareScreenAudioHelper(private val ctx: Context) {

    companion object {

        private const val TAG = "ShareScreenAudioHelper"

        /**
         * Fallback maximum reported by getVolumeRange when the volume cannot be read, paired with
         * a current volume of 0.
         */
        const val DEFAULT_MAX_VOLUME = 100
    }

    private var volumeReceiver: BroadcastReceiver? = null
    private val volumeChangedAction = "android.media.VOLUME_CHANGED_ACTION"

    fun registerVolumeReceiver() {
        if (volumeReceiver == null) {
            volumeReceiver = object : BroadcastReceiver() {
                // Only music-stream changes are forwarded; both extras default to -1 when absent.
                override fun onReceive(context: Context?, intent: Intent?) {
                    if (intent != null) {
                        val action = intent.action
                        if (action == volumeChangedAction) {
                            val streamType =
                                intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1)
                            val streamValue =
                                intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", -1)
                            if (streamType == AudioManager.STREAM_MUSIC) {
                                Logger2.debug(TAG, "mVolumeChangeReceiver  value=$streamValue")
                                ShareSessionManager.getShareSession()?.getAudioVolume()?.setValue(streamValue)
                            }
                        }
                    }
                }
            }
        }
        val filter = IntentFilter()
        filter.addAction(volumeChangedAction)
        ctx.registerReceiver(volumeReceiver, filter)
    }

    fun unregisterVolumeReceiver() {
        val receiver = volumeReceiver
        if (receiver != null) {
            ctx.unregisterReceiver(receiver)
        }
        // Cleared after unregistering so the next registerVolumeReceiver builds a fresh receiver.
        volumeReceiver = null
    }

    /**
     * Returns [max, current] for the music stream, for example [15, 7]; without an AudioManager,
     * or on any exception, it returns [100, 0].
     */
    fun getVolumeRange(): IntArray {
        val manager = ctx.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            ?: return intArrayOf(DEFAULT_MAX_VOLUME, 0)
        try {
            return intArrayOf(
                manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                manager.getStreamVolume(AudioManager.STREAM_MUSIC),
            )
        } catch (e: Exception) {
            Logger2.error(TAG, "getMaxAudioVolume e=$e")
            return intArrayOf(DEFAULT_MAX_VOLUME, 0)
        }
    }

    /**
     * Clamps progress into 0..maxValue before setting it: with max 15, 120 becomes 15 and -3
     * becomes 0, and the system volume UI is shown. A negative maxValue makes coerceIn throw
     * inside the try, so the error is logged and the volume is unchanged.
     */
    fun setVolume(progress: Int, maxValue: Int) {
        val manager = ctx.getSystemService(Context.AUDIO_SERVICE) as AudioManager? ?: return
        try {
            manager.setStreamVolume(
                AudioManager.STREAM_MUSIC,
                progress.coerceIn(0, maxValue),
                AudioManager.FLAG_SHOW_UI
            )
        } catch (e: Exception) {
            Logger2.error(TAG, "setStreamVolume error")
        }
    }
}
