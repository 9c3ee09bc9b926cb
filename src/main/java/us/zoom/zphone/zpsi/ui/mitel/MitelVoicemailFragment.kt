/*
 * Shows the Mitel voicemail list in a RecyclerView fed by MitelVoicemailListViewModel, with a
 * filter popup, a name-filter dialog, per-row actions and a multi-select mode. The view model's
 * LiveData fills MitelVoicemailAdapter. After each list is applied, the empty state is recomputed
 * and the visible rows that report needsUpdate are refreshed, but only when scrolling is idle.
 * Select mode adds a bottom bar as a separate panel window through the activity's WindowManager,
 * and exitSelectMode removes it, so onDestroyView leaves select mode before anything else. Three
 * listeners are added in onCreateView and removed in onDestroyView: operation results, search
 * clearing and buddy sync. A failed operation shows a toast and a successful one reloads the list.
 */
package us.zoom.zphone.zpsi.ui.mitel

import android.graphics.PixelFormat
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.dialog.ConfirmAlertDialog
import com.belrozo.videobox.ptapp.PhoneProtos
import kotlin.jvm.JvmStatic
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.module.api.IMainService
import us.zoom.prism.dialog.PrismDialogBuilder
import us.zoom.prism.dialog.DialogClickListener
import us.zoom.prism.recyclerview.ZMPrismRecyclerView
import us.zoom.prism.text.textfield.ZMPrismTextField
import us.zoom.proguard.BuddySyncCallback
import us.zoom.proguard.ConfirmClickListener
import us.zoom.proguard.FilterHeaderMenuItem
import us.zoom.proguard.Logger2
import us.zoom.proguard.PopupMenu2
import us.zoom.proguard.SelectModeCallback
import us.zoom.proguard.SelectionEvent
import us.zoom.proguard.ServiceLocator3
import us.zoom.proguard.ToastUtil2
import us.zoom.proguard.CollectionUtils
import us.zoom.proguard.LayoutUtils
import us.zoom.proguard.ActivityUtils
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmFragmentMitelVoicemailBinding
import us.zoom.videomeetings.databinding.ZmMitelDialogSetNameBinding
import us.zoom.videomeetings.databinding.ZmMitelSelectModeBottomBarBinding
import us.zoom.zmsg.ptapp.trigger.ZMBuddySyncInstance
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zphone.ZMPhoneSearchHelper
import us.zoom.zphone.zpbx.ui.SipDialKeyboardFragment
import us.zoom.zphone.zpsi.server.mitel.IMitelVoicemailListControllerUniversalListenerUI
import us.zoom.zphone.zpsi.server.mitel.MitelVoicemailItem
import us.zoom.zphone.zpsi.server.mitel.MitelVoicemailServiceHolder

/**
 * Acts as the click listener for both the header buttons and the select-mode bar buttons, and
 * implements enterSelectMode, isSelectMode and exitSelectMode from SelectModeCallback; the class
 * is open and updateSelectButtonVisibility can be overridden.
 */
