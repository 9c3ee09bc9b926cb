/*
 * Shows the fax history list with filtering, multi-select bulk actions and per-item context menus,
 * and passes all data work to a view model shared with the host activity. The view model publishes
 * the list through LiveData and reports fine-grained changes through a callback.
 * applyListOperation turns those changes into adapter notifications and shifts selectedPositions
 * to match. Filters come from top-bar chips in the classic layout or from popup menus in the new
 * phone layout, and both routes end in viewModel.setFilterType and updateActionButtons. Listeners
 * registered in bindListeners are removed in onDestroyView, and a main-looper handler debounces
 * rechecks of the rows on screen.
 */
package us.zoom.zphone.zpbx.ui.efax

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belrozo.videobox.dialog.ConfirmAlertDialog
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.ptapp.PhoneProtos
import java.lang.ref.WeakReference
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.libtools.utils.ZmMimeTypeUtils
import us.zoom.libtools.utils.ZmOsUtils
import us.zoom.module.api.IMainService
import us.zoom.prism.badge.NotifierBadgeStyle
import us.zoom.prism.button.ZMPrismButton
import us.zoom.prism.chip.tab.ZMPrismChipTabLayout
import us.zoom.prism.dialog.PrismDialogBuilder
import us.zoom.prism.layout.ZMPrismConstraintLayout
import us.zoom.prism.layout.ZMPrismLinearLayout
import us.zoom.prism.toast.ZMPrismToast
import us.zoom.proguard.CollectionUtils
import us.zoom.proguard.ContextMenuHeaderFactory
import us.zoom.proguard.EmergencyNumberHelper
import us.zoom.proguard.FaxCallRequest
import us.zoom.proguard.DraftFaxItem as FaxDraftItem
import us.zoom.proguard.EmptyStateInfo as FaxEmptyItem
import us.zoom.proguard.FaxItem as FaxHistoryItem
import us.zoom.proguard.LoadingItem as FaxLoadMoreItem
import us.zoom.proguard.FaxHistoryItem as FaxRecordItem
import us.zoom.proguard.FilterTag as FilterMenuItemData
import us.zoom.proguard.IFaxHistoryPage
import us.zoom.proguard.IFaxItemOperator
import us.zoom.proguard.IFilterAutoSelectHost
import us.zoom.proguard.IFloatingActionHost
import us.zoom.proguard.MessageContactSelectListener as IMessageContactSelectListener
import us.zoom.proguard.MessengerInstance
import us.zoom.proguard.NetworkUtils
import us.zoom.proguard.PbxFeatureOptions
import us.zoom.proguard.Logger2 as PbxLog
import us.zoom.proguard.PbxPhoneUtils
import us.zoom.proguard.PbxSmsUtils as PbxSmsFeature
import us.zoom.proguard.PhoneContactsCacheListener
import us.zoom.proguard.ContactsCacheManager as PhoneContactsManager
import us.zoom.proguard.PhoneTabUiSettings
import us.zoom.proguard.PopupMenu2
import us.zoom.proguard.MenuItem2 as PopupMenuEntry
import us.zoom.proguard.FilterHeaderMenuItem as PopupMenuHeader
import us.zoom.proguard.MenuIcon as PopupMenuIcon
import us.zoom.proguard.PopupMenuItem
import us.zoom.proguard.ResourcesHelper
import us.zoom.proguard.ServiceLocator
import us.zoom.proguard.SimpleDialogCallback
import us.zoom.proguard.SimpleMenuItem
import us.zoom.proguard.SimpleToast
import us.zoom.proguard.LiveEvent as SingleEvent
import us.zoom.proguard.workWithNavigationItem
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.uicommon.utils.ZmPermissionUIUtils
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmFragmentPbxFaxHistoryFilterLayoutBinding
import us.zoom.videomeetings.databinding.ZmPbxFaxHistoryFragmentBinding
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zmsg.model.ZmBuddyMetaInfo
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddyGroup
import us.zoom.zmsg.ptapp.trigger.ZMBuddySyncInstance
import us.zoom.zmsg.view.SimpleContextMenuDialog
import us.zoom.zphone.ZMPhoneSearchHelper
import us.zoom.zphone.server.CmmSIPCallManager
import us.zoom.zphone.server.PbxServiceProvider
import us.zoom.zphone.zpbx.server.IDataServiceListenerUI
import us.zoom.zphone.zpbx.ui.PBXSMSActivity
import us.zoom.zphone.zpbx.ui.ContextMenuAdapter as PbxContextMenuAdapter
import us.zoom.zphone.zpbx.ui.efax.view.FaxDetailsFragment
import us.zoom.zphone.zpbx.ui.efax.view.FaxNoteFragment
import us.zoom.zphone.zpbx.ui.efax.view.FaxTransmissionReportFragment
import us.zoom.zphone.zpbx.ui.sms.PBXMessageContact

/**
 * Fragment that displays the fax history list and supports list actions.
 */
