package us.zoom.proguard

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import us.zoom.videomeetings.R
import us.zoom.zphone.zpbx.ptt.CmmPttManager

/**
 * Asks to try a newly plugged wired headset's push-to-talk key; Done records the headset as tried
 * (it isn't asked about again), the close button only closes.
 */
class HeadsetDialog(context: Context) : BottomSheetDialog(context) {
    private val closeButton = Button(context).apply {
        setText(R.string.zm_ptt_headset_close_ptt17)
        setOnClickListener { dismiss() }
    }

    init {
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(closeButton)
            addView(TextView(context).apply { setText(R.string.zm_ptt_headset_test_ptt17) })
            addView(Button(context).apply {
                setText(R.string.zm_ptt_headset_done_ptt17)
                setOnClickListener {
                    CmmPttManager.checkAndCacheWireHeadSetInfo()
                    dismiss()
                }
            })
        }
        setContentView(content)
    }

    fun setCloseVisibility(visibility: Int) {
        closeButton.visibility = visibility
    }
}
