/*
 * Builds a page in code: a title, the chosen problem's category text and a Submit button. It works
 * over a ProblemSelectionViewModel taken from the app-wide ViewModel store, so it shares state
 * with any other screen that takes the same view model from that store. Submitting asks the view
 * model to send the report. On success the page closes with RESULT_OK; on failure a toast is shown
 * and the page stays open.
 */
package us.zoom.zphone.zpbx.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.belrozo.videobox.SimpleActivity
import us.zoom.proguard.AppViewModelStoreHolder
import us.zoom.proguard.ProblemSelectionViewModel
import us.zoom.proguard.ToastUtils
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R

/** Sends the call problem report: shows the problem chosen and sends it on Submit. */
class PhoneProblemReportFragment : ZMDialogFragment() {
    companion object {
        @JvmStatic
        fun launch(fragment: Fragment) {
            SimpleActivity.show(fragment, PhoneProblemReportFragment::class.java.name, Bundle(), 0, 3, false, 0)
        }
    }

    /**
     * Taken once when the fragment is constructed, and from the app-wide store rather than this
     * fragment's own, so the selection outlives this page.
     */
    private val viewModel: ProblemSelectionViewModel =
        ViewModelProvider(AppViewModelStoreHolder.viewModelStoreOwner()).get(ProblemSelectionViewModel::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        // Read once when the view is made, so a later change to the selection does not update the
        // category line; a null bean leaves that line empty.
        val bean = viewModel.problemBean().value
        val pad = (16 * resources.displayMetrics.density).toInt()
        return LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            addView(TextView(ctx).apply { setText(R.string.zm_pbx_problem_report_title_1061771) })
            addView(TextView(ctx).apply { text = bean?.problemCategoryText })
            addView(Button(ctx).apply {
                setText(R.string.zm_pbx_problem_submit)
                setOnClickListener { submit() }
            })
        }
    }

    private fun submit() {
        // The returned flag decides the flow: true closes the page, while false keeps it open so
        // the user can try again.
        if (viewModel.submit()) {
            finishFragment(Activity.RESULT_OK)
        } else {
            ToastUtils.show(R.string.zm_pbx_problem_submit_failed, 0)
        }
    }
}
