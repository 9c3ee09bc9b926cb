package com.belrozo.videobox.dialog

import android.content.Context
import android.media.AudioManager
import us.zoom.proguard.ConfirmDialogListener
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R

/**
 * Before a hybrid video starts: while another app holds a voice call (the audio is in call or
 * communication mode), asks whether to go on; else goes on at once.
 */
object HybridVideoCheckingOtherVoiceAppConfirmDialog {
    @JvmStatic
    fun show(activity: ZMActivity, listener: ConfirmDialogListener) {
        val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        val mode = audioManager?.mode ?: AudioManager.MODE_NORMAL
        if (mode != AudioManager.MODE_IN_CALL && mode != AudioManager.MODE_IN_COMMUNICATION) {
            listener.onPositiveClick()
            return
        }
        ConfirmAlertDialog.show(
            activity, null, activity.getString(R.string.cci15_other_voice_app_in_call),
            activity.getString(R.string.cci15_btn_continue), activity.getString(R.string.zm_btn_cancel), listener
        )
    }
}
