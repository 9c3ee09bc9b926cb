package us.zoom.zphone.zpbx.ui.coverview.summary

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import us.zoom.proguard.SummaryRepository
import us.zoom.uicommon.activity.ZMActivity

/** Shares a call's AI summary: its title, quick recap, next steps and full summary go to the app the user picks. */
class PbxHistorySummaryShareFragment {
    companion object {
        private fun shareIntent(summaryId: String): Intent {
            val summary = SummaryRepository.getInstance().getSummary(summaryId)
            val text = listOfNotNull(summary?.getSummaryTitle(), summary?.getSummaryText())
                .plus(summary?.getNextSteps()?.mapNotNull { it.text } ?: emptyList())
                .plus(listOfNotNull(summary?.getFullSummaryText()))
                .filter { it.isNotEmpty() }
                .joinToString("\n")
            return Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null)
        }

        @JvmStatic
        fun showInActivity(activity: ZMActivity, summaryId: String) {
            activity.startActivity(shareIntent(summaryId))
        }

        /** On tablets (the phone tab's pane manager [fm]): the front activity shares it. */
        @JvmStatic
        fun showInFragmentManager(fm: FragmentManager, summaryId: String) {
            ZMActivity.getFrontActivity()?.startActivity(shareIntent(summaryId))
        }
    }
}