class PBXFaxHistoryFragment : ZMDialogFragment(), View.OnClickListener, IFaxItemOperator,
    FaxHistoryAdapter.OnItemActionListener, IFloatingActionHost, ZMPrismChipTabLayout.OnChipTabSelectListener,
    IFilterAutoSelectHost, IMessageContactSelectListener, IFaxHistoryPage {

    companion object {
        private const val TAG = "PBXFaxHistoryFragment"
        /**
         * Message codes for the two handler tasks: a recheck of the on-screen rows for changed
         * names, avatars or data, and a one-off pull-down refresh shortly after the view is
         * created.
         */
        private const val MSG_CHECK_VISIBLE_ITEMS = 1371
        private const val MSG_INITIAL_REFRESH = 1372
        /**
         * Delay before the visible-row recheck that follows a contact name change. scheduleRefresh
         * queues a check only when none is pending, so a burst of updates within this window
         * collapses into one recheck.
         */
        private const val REFRESH_DELAY_MS = 500L
        /**
         * Delay for the automatic pull-down refresh posted in onViewCreated, which runs on top of
         * the immediate loadFaxHistory call made there.
         */
        private const val INITIAL_REFRESH_DELAY_MS = 500L
        /**
         * Bundle argument key. When it is present and true, onViewCreated sets isNotFromSettings
         * to false; when it is absent or false, the default of true stays.
         */
        const val ARG_IS_LAUNCH_FROM_SETTINGS = "is_launch_from_settings"
    }

    /**
     * activityViewModels scopes this to the host activity, so the filter type, selection flags and
     * list state outlive this fragment's view and are shared with anything else in the activity
     * that asks for the same type.
     */
    private val viewModel: PbxFaxHistoryViewModel by activityViewModels()

    /**
     * Assigned in onCreateView. Because it is lateinit, any access before then throws.
     */
    private lateinit var binding: ZmPbxFaxHistoryFragmentBinding

    /**
     * Created in onViewCreated. The fragment passes adapter positions straight to the view model's
     * position-based calls (getItem, deleteSelected, toggleReadStatus and others), so both sides
     * must index the same list.
     */
    private lateinit var adapter: FaxHistoryAdapter<FaxHistoryItem>
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Adapter positions of the rows checked in select mode. applyListOperation keeps it aligned
     * when rows are inserted or removed. Each bulk action passes it to the view model and then
     * clears it.
     */
    private val selectedPositions = ArrayList<Int>()

    private lateinit var rootLayout: ZMPrismConstraintLayout
    private lateinit var topPaddingView: View

    private lateinit var filterLayout: ZMPrismLinearLayout
    private lateinit var filterText: TextView
    /**
     * These two point at one of two sets of views in the inflated filter bar, chosen in
     * onCreateView and again in onStart by layout mode. The notifier's visibility doubles as the
     * "filters applied" flag that updateEmptyState and onSourceMenuSelected read.
     */
    private var filterButton: View? = null
    private var filterNotifier: ImageView? = null

    /**
     * Taken from the host's top bar through workWithNavigationItem. It is null in the new phone
     * layout, where filtering goes through popup menus instead, so every use is null-safe.
     */
    private var chipTabLayout: ZMPrismChipTabLayout? = null
    /**
     * Built once by createFilterChips in the order inbox, follow-up, sent, drafts, deleted. It is
     * handed back to the top bar whenever the classic layout is shown again.
     */
    private var filterChips: List<ZMPrismChipTabLayout.ChipTab>? = null

    private lateinit var selectLayout: RelativeLayout
    /**
     * Bulk action buttons in the select bar. updateActionButtons shows only those that fit the
     * current filter, and setButtonEnabled changes only the visible ones.
     */
    private lateinit var followUpButton: ZMPrismButton
    private lateinit var deleteButton: ZMPrismButton
    private lateinit var syncButton: ZMPrismButton
    private lateinit var eraserButton: ZMPrismButton
    private lateinit var selectText: TextView
    private lateinit var selectButton: ZMPrismButton
    private lateinit var selectAllButton: ZMPrismButton
    private lateinit var createFaxButton: ZMPrismButton
    private lateinit var listView: RecyclerView
    private lateinit var refreshLayout: SwipeRefreshLayout

    private lateinit var deleteBannerLayout: LinearLayout
    private lateinit var deleteBannerText: TextView

    /**
     * The popup currently open from either filter anchor. It is dismissed before another opens and
     * cleared when it closes, so at most one popup is tracked at a time.
     */
    private var filterMenu: PopupMenu2? = null

    /**
     * The stub is inflated at once in onCreateView, so filterView exists from then on.
     * exitSelectMode makes the stub's slot visible again.
     */
    private lateinit var filterViewStub: ViewStub
    private lateinit var filterView: View
    /**
     * Weak references let an open menu be dismissed before a new one opens, without this fragment
     * holding on to a dialog that has already gone away.
     */
    private var itemMenuRef: WeakReference<SimpleContextMenuDialog>? = null

    private var selectMenuRef: WeakReference<SimpleContextMenuDialog>? = null

    /**
     * Mirrors the label of the select-all button. toggleSelectAll flips it at its end, and
     * toggleItemSelectionAt recomputes it by comparing the selection size with the view model's
     * selectable count.
     */
    private var allSelected = false
    /**
     * Read at construction and checked again in every onStart. When it changes there, the live
     * filter, select and create buttons are rebound to the other set.
     */
    private var isNewUi = PhoneTabUiSettings.isNewTabLayoutEnabled()
    /**
     * Returned by shouldShowFloatingActionButton. initViews sets it to true.
     */
    private var showFab = true
    private var isNotFromSettings = true
    private var shouldAutoSelectFilter = false

    /**
     * Direct handles to the chips that need badges or selection from code. deletedChip is replaced
     * with a new chip when the delete feature option turns on.
     */
    private var inboxChip: ZMPrismChipTabLayout.ChipTab? = null
    private var sentChip: ZMPrismChipTabLayout.ChipTab? = null
    private var draftsChip: ZMPrismChipTabLayout.ChipTab? = null
    private var deletedChip: ZMPrismChipTabLayout.ChipTab? = null

    /**
     * State of a VIP contact creation. The CREATE branch of onVipAction sets it,
     * contactsCacheListener uses it once the contacts cache updates, and a denied contacts
     * permission resets it.
     */
    private var pendingPhoneNumber: String? = null
    private var isAddingVip = false
    /**
     * Last RecyclerView scroll state, where 0 is SCROLL_STATE_IDLE. Visible-row checks and note
     * status requests run only while the list is idle.
     */
    private var scrollState = 0

    /**
     * Bound to the main looper, so both tasks run on the UI thread where the adapter and layout
     * manager may be touched. onDestroyView removes every pending message, so neither task runs
     * after the view is gone.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // The visible bounds are read when the message runs, not when it was queued, so
                // scrolling in between is taken into account.
                MSG_CHECK_VISIBLE_ITEMS -> {
                    refreshVisibleRange(
                        layoutManager.findFirstVisibleItemPosition(),
                        layoutManager.findLastVisibleItemPosition(),
                    )
                }

                // Posted once from onViewCreated after INITIAL_REFRESH_DELAY_MS.
                MSG_INITIAL_REFRESH -> {
                    refreshList()
                }
            }
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Every state change is recorded and asks for a check, but scheduleRefresh ignores the
        // request unless the new state is idle. Note statuses are requested only once scrolling
        // has settled.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            scrollState = newState
            scheduleRefresh(0)
            if (scrollState == 0) {
                reportVisibleRange()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val firstVisible = layoutManager.findFirstVisibleItemPosition()
            val lastVisible = layoutManager.findLastVisibleItemPosition()
            // Asks for the next page once the last adapter row is on screen and the list is
            // scrolled away from the top. Example: with 20 rows, first visible 8 and last visible
            // 19, 19 + 1 equals 20, so loadMore runs. When all 20 rows fit from position 0, it
            // does not.
            if (firstVisible > 0 && lastVisible + 1 == adapter.getItemCount()) {
                viewModel.loadMore()
            }
            // Back at the top with more than one row showing: queue a recheck of the visible rows
            // without delay.
            if (firstVisible == 0 && lastVisible > 0) {
                scheduleRefresh(0)
            }
        }
    }

    /**
     * Asks the view model for the note status of the rows on screen, which buildMenuEntries later
     * uses to offer adding or viewing a note. It does nothing while fax notes are off.
     */
    private fun reportVisibleRange() {
        if (!PbxFeatureOptions.isFaxNoteEnabled()) return

        // Drafts (3) and deleted (4) have no notes.
        val filterType = viewModel.getFilterType()
        if (filterType == 3 || filterType == 4) {
            return
        }

        // When no rows are laid out, both positions can be RecyclerView.NO_POSITION. They are
        // passed on unchanged.
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        viewModel.requestNoteStatus(first, last)
    }

    /**
     * Contact list changes can alter the names shown for fax peers. Each callback asks the view
     * model to drop cached display names and schedules a refresh only if something was cleared.
     */
    private val buddyListListener = object : ZMBuddySyncInstance.ZMBuddyListListener {
        override fun onBuddyListUpdate() {
            clearSearchNameOnBuddyListUpdate()
        }

        // Presence-only changes are ignored here; only the jids whose info changed are passed on.
        override fun onBuddyInfoUpdate(
            presenceChangeJids: List<String>,
            infoChangeJids: List<String>,
        ) {
            clearSearchNameOnInfoUpdate(infoChangeJids)
        }
    }

    /**
     * Schedules a delayed visible-row recheck only when the view model reports that a cached name
     * was cleared; otherwise the list is left alone.
     */
    private fun clearSearchNameOnBuddyListUpdate() {
        PbxLog.info(TAG, "[clearDisplaySearchNameOnBuddyListUpdated]")
        if (viewModel.clearDisplaySearchNameOnBuddyListUpdated()) {
            scheduleRefresh(REFRESH_DELAY_MS)
        }
    }

    private fun clearSearchNameOnInfoUpdate(infoChangeJids: List<String>?) {
        PbxLog.info(TAG, "[clearDisplaySearchNameOnBuddyInfoUpdate]")
        if (viewModel.clearDisplaySearchNameOnBuddyInfoUpdate(infoChangeJids)) {
            scheduleRefresh(REFRESH_DELAY_MS)
        }
    }

    /**
     * Same pattern as above, for a set of phone numbers reported by the phone search helper.
     */
    private fun clearSearchName(numbers: Set<String>) {
        PbxLog.info(TAG, "[clearDisplaySearchName]")
        if (viewModel.clearDisplaySearchName(numbers)) {
            scheduleRefresh(REFRESH_DELAY_MS)
        }
    }

    private val pbxOptionListener = object : IDataServiceListenerUI.UiListener() {
        // New fax history data: the view model rebuilds first, then the visible rows are rechecked
        // with no delay.
        override fun onFaxHistoryUpdated() {
            viewModel.onFaxDataUpdated()
            scheduleRefresh(0)
        }

        override fun OnPBXFeatureOptionsChanged(changedBits: List<PhoneProtos.CmmPBXFeatureOptionBit>?) {
            // Feature option callbacks can arrive while the fragment is detached. The isAdded
            // check keeps getString and chip changes from running then.
            if (!isAdded) return
            onFeatureOptionsChanged(changedBits)
        }

        override fun OnRequestDoneForUpdatePBXFeatureOptions(
            is_ok: Boolean,
            changedBits: List<PhoneProtos.CmmPBXFeatureOptionBit>?,
        ) {
            super.OnRequestDoneForUpdatePBXFeatureOptions(is_ok, changedBits)
            // Only a successful request carries changed bits worth applying.
            if (isAdded && is_ok) {
                onFeatureOptionsChanged(changedBits)
            }
        }
    }

    private val phoneSearchListener = ZMPhoneSearchHelper.OnClearSearchNameListener { numbers ->
        clearSearchName(numbers)
    }

    private val messengerListener = object : SimpleZoomMessengerUIListener() {
        override fun onConnectReturn(errorCode: Int) {
            super.onConnectReturn(errorCode)
            // After a reconnect the whole list is redrawn. Going through applyListOperation also
            // recomputes the selection buttons and the filter label.
            applyListOperation(FaxListChange.Reset)
        }

        override fun Indicate_BuddyPresenceChanged(jid: String?) {
            super.Indicate_BuddyPresenceChanged(jid)
            // A presence change for one buddy redraws only the visible rows whose peer has that
            // jid.
            refreshBuddyItem(jid)
        }

        override fun Indicate_OnlineBuddies(jids: List<String>?) {
            super.Indicate_OnlineBuddies(jids)
            // The same check for a batch of online jids; each visible row whose peer jid is in the
            // list is redrawn.
            refreshVisibleByJids(jids)
        }
    }

    /**
     * Finishes a VIP contact creation started from the item menu. After the contacts cache
     * reloads, the phone contact for pendingPhoneNumber is added to the VIP group.
     */
    private val contactsCacheListener = object : PhoneContactsCacheListener() {
        override fun onContactsCacheUpdated() {
            if (isAddingVip) {
                val messenger = ZimMsgModule.getInstance().zoomMessenger
                if (messenger != null) {
                    val vip = CmmSIPCallManager.getInstance().getVipGroup(messenger)
                    if (vip != null) {
                        // Once a VIP group exists, the attempt ends after this reload whether or
                        // not the contact was found. If the messenger or the VIP group is missing,
                        // the flag and listener stay, so a later cache update tries again.
                        val contact = PhoneContactsManager.getInstance().getContactByNumber(pendingPhoneNumber)
                        if (contact != null) {
                            // The item carries the contact's display name and all of its labelled
                            // numbers.
                            val item = IMProtos.VipGroupItem.newBuilder()
                                .setFirstName(contact.displayName)
                                .putAllLabelPhones(CmmSIPCallManager.getInstance().getLabelledPhones(contact))
                                .setType(34)
                            val params = IMProtos.VipGroup.newBuilder()
                                .setGroupId(vip.xmppGroupID).addItems(item.build())
                            messenger.requestVipGroupAddItems(params.build())
                        }
                        isAddingVip = false
                        PhoneContactsManager.getInstance().removeListener(this)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Sets up fax support in the call manager before any view is built. setShowsDialog(false)
        // makes this dialog fragment place its view inside the host layout instead of a dialog
        // window.
        super.onCreate(savedInstanceState)
        CmmSIPCallManager.getInstance().initFax()
        setShowsDialog(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = ZmPbxFaxHistoryFragmentBinding.inflate(inflater, container, false)

        rootLayout = binding.root
        topPaddingView = binding.topPadding
        createFaxButton = binding.ivCreateFax
        listView = binding.faxListView
        refreshLayout = binding.faxRefreshLayout

        filterLayout = binding.layoutFilterNew
        filterViewStub = binding.historyFilterViewStub
        // The stub is inflated at once with the filter bar layout. That layout holds both the
        // classic and the new set of filter controls, and the branch below hides the set not in
        // use.
        filterViewStub.setLayoutResource(R.layout.zm_fragment_pbx_fax_history_filter_layout)
        filterView = filterViewStub.inflate()
        val filterBinding = ZmFragmentPbxFaxHistoryFilterLayoutBinding.bind(filterView)
        filterText = filterBinding.tvFilterFax
        filterButton = filterBinding.btnFilterFax
        filterNotifier = filterBinding.ivFilterNotifier
        selectButton = filterBinding.btSelect

        selectLayout = binding.layoutSelectNew
        followUpButton = binding.btFollowUpNew
        deleteButton = binding.btDeleteNew
        syncButton = binding.btSyncNew
        eraserButton = binding.btEraserNew
        selectText = binding.tvSelectNew
        selectAllButton = binding.btSelectAllNew

        deleteBannerLayout = binding.layoutDeleteBannerNew
        deleteBannerText = binding.tvDeleteBannerNew

        // New phone layout: the filter label is shown, and the fields are switched to the second
        // filter button, notifier, select button and in-bar create button. Tablets always use the
        // classic set, with the top padding and the standalone create button.
        if (!ZmDeviceUtils.inTabletMode() && isNewUi) {
            topPaddingView.visibility = View.GONE
            filterText.visibility = View.VISIBLE
            filterBinding.btnFilterFax.visibility = View.GONE
            filterBinding.ivFilterNotifier.visibility = View.GONE

            // The fields are reassigned after the old views are hidden, so the listeners bound
            // later in bindListeners attach only to the visible set.
            filterButton = filterBinding.btnFilterFax2
            filterNotifier = filterBinding.ivFilterNotifier2

            selectButton.visibility = View.GONE
            selectButton = filterBinding.btSelectNew

            createFaxButton.visibility = View.GONE
            createFaxButton = filterBinding.btCreateFax
        } else {
            topPaddingView.visibility = View.VISIBLE
            filterBinding.tvFilterFax.visibility = View.GONE
            filterBinding.btnFilterFax2.visibility = View.GONE
            filterBinding.ivFilterNotifier2.visibility = View.GONE
            filterBinding.btSelectNew.visibility = View.GONE
            filterBinding.btCreateFax.visibility = View.GONE
        }

        return binding.root
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This check runs before the data check, so a return with code 112 reloads contacts (when
        // the cache is enabled) whatever the result code and even with no data.
        if (requestCode == 112) {
            val manager = PhoneContactsManager.getInstance()
            if (manager.isCacheEnabled()) {
                manager.reloadContacts()
            }
        }
        // Every branch below reads extras from the result intent.
        if (data == null) {
            return
        }
        // 300 is the request code FaxDetailsFragment is started with in onItemClick. The details
        // screen can ask for the history to be reloaded.
        if (resultCode == Activity.RESULT_OK && requestCode == 300) {
            if (data.getBooleanExtra(
                    "arg_refresh_list", false,
                 )) {
                viewModel.loadFaxHistory()
            }
        }
        // 100 is the code used for fax composition by onCreateFaxClicked, onItemClick and
        // openCreateFaxDraft. The outcome is chosen in order. An upload success shows a toast
        // whose action switches to Sent. Otherwise a refresh flag switches straight to Drafts.
        // Otherwise an upload-failed toast offers Drafts.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            val context = context ?: return
            val refreshList = data.getBooleanExtra("arg_refresh_list", false)
            val isUploadSuccess = data.getBooleanExtra("arg_upload_result", false)
            if (isUploadSuccess) {
                val toast = ZMPrismToast.create(
                    context,
                    getString(R.string.zm_pbx_fax_notification_sending_fax_914484),
                )
                toast.setAction(getString(R.string.zm_zapp_action_chat_invite_view_341906)) {
                    onFilterChipSelected(FaxHistoryFilter.ACTION_SENT, sentChip)
                }
                toast.show()
                return
            }
            if (refreshList) {
                onFilterChipSelected(FaxHistoryFilter.ACTION_DRAFTS, draftsChip)
                return
            }
            val toast = ZMPrismToast.create(
                context,
                getString(R.string.zm_pbx_fax_notification_upload_failed_914484),
            )
            toast.setAction(getString(R.string.zm_zapp_action_chat_invite_view_341906)) {
                onFilterChipSelected(FaxHistoryFilter.ACTION_DRAFTS, draftsChip)
            }
            toast.show()
        }
    }

    override fun onDestroyView() {
        // Undoes the setup not tied to the view lifecycle: the list operation callback, queued
        // handler messages and the listeners on shared singletons. The contacts listener is
        // removed too, because a VIP creation may still be pending.
        super.onDestroyView()
        // The view model is scoped to the activity and outlives this view. Without this it would
        // keep calling applyListOperation on an adapter and views that belong to a destroyed view.
        viewModel.setListOperationCallback(null)
        handler.removeCallbacksAndMessages(null)
        IDataServiceListenerUI.getInstance().removeListener(pbxOptionListener)
        ZimMsgModule.getInstance().getBuddySyncInstance().removeListener(buddyListListener)
        ZimMsgModule.getInstance().getMessengerUIListenerMgr().removeListener(messengerListener)
        ZMPhoneSearchHelper.getInstance().removeClearSearchNameListener(phoneSearchListener)
        PhoneContactsManager.getInstance().removeListener(contactsCacheListener)
        dismissFilterMenu()
        FaxHelper.api.clear()
    }

    override fun onFloatingActionClicked() {
        // The host's floating action button starts the same create-fax check as the in-layout
        // create buttons.
        onCreateFaxClicked()
    }

    override fun shouldShowFloatingActionButton(): Boolean = showFab

    override fun fabContentDescription(): String {
        return getString(R.string.zm_pbx_fax_accessibility_create_new_fax_971476)
    }

    override fun onResume() {
        // Rereads the inbox unread count and the draft count into the chip badges every time the
        // fragment resumes.
        super.onResume()
        refreshChipBadges()
    }

    override fun onStart() {
        super.onStart()
        // A pending VIP creation is waiting on the contacts cache. Reloading it here is what
        // triggers contactsCacheListener.
        if (isAddingVip) {
            PhoneContactsManager.getInstance().reloadContacts()
        }

        // Phones only. The tab layout setting may have changed while the fragment was stopped. If
        // it did, every button field is rebound to the matching set and its listener attached
        // again below.
        if (!ZmDeviceUtils.inTabletMode()) {
            val newIsNewUi = PhoneTabUiSettings.isNewTabLayoutEnabled()
            if (isNewUi != newIsNewUi) {
                isNewUi = newIsNewUi

                // Binding again to the already inflated filterView looks up the same child views;
                // no new views are created.
                val filterBinding = ZmFragmentPbxFaxHistoryFilterLayoutBinding.bind(filterView)
                selectButton = filterBinding.btSelect

                if (isNewUi) {
                    topPaddingView.visibility = View.GONE
                    filterText = filterBinding.tvFilterFax
                    filterText.visibility = View.VISIBLE
                    filterBinding.btnFilterFax2.visibility = View.VISIBLE
                    // Copies the filters-applied indicator over from the other notifier, so the
                    // state survives the layout switch.
                    filterBinding.ivFilterNotifier2.visibility = filterBinding.ivFilterNotifier.visibility
                    filterBinding.btnFilterFax.visibility = View.GONE
                    filterBinding.ivFilterNotifier.visibility = View.GONE

                    filterButton = filterBinding.btnFilterFax2
                    filterNotifier = filterBinding.ivFilterNotifier2

                    selectButton.visibility = View.GONE
                    selectButton = filterBinding.btSelectNew
                    selectButton.visibility = View.VISIBLE

                    createFaxButton.visibility = View.GONE
                    createFaxButton = filterBinding.btCreateFax
                } else {
                    topPaddingView.visibility = View.VISIBLE
                    filterBinding.btnFilterFax.visibility = View.VISIBLE
                    filterBinding.ivFilterNotifier.visibility = filterBinding.ivFilterNotifier2.visibility
                    filterButton = filterBinding.btnFilterFax
                    filterNotifier = filterBinding.ivFilterNotifier
                    selectButton.visibility = View.VISIBLE
                    createFaxButton = binding.ivCreateFax
                    filterBinding.tvFilterFax.visibility = View.GONE
                    filterBinding.btnFilterFax2.visibility = View.GONE
                    filterBinding.ivFilterNotifier2.visibility = View.GONE
                    filterBinding.btSelectNew.visibility = View.GONE
                    filterBinding.btCreateFax.visibility = View.GONE
                }

                if (isNewUi) {
                    context?.let {
                        rootLayout.setBackgroundColor(
                            it.getColor(R.color.fill_fill_default),
                        )
                    }
                }

                if (isNewUi) {
                    createFaxButton.visibility = View.VISIBLE
                }

                // The chips are first cleared from the shared top bar. The classic branch puts
                // them back, leaving out Deleted when deletion is off, and the new layout drops
                // the reference.
                chipTabLayout?.removeAllChips()
                if (!isNewUi) {
                    workWithNavigationItem("PBXFaxHistoryFragment.onStart") {
                        getTopBar().showTabBar()
                        getTopBar().getChipTabLayout()?.let { chipTabLayout = it }
                    }
                    if (filterChips != null) {
                        chipTabLayout?.setChips(filterChips!!)
                    }
                    if (!PbxFeatureOptions.isFaxDeleteEnabled() && deletedChip != null) {
                        chipTabLayout?.removeChip(deletedChip!!)
                    }
                    refreshChipBadges()
                } else {
                    chipTabLayout = null
                }
                // Listeners are set again because the fields may now point at different views from
                // the ones bindListeners wired.
                selectButton.setOnClickListener(this)
                createFaxButton.setOnClickListener(this)
                filterButton?.setOnClickListener(this)
                chipTabLayout?.setOnChipTabSelectListener(this)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = arguments
        if (arguments != null && arguments.getBoolean(ARG_IS_LAUNCH_FROM_SETTINGS, false)) {
            isNotFromSettings = false
        }
        // The order below matters. The chips must exist before initViews selects and badges them.
        // The observers and the list callback must be registered before loadFaxHistory. Listeners
        // are bound after initViews has decided whether chipTabLayout exists.
        adapter = FaxHistoryAdapter<FaxHistoryItem>(requireContext())
        layoutManager = LinearLayoutManager(context)

        createFilterChips()
        observeViewModel()
        initViews()
        bindListeners()
        setAccessibilityDelegates()
        // Two loads start here: a pull-down refresh after a short delay, and an immediate history
        // load.
        handler.sendEmptyMessageDelayed(MSG_INITIAL_REFRESH, INITIAL_REFRESH_DELAY_MS)
        viewModel.loadFaxHistory()
    }

    private fun initViews() {
        filterLayout.visibility = View.VISIBLE
        // Hidden by default. It is shown again below only in the new phone layout, where the field
        // refers to the in-bar create button.
        createFaxButton.visibility = View.GONE

        if (!ZmDeviceUtils.inTabletMode() && isNewUi) {
            val ctx = context
            if (ctx != null) {
                rootLayout.setBackgroundColor(
                    ctx.getColor(R.color.fill_fill_default),
                )
            }
        }

        if (!ZmDeviceUtils.inTabletMode() && isNewUi) {
            createFaxButton.visibility = View.VISIBLE
        }

        // In the classic layout the top bar's chip row is filled with the filter chips. The inbox
        // chip starts selected with the unread count as its badge, and the drafts chip shows the
        // draft count.
        if (!ZmDeviceUtils.inTabletMode() && isNewUi) {
            chipTabLayout = null
        } else {
            workWithNavigationItem("PBXFaxHistoryFragment.initView") {
                getTopBar().showTabBar()
                getTopBar().getChipTabLayout()?.let { chipTabLayout = it }
            }
            if (filterChips != null) {
                chipTabLayout?.setChips(filterChips!!)
            }
            if (!PbxFeatureOptions.isFaxDeleteEnabled() && deletedChip != null) {
                chipTabLayout?.removeChip(deletedChip!!)
            }
            val chip = inboxChip
            if (chip != null) {
                chipTabLayout?.selectChip(chip)
                chip.setBadgeCount(viewModel.getInboxUnreadCount())
            }
            draftsChip?.setBadgeCount(viewModel.getDraftCount())
        }

        // The navigation badge shows the inbox unread count in both layouts.
        workWithNavigationItem("PBXFaxHistoryFragment.initView") {
            getBadge().setCount(viewModel.getInboxUnreadCount())
        }

        filterNotifier?.visibility = View.GONE
        showFab = true

        listView.adapter = adapter
        listView.layoutManager = layoutManager
        // With no item animator, the frequent notifyItemChanged calls redraw rows without change
        // animations.
        listView.itemAnimator = null
        // Posted, so rows are laid out before the visible positions are read; read at once, the
        // positions would not yet reflect any rows.
        listView.post {
            reportVisibleRange()
        }

        val inboxCount = viewModel.getInboxUnreadCount()
        // Example: 3 unread faxes give the numbered inbox label with 3, and 0 unread gives the
        // plain inbox label.
        val filterTextValue = if (inboxCount > 0) {
            getString(R.string.zm_pbx_fax_history_filter_inbox_number_866916,
                inboxCount)
        } else {
            getString(R.string.zm_pbx_fax_history_filter_inbox_866916)
        }
        filterText.text = filterTextValue

        // The deleted-items banner shows the retention period in days, taken from the service
        // provider.
        deleteBannerText.text = getString(
            R.string.zm_pbx_fax_history_deleted_banner_day_866916,
            PbxServiceProvider.getFaxRetentionDays(),
        )
    }

    private fun setAccessibilityDelegates() {
        // Both views get the same delegate, but the delegate only changes the text for the
        // select-mode title.
        ViewCompat.setAccessibilityDelegate(filterText, accessibilityDelegate)
        ViewCompat.setAccessibilityDelegate(selectText, accessibilityDelegate)
    }

    /**
     * Screen readers hear the back and select labels followed by the current selection count,
     * because tapping this title leaves select mode.
     */
    private val accessibilityDelegate = object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfoCompat,
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            when (host.id) {
                R.id.tvSelect_new -> {
                    val back = getString(R.string.zm_btn_back)
                    val select = getString(R.string.zm_msg_button_292937)
                    info.text = "$back $select, ${selectText.text}"
                }
            }
        }
    }

    /**
     * Tab ids are FaxHistoryFilter ids, and onSelect passes them to the view model as filter
     * types. Only inbox and drafts get numeric badges. The deleted chip is always created here;
     * initViews and onStart take it out of the row when deletion is off.
     */
    private fun createFilterChips() {
        val inboxChip = ZMPrismChipTabLayout.ChipTab(
            getString(R.string.zm_pbx_fax_history_filter_inbox_866916))
            .apply {
                setTabId(FaxHistoryFilter.ACTION_INBOX.id)
                setBadgeStyle(NotifierBadgeStyle.NUMBER)
            }
        val followUpChip = ZMPrismChipTabLayout.ChipTab(
            getString(R.string.zm_sip_voicemail_filter_follow_up_332852))
            .apply {
                setTabId(FaxHistoryFilter.ACTION_FOLLOW_UP.id)
            }
        val sentChip = ZMPrismChipTabLayout.ChipTab(
            getString(R.string.zm_pbx_fax_history_filter_outbox_914484))
            .apply {
                setTabId(FaxHistoryFilter.ACTION_SENT.id)
            }
        val draftsChip = ZMPrismChipTabLayout.ChipTab(
            getString(R.string.zm_scheduled_message_tab_drafts_479453))
            .apply {
                setTabId(FaxHistoryFilter.ACTION_DRAFTS.id)
                setBadgeStyle(NotifierBadgeStyle.NUMBER)
            }
        val deletedChip = ZMPrismChipTabLayout.ChipTab(
            getString(R.string.zm_lbl_deleted_147326))
            .apply {
                setTabId(FaxHistoryFilter.ACTION_DELETED.id)
            }
        filterChips = listOf(inboxChip, followUpChip, sentChip, draftsChip, deletedChip)
        this.inboxChip = inboxChip
        this.sentChip = sentChip
        this.draftsChip = draftsChip
        this.deletedChip = deletedChip
    }

    private fun bindListeners() {
        // Wires every clickable control to onClick and registers on shared singletons; each
        // registration here has a matching removal in onDestroyView. The contacts cache listener
        // is added separately, only while a VIP creation is pending.
        chipTabLayout?.setOnChipTabSelectListener(this)
        adapter.setOnItemActionListener(this)
        listView.addOnScrollListener(scrollListener)
        // A pull-down gesture asks the view model for a refresh, the same call the delayed handler
        // message makes.
        refreshLayout.setOnRefreshListener { refreshList() }
        filterText.setOnClickListener(this)
        followUpButton.setOnClickListener(this)
        deleteButton.setOnClickListener(this)
        syncButton.setOnClickListener(this)
        eraserButton.setOnClickListener(this)
        selectButton.setOnClickListener(this)
        selectText.setOnClickListener(this)
        selectAllButton.setOnClickListener(this)
        createFaxButton.setOnClickListener(this)
        filterButton?.setOnClickListener(this)
        IDataServiceListenerUI.getInstance().addListener(pbxOptionListener)
        ZimMsgModule.getInstance().getBuddySyncInstance().addListener(buddyListListener)
        ZimMsgModule.getInstance().getMessengerUIListenerMgr().addListener(messengerListener)
        ZMPhoneSearchHelper.getInstance().addClearSearchNameListener(phoneSearchListener)
    }

    private fun observeViewModel() {
        // The observers use viewLifecycleOwner, so they stop with this view and are registered
        // again if the view is recreated.
        val lifecycleOwner = viewLifecycleOwner

        viewModel.getFaxList().observe(lifecycleOwner) { list ->
            adapter.setData(list!!)
        }

        viewModel.getNoFaxesState().observe(lifecycleOwner, ::updateEmptyState)
        viewModel.getFilterAppliedState().observe(lifecycleOwner, ::updateFilterNotifier)
        viewModel.getToastEvent().observe(lifecycleOwner, ::showToastEvent)
        viewModel.getRefreshingState().observe(lifecycleOwner) { refreshing ->
            refreshLayout.isRefreshing = refreshing!!
        }
        viewModel.getCallEvent().observe(lifecycleOwner, ::handleCallEvent)
        viewModel.getAddNoteEvent().observe(lifecycleOwner, ::showAddNoteToast)
        viewModel.getFaxLinkEvent().observe(lifecycleOwner, ::handleFaxLinkEvent)

        // A function reference, so inserts, removals and updates reach the adapter through
        // applyListOperation as well as through the full list observer.
        viewModel.setListOperationCallback(::applyListOperation)
    }

    private fun updateEmptyState(isNoFaxes: Boolean) {
        // The view model's placeholder for the current filter shows above the (empty) list.
        binding.root.findViewById<TextView>(R.id.faxEmptyView)?.let { emptyView ->
            val info = viewModel.getEmptyState()
            emptyView.text = "${info.title}\n${info.message}"
            emptyView.visibility = if (isNoFaxes) View.VISIBLE else View.GONE
        }
        // With no faxes there is nothing to select, so the select button is disabled and select
        // mode is left. The filter button stays enabled only while filters are applied, so an
        // empty filtered result can still be unfiltered.
        if (isNoFaxes) {
            selectButton.isEnabled = false
            val notifier = filterNotifier
            filterButton?.isEnabled = notifier != null && notifier.visibility == View.VISIBLE
            exitSelectMode()
            updateFilterText()
            return
        }
        selectButton.isEnabled = true
        filterButton?.isEnabled = true
    }

    private fun updateFilterNotifier(showIvFilter: Boolean) {
        filterNotifier?.visibility = if (showIvFilter) View.VISIBLE else View.GONE
    }

    private fun showToastEvent(event: SingleEvent<String>) {
        // getContentIfNotHandled gives the content out once, so an observer registered again later
        // does not show the same toast twice.
        val message = event.getContentIfNotHandled() ?: return
        val context = context ?: return
        ZMPrismToast.show(context, message)
    }

    private fun showAddNoteToast(event: SingleEvent<String>) {
        val faxId = event.getContentIfNotHandled() ?: return
        val context = context ?: return
        // The toast's action opens the note editor in add mode for the fax id carried by the
        // event, using the activity's fragment manager.
        val toast = ZMPrismToast.create(
            context,
            getString(R.string.zm_pbx_fax_note_toast_add_1029227),
        )
        toast.setAction(getString(R.string.zm_btn_add_33300)) {
            val activity = activity
            if (activity != null) {
                FaxNoteFragment.show(activity.supportFragmentManager, faxId, "Add")
            }
        }
        toast.show()
    }

    private fun handleFaxLinkEvent(event: SingleEvent<String>) {
        val faxId = event.getContentIfNotHandled() ?: return
        val activity = activity
        // Fax details can be shown only from a ZMActivity host; with any other host the event is
        // consumed and dropped.
        if (activity != null && activity is ZMActivity) {
            FaxHelper.api.showFaxDetail(
                activity,
                childFragmentManager,
                faxId,
            )
        }
    }

    private fun handleCallEvent(event: SingleEvent<FaxCallRequest>) {
        val request = event.getContentIfNotHandled()
        // A call is placed only for a request whose result is 0.
        if (request != null && request.getResult() == 0) {
            callPhoneNumber(request.getPhoneNumber(), request.getDisplayName(), request.getPeerLocation())
        }
    }

    private fun callPhoneNumber(phoneNumber: String?, displayName: String?, peerLocation: String?) {
        // Empty or null numbers, and numbers the call manager marks as restricted, are dropped.
        // When calling permissions are missing they are requested with code 11, and the call is
        // not placed from here.
        if (phoneNumber.isNullOrEmpty()) {
            return
        }
        val activity = activity
        if (activity != null && !CmmSIPCallManager.getInstance().isCallRestricted(activity, phoneNumber)) {
            val permissions = ZmPermissionUIUtils.checkPermissionsForMakeCall(this)
            if (permissions.isEmpty()) {
                FaxHelper.api.makeCall(phoneNumber, displayName, peerLocation)
                return
            }
            zm_requestPermissions(permissions, 11)
        }
    }

    private fun onCreateFaxClicked() {
        val senders = FaxHelper.api.getSenderNumbers()
        // Composing a fax needs at least one sender number that can send fax. When the list is
        // null or none qualify, a dialog explains this instead of opening the composer.
        val isFaxSenderAvailable = senders?.any { sender -> sender.canSendFax() } == true
        if (isFaxSenderAvailable) {
            PBXFaxCreateFragment.show(this, 100)
        } else {
            showNoNumberDialog()
        }
    }

    override fun onClick(v: View) {
        // Each pair of ids is the classic and the new-layout version of the same control, so both
        // lead to the same action.
        when (v.id) {
            R.id.tvFilterFax -> showFilterMenu()

            R.id.btnFilterFax, R.id.btnFilterFax2 -> showFilterMenuFromButton()

            R.id.bt_select, R.id.bt_select_new -> enterSelectMode()

            R.id.bt_follow_up_new -> followUpSelected()

            R.id.bt_delete_new -> confirmDeleteSelected()

            R.id.bt_sync_new -> syncSelected()

            R.id.bt_eraser_new -> eraseSelected()

            R.id.tvSelect_new -> exitSelectMode()

            R.id.bt_select_all_new -> toggleSelectAll()

            R.id.ivCreateFax, R.id.btCreateFax -> onCreateFaxClicked()
        }
    }

    override fun onSelect(
        tabChip: ZMPrismChipTabLayout.TabChip,
        tabLayout: ZMPrismChipTabLayout,
    ) {
        // A chip's tab id is the filter type, so it goes straight to the view model. Changing the
        // filter leaves select mode, adjusts the bulk buttons and asks for note status again.
        viewModel.setFilterType((tabChip as ZMPrismChipTabLayout.ChipTab).getTabId())
        exitSelectMode()

        // fromId gives null for an unknown id; the bulk buttons then keep their current
        // visibility.
        val filter = FaxHistoryFilter.fromId(tabChip.getTabId())
        if (filter != null) {
            updateActionButtons(filter)
        }
        reportVisibleRange()
    }

    private fun showFilterMenu() {
        val ctx = context ?: return
        // Any open popup is dismissed first, so filterMenu tracks at most one popup.
        dismissFilterMenu()
        val shower = PopupMenu2.create(ctx)
        shower.setMenuItems(buildFilterMenuItems())
        shower.setOnDismissListener {
            clearFilterMenuRefOnDismiss()
        }
        shower.setOnMenuItemClickListener { item ->
            onFilterMenuItemSelected(item)
        }
        shower.setVerticalOffset(
            resources.getDimensionPixelOffset(
                R.dimen.zm_padding_smallest_size,
            ),
        )
        shower.show(filterText)
        filterMenu = shower
    }

    private fun onFilterMenuItemSelected(item: PopupMenuItem) {
        // Clicks on items without a FaxHistoryFilter tag are ignored. The label takes the clicked
        // item's text, which may carry a count.
        val filter = item.getTag() as? FaxHistoryFilter ?: return
        filterText.text = item.getText()
        viewModel.setFilterType(filter.id)
        updateActionButtons(filter)
        reportVisibleRange()
    }

    private fun showFilterMenuFromButton() {
        val ctx = context ?: return
        val anchor = filterButton ?: return
        // This popup holds the status and type filters for the current category plus a section of
        // fax lines. Sections with no items are left out, so the popup can show only the lines
        // section.
        dismissFilterMenu()
        val shower = PopupMenu2.create(ctx)
        shower.setMenuGroups(buildFilterMenuSections())
        shower.setOnDismissListener {
            clearFilterMenuRefOnDismiss()
        }
        shower.setOnMenuItemClickListener { item ->
            onSourceMenuSelected(
                anchor,
                item,
            )
        }
        shower.setMenuWidth(1100)
        shower.setVerticalOffset(
            resources.getDimensionPixelOffset(
                R.dimen.zm_padding_smallest_size,
            ),
        )
        shower.show(anchor)
        filterMenu = shower
    }

    private fun onSourceMenuSelected(anchor: View, item: PopupMenuItem) {
        val data = item.getTag() as? FilterMenuItemData ?: return
        // Turns one filter value on or off. The anchor's content description then announces
        // whether filters are applied, based on the notifier's visibility at this moment.
        viewModel.toggleFilter(data.getType(), data.getValue())
        val notifier = filterNotifier
        anchor.contentDescription = if (notifier != null && notifier.visibility == View.VISIBLE) {
            getString(
                R.string.zm_pbx_accessibility_filters_applied_822834,
                getString(R.string.zm_pbx_fax_filter_title_695833),
            )
        } else {
            getString(R.string.zm_pbx_fax_filter_title_695833)
        }
    }

    private fun buildFilterMenuItems(): List<PopupMenuItem> {
        val filterSource = FaxHistoryFilter.entries
        // One item per FaxHistoryFilter entry in enum order. Deleted is skipped while deletion is
        // off. The item matching the current filter type is checked.
        val visibleFilters = filterSource.filter { filterEntry ->
            filterEntry != FaxHistoryFilter.ACTION_DELETED || PbxFeatureOptions.isFaxDeleteEnabled()
        }
        return visibleFilters.map { filterEntry ->
            val titleRes = when (filterEntry) {
                // Inbox and Drafts return from the map lambda early with titles that carry counts
                // when positive, so they never reach the shared builder call below.
                FaxHistoryFilter.ACTION_INBOX -> {
                    if (viewModel.getInboxUnreadCount() > 0) {
                        return@map buildFilterMenuItem(
                            filterEntry,
                            getString(R.string.zm_pbx_fax_history_filter_inbox_number_866916,
                                viewModel.getInboxUnreadCount()),
                            R.drawable.zm_fax_filter_menu_icon_inbox,
                        )
                    } else {
                        return@map buildFilterMenuItem(
                            filterEntry,
                            getString(R.string.zm_pbx_fax_history_filter_inbox_866916),
                            R.drawable.zm_fax_filter_menu_icon_inbox,
                        )
                    }
                }
                FaxHistoryFilter.ACTION_SENT -> R.string.zm_pbx_fax_history_filter_outbox_914484
                FaxHistoryFilter.ACTION_FOLLOW_UP -> R.string.zm_sip_voicemail_filter_follow_up_332852
                FaxHistoryFilter.ACTION_DRAFTS -> {
                    if (viewModel.getDraftCount() > 0) {
                        return@map buildFilterMenuItem(
                            filterEntry,
                            getString(R.string.zm_pbx_fax_history_filter_drafts_number_866916,
                                viewModel.getDraftCount()),
                            R.drawable.zm_fax_filter_menu_icon_draft,
                        )
                    } else {
                        return@map buildFilterMenuItem(
                            filterEntry,
                            getString(R.string.zm_scheduled_message_tab_drafts_479453),
                            R.drawable.zm_fax_filter_menu_icon_draft,
                        )
                    }
                }
                FaxHistoryFilter.ACTION_DELETED -> R.string.zm_lbl_deleted_147326
            }
            // Only Sent, Follow-up and Deleted reach this point, so the icon choice below covers
            // exactly those three.
            buildFilterMenuItem(
                filterEntry,
                getString(titleRes),
                when (filterEntry) {
                    FaxHistoryFilter.ACTION_SENT -> R.drawable.zm_fax_filter_menu_icon_sent
                    FaxHistoryFilter.ACTION_FOLLOW_UP -> R.drawable.zm_fax_filter_menu_icon_bookmark
                    FaxHistoryFilter.ACTION_DELETED -> R.drawable.zm_fax_filter_menu_icon_deleted
                    else -> R.drawable.zm_fax_filter_menu_icon_inbox
                },
            )
        }
    }

    private fun buildSection(
        titleRes: Int,
        itemsToAdd: List<PopupMenuItem>,
    ): List<PopupMenuEntry>? {
        // Returning null for an empty section lets listOfNotNull drop it, so a header is never
        // shown with nothing under it. A missing title string gives an empty header.
        if (itemsToAdd.isEmpty()) {
            return null
        }

        val section = mutableListOf<PopupMenuEntry>()
        val title = ResourcesHelper.getString(titleRes) ?: ""
        section.add(PopupMenuHeader(title))
        section.addAll(itemsToAdd)
        return section
    }

    private fun buildFilterMenuSections(): List<List<PopupMenuEntry>> {
        return listOfNotNull(
            buildSection(
                R.string.zm_pbx_filter_header_901290,
                buildSelectMenuItems(viewModel.getFilterType()),
            ),
            buildSection(
                R.string.zm_btn_autoLine,
                buildLineMenuItems(),
            ),
        )
    }

    private fun buildSelectMenuItems(filterCode: Int): List<PopupMenuItem> {
        val items = mutableListOf<Pair<Int, FilterMenuItemData>>()
        // By filter: inbox offers follow-up plus read and unread; follow-up and deleted offer read
        // and unread; sent offers follow-up only. Drafts and unknown types get nothing, so this
        // section disappears from the popup.
        when (filterCode) {
            FaxHistoryFilter.ACTION_INBOX.id -> {
                items.add(
                    Pair(
                        R.string.zm_sip_voicemail_filter_follow_up_332852,
                        FilterMenuItemData(FilterMenuItemType.TYPE, 2),
                    ),
                )
                items.add(
                    Pair(
                        R.string.zm_im_chatlist_item_swipe_mark_as_read_947077,
                        FilterMenuItemData(FilterMenuItemType.STATUS, 0),
                    ),
                )
                items.add(
                    Pair(
                        R.string.zm_im_chatlist_item_swipe_mark_as_unread_947077,
                        FilterMenuItemData(FilterMenuItemType.STATUS, 1),
                    ),
                )
            }
            FaxHistoryFilter.ACTION_FOLLOW_UP.id -> {
                items.add(
                    Pair(
                        R.string.zm_im_chatlist_item_swipe_mark_as_read_947077,
                        FilterMenuItemData(FilterMenuItemType.STATUS, 0),
                    ),
                )
                items.add(
                    Pair(
                        R.string.zm_im_chatlist_item_swipe_mark_as_unread_947077,
                        FilterMenuItemData(FilterMenuItemType.STATUS, 1),
                    ),
                )
            }
            FaxHistoryFilter.ACTION_SENT.id -> {
                items.add(
                    Pair(
                        R.string.zm_sip_voicemail_filter_follow_up_332852,
                        FilterMenuItemData(FilterMenuItemType.TYPE, 2),
                    ),
                )
            }
            FaxHistoryFilter.ACTION_DELETED.id -> {
                items.add(
                    Pair(
                        R.string.zm_im_chatlist_item_swipe_mark_as_read_947077,
                        FilterMenuItemData(FilterMenuItemType.STATUS, 0),
                    ),
                )
                items.add(
                    Pair(
                        R.string.zm_im_chatlist_item_swipe_mark_as_unread_947077,
                        FilterMenuItemData(FilterMenuItemType.STATUS, 1),
                    ),
                )
            }
        }
        return items.map { (titleRes, data) ->
            buildSelectMenuItem(titleRes, data)
        }
    }

    private fun buildSelectMenuItem(titleRes: Int, data: FilterMenuItemData): PopupMenuItem {
        val item = PopupMenuItem(getString(titleRes))
        item.setTag(data)
        item.setCheckIcon(PopupMenuIcon(R.drawable.zm_ic_pbx_menu_item_selected_black))
        item.getState().setCheckable(true)
        // The checked state comes from the view model, so reopening the popup shows the filters
        // already on. Clicking an item dismisses the popup.
        item.getState().setChecked(viewModel.isFilterSelected(data))
        item.getState().setDismissOnClick(true)
        item.getState().setEnabled(true)
        return item
    }

    private fun buildLineMenuItems(): List<PopupMenuItem> {
        // One item per fax line that has a name, with its number as the description and the filter
        // value. Unnamed lines are skipped, and a null line list gives no items.
        return FaxHelper.api.getFaxLines()?.mapNotNull { faxLine ->
            val title = faxLine.getName() ?: return@mapNotNull null
            val number = faxLine.getNumber()
            val item = PopupMenuItem(title)
            val data = FilterMenuItemData(FilterMenuItemType.LINES, number)
            item.setTag(data)
            item.setDescription(number)
            item.setCheckIcon(PopupMenuIcon(R.drawable.zm_ic_pbx_menu_item_selected_black))
            item.getState().setCheckable(true)
            item.getState().setChecked(viewModel.isFilterSelected(data))
            item.getState().setDismissOnClick(true)
            item.getState().setEnabled(true)
            item
        }.orEmpty()
    }

    private fun buildFilterMenuItem(
        filter: FaxHistoryFilter,
        title: String,
        iconRes: Int,
    ): PopupMenuItem {
        val item = PopupMenuItem(title)
        item.setTag(filter)
        item.setCheckIcon(PopupMenuIcon(R.drawable.zm_ic_pbx_menu_item_selected_black))
        item.setIcon(PopupMenuIcon(iconRes))
        item.getState().setCheckable(true)
        // Checked only for the filter whose id equals the current filter type.
        item.getState().setChecked(filter.id == viewModel.getFilterType())
        item.getState().setDismissOnClick(true)
        item.getState().setEnabled(true)
        return item
    }

    private fun refreshChipBadges() {
        inboxChip?.setBadgeCount(viewModel.getInboxUnreadCount())
        draftsChip?.setBadgeCount(viewModel.getDraftCount())
    }

    private fun enterSelectMode() {
        // Shows the select bar and hides the filter layout. It then refreshes the count and the
        // enabled state of the buttons, and redraws every row so the checkboxes appear.
        selectLayout.visibility = View.VISIBLE
        binding.root.findViewById<View>(R.id.filterLayout)?.visibility = View.GONE
        updateSelectionButtons()
        adapter.setSelectMode(true)
        adapter.notifyDataSetChanged()
    }

    private fun exitSelectMode() {
        // Resets everything select mode changed: the select-all label and icon, the all-selected
        // flags here and in the view model, the adapter mode and the selection list. Filter
        // changes, empty lists and every bulk action call it, so it must do no harm when select
        // mode is already off.
        selectLayout.visibility = View.GONE
        selectAllButton.text = getString(R.string.zm_sip_select_all_61381)
        selectAllButton.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.zm_fax_select_icon_checkbox1,
            0,
            0,
            0,
        )
        viewModel.setAllSelected(false)
        allSelected = false
        adapter.setSelectMode(false)
        adapter.notifyDataSetChanged()
        selectedPositions.clear()
        filterViewStub.visibility = View.VISIBLE
    }

    private fun toggleSelectAll() {
        // allSelected still holds the old value inside the branches and is flipped only at the
        // end. Selecting all goes through selectAllItems, which skips items that are still
        // processing.
        if (allSelected) {
            selectAllButton.text = getString(R.string.zm_sip_select_all_61381)
            selectAllButton.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.zm_fax_select_icon_checkbox1, 0, 0, 0,
            )
            viewModel.setAllSelected(false)
            selectedPositions.clear()
        } else {
            selectAllButton.text = getString(R.string.zm_sip_unselect_all_169819)
            selectAllButton.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.zm_fax_select_icon_checkbox2, 0, 0, 0,
            )
            viewModel.setAllSelected(true)
            selectAllItems()
        }
        updateSelectionButtons()
        adapter.notifyDataSetChanged()
        allSelected = !allSelected
    }

    private fun confirmDeleteSelected() {
        // Asks for confirmation when the current filter is Deleted (type 4) or the delete feature
        // option is off. Otherwise the view model deletes the selection at once.
        if (viewModel.getFilterType() == 4 || !PbxFeatureOptions.isFaxDeleteEnabled()) {
            val title = getString(R.string.zm_pbx_fax_delete_dialog_title_644913)
            val message = getString(R.string.zm_pbx_fax_delete_dialog_content_644913)
            val deleteText = getString(R.string.zm_btn_delete)
            val cancelText = getString(R.string.zm_btn_cancel)
            ConfirmAlertDialog.show(
                requireContext(),
                title,
                message,
                deleteText,
                cancelText,
                object : SimpleDialogCallback() {
                    override fun onPositiveClick() {
                        // Runs only when the user confirms, so selectedPositions is read at that
                        // moment, not when the dialog opened.
                        viewModel.deleteSelected(selectedPositions)
                        selectedPositions.clear()
                        exitSelectMode()
                    }
                },
            )
            return
        }
        viewModel.deleteSelected(selectedPositions)
        selectedPositions.clear()
        exitSelectMode()
    }

    private fun eraseSelected() {
        // The eraser button in the Drafts filter deletes the selected drafts.
        viewModel.deleteDrafts(selectedPositions)
        selectedPositions.clear()
        exitSelectMode()
    }

    private fun followUpSelected() {
        viewModel.followUpSelected(selectedPositions)
        selectedPositions.clear()
        exitSelectMode()
    }

    private fun syncSelected() {
        // The sync button, shown only in the Deleted filter, restores the selected faxes.
        viewModel.restoreSelected(selectedPositions)
        selectedPositions.clear()
        exitSelectMode()
    }

    private fun selectAllItems() {
        selectedPositions.clear()
        val list = adapter.getData()
        val size = list.size
        // Example: with 5 rows where the last is a load-more row, positions 0 to 3 are selected,
        // minus any item still processing. A single row is selected unless it is the empty-state
        // placeholder.
        val lastItem: Any = list[size - 1]
        if (size > 1) {
            // A trailing load-more row is not selectable.
            val count = if (lastItem is FaxLoadMoreItem) size - 1 else size
            for (x in 0 until count) {
                val selectItem = viewModel.getItem(x)
                if (!FaxHelper.api.isProcessing(selectItem)) {
                    selectedPositions.add(x)
                }
            }
        } else if (size == 1 && lastItem !is FaxEmptyItem) {
            selectedPositions.add(0)
        }
    }

    private fun updateSelectionButtons() {
        // The title shows the selection count, and every bulk button is enabled only while at
        // least one row is selected.
        val count = getString(
            R.string.zm_pbx_fax_history_select_numbers_selected_866916,
            selectedPositions.size,
        )
        selectText.text = count

        val hasSelection = selectedPositions.isNotEmpty()

        setButtonEnabled(followUpButton, hasSelection)
        setButtonEnabled(deleteButton, hasSelection)
        setButtonEnabled(syncButton, hasSelection)
        setButtonEnabled(eraserButton, hasSelection)
    }

    private fun setButtonEnabled(button: View, enabled: Boolean) {
        // Hidden buttons keep their enabled state untouched.
        if (button.visibility == View.VISIBLE) {
            button.isEnabled = enabled
        }
    }

    private fun showNoNumberDialog() {
        val ctx = context ?: return
        // A plain dialog with a single OK button that only dismisses it.
        val builder = PrismDialogBuilder(ctx)
        builder.setTitle(R.string.zm_pbx_fax_new_fax_no_number_dialog_title_833177)
            .setMessage(R.string.zm_pbx_fax_new_fax_unable_create_dialog_msg_907157)
            .setPositiveButton(R.string.zm_btn_ok) { dialog, _ -> dialog.dismiss() }
        builder.create().show()
    }

    private fun updateFilterText() {
        // Maps the filter type to its label: 0 inbox, 1 sent, 2 follow-up, 3 drafts, 4 deleted.
        // Inbox and drafts add their counts when positive, and an unknown type gives an empty
        // label. The chip and navigation badges are refreshed as well.
        val filterTextValue = when (viewModel.getFilterType()) {
            0 -> {
                if (viewModel.getInboxUnreadCount() > 0) {
                    getString(
                        R.string.zm_pbx_fax_history_filter_inbox_number_866916, viewModel.getInboxUnreadCount(),
                    )
                } else {
                    getString(R.string.zm_pbx_fax_history_filter_inbox_866916)
                }
            }

            1 -> getString(
                R.string.zm_pbx_fax_history_filter_outbox_914484)

            2 -> getString(
                R.string.zm_sip_voicemail_filter_follow_up_332852)

            3 -> {
                if (viewModel.getDraftCount() > 0) {
                    getString(
                        R.string.zm_pbx_fax_history_filter_drafts_number_866916,
                        viewModel.getDraftCount(),
                    )
                } else {
                    getString(R.string.zm_scheduled_message_tab_drafts_479453)
                }
            }

            4 -> getString(
                R.string.zm_lbl_deleted_147326)
            else -> ""
        }
        filterText.text = filterTextValue
        refreshChipBadges()

        workWithNavigationItem("PBXFaxHistoryFragment.refreshTvFilter") {
            getBadge().setCount(viewModel.getInboxUnreadCount())
        }
    }

    private fun applyListOperation(operation: FaxListChange) {
        // Every change ends by refreshing the selection buttons and the filter label, so counts
        // shown there follow each insert and removal.
        when (operation) {
            is FaxListChange.Inserted -> {
                adapter.notifyItemInserted(operation.position)
                // Example: a selection of [2, 5] and an insert at 3 gives [2, 6].
                shiftSelectedPositions(operation.position, 1)
                // An insert at 0 while the top row is visible scrolls back to 0, so the new item
                // is seen instead of landing above the viewport.
                if (operation.position == 0 &&
                        layoutManager.findFirstVisibleItemPosition() == 0) {
                    layoutManager.scrollToPosition(0)
                }
                refreshVisibleRange(
                    operation.position,
                    operation.position,
                )
            }
            is FaxListChange.Removed -> {
                adapter.notifyItemRemoved(operation.position)
                // Removes the removed position from the selection by value, then shifts later
                // positions down. Example: a selection of [2, 5, 7] and a removal at 5 gives [2,
                // 7], then [2, 6].
                selectedPositions.remove(operation.position)
                shiftSelectedPositions(operation.position, -1)
            }
            is FaxListChange.Updated -> {
                adapter.notifyItemChanged(operation.position)
                refreshVisibleRange(
                    operation.position,
                    operation.position,
                )
            }
            is FaxListChange.RangeInserted -> {
                // Positions at or after the insert point move up by count. Example: a selection of
                // [1, 4] and 3 rows inserted at 2 gives [1, 7].
                adapter.notifyItemRangeInserted(operation.position, operation.count)
                shiftSelectedPositions(operation.position, operation.count)
                if (operation.position == 0 &&
                        layoutManager.findFirstVisibleItemPosition() == 0) {
                    layoutManager.scrollToPosition(0)
                }
                // The end passed is position + count, one past the last inserted row;
                // refreshVisibleRange clamps it to the visible rows anyway.
                refreshVisibleRange(
                    operation.position,
                    operation.position + operation.count,
                )
            }
            FaxListChange.Reset -> {
                // A full redraw keeps the selection list as it is.
                adapter.notifyDataSetChanged()
            }
        }
        updateSelectionButtons()
        updateFilterText()
    }

    private fun scheduleRefresh(delayMs: Long) {
        // Queues a check only while the list is idle and not empty, and only when none is already
        // queued. A later request with a shorter delay therefore does not replace a pending longer
        // one.
        if (scrollState == 0 && adapter.getItemCount() > 0) {
            if (!handler.hasMessages(MSG_CHECK_VISIBLE_ITEMS)) {
                handler.sendEmptyMessageDelayed(MSG_CHECK_VISIBLE_ITEMS, delayMs)
            }
        }
    }

    private fun shiftSelectedPositions(from: Int, delta: Int) {
        // Every selected position at or after from moves by delta; a negative delta moves
        // positions down.
        for (i in selectedPositions.indices) {
            if (selectedPositions[i] >= from) {
                selectedPositions[i] = selectedPositions[i] + delta
            }
        }
    }

    private fun refreshList() {
        // Used by the delayed initial message and by pull-to-refresh.
        PbxLog.info(TAG, "doPullDownToRefresh")
        viewModel.pullDownToRefresh()
    }

    private fun refreshVisibleRange(
        start: Int,
        end: Int,
    ) {
        // Only rows that are both in the requested range and on screen are checked. Example: start
        // 0 and end 10 with rows 4 to 8 visible checks 4 to 8, while start 12 checks nothing.
        if (scrollState != 0 || adapter.getItemCount() <= 0) {
            return
        }
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        var from = maxOf(start, firstVisible)
        val to = minOf(end, lastVisible)
        if (from > to) {
            return
        }
        while (true) {
            val item = adapter.getItemAt(from)
            // A row is redrawn if its name, avatar or data changed. The data flag is cleared here,
            // while the name and avatar flags are only read.
            if (item is FaxHistoryItem) {
                val historyItem = item
                var updated = historyItem.isDisplayNameChanged()
                if (historyItem.isAvatarChanged()) {
                    updated = true
                }
                if (updated) {
                    PbxLog.info(
                        TAG,
                        "[doCheckAdapterVisibleDatasetDisplayName] update name/avatar position: %d, displayName: %s",
                        from,
                        historyItem.displayName,
                    )
                }
                if (historyItem.isDataChanged()) {
                    PbxLog.info(
                        TAG,
                        "[doCheckAdapterVisibleDatasetDisplayName] update data position: %d, displayName: %s",
                        from,
                        historyItem.displayName,
                    )
                    updated = true
                    historyItem.setDataChanged(false)
                }
                if (updated) {
                    adapter.notifyItemChanged(from)
                }
            }
            // The loop is inclusive of to and stops after handling it.
            if (from == to) {
                return
            }
            val next = from + 1
            from = next
        }
    }

    private fun refreshBuddyItem(jid: String?) {
        // Scans the visible rows and marks each one whose buddy jid matches as updated. Going
        // through applyListOperation also refreshes the buttons and label for each match.
        if (jid == null || jid.isEmpty() || adapter.getItemCount() <= 0) {
            return
        }
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        if (lastVisible < firstVisible) {
            return
        }
        var position = firstVisible
        while (true) {
            val item = viewModel.getItem(position)
            if (item != null && jid == item.getBuddyInfo()?.jid) {
                applyListOperation(FaxListChange.Updated(position))
            }
            if (position == lastVisible) {
                return
            }
            val next = position + 1
            position = next
        }
    }

    private fun refreshVisibleByJids(jids: List<String>?) {
        // Like refreshBuddyItem, but a row matches when its peer jid is anywhere in the given
        // list; rows without a buddy jid are skipped.
        if (jids == null || jids.isEmpty() || adapter.getItemCount() <= 0) {
            return
        }
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        if (lastVisible < firstVisible) {
            return
        }
        var position = firstVisible
        while (true) {
            val item = viewModel.getItem(position)
            val jid = item?.getBuddyInfo()?.jid
            if (jid != null && jids.contains(jid)) {
                applyListOperation(FaxListChange.Updated(position))
            }
            if (position == lastVisible) {
                return
            }
            val next = position + 1
            position = next
        }
    }

    override fun onDeleteClick(v: View, p: Int, item: FaxHistoryItem) {
        // Deleted records are removed permanently after confirmation, other records go through
        // deleteFax, and drafts are deleted directly.
        when (item) {
            is FaxRecordItem -> {
                if (item.isDeleted()) {
                    deleteFaxPermanently(p)
                } else {
                    deleteFax(p)
                }
            }

            is FaxDraftItem -> {
                deleteDraft(p)
            }
        }
    }

    override fun onItemLongClick(v: View, item: FaxHistoryItem) {
        val data = item
        // A long press opens the item's context menu.
        onItemMenuRequested(data)
    }

    override fun onCancelClick(v: View, p: Int, item: FaxHistoryItem) {
        // The cancel control asks for confirmation before the view model cancels sending.
        openCancelDialog(p)
    }

    override fun onItemClick(v: View, p: Int, item: FaxHistoryItem) {
        // In select mode a tap only toggles the checkbox and announces the new state to
        // accessibility services.
        if (adapter.isSelectMode()) {
            toggleItemSelectionAt(p, item)
            if (item.isChecked()) {
                v.announceForAccessibility(getString(R.string.zm_txt_checkbox_checked_179487))
            } else {
                v.announceForAccessibility(getString(R.string.zm_txt_checkbox_unchecked_179487))
            }
            return
        }
        when (item) {
            is FaxRecordItem -> {
                val id = item.id ?: return
                // An unread record is toggled to read before anything opens. A deleted record
                // stops after that, so it never opens details. Other records open details with
                // request code 300.
                if (item.isUnread()) {
                    viewModel.toggleReadStatus(p)
                }
                if (item.isDeleted()) {
                    return
                }
                FaxDetailsFragment.show(this, id, 300)
            }

            is FaxDraftItem -> {
                // A draft reopens the composer with request code 100, so its result is handled in
                // onActivityResult like a new fax.
                val draftId = item.id ?: return
                PBXFaxCreateFragment.show(
                    this,
                    100,
                    draftId,
                )
            }
        }
    }

    override fun sendMessage(p: Int) {
        viewModel.sendMessage(p)
    }

    override fun copyNumber(p: Int) {
        // The toast is shown before copying. The text copied is the display number of the item at
        // p, which may be null.
        val ctx = context!!
        SimpleToast.show(
            ctx.getString(
                R.string.zm_sip_copy_number_toast_85339),
            0,
        )
        ZmMimeTypeUtils.copyText(
            context,
            viewModel.getItem(p)?.displayNumber,
        )
    }

    override fun toggleFollowUp(p: Int) {
        // Turns follow-up on or off for the fax at p; menu codes 3 and 12 both come here.
        viewModel.toggleFollowUp(p)
    }

    override fun deleteFax(position: Int) {
        // Without the delete feature, a single delete asks for confirmation first; with it, the
        // view model deletes at once.
        if (!PbxFeatureOptions.isFaxDeleteEnabled()) {
            val title = getString(R.string.zm_pbx_fax_delete_dialog_title_644913)
            val message = getString(R.string.zm_pbx_fax_delete_dialog_content_644913)
            val deleteText = getString(R.string.zm_btn_delete)
            val cancelText = getString(R.string.zm_btn_cancel)
            ConfirmAlertDialog.show(
                requireContext(),
                title,
                message,
                deleteText,
                cancelText,
                object : SimpleDialogCallback() {
                    override fun onPositiveClick() {
                        viewModel.deleteFax(position)
                    }
                },
            )
            return
        }
        viewModel.deleteFax(position)
    }

    override fun restoreFax(position: Int) {
        viewModel.restoreFax(position)
    }

    override fun deleteFaxPermanently(position: Int) {
        // Permanent deletion always asks for confirmation before the view model acts.
        ConfirmAlertDialog.show(
            requireContext(),
            getString(
                R.string.zm_pbx_fax_delete_dialog_title_644913),
            getString(
                R.string.zm_pbx_fax_delete_dialog_content_644913),
            getString(R.string.zm_btn_delete),
            getString(R.string.zm_btn_cancel),
            object : SimpleDialogCallback() {
                override fun onPositiveClick() {
                    viewModel.deleteFaxPermanently(position)
                }
            },
        )
    }

    override fun toggleReadStatus(p: Int) {
        viewModel.toggleReadStatus(p)
    }

    override fun callBack(p: Int) {
        viewModel.callBack(p)
    }

    private fun addToExistingContact(position: Int) {
        // These pass a nullable context to the view model, which does the contact work.
        viewModel.addToExistingContact(context, position)
    }

    private fun createNewContact(position: Int) {
        viewModel.createNewContact(context, position)
    }

    private fun blockNumber(position: Int) {
        viewModel.blockNumber(position)
    }

    private fun deleteDraft(position: Int) {
        viewModel.deleteDraft(position)
    }

    fun handleRequestPermissionResult(
        requestCode: Int,
        granted: Boolean,
    ) {
        // Handles only code 200, the contacts permission request from onVipAction. When granted,
        // contacts are reloaded and pendingPhoneNumber goes to addToPhoneContacts. When denied,
        // the pending VIP creation is dropped and its listener removed.
        if (requestCode != 200) {
            return
        }
        if (granted) {
            val manager = PhoneContactsManager.getInstance()
            manager.reloadContacts()
            PbxPhoneUtils.addToPhoneContacts(
                activity,
                pendingPhoneNumber,
                false,
            )
            return
        }
        isAddingVip = false
        PhoneContactsManager.getInstance().removeListener(contactsCacheListener)
    }

    private fun onFilterChipSelected(
        filter: FaxHistoryFilter,
        chip: ZMPrismChipTabLayout.ChipTab?,
    ) {
        // Used by the toast actions after composing. In the new layout the label and filter are
        // set directly, and only Drafts and Sent get titles. In the classic layout only the chip
        // is selected, and the filter type is not set in this branch. Either way the history is
        // then reloaded.
        if (isNewUi) {
            val titleText = when (filter) {
                FaxHistoryFilter.ACTION_DRAFTS -> getString(R.string.zm_scheduled_message_tab_drafts_479453)
                FaxHistoryFilter.ACTION_SENT -> getString(R.string.zm_pbx_fax_history_filter_outbox_914484)
                else -> ""
            }
            filterText.text = titleText
            viewModel.setFilterType(filter.id)
            updateActionButtons(filter)
        } else if (chip != null) {
            chipTabLayout?.selectChip(chip)
        }
        viewModel.loadFaxHistory()
        reportVisibleRange()
    }

    private fun updateActionButtons(filter: FaxHistoryFilter?) {
        // Follow-up shows only for inbox and sent; delete for every filter except drafts; restore
        // and the retention banner only for deleted; the eraser only for drafts. A null filter
        // hides them all.
        followUpButton.visibility = if (filter == FaxHistoryFilter.ACTION_INBOX ||
                filter == FaxHistoryFilter.ACTION_SENT
            ) {
            View.VISIBLE
        } else {
            View.GONE
        }
        deleteButton.visibility = when (filter) {
            FaxHistoryFilter.ACTION_INBOX,
            FaxHistoryFilter.ACTION_FOLLOW_UP,
            FaxHistoryFilter.ACTION_SENT,
            FaxHistoryFilter.ACTION_DELETED,
            -> View.VISIBLE
            else -> View.GONE
        }
        syncButton.visibility = if (filter == FaxHistoryFilter.ACTION_DELETED) {
            View.VISIBLE
        } else {
            View.GONE
        }
        eraserButton.visibility = if (filter == FaxHistoryFilter.ACTION_DRAFTS) {
            View.VISIBLE
        } else {
            View.GONE
        }
        deleteBannerLayout.visibility = if (filter == FaxHistoryFilter.ACTION_DELETED) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun onFeatureOptionsChanged(changedBits: List<PhoneProtos.CmmPBXFeatureOptionBit>?) {
        // A change to bit 109 refreshes the navigation item's enabled state. A change to bit 40
        // adds a fresh deleted chip or removes the current one, depending on whether deletion is
        // now enabled.
        if (PbxFeatureOptions.isFeatureOptionChanged(changedBits, 109)) {
            workWithNavigationItem("PBXFaxHistoryFragment.onPBXFeatureOptionChanged") {
                refreshEnabledState()
            }
        }
        if (PbxFeatureOptions.isFeatureOptionChanged(changedBits, 40)) {
            if (PbxFeatureOptions.isFaxDeleteEnabled()) {
                val chip = ZMPrismChipTabLayout.ChipTab(
                    getString(R.string.zm_lbl_deleted_147326))
                    .apply {
                        setTabId(FaxHistoryFilter.ACTION_DELETED.id)
                    }
                deletedChip = chip
                chipTabLayout?.addChip(chip)
            } else {
                deletedChip?.let { chipTabLayout?.removeChip(it) }
                // If Deleted was the current filter when deletion turned off, the filter falls
                // back to inbox, and the inbox chip is selected and given its badge.
                if (viewModel.getFilterType() == 4) {
                    viewModel.setFilterType(0)
                    inboxChip?.let {
                        chipTabLayout?.selectChip(it)
                        it.setBadgeCount(viewModel.getInboxUnreadCount())
                    }
                }
            }
        }
    }

    private fun openNoteAdd(position: Int) {
        // Only fax records have notes; any other item type at that position is ignored. The editor
        // opens in add mode.
        val item = viewModel.getItem(position)
        if (item is FaxRecordItem) {
            val messageId = item.id
            val activity = activity
            if (activity != null) {
                val manager = activity.supportFragmentManager
                FaxNoteFragment.show(
                    manager,
                    messageId,
                    "Add",
                )
            }
        }
    }

    private fun openNoteView(position: Int) {
        // The same as openNoteAdd, but the editor opens in view mode.
        val item = viewModel.getItem(position)
        if (item is FaxRecordItem) {
            val messageId = item.id
            val activity = activity
            if (activity != null) {
                val manager = activity.supportFragmentManager
                FaxNoteFragment.show(
                    manager,
                    messageId,
                    "View",
                )
            }
        }
    }

    private fun openTransmissionReport(position: Int) {
        // The transmission report opens for fax records only, keyed by the record id.
        val item = viewModel.getItem(position)
        if (item is FaxRecordItem) {
            FaxTransmissionReportFragment.show(
                this,
                item.id,
            )
        }
    }

    private fun openCancelDialog(position: Int) {
        // Cancelling a fax that is being sent needs a yes in this dialog; the view model then
        // cancels it.
        ConfirmAlertDialog.show(
            requireContext(),
            getString(
                R.string.zm_pbx_fax_history_cancel_dialog_title_1077662),
            getString(
                R.string.zm_pbx_fax_history_cancel_dialog_content_1077662),
            getString(R.string.zm_btn_yes),
            getString(R.string.zm_btn_no),
            object : SimpleDialogCallback() {
                override fun onPositiveClick() {
                    viewModel.cancelSending(position)
                }
            },
        )
    }

    private fun openCreateFaxDraft(position: Int) {
        // Opens the composer for the draft at that position, with the same request code as a new
        // fax; a draft without an id does nothing.
        val draftItem = viewModel.getItem(position)
        if (draftItem is FaxDraftItem) {
            val draftId = draftItem.id ?: return
            PBXFaxCreateFragment.show(
                this,
                100,
                draftId,
            )
        }
    }

    private fun toggleItemSelectionAt(
        position: Int,
        item: FaxHistoryItem,
    ) {
        // Items still processing cannot be selected; the tap is ignored.
        if (FaxHelper.api.isProcessing(item)) {
            return
        }
        // The checked flag lives on the item, and selectedPositions follows it. When the selection
        // size equals the view model's selectable count the button switches to unselect all; for
        // example, 4 of 4 selectable flips it, while 3 of 4 does not.
        val isChecked = item.isChecked()
        item.setChecked(!isChecked)
        if (isChecked) {
            selectedPositions.remove(position)
        } else {
            selectedPositions.add(position)
        }
        val itemCount = selectedPositions.size

        val count = viewModel.getSelectableCount()
        if (itemCount == count) {
            selectAllButton.text = getString(R.string.zm_sip_unselect_all_169819)
            selectAllButton.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.zm_fax_select_icon_checkbox2, 0, 0, 0,
            )
            allSelected = true
        } else {
            selectAllButton.text = getString(R.string.zm_sip_select_all_61381)
            selectAllButton.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.zm_fax_select_icon_checkbox1, 0, 0, 0,
            )
            allSelected = false
        }
        updateSelectionButtons()
        adapter.notifyItemChanged(position)
    }

    private fun onItemMenuRequested(bean: FaxHistoryItem) {
        // Builds and shows the context menu for the long-pressed item. Any menu already open is
        // dismissed first.
        if (!isAdded) {
            return
        }
        dismissItemMenu()

        val entries = PbxContextMenuAdapter<FaxMenuItem>(context, bean.id)

        entries.addAll(buildMenuEntries(bean))
        val filter = viewModel.getFilterType()

        // Drafts (3) show no contact header.
        var header: View? = null
        // A header with an empty or null display name falls back to a generic contact title.
        if (filter != 3) {
            val contactName = bean.displayName
            val headerContext = context
            val names = listOf(contactName)
            val title = if (!contactName.isNullOrEmpty()) {
                contactName
            } else {
                context?.getString(
                    R.string.zm_pbx_fax_contact_known_695833)
            }
            header = ContextMenuHeaderFactory.createHeaderView(headerContext, title, null)
        }
        val itemMenuDialog = SimpleContextMenuDialog.builder(context!!)
            .setMenuAdapter(
                entries,
            ) { _: View, position: Int ->
                onMenuItemClicked(entries, bean, position)
            }
            .setHeaderView(header)
            .build()
        itemMenuDialog.show(
            parentFragmentManager,
        )
        // Kept so the next long press can dismiss this menu first.
        itemMenuRef = WeakReference(itemMenuDialog)
    }

    private fun onMenuItemClicked(
        entries: PbxContextMenuAdapter<FaxMenuItem>,
        bean: FaxHistoryItem,
        position: Int,
    ) {
        val menuItem = entries.getItem(position) ?: return
        // The position is looked up by id at click time, not captured at long press, so inserts or
        // removals while the menu is open do not send the action to the wrong row.
        onMenuActionSelected(menuItem, viewModel.getPositionById(bean.id))
    }

    private fun buildMenuEntries(bean: FaxHistoryItem): List<FaxMenuItem> {
        // The action codes added here are dispatched by onMenuActionSelected. In the Deleted
        // filter only restore and delete forever appear, and drafts get edit and delete.
        val entries = mutableListOf<FaxMenuItem>()
        val filter = viewModel.getFilterType()
        when (bean) {
            is FaxRecordItem -> {
                if (filter == 4) {
                    addMenuEntry(
                        entries,
                        15,
                        FaxMenuItem.getRestoreLabel(),
                    )
                    addMenuEntry(
                        entries,
                        16,
                        FaxMenuItem.getDeleteForeverLabel(),
                    )
                } else {
                    val isProcessing = FaxHelper.api.isProcessing(bean)
                    // A processing record whose status is not 3 offers only cancel, and only when
                    // cancelling is enabled and not already requested. Every other record gets the
                    // full menu below.
                    if (isProcessing && bean.status() != 3) {
                        if (PbxFeatureOptions.isFaxCancelEnabled() && !bean.isCancelRequested()) {
                            addMenuEntry(
                                entries,
                                25,
                                FaxMenuItem.getCancelSendingLabel(),
                            )
                        }
                    } else {
                        if (!PbxPhoneUtils.isCallDisabled()) {
                            addMenuEntry(
                                entries,
                                1,
                                FaxMenuItem.getCallBackLabel(),
                            )
                        }
                        if (PbxSmsFeature.isSmsEnabled()) {
                            addMenuEntry(
                                entries,
                                2,
                                FaxMenuItem.getSendMessageLabel(),
                            )
                        }
                        // The follow-up entry uses code 12 to remove and 3 to add; both lead to
                        // toggleFollowUp.
                        if (!isProcessing && !bean.isInProgress()) {
                            addMenuEntry(
                                entries,
                                if (bean.isFollowUp()) 12 else 3,
                                if (bean.isFollowUp()) {
                                    FaxMenuItem.getRemoveFollowUpLabel()
                                } else {
                                    FaxMenuItem.getFollowUpLabel()
                                },
                            )
                        }
                        // Read-state entries are skipped in the Sent filter (type 1). Read status
                        // 1 offers mark as unread, 0 offers mark as read, and any other value
                        // offers neither.
                        if (filter != 1) {
                            when (bean.readStatus) {
                                1 -> addMenuEntry(
                                    entries,
                                    4,
                                    FaxMenuItem.getMarkAsUnreadLabel(),
                                )

                                0 -> addMenuEntry(
                                    entries,
                                    10,
                                    FaxMenuItem.getMarkAsReadLabel(),
                                )
                            }
                        }
                        addMenuEntry(
                            entries,
                            5,
                            FaxMenuItem.getCopyNumberLabel(),
                        )
                        if (PbxFeatureOptions.isFaxNoteEnabled() &&
                                !isProcessing && !bean.isInProgress()) {
                            val hasViewNote = bean.hasNote()
                            // hasNote can be unknown. Then no note entry is added, and the note
                            // status is requested for this fax, so a later long press can offer
                            // add or view.
                            when (hasViewNote) {
                                true -> addMenuEntry(
                                    entries,
                                    24,
                                    FaxMenuItem.getViewNoteLabel(),
                                )

                                false -> addMenuEntry(
                                    entries,
                                    23,
                                    FaxMenuItem.getAddNoteLabel(),
                                )

                                else -> {
                                    val messageId = bean.id
                                    if (messageId != null) {
                                        viewModel.requestNoteStatus(listOf(messageId))
                                    }
                                }
                            }
                        }
                        if (PbxFeatureOptions.isTransmissionReportEnabled() &&
                                bean.transmissionReport() != null &&
                                !bean.transmissionReportId().isNullOrEmpty()
                        ) {
                            addMenuEntry(
                                entries,
                                20,
                                FaxMenuItem.getTransmissionReportLabel(),
                            )
                        }
                        val number = bean.getPeerNumber()
                        val peerJid = bean.getPeerJid()
                        // The buddy lookup uses both the peer jid and number. It decides which VIP
                        // groups the peer could be added to or removed from.
                        val buddyInfo = ZMPhoneSearchHelper.getInstance().findBuddy(peerJid, number)
                        if (!isProcessing && ZimMsgModule.getInstance().hasZoomMessenger() &&
                                NetworkUtils.isNetworkConnected(context) &&
                                CmmSIPCallManager.getInstance().isVipContactEnabled()) {
                            val addableGroups = CmmSIPCallManager.getInstance().getVipGroupsToAdd(buddyInfo)
                            val removableGroups = CmmSIPCallManager.getInstance().getVipGroupsToRemove(buddyInfo)
                            if (!CollectionUtils.isEmpty(addableGroups)) {
                                addMenuEntry(
                                    entries,
                                    17,
                                    FaxMenuItem.getAddToVipLabel(),
                                )
                            }
                            if (!CollectionUtils.isEmpty(removableGroups)) {
                                addMenuEntry(
                                    entries,
                                    18,
                                    FaxMenuItem.getRemoveFromVipLabel(),
                                )
                            }
                            // Create VIP contact appears only when the peer is in no addable or
                            // removable VIP group, has no contact for the number, and the call
                            // manager allows creation.
                            if (CollectionUtils.isEmpty(addableGroups) &&
                                    CollectionUtils.isEmpty(removableGroups) &&
                                    ZMPhoneSearchHelper.getInstance().findContactByNumber(number) == null &&
                                    CmmSIPCallManager.getInstance().canCreateVipContact()) {
                                addMenuEntry(
                                    entries,
                                    19,
                                    FaxMenuItem.getCreateVipContactLabel(),
                                )
                            }
                        }
                        val zoomMessenger = ZimMsgModule.getInstance().zoomMessenger
                        if (!isProcessing && PbxPhoneUtils.isPhoneNumberValid(
                                number,
                            ) && zoomMessenger != null) {
                            val canCreatePersonalContact =
                                zoomMessenger.personalContactsGetOption() == 1 &&
                                    zoomMessenger.enableCreatePersonalContacts() &&
                                    !EmergencyNumberHelper.isEmergencyNumber(number)
                            val service = ServiceLocator.getInstance().getService(IMainService::class.java)
                            val isNotExistingContact =
                                ZMPhoneSearchHelper.getInstance().findContactByNumber(number) == null
                            // Create contact and add to contact appear together, when personal
                            // contacts can be created for a non-emergency number, when no contact
                            // exists for the number, or when cloud contacts are enabled.
                            if (canCreatePersonalContact || isNotExistingContact ||
                                    (service != null && service.enableCloudContact())) {
                                addMenuEntry(
                                    entries,
                                    6,
                                    FaxMenuItem.getCreateContactLabel(),
                                )
                                addMenuEntry(
                                    entries,
                                    7,
                                    FaxMenuItem.getAddToContactLabel(),
                                )
                            }
                        }
                        if (!isProcessing && bean.canDelete()) {
                            addMenuEntry(
                                entries,
                                9,
                                FaxMenuItem.getDeleteLabel(),
                            )
                        }
                    }
                }
            }

            is FaxDraftItem -> {
                addMenuEntry(
                    entries,
                    13,
                    FaxMenuItem.getEditDraftLabel(),
                )
                addMenuEntry(
                    entries,
                    14,
                    FaxMenuItem.getDeleteDraftLabel(),
                )
            }
        }
        return entries.toList()
    }

    private fun addMenuEntry(
        list: MutableList<FaxMenuItem>,
        actionCode: Int,
        titleRes: Int,
    ) {
        // The label string resource is resolved now, so the menu shows text in the current locale.
        val label = getString(titleRes)
        list.add(
            FaxMenuItem(
                actionCode,
                label,
            ),
        )
    }

    private fun onMenuActionSelected(
        menuItem: FaxMenuItem,
        position: Int,
    ) {
        // Codes 3 and 12 both toggle follow-up, and 4 and 10 both toggle read status. Codes 17 to
        // 19 go to the VIP flow, and codes with no branch are ignored.
        when (menuItem.action) {
            1 -> callBack(position)
            2 -> sendMessage(position)
            3 -> toggleFollowUp(position)
            4 -> toggleReadStatus(position)
            5 -> copyNumber(position)
            6 -> createNewContact(position)
            7 -> addToExistingContact(position)
            8 -> blockNumber(position)
            9 -> deleteFax(position)
            10 -> toggleReadStatus(position)
            12 -> toggleFollowUp(position)
            13 -> openCreateFaxDraft(position)
            14 -> deleteDraft(position)

            15 -> restoreFax(position)
            16 -> deleteFaxPermanently(position)

            17 -> onVipAction(position,
                us.zoom.zphone.zpbx.ui.efax.VIPContactItemType.ADD)
            18 -> onVipAction(position,
                us.zoom.zphone.zpbx.ui.efax.VIPContactItemType.REMOVE)
            19 -> onVipAction(position,
                us.zoom.zphone.zpbx.ui.efax.VIPContactItemType.CREATE)

            20 -> openTransmissionReport(position)
            23 -> openNoteAdd(position)
            24 -> openNoteView(position)

            25 -> openCancelDialog(position)
        }
    }

    private fun onVipAction(
        position: Int,
        vipContactItemType: us.zoom.zphone.zpbx.ui.efax.VIPContactItemType,
    ) {
        val item = viewModel.getItem(position)
        // Only fax records have a peer to act on; other item types end here.
        val recordItem = item as? FaxRecordItem ?: return
        val number = recordItem.getPeerNumber()
        val peerJid = recordItem.getPeerJid()

        when (vipContactItemType) {
            us.zoom.zphone.zpbx.ui.efax.VIPContactItemType.ADD,
            us.zoom.zphone.zpbx.ui.efax.VIPContactItemType.REMOVE,
            -> {
                // Add and remove both open a menu of the groups that apply; the boolean passed
                // tells the menu which one.
                val buddyInfo = ZMPhoneSearchHelper.getInstance().findBuddy(peerJid, number)
                showVipGroupMenu(
                    buddyInfo,
                    vipContactItemType ==
                        us.zoom.zphone.zpbx.ui.efax.VIPContactItemType.ADD,
                )
            }

            us.zoom.zphone.zpbx.ui.efax.VIPContactItemType.CREATE -> {
                // Creating a VIP contact first creates a phone contact. contactsCacheListener then
                // adds it to the VIP group once the contacts cache has reloaded.
                pendingPhoneNumber = number
                isAddingVip = true
                PhoneContactsManager.getInstance().addListener(contactsCacheListener)
                // On Android M and later both contacts permissions are required. If either is
                // missing, both are requested with code 200, and handleRequestPermissionResult
                // continues the flow.
                val permissionMissing =
                    ZmOsUtils.isAtLeastM() &&
                        (checkSelfPermission(
                            "android.permission.WRITE_CONTACTS") !=
                            PackageManager.PERMISSION_GRANTED ||
                                checkSelfPermission(
                                    "android.permission.READ_CONTACTS") !=
                                PackageManager.PERMISSION_GRANTED)
                if (!permissionMissing) {
                    PbxPhoneUtils.addToPhoneContacts(
                        activity,
                        number,
                        false,
                    )
                } else {
                    zm_requestPermissions(
                        arrayOf<String>(
                            "android.permission.WRITE_CONTACTS",
                            "android.permission.READ_CONTACTS",
                        ),
                        200,
                    )
                }
            }
        }
    }

    private fun onVipGroupSelected(
        info: ZmBuddyMetaInfo?,
        isAdd: Boolean,
        groups: List<ZoomBuddyGroup>?,
        position: Int,
    ) {
        val messenger = ZimMsgModule.getInstance().zoomMessenger
        if (messenger == null || info == null) {
            return
        }
        // The VIP item depends on the contact's source. A phone contact being added gets its name
        // and labelled numbers, a cloud contact also its jid, and anything else, including every
        // removal, gets jid and name.
        val item = if (info.isFromPhoneContacts && isAdd) {
            val map: Map<String, String> = if (info.buddyExtendInfo != null) {
                info.buddyExtendInfo!!.labelledPhoneNumbersForInterface!!
            } else {
                HashMap()
            }
            IMProtos.VipGroupItem.newBuilder()
                .setFirstName(info.screenName)
                .putAllLabelPhones(map)
                .setType(34)
        } else if (info.isCloudContact && isAdd) {
            val map: Map<String, String> =
                info.buddyExtendInfo?.labelledPhoneNumbersForInterface ?: HashMap()
            IMProtos.VipGroupItem.newBuilder()
                .setFirstName(info.screenName)
                .setJid(info.jid)
                .putAllLabelPhones(map)
                .setType(33)
        } else {
            IMProtos.VipGroupItem.newBuilder()
                .setJid(info.jid)
                .setFirstName(info.screenName)
        }
        // The tapped position indexes the same group list the menu was built from, so menu row n
        // maps to group n.
        val builder = IMProtos.VipGroup.newBuilder()
            .setGroupId(ArrayList(groups!!)[position].xmppGroupID)
            .addItems(item.build())
        if (isAdd) {
            messenger.requestVipGroupAddItems(builder.build())
            return
        }
        // Removal wraps the group in a VipGroupList, while adding sends the group on its own.
        val list = IMProtos.VipGroupList.newBuilder().addVipGroupList(builder.build()).build()
        messenger.requestVipGroupRemoveItems(list)
    }

    fun showVipGroupMenu(
        buddyInfo: ZmBuddyMetaInfo?,
        addToVip: Boolean,
    ) {
        // Dismisses any group menu still open, then lists either the groups the buddy can join or
        // the groups it can leave. The menu is not shown when that list is null or empty.
        dismissSelectMenu()
        val callManager = CmmSIPCallManager.getInstance()
        val groups: List<ZoomBuddyGroup>? = if (addToVip) {
            callManager.getVipGroupsToAdd(buddyInfo)
        } else {
            callManager.getVipGroupsToRemove(
                buddyInfo,
            )
        }
        val manager = (context as ZMActivity).supportFragmentManager
        if (CollectionUtils.isEmpty(groups)) {
            return
        }
        val menuAdapter = VipGroupMenuAdapter(context)
        if (groups != null) {
            for (group in groups) {
                // Each row uses the group's display name, or an empty name when none is found, in
                // the localised operate-VIP text.
                val name = ZMPhoneSearchHelper.getInstance().getGroupDisplayName(group.name, "")
                val displayName = getString(
                    R.string.zm_mi_operate_someones_vip_contact_362284,
                    name ?: "",
                )
                val item = SimpleMenuItem(
                    displayName,
                    29,
                )
                menuAdapter.add(item)
            }
        }
        val menuDialog = SimpleContextMenuDialog.builder(context as ZMActivity)
            .setMenuAdapter(
                menuAdapter,
            ) { _: View, position: Int ->
                onVipGroupSelected(
                    buddyInfo,
                    addToVip,
                    groups,
                    position,
                )
            }
            .build()
        menuDialog.show(manager)
        // Kept so the next call can dismiss this menu first.
        selectMenuRef = WeakReference(menuDialog)
    }

    private fun dismissSelectMenu() {
        // Dismisses the group menu if it is still alive; the reference is cleared either way.
        val ref = selectMenuRef
        if (ref != null) {
            val menuDialog = ref.get()
            if (menuDialog != null) {
                menuDialog.dismiss()
            }
        }
        selectMenuRef = null
    }

    private fun dismissItemMenu() {
        // Same pattern for the item context menu.
        val ref = itemMenuRef
        if (ref != null) {
            val dialog = ref.get()
            if (dialog != null) {
                dialog.dismiss()
            }
        }
        itemMenuRef = null
    }

    private fun dismissFilterMenu() {
        // Dismisses the open filter popup, but only while the fragment is added.
        if (!isAdded) {
            return
        }
        val menu = filterMenu
        if (menu != null) {
            menu.dismiss()
        }
        filterMenu = null
    }

    private fun clearFilterMenuRefOnDismiss() {
        // Called from the popup's own dismiss listener, so a popup closed by the user is not
        // tracked any longer.
        filterMenu = null
    }

    /**
     * Returns shouldAutoSelectFilter, which starts as false.
     */
    override fun isAutoSelectFilter(): Boolean = shouldAutoSelectFilter

    override fun onMessageContactSelected(messageContact: PBXMessageContact, isSelected: Boolean) {
        // Choosing a contact opens the SMS screen addressed to that contact's phone number;
        // deselection is ignored, and so is a host that is not a ZMActivity.
        val activity = activity
        if (isSelected && activity is ZMActivity) {
            PBXSMSActivity.showAsToNumbers(activity, arrayListOf(messageContact.phoneNumber))
        }
    }

    /**
     * Menu adapter listing the VIP groups a contact can be added to or removed from.
     */
    private class VipGroupMenuAdapter(context: Context?) : PbxContextMenuAdapter<SimpleMenuItem>(context, null)
}
