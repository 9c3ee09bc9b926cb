/*
 * Shows a short tip saying that live transcription is enabled. The companion show method creates
 * the fragment with an arguments bundle naming the dynamic bottom tip layer, then hands it to the
 * fragment manager with TAG and DURATION. The onCreateTip override inflates the message layout,
 * fills in the enabled message and wraps the layout in a transparent ZMTip.
 */
package com.belrozo.videobox.view.tips

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.FragmentManager

import us.zoom.proguard.LiveTranscriptMessages
import us.zoom.uicommon.fragment.ZMTipFragment
import us.zoom.uicommon.widget.view.ZMCommonTextView
import us.zoom.uicommon.widget.view.ZMTip
import us.zoom.videomeetings.R

class LiveTranscriptEnabledTip : ZMTipFragment() {
    companion object {
        const val TAG = "LiveTranscriptEnabledTip"

        private const val DURATION = 3000L

        /**
         * Each call creates a new instance. The layer id is stored in the arguments bundle, which
         * Android keeps when it recreates the fragment.
         */
        fun show(fm: FragmentManager) {
            LiveTranscriptEnabledTip().apply {
                arguments = Bundle().apply {
                    putInt(
                        "ARG_TIP_LAYER_ID",
                        R.id.dynamicBottomTipLayer
                    )
                }
            }.show(fm, TAG, DURATION)
        }
    }

    override fun onCreateTip(
        context: Context,
        layoutInflater: LayoutInflater,
        savedInstanceState: Bundle?,
    ): ZMTip {
        val resource = R.layout.zm_live_transciption_enabled_tip_new
        val view = layoutInflater.inflate(resource, null)
        // The lookup is nullable: if the layout has no txtMessage view, the text is left unset and
        // the tip is still built.
        view.findViewById<ZMCommonTextView?>(R.id.txtMessage)?.apply {
            text = LiveTranscriptMessages.getEnabledMessage(context)
        }
        val tip = ZMTip(context)
        // Background, border and shadow are all set to colour 0, which is fully transparent as an
        // Android ARGB int, so only the inflated layout's own styling shows.
        tip.setBackgroundColor(0)
        tip.setBorderColor(0)
        tip.setShadowColor(0)
        // anchor the tip to the bottom container of the hosting activity, if any
        tip.a(activity?.findViewById<View>(R.id.constraintLayoutBottomContainer), 3)
        tip.addView(view)
        tip.b()
        return tip
    }
}
