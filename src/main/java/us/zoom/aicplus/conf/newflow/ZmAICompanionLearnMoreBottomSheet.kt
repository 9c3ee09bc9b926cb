/*
 * Shows a meeting prompt's title and content in a bottom sheet over whatever activity is on top.
 * The static show call packs both strings into the fragment's arguments, and onCreateView reads
 * them back into a Compose column. Arguments stay with a fragment when the system recreates it, so
 * a recreated sheet shows the same text.
 */
package us.zoom.aicplus.conf.newflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.belrozo.videobox.confapp.ConfAppProtos.MeetingPromptItem
import us.zoom.prism.bottomsheet.ZMPrismBottomSheetDialogFragment
import us.zoom.proguard.ThemeVariant
import us.zoom.proguard.ZmActivityTracker
import us.zoom.proguard.ZmThemeLocal

/** The AI Companion's "learn more" prompt (its title and text), over the top activity. */
class ZmAICompanionLearnMoreBottomSheet : ZMPrismBottomSheetDialogFragment() {
    companion object {
        private const val TAG = "ZmAICompanionLearnMoreBottomSheet"
        private const val ARG_TITLE = "arg_title"
        private const val ARG_CONTENT = "arg_content"

        @JvmStatic
        fun show(prompt: MeetingPromptItem) {
            // With no tracked top activity there is no fragment manager to show on, so the prompt
            // is dropped without a sheet.
            val activity = ZmActivityTracker.getTopActivity() ?: return
            ZmAICompanionLearnMoreBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, prompt.title)
                    putString(ARG_CONTENT, prompt.content)
                }
            }.showSafely(activity.supportFragmentManager, TAG)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Missing arguments or missing keys become empty strings, so the sheet still renders,
            // only with blank text.
            val title = arguments?.getString(ARG_TITLE).orEmpty()
            val content = arguments?.getString(ARG_CONTENT).orEmpty()
            setContent {
                ZmThemeLocal(ThemeVariant.APP) {
                    Column(Modifier.fillMaxWidth().padding(16.dp)) {
                        Text(title)
                        Text(content)
                    }
                }
            }
        }
}