open class MitelVoicemailFragment : ZMDialogFragment(),
    BuddySyncCallback,
    SelectModeCallback,
    android.view.View.OnClickListener {
    /**
     * Assigned in onCreateView; the public updateVisibleItems reads it, so calling that before the
     * view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var mViewBinding: ZmFragmentMitelVoicemailBinding
    /**
     * Non-null only while the select-mode bar is attached as a window; onSelectionEvent treats
     * null as "no bar" and ignores the event.
     */
    private var selectModeBinding: ZmMitelSelectModeBottomBarBinding? = null

    /**
     * Scoped to this fragment, so the list and filter state survive view recreation; both adapters
     * below share this instance.
     */
    private val viewModel by viewModels<MitelVoicemailListViewModel>()
    /**
     * Lazy because requireContext throws before the fragment is attached; the first access happens
     * in onCreateView.
     */
    private val adapter by lazy { MitelVoicemailAdapter(requireContext(), viewModel) }
    private val filterAdapter by lazy { VoicemailFilterAdapter(requireContext(), viewModel) }

    private var filterMenu: PopupMenu2? = null
    private var filterDialog: DialogClickListener? = null
    /**
     * Latest list from the filterMenuItems LiveData; while it is null, showFilterMenu and
     * updateFilterIndicators return without doing anything.
     */
    private var filterItems: List<MitelVoicemailFilterMenuItem>? = null

    private var filterButton: android.view.View? = null
    private var filterNotifier: android.view.View? = null
    private var selectButton: android.view.View? = null
    private var cancelButton: android.view.View? = null
    private var filterRecycler: ZMPrismRecyclerView? = null

    /**
     * Guards enterSelectMode and exitSelectMode so that the side effects of each (window add or
     * remove, adapter reset, service notification) run once per transition.
     */
    private var selectMode = false

    /**
     * Forwards operation results from the voicemail controller to handleMessageOpResult; a null
     * message is dropped without a toast or refresh.
     */
    private val universalListener = object : IMitelVoicemailListControllerUniversalListenerUI.UniversalListener {
        override fun onOperateMessage(
            requestId: String,
            result: Int,
            message: PhoneProtos.MitelVMMessageOpDataProto?,
            isDefault: Boolean,

            ) {
            message?.let {
                handleMessageOpResult(requestId, result, it.op, it.isHeard)
            }
        }


        override fun onBulkOperateMessages(
            requestId: String,
            result: Int,
            messages: PhoneProtos.MitelVMMessageOpDataListProto?,
            details: PhoneProtos.MitelVMMessageOpDataListProto?,
            error: PhoneProtos.MitelCLErrorProto?,
            isDefault: Boolean,
        ) {
            // A bulk result is judged by its first entry only: its op and heard flag pick the
            // error text for the whole batch, and an empty or null list is ignored.
            val op = messages?.listList?.getOrNull(0)
            op?.let {
                handleMessageOpResult(requestId, result, it.op, it.isHeard)
            }
        }
    }

    /**
     * Reacts only when the cleared-name collection is non-empty, resetting adapter state and
     * re-checking the visible rows immediately instead of posting.
     */
    private val searchListener = ZMPhoneSearchHelper.OnClearSearchNameListener {
        if (!CollectionUtils.isEmpty(it)) {
            resetAdapterState()
            checkUpdateVisibleItems()
        }
    }

    private val buddyListener = object : ZMBuddySyncInstance.ZMBuddyListListener {
        override fun onBuddyInfoUpdate(presenceChanged: List<String>, infoChanged: List<String>) {
            // Forces a rebind of the visible range only when applyJidChanges reports that some
            // item was affected; a full buddy-list update always forces it.
            if (viewModel.applyJidChanges(presenceChanged, infoChanged)) {
                checkUpdateVisibleItems(true)
            }
        }

        override fun onBuddyListUpdate() {
            checkUpdateVisibleItems(true)
        }
    }

    companion object {
        const val TAG = "MitelVoicemailFragment"

        @JvmStatic
        fun newInstance(): MitelVoicemailFragment {
            return MitelVoicemailFragment()
        }

        @JvmStatic
        fun show(fragment: Fragment) {
            // Opens this fragment inside SimpleActivity, identified by its class name.
            SimpleActivity.show(
                fragment, MitelVoicemailFragment::class.java.getName(),
                null, 0, 0, false, 1
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A DialogFragment reads showsDialog when it builds its view, so setting it false here
        // makes it render as a normal embedded fragment rather than in a dialog window.
        showsDialog = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {
        mViewBinding = ZmFragmentMitelVoicemailBinding.inflate(inflater, container, false)

        // Initialize views using view binding
        filterButton = mViewBinding.btnFilter.apply {
            // Tints the filter icon with a selector color list, so setting isSelected on the
            // button in updateFilterIndicators changes its color.
            setIconTint(resources.getColorStateList(R.color.zm_icon_highlight_on_select_color))
        }
        filterNotifier = mViewBinding.ivFilterNotifierVoicemail
        selectButton = mViewBinding.btnSelect
        cancelButton = mViewBinding.btnCancel
        filterRecycler = mViewBinding.filterHorizontalRecycler

        // Setup click listeners
        filterButton?.setOnClickListener(this)
        // The select and cancel buttons share the fragment as their listener; onClick tells them
        // apart by view id.
        selectButton?.setOnClickListener(this)
        cancelButton?.setOnClickListener(this)

        mViewBinding.voicemailRecyclerView.apply {
            // Rows that scroll into view are refreshed only here, when scrolling settles, because
            // checkUpdateVisibleItems returns early in any non-idle state.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            updateVisibleItems()
                        }
                    }
                }
            })
            layoutManager = LinearLayoutManager(context)
            adapter = this@MitelVoicemailFragment.adapter
            // Without an item animator, the range rebinds from checkUpdateVisibleItems and
            // setSelectMode redraw in place instead of cross-fading.
            itemAnimator = null
            addItemDecoration(VoicemailItemDecoration())
        }
        filterRecycler?.adapter = filterAdapter
        // Set up the adapter with click listeners
        adapter.setOnItemClickListener(object : MitelVoicemailAdapter.ItemActionListener {
            override fun onItemClick(
                view: android.view.View,
                position: Int,
                item: MitelVoicemailItem
            ) {
                // Passes the message id, a flag that is true when the voicemail service is not
                // restricted, and the adapter position.
                MitelVoicemailDetailFragment.show(
                    activity,
                    item.getMessageId(),
                    !MitelVoicemailServiceHolder.getInstance()
                        .isRestricted(),
                    position
                )
            }

            override fun onMarkAsReadClick(
                view: android.view.View,
                position: Int,
                item: MitelVoicemailItem
            ) {
                // Rows without a message id are ignored for both the read toggle and delete.
                val messageid = item.getMessageId() ?: return
                // Requests the opposite of the row's current heard state, so the same action both
                // marks as read and marks as unread.
                updateHeardState(messageid, position, !item.isHeard())
            }

            override fun onDeleteClick(
                view: android.view.View,
                position: Int,
                item: MitelVoicemailItem
            ) {
                val messageid = item.getMessageId() ?: return
                showDeleteConfirm(messageid, position)
            }

            override fun onAvatarClick(
                view: android.view.View,
                position: Int,
                item: MitelVoicemailItem
            ) {
                showContactDetail(item)
            }

            override fun onSelectionChanged(event: SelectionEvent) {
                onSelectionEvent(event)
            }
        })

        // Register listeners
        IMitelVoicemailListControllerUniversalListenerUI.instance
            .addListener(universalListener)
        // Each registration here is matched by a removal in onDestroyView; because they sit in
        // onCreateView, a recreated view registers them again after the earlier removal.
        ZMPhoneSearchHelper.getInstance().addClearSearchNameListener(searchListener)
        ZimMsgModule.getInstance().getBuddySyncInstance().addListener(buddyListener)

        return mViewBinding.root
    }

    override fun onDestroyView() {
        // Runs before super and before the listeners are removed, so the bar window is taken off
        // the activity's WindowManager while the activity and adapter are still reachable.
        exitSelectMode()
        super.onDestroyView()
        // Unregister listeners
        IMitelVoicemailListControllerUniversalListenerUI.instance
            .removeListener(universalListener)
        ZMPhoneSearchHelper.getInstance().removeClearSearchNameListener(searchListener)
        ZimMsgModule.getInstance().getBuddySyncInstance().removeListener(buddyListener)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use viewLifecycleOwner, which exists only once the view has been created, so
        // they stop when the view is destroyed and are added again for a new view.
        observeViewModel()
    }

    override fun onBackPressed(): Boolean {
        // Returning false leaves back handling to the default behavior.
        return false
    }

    private fun observeViewModel() {
        // Observe LiveData
        viewModel.messages.observe(viewLifecycleOwner) {
            Logger2.e(
                "MitelVoicemailFragment",
                "Set adapter data, count is %d",
                it.size
            )
            // The empty-state and visible-row refresh run in the submit callback, so
            // adapter.itemCount and the current items already reflect the new list.
            adapter.submitListWithCallback(it) {
                updateEmptyState()
                updateVisibleItems()
            }
        }

        // Observe filter items
        viewModel.filterMenuItems.observe(viewLifecycleOwner) {
            filterItems = it
            // Only selected filters appear as chips in the horizontal row; updateFilterIndicators
            // then reapplies the unread filter from the full list.
            filterAdapter.updateItems(it.filter { item -> item.isSelected() })
            updateFilterIndicators()
        }

        viewModel.availability.observe(viewLifecycleOwner) {
            updateEmptyState()
        }

        // Added to the fragment's lifecycle rather than the view's; LifecycleRegistry ignores an
        // observer that is already registered, so recreated views do not add it twice.
        lifecycle.addObserver(viewModel)

    }

    /**
     * The flag is set first because showSelectModeBar's initial selection event and
     * refreshSelectState both check isSelectMode; the host service is told last.
     */
    override fun enterSelectMode() {
        if (selectMode) return
        selectMode = true

        // show select mode bar
        showSelectModeBar()

        // Swaps the select and cancel buttons and recomputes the empty state while select mode is
        // already on.
        refreshSelectState()

        // activate select mode
        activateSelectMode()

        ServiceLocator3.getInstance().getService(IMainService::class.java)
            ?.imActivityEnterSelectMode(
                activity
            )
    }

    private fun showSelectModeBar() {
        // Without a ZMActivity host no bar is created; select mode still turns on in the adapter,
        // but selection events are then ignored because the binding is null.
        if (activity !is ZMActivity) return
        selectModeBinding =
            ZmMitelSelectModeBottomBarBinding.inflate(LayoutInflater.from(activity)).apply {
                select.setOnClickListener(this@MitelVoicemailFragment)
                delete.setOnClickListener(this@MitelVoicemailFragment)
                markAsRead.setOnClickListener(this@MitelVoicemailFragment)
            }
        val windowManager = activity!!.windowManager

        // A panel window that neither takes focus nor is touch-modal, so key input stays with the
        // activity and touches outside the bar reach the windows behind it.
        val attrs = WindowManager.LayoutParams().apply {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
            format = PixelFormat.RGBA_8888
            flags = flags or
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_FULLSCREEN
        }
        // On tablets the width and left offset come from the tablet display spec, with the width
        // reduced by 2dp; on phones the bar spans the full width.
        if (ZmDeviceUtils.isTabletNew(activity)) {
            val isTablet = ActivityUtils.isInSplitMode(activity as ZMActivity)
            val yi = LayoutUtils.getTabletDisplayWidthSpec(activity, isTablet)
            attrs.width = yi.getWidth() - ActivityUtils.dip2px(2f)
            attrs.x = yi.getLeft()

        } else {
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT
        }
        attrs.height =
            resources.getDimensionPixelSize(R.dimen.zm_prism_navigation_bar_height)
        // Bottom-left gravity makes attrs.x count from the left edge, matching the left offset
        // taken from the tablet spec.
        attrs.gravity = Gravity.BOTTOM or Gravity.LEFT
        windowManager.addView(selectModeBinding?.root, attrs)
        // A zero-count event disables delete and mark, and shows the plain select label as soon as
        // the bar appears.
        onSelectionEvent(SelectionEvent().apply {
            setSelectedCount(0)
        })
    }

    fun onSelectionEvent(event: SelectionEvent) {
        Logger2.e(
            "MitelVoicemailFragment",
            "[onEventInSelectMode],event:%s",
            event.toString()
        )
        // Ignores events while detached, outside select mode or with no bar; for example, an
        // adapter event that arrives after exitSelectMode has cleared the flag.
        if (!isAdded || !isSelectMode() || selectModeBinding == null) {
            return
        }

        val hasSelection = event.getSelectedCount() > 0
        selectModeBinding?.apply {
            markAsRead.isEnabled = hasSelection
            // The read label is chosen only when hasUnreadSelection returns exactly true; false or
            // null choose the unread label, which matches the flag markSelectedAsRead sends.
            markAsRead.setText(if (adapter.hasUnreadSelection() == true) R.string.zm_sip_mark_session_as_read_117773 else R.string.zm_sip_mark_session_as_unread_117773)

            delete.isEnabled = hasSelection
            if (hasSelection) {
                // With 3 rows selected, the label becomes the selected-count string formatted with
                // 3; with 0 it falls back to the plain select text.
                select.setText(
                    getString(
                        R.string.zm_pbx_mitel_voicemail_selected_957189,
                        event.getSelectedCount()
                    )
                )
            } else {
                select.setText(R.string.zm_pbx_mitel_voicemail_select_957189)
            }
        }

    }

    override fun isSelectMode(): Boolean {
        return selectMode
    }

    /**
     * Returns false when already out of select mode; otherwise it clears the flag, updates the
     * buttons, removes the bar, clears the adapter's selection and notifies the host service.
     */
    override fun exitSelectMode(): Boolean {
        if (!selectMode) return false
        selectMode = false
        refreshSelectState()
        removeSelectModeBar()
        deactivateSelectMode()
        ServiceLocator3.getInstance().getService(IMainService::class.java)
            ?.imActivityExitSelectMode(
                activity
            )
        return true
    }

    /**
     * Header buttons are matched by id, while select-mode bar buttons are matched by identity with
     * the views in selectModeBinding.
     */
    override fun onClick(v: android.view.View?) {
        if (v == null) return
        when (v.id) {
            R.id.btnFilter -> {
                onFilterButtonClick()
            }

            R.id.btnSelect -> {
                onSelectButtonClick()
            }

            R.id.btnCancel -> {
                onCancelButtonClick()
            }
        }

        selectModeBinding?.let {
            if (v == it.delete) {
                confirmDeleteSelected()
            } else if (v == it.select) {
                showSelectContextMenu()
            } else if (v == it.markAsRead) {
                markSelectedAsRead()
            }
        }
    }


    /**
     * The indicator counts as active only when the UNREAD item is selected; if several UNREAD
     * items existed, the last one in the list would decide.
     */
    private fun updateFilterIndicators() {
        val items = filterItems ?: return
        var isAllSelected = true
        for (item in items) {
            when (item.menuType) {
                MitelVoicemailFilterMenuItem.MenuType.UNREAD -> isAllSelected = !item.isSelected()
                else -> {}
            }
        }

        filterNotifier?.visibility =
            if (isAllSelected) android.view.View.GONE else android.view.View.VISIBLE
        filterButton?.isSelected = !isAllSelected
        // For example, with UNREAD selected the notifier dot shows, the button turns selected and
        // applyUnreadFilter(true) runs; every filter change also leaves select mode.
        viewModel.applyUnreadFilter(!isAllSelected)
        exitSelectMode()
    }

    /**
     * A false availability counts as unavailable, while null or true falls through to the item
     * count; each empty state disables the select button and leaves select mode.
     */
    private fun updateEmptyState() {
        val unavailable = viewModel.availability.value == false
        if (unavailable) {
            mViewBinding.voicemailRecyclerView.visibility = android.view.View.GONE
            mViewBinding.layoutEmpty.visibility = android.view.View.VISIBLE
            mViewBinding.textHint.setText(R.string.zm_pbx_mitel_voicemail_load_failed_957189)
            mViewBinding.emptyImage.setImageResource(R.drawable.zm_ic_mitel_voicemail_load_error)
            // exitSelectMode calls refreshSelectState, which calls back into this method; the
            // second pass ends quickly because exitSelectMode returns early once the flag is
            // cleared.
            exitSelectMode()
            selectButton?.isEnabled = false
        } else if (adapter.itemCount == 0) {
            mViewBinding.voicemailRecyclerView.visibility = android.view.View.GONE
            mViewBinding.layoutEmpty.visibility = android.view.View.VISIBLE
            mViewBinding.textHint.setText(R.string.zm_pbx_mitel_voicemail_nothing_to_show_957189)
            mViewBinding.emptyImage.setImageResource(R.drawable.ic_pbx_voicemail_empty_new_nav)
            exitSelectMode()
            selectButton?.isEnabled = false
        } else {
            mViewBinding.voicemailRecyclerView.visibility = android.view.View.VISIBLE
            mViewBinding.layoutEmpty.visibility = android.view.View.GONE
            selectButton?.isEnabled = true
        }
        updateSelectButtonVisibility()
    }

    protected open fun updateSelectButtonVisibility() {
        if (isSelectMode()) {
            selectButton?.visibility = android.view.View.GONE
            cancelButton?.visibility = android.view.View.VISIBLE
        } else {
            selectButton?.visibility = android.view.View.VISIBLE
            cancelButton?.visibility = android.view.View.GONE
        }
    }


    /**
     * Leaves select mode first; on tablets the keyboard is shown through the fragment manager of
     * type 1, and on phones from this fragment.
     */
    private fun openSipDialKeyboard() {
        exitSelectMode()

        if (ZmDeviceUtils.isTabletNew(context)) {
            SipDialKeyboardFragment.show(getFragmentManagerByType(1), true)
        } else {
            SipDialKeyboardFragment.show(this)
        }
    }

    private fun dismissFilterMenu() {
        if (filterMenu != null && (filterMenu?.isShowing() ?: false)) {
            filterMenu?.dismiss()
        }
    }

    /**
     * Only one filter dialog is kept: any previous one is dismissed and the reference is cleared
     * on cancel or dismiss.
     */
    private fun showFilterDialog() {
        val items = filterItems
        val nameItem = items?.firstOrNull {
            it.menuType == MitelVoicemailFilterMenuItem.MenuType.CONTAINS_NANE
        }

        filterDialog?.dismiss()

        filterDialog =
            PrismDialogBuilder(activity ?: return).setCancelable(true)
                .setTitle(R.string.zm_pbx_mitel_voicemail_filter_dialog_title_957189)
                .setView(
                    ZmMitelDialogSetNameBinding.inflate(LayoutInflater.from(context ?: return))
                        .apply {
                            // Pre-fills the input with the name item's current sub-label; if there
                            // is no name item the field starts with null text, and confirming does
                            // nothing.
                            etDialogInput.setText(nameItem?.subLabel)
                        }.root
                )
                .setPositiveButton(R.string.zm_btn_confirm_19898) { dialog, _ ->
                    nameItem?.let {
                        // Get input name
                        val input = (dialog as android.app.Dialog).findViewById<ZMPrismTextField>(
                            R.id.etDialogInput
                        )
                        // The typed text becomes the item's sub-label before toggleFilter flips
                        // its selection, so confirming on an already selected name item deselects
                        // it.
                        nameItem.subLabel = input?.text.toString()
                        toggleFilter(nameItem)
                    }

                }
                .setNegativeButton(R.string.zm_btn_cancel) { _, _ ->
                    filterDialog = null
                }
                .setOnDismissListener {
                    filterDialog = null
                }
                .show()
    }

    /**
     * Removes the bar only when both the activity's WindowManager and the bar exist, but always
     * clears the binding so later selection events are ignored.
     */
    private fun removeSelectModeBar() {
        activity?.windowManager?.let { windowManager ->
            val root = selectModeBinding?.root ?: return
            windowManager.removeView(root)
        }
        selectModeBinding = null
    }

    private fun refreshSelectState() {
        // Skipped while the fragment is not user-visible or not added, so button states and the
        // empty view are only brought up to date when the fragment can show them.
        if (userVisibleHint && isAdded) {
            updateSelectButtons()
            updateSelectButtonVisibility()
            updateEmptyState()
        }
    }

    /**
     * Mirrors updateSelectButtonVisibility but only while added, and is not overridable;
     * onFilterButtonClick uses it before opening the menu.
     */
    private fun updateSelectButtons() {
        if (isAdded) {
            if (isSelectMode()) {
                cancelButton?.visibility = android.view.View.VISIBLE
                selectButton?.visibility = android.view.View.GONE
            } else {
                cancelButton?.visibility = android.view.View.GONE
                selectButton?.visibility = android.view.View.VISIBLE
            }
        }
    }

    private fun onSelectButtonClick() {
        if (!isSelectMode()) {
            enterSelectMode()
        }
    }

    private fun onCancelButtonClick() {
        if (isSelectMode()) {
            exitSelectMode()
        }
    }

    private fun onFilterButtonClick() {
        updateSelectButtons()
        showFilterMenu()
    }


    /**
     * Posting to the RecyclerView's queue defers the check until pending layout has run, so the
     * first and last visible positions reflect the newly submitted data.
     */
    fun updateVisibleItems(force: Boolean = false) {
        mViewBinding.voicemailRecyclerView.post {
            checkUpdateVisibleItems(force)
        }
    }

    /**
     * For example, with first 3, last 7 and 20 items, rows 3 to 7 are checked; if any needed an
     * update, or force was true, notifyItemRangeChanged(3, 5) rebinds them.
     */
    private fun checkUpdateVisibleItems(force: Boolean = false) {
        var forceUpdate = force
        val runnable = mViewBinding.voicemailRecyclerView
        // During a fling or drag nothing is done here; the idle scroll callback repeats the check
        // once scrolling settles.
        if (runnable.scrollState != RecyclerView.SCROLL_STATE_IDLE) return
        val lm = runnable.layoutManager ?: return

        val itemCount = adapter.itemCount
        if (lm is LinearLayoutManager && itemCount > 0) {
            var firstVisible = lm.findFirstVisibleItemPosition()
            var lastVisible = lm.findLastVisibleItemPosition()

            if (firstVisible != -1 && lastVisible != -1 && lastVisible >= firstVisible) {
                val items = adapter.getCurrentItems()
                // The end is capped at itemCount - 1 so indexing into getCurrentItems stays in
                // bounds if layout positions run past the adapter's size.
                for (i in firstVisible..kotlin.math.min(itemCount - 1, lastVisible)) {
                    val item = items[i]
                    if (item.needsUpdate()) {
                        item.update()
                        forceUpdate = true
                    }
                }
            }

            if (forceUpdate) {
                adapter.notifyItemRangeChanged(
                    firstVisible,
                    lastVisible - firstVisible + 1
                )
            }
        }
    }

    /**
     * Acts as a toggle: when the popup is already showing, a second click dismisses it and clears
     * the reference instead of opening a new one.
     */
    private fun showFilterMenu() {
        val menu = activity ?: return
        val items = filterItems ?: return
        if (items.isNullOrEmpty()) return
        if (filterMenu != null && (filterMenu?.isShowing() ?: false)) {
            filterMenu?.dismiss()
            filterMenu = null
            return
        }
        filterMenu = PopupMenu2.create(menu)
        if (ZmDeviceUtils.isTabletNew()) {
            filterMenu?.setGravity(Gravity.END)
        }
        filterMenu?.setVerticalOffset(-16)
        if (ZmDeviceUtils.isTabletNew()) {
            // Tablets show the items as one group; phones prepend a header group holding the
            // filter title.
            filterMenu?.setMenuGroups(listOf(items))
        } else {
            filterMenu?.setMenuGroups(
                listOf(
                    listOf(FilterHeaderMenuItem(getString(R.string.zm_pbx_filter_header_901290))),
                    items
                )
            )
        }

        // Titles may wrap onto several lines instead of being cut off at one line.
        filterMenu?.setOnBindListener { holder, _, _ ->
            holder.getTitleView().maxLines = 99
            holder.getTitleView().setSingleLine(false)
        }
        filterMenu?.setOnMenuItemClickListener {
            // Clicks arriving after the popup has been dismissed and its reference cleared are
            // ignored; the name item opens the text dialog, and every other item toggles directly.
            if (this.filterMenu == null) return@setOnMenuItemClickListener
            val item = it as MitelVoicemailFilterMenuItem
            if (item.menuType == MitelVoicemailFilterMenuItem.MenuType.CONTAINS_NANE) {
                showFilterDialog()
            } else {
                toggleFilter(item)
            }
        }

        // The popup is not shown over a finishing activity; it is anchored to the filter button.
        if (!menu.isFinishing) {
            filterButton?.let { filterMenu?.show(it) }
        }

    }

    /**
     * Keeps the item's enabled state equal to its new selection, redraws that row in the open
     * popup, and then asks the view model to refresh the menu.
     */
    private fun toggleFilter(item: MitelVoicemailFilterMenuItem) {
        item.updateSelection(!item.isSelected())
        item.state().setEnabled(item.isSelected())
        filterMenu?.updateItem(item)

        viewModel.refreshFilterMenu()

    }


    private fun resetAdapterState() {
        adapter.markAllAsRead()
    }

    /**
     * The row is redrawn right away, before the operation result arrives; a failure later shows a
     * toast, and success triggers refreshList through handleMessageOpResult.
     */
    private fun updateHeardState(messageId: String, position: Int, isHeard: Boolean) {
        viewModel.markMessageHeard(messageId, position, isHeard)
        // Update UI to reflect heard state change
        adapter.notifyItemChanged(position)
    }

    /**
     * A result of 0 reloads the list; otherwise op 2 shows the delete error and op 1 shows the
     * read or unread error depending on isHeard, and any other op shows nothing.
     */
    private fun handleMessageOpResult(
        requestId: String,
        result: Int,
        op: Int,
        isHeard: Boolean
    ) {
        if (result == 0) {
            viewModel.refreshList()
            return
        }
        val errorToShow = when (op) {
            2 -> {
                R.string.zm_pbx_mitel_voicemail_error_delete_msg_957189
            }

            1 -> {
                if (isHeard) R.string.zm_pbx_mitel_voicemail_error_mark_as_read_957189
                else R.string.zm_pbx_mitel_voicemail_error_mark_as_unread_957189
            }

            else -> return
        }
        ToastUtil2.show(errorToShow, 1)
    }


    /**
     * Does nothing when the item has no buddy meta info or when no IMainService is available.
     */
    private fun showContactDetail(item: MitelVoicemailItem) {
        val info = item.getBuddyMetaInfo() ?: return
        ServiceLocator3.getInstance().getService(IMainService::class.java)
            ?.showAddrBookItemDetail(this@MitelVoicemailFragment, info)
    }


    /**
     * The message is deleted only on the positive button; cancelling leaves the list untouched.
     */
    private fun showDeleteConfirm(messageId: String, position: Int) {
        val ctx = activity ?: return
        ConfirmAlertDialog.show(
            ctx,
            getString(R.string.zm_pbx_mitel_voicemail_delete_title_957189),
            getString(R.string.zm_pbx_mitel_voicemail_delete_this_msg_957189),
            getString(R.string.zm_btn_delete),
            getString(R.string.zm_btn_cancel),
            object : ConfirmClickListener {
                override fun onPositiveClick() {
                    viewModel.deleteMessage(messageId, position)
                }
            })
    }

    /**
     * The selected ids are cleared on both entering and leaving, so a new select session never
     * starts with rows chosen earlier.
     */
    private fun activateSelectMode() {
        adapter.resetSelectedIds()
        setSelectMode(true)
    }

    private fun deactivateSelectMode() {
        adapter.resetSelectedIds()
        setSelectMode(false)
    }

    /**
     * Every row changes its layout with the mode, so the whole data set is rebound rather than a
     * range.
     */
    private fun setSelectMode(enabled: Boolean) {
        adapter.selectMode = enabled
        adapter.notifyDataSetChanged()
    }

    private fun confirmDeleteSelected() {
        val ctx = activity ?: return
        ConfirmAlertDialog.show(
            ctx,
            getString(R.string.zm_pbx_mitel_voicemail_delete_title_957189),
            if (adapter.getSelectedCount() == 1) {
                getString(R.string.zm_pbx_mitel_voicemail_delete_this_msg_957189)
            } else {
                resources.getQuantityString(
                    R.plurals.zm_pbx_mitel_voicemail_delete_msg_957189,
                    adapter.getSelectedCount(), adapter.getSelectedCount()
                )
            },
            getString(R.string.zm_btn_delete),
            getString(R.string.zm_btn_cancel),
            object : ConfirmClickListener {
                override fun onPositiveClick() {
                    performDeleteSelected()
                }
            })
    }

    private fun markSelectedAsRead() {
        // True when any selected row is unread, so all selected rows are marked heard; otherwise
        // they are all marked unheard, matching the bar's label.
        val areEqual = adapter.hasUnreadSelection() == true
        // selectedIdPositions must be read before exitSelectMode, because leaving select mode
        // clears the adapter's selection.
        viewModel.markMessagesHeard(adapter.selectedIdPositions, areEqual)
        adapter.setSelectedHeardState(areEqual)
        exitSelectMode()
    }

    /**
     * The view model gets the selected ids and positions before the adapter drops those rows and
     * before exitSelectMode clears the selection.
     */
    private fun performDeleteSelected() {
        viewModel.deleteMessages(adapter.selectedIdPositions)
        adapter.removeSelectedItems()
        exitSelectMode()
    }

    private fun showSelectContextMenu() {
        MitelSelectVoicemailContextMenuDialog.newInstance(
            context,
            childFragmentManager,
            object : MitelSelectVoicemailContextMenuDialog.ActionListener2 {
                override fun onOptionSelected(view: android.view.View, action: Int) {
                    // Action 0 selects all, 1 clears, 3 selects rows by read state true and 4 by
                    // read state false; any other code, 2 included, does nothing here.
                    when (action) {
                        0 -> adapter.selectAll()
                        1 -> adapter.clearSelection()
                        3 -> adapter.selectItemsByReadState(
                            true
                        )

                        4 -> adapter.selectItemsByReadState(
                            false
                        )
                    }
                }
            })
    }
}
