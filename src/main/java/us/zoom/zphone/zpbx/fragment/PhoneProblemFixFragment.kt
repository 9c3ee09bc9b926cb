/*
 * Shows the fix screen for the problem currently selected in a shared ProblemSelectionViewModel,
 * filling a list of fix items and switching the bottom action area between a quick-fix layout and
 * a diagnostics layout. onViewCreated binds the views first, then reads the selected problem once
 * to pick the mode and the list, then starts observing closeEvent, so the views must exist before
 * any state is applied. The three action views share one click handler, which opens the report
 * screen, opens the diagnostics screen or calls finishFragment with RESULT_OK. The companion
 * launch method hosts the screen in SimpleActivity.
 */
package us.zoom.zphone.zpbx.fragment

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.SimpleActivity
import us.zoom.prism.button.ZMPrismButton
import us.zoom.prism.image.ZMPrismImageView
import us.zoom.prism.text.ZMPrismTextView
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.AppContextHolder
import us.zoom.proguard.FragmentResultHelper
import us.zoom.proguard.ProblemListProvider
import us.zoom.proguard.ProblemSelectionViewModel
import us.zoom.proguard.QuickFixAdapter
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmFragmentReportIssueQuickFixBinding

class PhoneProblemFixFragment : ZMDialogFragment(), View.OnClickListener {

    /**
     * Comes from the store returned by AppContextHolder.getViewModelStoreOwner(), not from this
     * fragment, so the selected problem and close event are read from that owner's instance. It is
     * resolved when the fragment object is constructed.
     */
    private val viewModel: ProblemSelectionViewModel =
        ViewModelProvider(AppContextHolder.getViewModelStoreOwner()).get(ProblemSelectionViewModel::class.java)

    private var topBar: ZMPrismDefaultTopBar? = null
    private var illustrationView: ZMPrismImageView? = null
    private var titleView: ZMPrismTextView? = null
    private var subtitleView: ZMPrismTextView? = null
    private var quickFixList: RecyclerView? = null
    private var quickFixAdapter: QuickFixAdapter? = null

    private var submitReportButton: ZMPrismButton? = null
    private var runDiagnosticsButton: ZMPrismButton? = null
    private var tryQuickFixView: ZMPrismTextView? = null
    /**
     * Assigned in onCreateView, and any read before that throws, so all view setup waits for
     * onViewCreated.
     */
    private lateinit var binding: ZmFragmentReportIssueQuickFixBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FragmentResultHelper.register(this, fragmentResultTargetId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = ZmFragmentReportIssueQuickFixBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews must come first because updateQuickFixState writes through the view fields it
        // assigns.
        initViews()
        updateQuickFixState()
        observeViewModel()
    }

    private fun observeViewModel() {
        // Only a true value closes the screen, and a false emission is ignored. Binding to
        // viewLifecycleOwner removes the observer when the view is destroyed.
        viewModel.closeEvent.observe(viewLifecycleOwner, Observer { fixed ->
            if (fixed) {
                finishFragment(Activity.RESULT_OK)
            }
        })
    }

