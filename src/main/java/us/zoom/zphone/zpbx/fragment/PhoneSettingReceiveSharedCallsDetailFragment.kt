/*
 * Shows and edits one shared-call receiving setting (call queues, shared line groups or shared
 * line appearances), picked by a string argument, in a dialog fragment backed by a view model
 * shared with the host activity. onViewCreated sets the type first, then builds views, then
 * subscribes to the view model's LiveData, because view setup reads the type. Taps on the option
 * row and on enabled list rows go to the view model. Its LiveData sends back the lists, the option
 * state, failure events, opt-out reason requests and close requests. The public
 * onOptOutReasonSelected passes a chosen reason back to the view model.
 */
package us.zoom.zphone.zpbx.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.DialogFactory2
import us.zoom.proguard.ErrorReporter
import us.zoom.proguard.Logger2
import us.zoom.proguard.ReceiveSharedCallsAdapter
import us.zoom.proguard.ReceiveSharedCallsItem
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.uicommon.widget.recyclerview.BaseRecyclerViewAdapter
import us.zoom.uicommon.widget.view.ZMCheckedTextView
import us.zoom.videomeetings.R
import us.zoom.zphone.zpbx.viewmodel.PhoneSettingReceiveSharedCallsViewModel
import us.zoom.zphone.zpbx.viewmodel.PhoneSettingReceiveSharedCallsViewModel.ReceiveSharedCallsType

class PhoneSettingReceiveSharedCallsDetailFragment : ZMDialogFragment(), View.OnClickListener {
    companion object {
        private const val TAG = "PhoneSettingReceiveSharedCallsDetailFragment"
        /**
         * The value must be the exact name of a ReceiveSharedCallsType constant, such as
         * "TYPE_SHARED_LINE_GROUPS", because it is parsed with valueOf.
         */
        const val ARG_RECEIVE_SHARED_CALLS_TYPE = "receive_shared_calls_type"
    }
    
    /**
     * activityViewModels scopes this to the host activity, so other fragments of that activity see
     * the same instance and its state outlives this fragment's view.
     */
    private val viewModel: PhoneSettingReceiveSharedCallsViewModel by activityViewModels()
    
    // UI components
    private var txtFeatureName: TextView? = null
    private var txtExtraInfo: TextView? = null
    private var chkFeatureOption: ZMCheckedTextView? = null
    private var cateDetailList: View? = null
    private var listReceiveSharedCallsDetail: RecyclerView? = null
    private var adapter: ReceiveSharedCallsAdapter? = null
    
    // Additional UI components for handling not allowed items
    private var cateNotTurnOff: View? = null
    private var txtNotTurnOff: TextView? = null
    private var listReceiveSharedCallsNotAllowedTurnoff: RecyclerView? = null
    private var notAllowedAdapter: ReceiveSharedCallsAdapter? = null
    
    // Store the option feature view
    private var optionFeature: View? = null
    
    /**
     * Kept when the argument is missing or cannot be parsed. It is also used to filter failure
     * tips.
     */
    private var receiveSharedCallsType: ReceiveSharedCallsType =
        ReceiveSharedCallsType.TYPE_CALL_QUEUES

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.zm_fragment_pbx_setting_receive_shared_call_detail, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Get receive shared calls type from arguments
        val typeString =
            arguments?.getString(ARG_RECEIVE_SHARED_CALLS_TYPE) ?: "TYPE_CALL_QUEUES"
        // A missing argument falls back to "TYPE_CALL_QUEUES". An unknown name makes valueOf
        // throw. That is only logged, so the field keeps its default and the view model is not
        // told any type.
        try {
            setReceiveSharedCallsType(ReceiveSharedCallsType.valueOf(typeString))
        } catch (e: IllegalArgumentException) {
            Logger2.error(TAG, "receive_shared_calls_type error")
        }
        
        // Initialize UI components
        initViews(view)
        
        // Observe ViewModel
        observeViewModel()
        
