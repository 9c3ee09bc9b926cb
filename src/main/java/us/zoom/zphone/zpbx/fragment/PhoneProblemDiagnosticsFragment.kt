/*
 * Shows, as a padded text page opened through launch, the system-context text reported by the
 * engine's media diagnostic service, or a fixed message when there is none.
 */
package us.zoom.zphone.zpbx.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.belrozo.videobox.SimpleActivity
import us.zoom.videomeetings.R
import us.zoom.zphone.zpbx.server.IPBXModule
import us.zoom.uicommon.fragment.ZMDialogFragment

/** Shows the engine's media diagnostics of this device (its system context) for a problem report. */
class PhoneProblemDiagnosticsFragment : ZMDialogFragment() {
    companion object {
        @JvmStatic
        fun launch(fragment: Fragment) {
            SimpleActivity.show(fragment, PhoneProblemDiagnosticsFragment::class.java.name, Bundle(), 0, 3, false, 0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Converts 16 density-independent pixels to device pixels; on a 2.0 density screen this is
        // 32.
        val pad = (16 * resources.displayMetrics.density).toInt()
        // Null when the module or its diagnostic service is unavailable, which ends in the
        // fallback text just as an empty report does. Inside this method the local name shadows
        // the fragment's own context property, so the view is built with requireContext.
        val context = IPBXModule.fromEngine()?.getMediaDiagnosticService()?.getSystemContext()
        return TextView(requireContext()).apply {
            setPadding(pad, pad, pad, pad)
            text = if (context.isNullOrEmpty()) getString(R.string.zm_pbx_problem_no_diagnostics) else context
        }
    }
}