    private fun initViews() {
        topBar = binding.topBar
        topBar?.setActionListener(object : ZMPrismDefaultTopBar.TopBarActionListener {
            override fun onBack() {
                // Back in the top bar ends with RESULT_OK, the same result as the close event and
                // the quick-fix action.
                finishFragment(Activity.RESULT_OK)
            }
        })

        illustrationView = binding.ivToolsIllustration
        titleView = binding.tvTitle
        subtitleView = binding.tvSubtitle
        quickFixList = binding.recyclerViewQuickFixes
        quickFixList?.layoutManager = LinearLayoutManager(context)
        
        quickFixList?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Every item except the first gets a top gap of 12 dp. At density 2.0 that is 24
                // px.
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.top = (12 * resources.displayMetrics.density).toInt()
                }
            }
        })

        submitReportButton = binding.layoutReportProblemActions.btnSubmitReport
        submitReportButton?.setText(getString(R.string.zm_pbx_problem_report_title_1061771))
        submitReportButton?.setOnClickListener(this)

        runDiagnosticsButton = binding.layoutReportProblemActions.btnRunDiagnostics
        runDiagnosticsButton?.setOnClickListener(this)

        tryQuickFixView = binding.layoutReportProblemActions.tvTryQuickFix
        tryQuickFixView?.setOnClickListener(this)
    }

    private fun updateQuickFixState() {
        // The value is read once and not observed, so later changes to selectedProblem do not
        // update this screen. If it is null, nothing below runs: the list gets no adapter and the
        // action views keep their layout defaults.
        val problemBean = viewModel.selectedProblem.value
        problemBean?.let {
            // Any fixType other than -1 selects the items directly. With fixType 5 the list comes
            // from getFixItems(ctx, 5), and a missing context yields an empty list.
            val fixes = if (problemBean.fixType != -1) {
                context?.let { ctx -> ProblemListProvider.getFixItems(ctx, problemBean.fixType) } ?: emptyList()
            } else {
                // This branch can give null. A null context or a null categoryId leaves fixes
                // null, and then no adapter is set.
                context?.let { ctx ->
                    problemBean.categoryId?.let { id -> ProblemListProvider.getFixItems(ctx, id.toInt()) }
                }
            }

            if (problemBean.fixType != -1) {
                // quick fix mode: hide report actions
                binding.layoutReportProblemActions.root.visibility = View.VISIBLE
                // Both report buttons are hidden, which leaves the quick-fix text as the only
                // action.
                submitReportButton?.visibility = View.GONE
                runDiagnosticsButton?.visibility = View.GONE
                titleView?.setText(getString(R.string.zm_pbx_problem_report_try_fix_1061771))
                subtitleView?.setText(getString(R.string.zm_pbx_problem_report_try_fix_desc_1061771))
                tryQuickFixView?.let { view ->
                    view.text = context?.getString(R.string.zm_pbx_problem_report_fix_btn_1061771)
                    val iconRes = R.drawable.zm_ic_leading_icon
                    context?.getDrawable(iconRes)?.let { drawable ->
                        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                        view.setCompoundDrawablesRelative(drawable, null, null, null)
                        // At density 3.0, 8 dp gives 24 px between the icon and the text.
                        view.compoundDrawablePadding = (DEFAULT_SPACING_DP * resources.displayMetrics.density).toInt()
                    }
                }
            } else {
                // diagnostics mode: show run diagnostics and submit report
                binding.layoutReportProblemActions.root.visibility = View.VISIBLE
                // Only the diagnostics button is changed here. The submit button keeps its current
                // visibility, and the quick-fix text becomes a cancel action with its icon
                // cleared.
                runDiagnosticsButton?.visibility = View.VISIBLE
                tryQuickFixView?.let { view ->
                    view.text = context?.getString(R.string.zm_btn_cancel_160917)
                    view.setCompoundDrawablesRelative(null, null, null, null)
                }
            }

            // Each call builds a new adapter, and an empty list still gets one.
            fixes?.let {
                quickFixAdapter = QuickFixAdapter(it)
                quickFixList?.adapter = quickFixAdapter
            }
        }
    }
    
    companion object {
        private const val TAG = "PhoneProblemReportFragment"
        private const val DEFAULT_SPACING_DP = 8

        @JvmStatic
        fun launch(fragment: Fragment) {
            // The bundle stays empty because the fragment reads its data from the view model, not
            // from arguments.
            val args = Bundle()
            SimpleActivity.show(
                fragment,
                PhoneProblemFixFragment::class.java.name,
                args,
                0,
                3,
                false,
                0
            )
        }
    }

    override fun onClick(v: View?) {
        // v is compared by equality with the stored views, so only the three views registered in
        // initViews reach a branch.
        when (v) {
            submitReportButton -> {
                PhoneProblemReportFragment.launch(this)
            }
            runDiagnosticsButton -> {
                PhoneProblemDiagnosticsFragment.launch(this)
            }

            tryQuickFixView -> {
                finishFragment(Activity.RESULT_OK)
            }
        }
    }
}