        // Register the ViewModel as a lifecycle observer
        lifecycle.addObserver(viewModel)
    }
    
    /**
     * Keeps the local copy and the view model in step. The local copy drives the title, the
     * checkbox visibility and the tip filter.
     */
    private fun setReceiveSharedCallsType(type: ReceiveSharedCallsType) {
        receiveSharedCallsType = type
        viewModel.setReceiveSharedCallsType(type)
    }

    private fun initViews(view: View) {
        val topBar = view.findViewById<ZMPrismDefaultTopBar>(R.id.topBar)
        topBar?.setActionListener(object : ZMPrismDefaultTopBar.TopBarActionListener {
            override fun onBack() {
                navigateBack()
            }

            override fun onCancel() {
                navigateBack()
            }
        })

        // Option feature row
        optionFeature = view.findViewById(R.id.optionFeature)
        
        // Initialize feature name and extra info
        txtFeatureName = view.findViewById(R.id.txtFeatureName)
        // Each enum constant maps to one title string. The when covers all three types, so there
        // is no fallback.
        txtFeatureName?.let { textView ->
            val titleRes = when (receiveSharedCallsType) {
                ReceiveSharedCallsType.TYPE_CALL_QUEUES -> R.string.zm_intergeated_phone_receive_shared_calls_cq_507595
                ReceiveSharedCallsType.TYPE_SHARED_LINE_GROUPS -> R.string.zm_intergeated_phone_receive_shared_calls_slg_507595
                ReceiveSharedCallsType.TYPE_SHARED_LINE_APPEARANCES -> R.string.zm_intergeated_phone_receive_shared_calls_sla_507595
            }
            textView.text = getString(titleRes)
        }
        txtExtraInfo = view.findViewById(R.id.txtExtraInfo)
        
        // Initialize checkbox
        chkFeatureOption = view.findViewById(R.id.chkFeatureOption)
        
        // For shared line appearances, hide the option checkbox; otherwise make the option row clickable
        if (receiveSharedCallsType == ReceiveSharedCallsType.TYPE_SHARED_LINE_APPEARANCES) {
            // For shared line appearances no click listener is attached, so onClick never fires
            // for the option row in that mode.
            chkFeatureOption?.visibility = View.GONE
        } else {
            optionFeature?.setOnClickListener(this)
        }
        
        // Initialize adapter
        adapter = ReceiveSharedCallsAdapter(view.context).apply {
            setOnRecyclerViewListener(object : BaseRecyclerViewAdapter.OnRecyclerViewListener {
                override fun onItemClick(itemView: View, position: Int) {
                    // Here adapter resolves to the fragment's field. That field is assigned once
                    // apply returns, well before any click can arrive.
                    val item = adapter?.getItem(position) as ReceiveSharedCallsItem?
                    val chkItem = itemView.findViewById<ZMCheckedTextView>(R.id.chkReceiveCallsFromSpecificCallQueue)
                    // A click is forwarded only when the row's checkbox is enabled and the
                    // position has an item, so disabled rows do nothing.
                    if (chkItem?.isEnabled == true && item != null) {
                        viewModel.onDetailItemClicked(item)
                    }
                }

                override fun onItemLongClick(itemView: View, position: Int): Boolean {
                    // Returning false leaves long presses unconsumed.
                    return false
                }
            })
        }
        
        // Initialize detail list
        cateDetailList = view.findViewById(R.id.cateDetailList)
        listReceiveSharedCallsDetail = view.findViewById(R.id.listReceiveSharedCallsDetail)
        listReceiveSharedCallsDetail?.apply {
            layoutManager = LinearLayoutManager(context)
            // The qualified this is needed because a plain adapter inside apply would refer to the
            // RecyclerView's own property.
            adapter = this@PhoneSettingReceiveSharedCallsDetailFragment.adapter
        }
        
        // Initialize not allowed turnoff items list
        notAllowedAdapter = ReceiveSharedCallsAdapter(view.context).apply {
            // Items that cannot be turned off are shown in a list that never uses single-choice
            // mode.
            setSingleChoice(false)
        }
        
        listReceiveSharedCallsNotAllowedTurnoff = view.findViewById(R.id.listReceiveSharedCallsNotAllowedTurnoff)
        listReceiveSharedCallsNotAllowedTurnoff?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = notAllowedAdapter
        }
        
        // Initialize not allowed turnoff category and text views
        cateNotTurnOff = view.findViewById(R.id.cateNotTurnOff)
        txtNotTurnOff = view.findViewById(R.id.txtNotTurnOff)
    }
    
    /**
     * Every observer is bound to viewLifecycleOwner, so updates stop when the view is destroyed.
     * Both detailItemsList (enabled when non-empty) and featureOptionState set the checkbox's
     * enabled flag, so whichever emits last wins.
     */
    private fun observeViewModel() {
        // Observe detail items list
        viewModel.detailItemsList.observe(viewLifecycleOwner) { items ->
            // Show/hide detail list based on items
            cateDetailList?.visibility = if (items.isNullOrEmpty()) View.GONE else View.VISIBLE
            
            // Enable/disable checkbox based on items
            chkFeatureOption?.isEnabled = !items.isNullOrEmpty()
            
            // Update adapter data
            adapter?.setData(items)
        }
        
        // Observe single item update for targeted refresh
        viewModel.detailItemUpdateEvent.observe(viewLifecycleOwner) { itemEvent ->
            if (itemEvent.isContentConsumed) return@observe
            // Events already consumed, or with null content, are skipped, so a redelivered event
            // does not refresh twice.
            val item = itemEvent.content ?: return@observe
            // Only update if the item belongs to current feature
            if (viewModel.getFeatureCode() == item.getFeatureCode()) {
                // Updates for another feature code are ignored. Matching ones refresh a single row
                // instead of the whole list.
                adapter?.update(item)
            }
        }
        
        // Observe not allowed turnoff items list
        viewModel.notAllowedTurnOffItemsList.observe(viewLifecycleOwner) { notAllowedItems ->
            // Show/hide not allowed turnoff container based on items
            if (notAllowedItems.isNullOrEmpty()) {
                cateNotTurnOff?.visibility = View.GONE
                txtNotTurnOff?.visibility = View.GONE
            } else {
                // Both the header and the note are shown only when there is at least one item.
                cateNotTurnOff?.visibility = View.VISIBLE
                txtNotTurnOff?.visibility = View.VISIBLE
                
                // Update not allowed adapter data
                notAllowedAdapter?.setData(notAllowedItems)
            }
        }

        // A Triple whose first value controls row clickability and checkbox enablement, and whose
        // second sets the check mark.
        viewModel.featureOptionState.observe(viewLifecycleOwner) { state ->
            val checked = state.first
            val enabled = state.second
            val extraInfo = state.third

            optionFeature?.isClickable = checked
            chkFeatureOption?.isEnabled = checked
            chkFeatureOption?.isChecked = enabled
            // The list is single-choice only when both are true. For example, (true, false, "")
            // leaves the row clickable and unchecked, gives a non-single-choice list and hides the
            // extra info.
            adapter?.setSingleChoice(checked && enabled)
            // A null third value leaves the extra info untouched. An empty string hides it, and
            // any other text is shown.
            if (extraInfo != null) {
                txtExtraInfo?.let {
                    it.visibility = if (extraInfo.isEmpty()) View.GONE else View.VISIBLE
                    it.text = extraInfo
                }
            }
        }

        // Observe failed operation type
        viewModel.failedOperationType.observe(viewLifecycleOwner) { event ->
            if (event.isContentConsumed) return@observe
            val type = event.content ?: return@observe
            // Shown only if the event's type matches this screen's type, as checked in
            // showUpdateFailedTip.
            showUpdateFailedTip(type)
        }

        viewModel.selectedCallQueuesOptOutReasonCode.observe(viewLifecycleOwner) { event ->
            if (event.isContentConsumed) return@observe
            val reasonCodeList = event.content ?: return@observe
            // The content is the list of reason codes already selected, which is passed on to the
            // picker.
            showOptOutReasons(reasonCodeList)
        }

        // Observe close requested
        viewModel.closeRequested.observe(viewLifecycleOwner) { event ->
            if (event.isContentConsumed) return@observe
            val shouldClose = event.content ?: return@observe
            if (shouldClose) {
                // A false value is ignored. Only true closes the screen.
                navigateBack()
            }
        }
    }
    
    private fun navigateBack() {
        // Going through the activity's back dispatcher runs any back callbacks it has registered,
        // instead of dismissing this fragment directly.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * Show the call queue opt-out reason selection, or restore the option state if it cannot be shown
     */
    private fun showOptOutReasons(selectedOptOutReasonCode: List<String>) {
        val fragmentManager = activity?.supportFragmentManager
        val tagOfThis = tag
        // The picker needs both a fragment manager and this fragment's tag, which is passed along
        // as its last argument.
        if (fragmentManager != null && tagOfThis != null) {
            CallQueueOptOutReasonFragment.show(
                fragmentManager,
                selectedOptOutReasonCode,
                tagOfThis
            )
        } else {
            // If the picker cannot be shown, the call queue option is put back to on: row
            // clickable, box checked, list single-choice. The tip appears only when this screen is
            // the call queue type.
            showUpdateFailedTip(ReceiveSharedCallsType.TYPE_CALL_QUEUES)
            optionFeature?.isClickable = true
            chkFeatureOption?.isChecked = true
            adapter?.setSingleChoice(true)
        }
    }

    /**
     * Callback for opt-out reason selection
     * @param reason The selected reason
     * @param cancelSelection Whether the selection is cancelled
     */
    fun onOptOutReasonSelected(reason: String, cancelSelection: Boolean) {
        // Only forwards the reason. Any state change after that comes back through the observed
        // LiveData.
        viewModel.onOptOutReasonSelected(reason, cancelSelection)
    }
    
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.optionFeature -> {
                // The row is ignored while the checkbox is disabled, for example when the detail
                // list is empty.
                if (chkFeatureOption?.isEnabled == true) {
                    viewModel.onOptionFeatureClicked()
                }
            }
        }
    }
    
    /**
     * Show failed tip for the given ReceiveSharedCallsType
     */
    private fun showUpdateFailedTip(type: ReceiveSharedCallsType) {
        // Tips for another type are dropped, since the shared view model may report failures for
        // any type.
        if (activity == null || type != receiveSharedCallsType) {
            return
        }
        if (activity is ZMActivity) {
            // The dialog helper needs a ZMActivity. Any other host gets no dialog, and a
            // ClassCastException naming the activity is reported instead.
            DialogFactory2.showSimpleDialog(activity as ZMActivity, R.string.zm_intergeated_phone_receive_shared_calls_change_fail_tip_507595,
                R.string.zm_btn_ok_88102
            )
        } else {
            ErrorReporter.report(
                ClassCastException(
                    "${TAG} -> onUpdateFeatureOptionFailed: $activity"
                )
            )
        }
    }
    
}
