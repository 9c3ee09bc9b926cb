/*
 * Builds a scrolling page of plain text views for one call summary, chosen by the id stored in the
 * arguments. Both show methods pack the same two arguments. The fragment-manager version sends
 * them to the phone tab as an open request, and the activity version hosts the page in a new
 * activity. onCreateView uses the translated summary when one was asked for and exists, and
 * otherwise falls back to the repository's summary.
 */
package us.zoom.zphone.zpbx.ui.coverview.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.belrozo.videobox.SimpleActivity
import us.zoom.proguard.CallLogItem
import us.zoom.proguard.CallSummaryDetailBean
import us.zoom.proguard.SummaryRepository
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.videomeetings.R
import us.zoom.zphone.zpbx.fragment.tablet.PhoneTabFragment
import us.zoom.zphone.zpbx.translation.PBXTranslationManager

/** A call's whole AI summary: quick recap, next steps and the full summary (translated when asked). */
class PbxHistorySummaryFullFragment : ZMFragment() {
    companion object {
        private const val ARG_SUMMARY_ID = "summary_id"
        private const val ARG_TRANSLATION = "is_translation"

        /**
         * Both show paths share this bundle. A null item stores a null summary id, and both
         * lookups in onCreateView then run with that null id.
         */
        private fun args(item: CallLogItem?, isTranslation: Boolean) = Bundle().apply {
            putString(ARG_SUMMARY_ID, item?.callSummaryId)
            putBoolean(ARG_TRANSLATION, isTranslation)
        }

        /** Opens the page in the tablet phone tab's right pane ([fm]). */
        @JvmStatic
        fun show(fm: FragmentManager, item: CallLogItem?, isTranslation: Boolean) {
            // The result bundle carries the page's own arguments next to the routing action and
            // this class's name.
            fm.setFragmentResult(PhoneTabFragment.ROUTE_REQUEST_KEY, args(item, isTranslation).apply {
                putString(PhoneTabFragment.ROUTE_ACTION, PhoneTabFragment.ACTION_OPEN)
                putString(PhoneTabFragment.ROUTE_CLASS_NAME, PbxHistorySummaryFullFragment::class.java.name)
            })
        }

        /** Opens the page over [activity]. */
        @JvmStatic
        fun show(activity: ZMActivity, item: CallLogItem?, isTranslation: Boolean) {
            // The trailing 0 is the request code passed to SimpleActivity.show.
            SimpleActivity.show(activity, PbxHistorySummaryFullFragment::class.java.name, args(item, isTranslation), 0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val id = arguments?.getString(ARG_SUMMARY_ID)
        // The translation manager is asked only when is_translation is true, and a missing flag
        // counts as false. A translated summary is wrapped in a CallSummaryDetailBean before use.
        val translated = if (arguments?.getBoolean(ARG_TRANSLATION) == true) {
            PBXTranslationManager.getInstance().getCallSummary(id)?.let { CallSummaryDetailBean(it) }
        } else {
            null
        }
        // With no translation asked for or found, the untranslated summary is used. If summary is
        // still null, the page shows only the two fixed headings.
        val summary = translated ?: SummaryRepository.getInstance().getSummary(id)
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // Adds one TextView per non-empty text, so a missing part of the summary leaves no blank
        // row.
        fun line(text: CharSequence?) {
            if (!text.isNullOrEmpty()) column.addView(TextView(context).apply { this.text = text })
        }
        line(summary?.getSummaryTitle())
        line(getString(R.string.zm_pbx_history_call_summary_quick_recap_tag_711090))
        line(summary?.getSummaryText())
        // The next-steps heading appears only when there is at least one step. Each step gets its
        // own row, and line drops steps whose text is empty.
        summary?.getNextSteps()?.takeIf { it.isNotEmpty() }?.let { steps ->
            line(getString(R.string.zm_pbx_history_summary_next_steps_6))
            steps.forEach { line(it.text) }
        }
        line(getString(R.string.zm_pbx_history_cover_summary_tag_611081))
        line(summary?.getFullSummaryText())
        // The column sits inside a ScrollView so that a long summary can scroll.
        return ScrollView(context).apply { addView(column) }
    }
}
