/*
 * Builds an editor in code with two text fields filled from SummaryRepository, the quick recap and
 * the full summary, plus a Save button. Both launchers pack the same arguments. showInActivity
 * opens the editor as its own page through SimpleActivity. showInFragmentManager posts a fragment
 * result under PhoneTabFragment.ROUTE_REQUEST_KEY that carries an open action and this class name.
 * Save passes both texts to editCallSummary, then finishes the hosting SimpleActivity or removes
 * the fragment from its parent fragment manager.
 */
package us.zoom.zphone.zpbx.ui.coverview.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.belrozo.videobox.SimpleActivity
import us.zoom.proguard.SummaryRepository
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.videomeetings.R
import us.zoom.zphone.zpbx.fragment.tablet.PhoneTabFragment

/**
 * Edits a call's AI summary: its quick recap and full summary; Save sends the edit to the engine
 * (its answer comes as onRequestEditCallSummary) and closes. The quick recap's range, when given,
 * is selected.
 */
class PbxHistorySummaryEditFragment : ZMFragment() {
    companion object {
        private const val ARG_SUMMARY_ID = "summary_id"
        private const val ARG_TRANSLATION = "is_translation"
        private const val ARG_RECAP_START = "quick_recap_start"
        private const val ARG_RECAP_END = "quick_recap_end"

        /**
         * Arguments shared by both launchers; onCreateView reads them back by the same keys.
         */
        private fun args(summaryId: String, isTranslation: Boolean, quickRecapStart: Int, quickRecapEnd: Int) = Bundle().apply {
            putString(ARG_SUMMARY_ID, summaryId)
            putBoolean(ARG_TRANSLATION, isTranslation)
            putInt(ARG_RECAP_START, quickRecapStart)
            putInt(ARG_RECAP_END, quickRecapEnd)
        }

        @JvmStatic
        fun showInActivity(
            activity: ZMActivity, summaryId: String, isTranslation: Boolean, quickRecapStart: Int, quickRecapEnd: Int,
            nextStepsStart: Int, nextStepsEnd: Int, summaryStart: Int, summaryEnd: Int
        ) {
            SimpleActivity.show(activity, PbxHistorySummaryEditFragment::class.java.name, args(summaryId, isTranslation, quickRecapStart, quickRecapEnd), 0)
        }

        /** Opens the page in the tablet phone tab's right pane ([fm]). */
        @JvmStatic
        fun showInFragmentManager(
            fm: FragmentManager, summaryId: String, isTranslation: Boolean, quickRecapStart: Int, quickRecapEnd: Int,
            nextStepsStart: Int, nextStepsEnd: Int, summaryStart: Int, summaryEnd: Int
        ) {
            // Sent as a fragment result, not as a transaction, so the listener registered for the
            // route key decides where the page opens.
            fm.setFragmentResult(PhoneTabFragment.ROUTE_REQUEST_KEY, args(summaryId, isTranslation, quickRecapStart, quickRecapEnd).apply {
                putString(PhoneTabFragment.ROUTE_ACTION, PhoneTabFragment.ACTION_OPEN)
                putString(PhoneTabFragment.ROUTE_CLASS_NAME, PbxHistorySummaryEditFragment::class.java.name)
            })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val args = requireArguments()
        val summaryId = args.getString(ARG_SUMMARY_ID)
        // When getSummary returns null, both fields start empty.
        val summary = SummaryRepository.getInstance().getSummary(summaryId)
        val recap = EditText(context).apply {
            id = R.id.edtSummaryRecap
            setText(summary?.getSummaryText())
            // -1 is the default when a bound is missing, and it fails the range check below.
            val start = args.getInt(ARG_RECAP_START, -1)
            val end = args.getInt(ARG_RECAP_END, -1)
            // Selected only when 0 <= start <= end <= text length, so a range outside the loaded
            // text is ignored rather than making setSelection throw. For example, start 3 and end
            // 10 on a 20-character recap selects characters 3 to 9.
            if (start in 0..end && end <= text.length) setSelection(start, end)
        }
        val full = EditText(context).apply { setText(summary?.getFullSummaryText()) }
        val save = Button(context).apply {
            setText(R.string.zm_btn_save)
            setOnClickListener {
                // The edit is only sent here; the page closes at once, without waiting for the
                // engine's answer.
                SummaryRepository.getInstance().editCallSummary(summaryId, recap.text.toString(), full.text.toString())
                // The host type decides how the page closes: a SimpleActivity page is finished,
                // while a pane removes this fragment from the manager that added it.
                if (activity is SimpleActivity) activity?.finish()
                else parentFragmentManager.beginTransaction().remove(this@PbxHistorySummaryEditFragment).commit()
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(recap)
            addView(full)
            addView(save)
        }
    }
}
