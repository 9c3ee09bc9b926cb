/*
 * Shows a list of problem items built from a shared problem bean and sends the user to a report or
 * fix screen based on the item picked. onViewCreated binds the views, fills the list from the
 * bean's current value, then watches the shared submitted flag. The view model comes from an
 * app-level store, so the bean and the flag are shared with the screens this one opens. Picking an
 * item writes its code, category text and quick-fix text into the bean before the next screen is
 * launched. The screen closes on cancel or once the submitted flag turns true.
 */
package us.zoom.zphone.zpbx.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrozo.videobox.SimpleActivity
import us.zoom.prism.image.ZMPrismImageView
import us.zoom.prism.layout.ZMPrismScrollView
import us.zoom.prism.recyclerview.ZMPrismRecyclerView
import us.zoom.prism.text.ZMPrismTextView
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.FragmentResultHelper
import us.zoom.proguard.Logger2
import us.zoom.proguard.AppViewModelStoreHolder
import us.zoom.proguard.ProblemAdapter
import us.zoom.proguard.ProblemItem
import us.zoom.proguard.ProblemConverter
import us.zoom.proguard.ProblemSelectionViewModel
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmFragmentReportProblemSelectionBinding
import us.zoom.zphone.zpbx.diagnostics.bean.CallBeanFrom

class PhoneProblemSelectionFragment : ZMDialogFragment(), View.OnClickListener {

    private lateinit var binding: ZmFragmentReportProblemSelectionBinding

    private var topBar: ZMPrismDefaultTopBar? = null
    private var scrollView: ZMPrismScrollView? = null
    private var illustrationView: ZMPrismImageView? = null
    private var titleView: ZMPrismTextView? = null
    private var subtitleView: ZMPrismTextView? = null
    private var problemList: ZMPrismRecyclerView? = null
    private var adapter: ProblemAdapter? = null
    /**
     * Obtained from an app-level store owner instead of this fragment, so its state outlives this
     * screen; it is resolved when the fragment object is constructed.
     */
    private val viewModel: ProblemSelectionViewModel =
        ViewModelProvider(AppViewModelStoreHolder.viewModelStoreOwner()).get(ProblemSelectionViewModel::class.java)

    companion object {
        private const val TAG = "PhoneProblemSelectionFragment"

        @JvmStatic
        fun launch(fragment: Fragment) {
            SimpleActivity.show(
                fragment,
                PhoneProblemSelectionFragment::class.java.name,
                Bundle(),
                0,
                3,
                false,
                0
            )
        }

        @JvmStatic
        fun launch(activity: ZMActivity?) {
            // The arguments are always an empty Bundle; when activity is null nothing is shown.
            val args = Bundle()
            activity?.let {
                SimpleActivity.show(
                    it,
                    PhoneProblemSelectionFragment::class.java.name,
                    args,
                    0,
                    3,
                    false,
                    0
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers with FragmentResultHelper under fragmentResultTargetId before any view exists.
        FragmentResultHelper.register(this, fragmentResultTargetId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit, so initViews and everything after it must run only after this
        // inflate.
        binding = ZmFragmentReportProblemSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: initViews sets problemList, and updateQuickFixState then attaches the
        // adapter to it; if the order were reversed, the safe call would skip the adapter and the
        // list would stay empty.
        initViews()
        updateQuickFixState()
        observeViewModel()
    }

    private fun initViews() {
        // 初始化Prism组件
        with(binding) {
            // Qualified with the fragment so the field, not the binding property of the same name,
            // is assigned.
            this@PhoneProblemSelectionFragment.topBar = this.topBar
            topBar?.setActionListener(object :
                ZMPrismDefaultTopBar.TopBarActionListener {
                override fun onCancel() {
                    // Cancel ends the screen with the same RESULT_OK code used after a submission.
                    finishFragment(Activity.RESULT_OK)
                }
            })
            // 初始化 ScrollView
            this@PhoneProblemSelectionFragment.scrollView = this.scrollView

            // 初始化插图和标题区域
            illustrationView = this.ivIllustration
            titleView = this.tvTitle
            subtitleView = this.tvDescription

            // 初始化 RecyclerView
            problemList = this.recyclerViewProblemList
            problemList?.layoutManager = LinearLayoutManager(context)

            // 添加自定义divider
            context?.let { ctx ->
                val dividerItemDecoration = DividerItemDecoration(
                    ctx,
                    DividerItemDecoration.VERTICAL
                )
                // The divider is added only when both the context and this drawable resolve;
                // otherwise the list uses no decoration.
                val drawable = ctx.resources.getDrawable(
                    R.drawable.zm_divider_line_decoration,
                    null
                )
                drawable?.let {
                    dividerItemDecoration.setDrawable(it)
                    problemList?.addItemDecoration(dividerItemDecoration)
                }
            }
        }
    }

    private fun updateQuickFixState() {
        // The bean is read once here and not observed, so later changes to it do not rebuild the
        // list; if it is null, no adapter is set.
        viewModel.problemBean().value?.let { problemBean ->
            val items = ProblemConverter.convertToProblemItems(problemBean)
            adapter = ProblemAdapter(items) { item ->
                selectProblem(item)
            }
            problemList?.adapter = adapter
        }

        // Logged even when the bean is null.
        Logger2.log(TAG, "setData problem bean: ${viewModel.problemBean().value}")
    }

    private fun selectProblem(item: ProblemItem) {
        // Mutates the shared bean in place, so the next screen reads these selections; if the bean
        // is null, nothing is recorded and no screen opens. With no context, the category and
        // quick-fix text are null.
        viewModel.problemBean().value?.apply {
            selectedCodes(item.code)
            selectedProblemCategory(context?.getString(item.categoryResId))
            selectedQuickFix(context?.getString(item.quickFixResId))

            // A bean from during a call always goes to the report screen. Otherwise,
            // problemCategory values 4, 5 and 6 also go there, and any other value opens the fix
            // screen.
            if (from == CallBeanFrom.DURING_CALL) {
                PhoneProblemReportFragment.launch(this@PhoneProblemSelectionFragment)
            } else if (problemCategory == 5
                || problemCategory == 6
                || problemCategory == 4
            ) {
                PhoneProblemReportFragment.launch(this@PhoneProblemSelectionFragment)
            } else {
                PhoneProblemFixFragment.launch(this@PhoneProblemSelectionFragment)
            }
        }
    }

    private fun observeViewModel() {
        // Observed with the view as owner, so this stops when the view is destroyed. Once
        // another screen marks the problem as submitted, this screen also closes.
        viewModel.problemSubmitted().observe(viewLifecycleOwner) { isProblemSubmitted ->
            if (isProblemSubmitted) {
                // Reacts only to true; a false value leaves the screen open.
                finishFragment(Activity.RESULT_OK)
            }
        }
    }

    override fun onClick(v: View?) {
    }
}
