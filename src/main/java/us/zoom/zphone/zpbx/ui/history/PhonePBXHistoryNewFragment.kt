/*
 * Shows the phone call-history list inside a parent tab fragment. It binds the list and nav bar,
 * connects a RecyclerView adapter to PhonePBXHistoryNewViewModel, and turns the view model's
 * LiveData and one-shot events into adapter notifications, popup menus, context menus and confirm
 * dialogs. Native listener sinks and event-bus posts feed changes into the view model. The view
 * model sends HistoryListOperation values back through applyListOperation, so the adapter is told
 * exactly which rows moved or changed. A second view model, shared with the parent fragment,
 * carries commands such as select all, delete, recover and refresh in one direction, and calls,
 * block requests and select-mode state in the other. Every listener is added in onCreateView and
 * removed in onDestroyView, and a main-thread Handler merges visible-range loads so that display
 * info and presence are fetched only for on-screen rows while scrolling is idle.
 */
package us.zoom.zphone.zpbx.ui.history

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.common.eventbus.Subscribe
import com.belrozo.videobox.dialog.ConfirmAlertDialog
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.ptapp.PhoneProtos
import java.io.File
import java.lang.ref.WeakReference
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.libtools.utils.ZmMimeTypeUtils
import us.zoom.libtools.utils.ZmOsUtils
import us.zoom.module.api.IMainService
import us.zoom.module.api.sign.IZmSignService
import us.zoom.prism.recyclerview.ZMPrismRecyclerView
import us.zoom.prism.toast.ZMPrismToast
import us.zoom.proguard.AccessibilityHelper
import us.zoom.proguard.AddContactRequestHelper
import us.zoom.proguard.BlockNumberInfo
import us.zoom.proguard.CallBillingInfoHolder
import us.zoom.proguard.CallForwardInfoConverter
import us.zoom.proguard.CallHistoryChangedEvent
import us.zoom.proguard.CallHistoryFilterItem
import us.zoom.proguard.SummaryRepository
import us.zoom.proguard.CallSummaryStatusEvent
import us.zoom.proguard.ConfirmDialogListener
import us.zoom.proguard.ContactActionMenuHelper
import us.zoom.proguard.ContextMenuHeaderFactory
import us.zoom.proguard.DeleteCallLogEvent
import us.zoom.proguard.EventBusHelper
import us.zoom.proguard.FilterCriteria
import us.zoom.proguard.HistoryContextMenuData
import us.zoom.proguard.HistoryContextMenuItem
import us.zoom.proguard.ILoginApp
import us.zoom.proguard.IPhoneHistoryPage
import us.zoom.proguard.LogUtil
import us.zoom.proguard.MessageContactSelectListener
import us.zoom.proguard.PBXFeatureUtils
import us.zoom.proguard.PBXModuleProvider
import us.zoom.proguard.PbxPopupMenu
import us.zoom.proguard.PbxPopupMenuHeaderItem
import us.zoom.proguard.PbxPopupMenuItem
import us.zoom.proguard.PbxSmsHelper
import us.zoom.proguard.PermissionResultDispatcher
import us.zoom.proguard.PhoneActionHelper
import us.zoom.proguard.PhoneCoverItem
import us.zoom.proguard.PhoneDiagnosticsHelper
import us.zoom.proguard.PhoneNumberTypeUtils
import us.zoom.proguard.PhonePBXHistoryItemViewHolder
import us.zoom.proguard.PhonePBXSharedViewModel
import us.zoom.proguard.ScreenUtils
import us.zoom.proguard.SelectModeHelper
import us.zoom.proguard.ServiceLocator
import us.zoom.proguard.SimplePTUIListener
import us.zoom.proguard.TabReselectedEvent
import us.zoom.proguard.TextCompareUtils
import us.zoom.proguard.TextViewPaddingUtils
import us.zoom.proguard.ToastUtils
import us.zoom.proguard.TranslationMenuBuilder
import us.zoom.proguard.TranslationStateEvent
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmFragmentPbxNewHistoryBinding
import us.zoom.zimmsg.contacts.MMAddBuddySearchFragment
import us.zoom.zimmsg.module.IMModule
import us.zoom.zmsg.model.ZmBuddyMetaInfo
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddyGroup
import us.zoom.zmsg.ptapp.trigger.ZMBuddySyncInstance
import us.zoom.zmsg.view.SimpleContextMenuDialog
import us.zoom.zphone.ZMPhoneSearchHelper
import us.zoom.zphone.server.CmmSIPCallManager
import us.zoom.zphone.server.PbxSettings
import us.zoom.zphone.server.SipCallStateMonitor
import us.zoom.zphone.zpbx.CmmSIPMediaFileItemBean
import us.zoom.zphone.zpbx.diagnostics.bean.CallBeanFrom
import us.zoom.zphone.zpbx.fragment.PhoneProblemSelectionFragment
import us.zoom.zphone.zpbx.fragment.tablet.PhoneTabFragment
import us.zoom.zphone.zpbx.history.CallHistoryItem
import us.zoom.zphone.zpbx.history.CallHistoryRepository
import us.zoom.zphone.zpbx.history.CmmCallLogService
import us.zoom.zphone.zpbx.server.CmmBlockSessionServiceSinkUI
import us.zoom.zphone.zpbx.server.IDataServiceListenerUI
import us.zoom.zphone.zpbx.server.ISIPAICompanionEventSinkUI
import us.zoom.zphone.zpbx.server.ISIPLineMgrEventSinkUI
import us.zoom.zphone.zpbx.translation.CmmTranslationResponseSinkUI
import us.zoom.zphone.zpbx.translation.PBXTranslationManager
import us.zoom.zphone.zpbx.ui.FilterMenuItem
import us.zoom.zphone.zpbx.ui.HistoryContextMenuAdapter
import us.zoom.zphone.zpbx.ui.PBXSMSActivity
import us.zoom.zphone.zpbx.ui.PhonePBXTabFragment
import us.zoom.zphone.zpbx.ui.billing.view.BillingDetailsEditFragment
import us.zoom.zphone.zpbx.ui.coverview.CoverExpandType
import us.zoom.zphone.zpbx.ui.coverview.summary.CallSummaryCoverHelper
import us.zoom.zphone.zpbx.ui.sms.PBXMessageContact
import us.zoom.zphone.zpbx.ui.voicemail.forward.PBXShareCallForwardFragment

/**
 * Implements several callback interfaces itself, so the adapter, the summary cover helper, the
 * parent tab and the nav buttons all call back into this one object instead of separate listener
 * instances.
 */
class PhonePBXHistoryNewFragment : ZMDialogFragment(), View.OnClickListener,
    IPhoneHistoryPage, PhonePBXTabFragment.TabPage, MessageContactSelectListener,
    PhonePBXHistoryNewAdapter.OnItemClickListener,
    CallSummaryCoverHelper.Listener {
    /**
     * Handler message codes and delays. Both codes are handled only by uiHandler, and each is
     * queued through sendEmptyMessageDelayed.
     */
    companion object {
        private const val TAG = "PhonePBXHistoryNewFragment"
        /**
         * Queued only by scheduleDelayedRefresh, which checks hasMessages first, so at most one of
         * these waits in the queue at a time.
         */
        private const val MSG_UPDATE_VISIBLE_RANGE: Int = 1001
        private const val MSG_REFRESH_LIST: Int = 1002
        /**
         * Used once in onViewCreated to defer the first refreshList; REFRESH_DELAY_MS below
         * debounces reloads after contact or search-name changes.
         */
        private const val INITIAL_REFRESH_DELAY_MS: Long = 500
        private const val REFRESH_DELAY_MS: Long = 500
    }

    /**
     * View references are assigned in onCreateView and stay nullable, so every use goes through a
     * safe call and quietly does nothing when a view is absent.
     */
    private var historyListView: ZMPrismRecyclerView? = null
    private var btnSelectNav: View? = null
    private var btnFilterNav: View? = null
    private var btnMoreNav: View? = null
    private var btnExitModeNav: View? = null
    private var tvTitleNav: TextView? = null
    private var ivFilterNotifierNav: View? = null
    private var historyRefreshLayout: SwipeRefreshLayout? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * The popup menus are built fresh each time their event arrives, and these fields keep the
     * last one so it can be dismissed, updated or used as the parent of a submenu.
     */
    private var moreMenu: PbxPopupMenu? = null
    private var filterMenu: PbxPopupMenu? = null
    private var lineFilterMenu: PbxPopupMenu? = null
    /**
     * Holds only the most recent context or language menu, weakly, so a dismissed dialog can be
     * collected; dismissContextMenu closes it and clears the reference before a new menu is shown.
     */
    private var contextMenuRef: WeakReference<SimpleContextMenuDialog>? = null
    /**
     * Mirrors the last state reported by scrollListener; visible-range loads and block-number
     * updates run only while it is SCROLL_STATE_IDLE.
     */
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE
    /**
     * The filter-menu row that opened the line-filter submenu; it anchors that submenu and
     * receives the line-filter description as its subtitle.
     */
    private var selectedFilterItem: FilterMenuItem? = null
    private var selectModeHelper: SelectModeHelper? = null
    /**
     * Set by onResume and onShow and saved as "mHasShow"; together with the parent's own flag it
     * gates refreshList through isHasShow.
     */
    private var hasShown = false
    /**
     * Call log whose row should get accessibility focus back after a menu or call, used by
     * focusPendingCallLog; each nav click and onPause clears it.
     */
    private var pendingCallLogId: String? = null

    private var loginApp: ILoginApp? = null
    /**
     * Looks the sign service up again on every call until a login app is found, so a service that
     * registers late is still picked up.
     */
    private fun ensureLoginApp() {
        if (loginApp == null) {
            val service = ServiceLocator.getInstance().getService(IZmSignService::class.java)
            if (service != null) {
                loginApp = service.loginApp
            }
        }
    }

    /**
     * The adapter is created on first access through getHistoryAdapter, and createAdapter uses
     * requireContext, so the first access must happen while the fragment is attached.
     */
    private val adapterLazy = lazy { createAdapter() }

    /**
     * Scoped to this fragment, so list state, filters and select mode survive configuration
     * changes but not removal of the fragment.
     */
    private val viewModel: PhonePBXHistoryNewViewModel by viewModels()

    // Shared with the parent tab fragment.
    private val coverViewModel: PhonePBXSharedViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Created with this fragment as its listener; setDocLoadingState and onDestroyView both call
     * release on it.
     */
    private val summaryHelper = CallSummaryCoverHelper(this)
    /**
     * Runs on the main looper, so both message handlers touch views and the adapter on the UI
     * thread; onDestroyView removes all pending messages and posted runnables.
     */
    private val uiHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_UPDATE_VISIBLE_RANGE -> updateVisibleRange()

                MSG_REFRESH_LIST -> refreshList()
            }
        }
    }

    private fun createAdapter(): PhonePBXHistoryNewAdapter {
        return PhonePBXHistoryNewAdapter(requireContext(), viewModel)
    }

    /**
     * Returns -1 when there is no layout manager yet, and LinearLayoutManager also returns -1
     * (NO_POSITION) when nothing is laid out, so callers must handle a negative range.
     */
    private fun getFirstVisiblePosition(): Int = layoutManager?.findFirstVisibleItemPosition() ?: -1

    private fun getLastVisiblePosition(): Int = layoutManager?.findLastVisibleItemPosition() ?: -1

    /**
     * Narrows the requested range to the rows now on screen before asking the view model for
     * display info and presence. With visible rows 0..9, a change at position 3 loads 3..3; a
     * range insert at start 0 with count 5 requests 0..5 and stays 0..5; a request for 12..15
     * gives first 12 and last 9, so the range handed to the view model is empty.
     */
    private fun updateVisibleRange(
        firstPos: Int = getFirstVisiblePosition(),
        lastPos: Int = getLastVisiblePosition()
    ) {
        // Loads are skipped during a fling or drag and for an empty list; the idle transition in
        // scrollListener triggers the catch-up load.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE && getHistoryAdapter().itemCount > 0) {
            val first = firstPos.coerceAtLeast(getFirstVisiblePosition())
            val last = lastPos.coerceAtMost(getLastVisiblePosition())
            viewModel.loadDisplayInfo(first, last)
            viewModel.loadPresence(first, last)
        }
    }

    /**
     * Loads the visible range later through the handler instead of at once. If a load is already
     * queued, it is not queued again, so bursts of change callbacks lead to a single load.
     */
    private fun scheduleDelayedRefresh(delayMs: Long) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE
            && getHistoryAdapter().itemCount > 0
            && !uiHandler.hasMessages(MSG_UPDATE_VISIBLE_RANGE)
        ) {
            uiHandler.sendEmptyMessageDelayed(MSG_UPDATE_VISIBLE_RANGE, delayMs)
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // The new state is stored before scheduleDelayedRefresh runs, so only the change to
            // idle actually queues a load; changes to dragging or settling fail its idle check.
            scrollState = newState
            scheduleDelayedRefresh(0L)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Inclusive count of visible rows; with first 0 and last 7 it is 8, and with nothing
            // laid out (-1 and -1) it is 1.
            val visibleCount = getLastVisiblePosition() - getFirstVisiblePosition() + 1
            // Asks for the next page when the list is scrolled off the top, the last adapter row
            // is visible and the view model reports more data. With 50 rows showing 40..49, 49 + 1
            // equals 50 and the next page is requested. Posting moves loadMore out of the scroll
            // callback, so any adapter notification it causes does not run while RecyclerView is
            // still dispatching the scroll.
            if (getFirstVisiblePosition() > 0
                && (getLastVisiblePosition() + 1) == getHistoryAdapter().itemCount
                && viewModel.hasMore()
            ) {
                uiHandler.post { viewModel.loadMore() }
            }
            // At the top of the list a visible-range load is queued as well, for example while the
            // first page is being pulled into view.
            if (getFirstVisiblePosition() == 0 && visibleCount > 0) {
                scheduleDelayedRefresh(0L)
            }
        }
    }

    private fun getHistoryAdapter(): PhonePBXHistoryNewAdapter = adapterLazy.value

    private val lineMgrListener = object : ISIPLineMgrEventSinkUI.SimpleListener() {
        // Any line-settings change reloads the line list, whatever the settings bits say.
        override fun onLineSettingsUpdated(settings: Long) {
            viewModel.reloadLines()
        }
    }

    private val dataServiceListener = object : IDataServiceListenerUI.SimpleDataServiceListener() {
        // The data-service sink can call back while this fragment is detached; isAdded stops
        // onFeatureOptionsEvent from touching resources or menus then.
        override fun OnPBXFeatureOptionsChanged(changedBits: MutableList<PhoneProtos.CmmPBXFeatureOptionBit?>) {
            super.OnPBXFeatureOptionsChanged(changedBits)
            if (!isAdded) return
            onFeatureOptionsEvent(changedBits)
        }

        override fun OnRequestDoneForUpdatePBXFeatureOptions(
            isOk: Boolean,
            changedBits: MutableList<PhoneProtos.CmmPBXFeatureOptionBit?>
        ) {
            super.OnRequestDoneForUpdatePBXFeatureOptions(isOk, changedBits)
            // A failed feature-option update request is ignored, so filters and menus change only
            // on a successful round trip.
            if (!isAdded || !isOk) return
            onFeatureOptionsEvent(changedBits)
        }

        override fun onCallLogsChanged() {
            // The reload is asked for first, then a visible-range load is queued, so display info
            // is fetched for the rows the reload produced.
            viewModel.reloadCallLogs()
            scheduleDelayedRefresh(0L)
        }

        override fun onTrashRetentionPeriodChanged(retentionPeriod: Int) {
            // The retention period is both the plural quantity and the format argument, so a
            // period of 1 selects the singular form and prints 1.
            viewModel.setTrashReminder(
                resources.getQuantityString(
                    R.plurals.zm_pbx_trash_reminder_232709,
                    retentionPeriod,
                    retentionPeriod
                )
            )
            // The adapter gets the raw day count as well, for its own trash rows.
            getHistoryAdapter().setTrashRetentionDays(retentionPeriod)
        }

        // Every web response reloads lines, whether isOk is true or not and whatever the response
        // proto holds.
        override fun onPBXWebResponse(
            isOk: Boolean,
            webResponseProto: PhoneProtos.CmmPBXWebResponseProto
        ) {
            viewModel.reloadLines()
        }
    }

    /**
     * Permission results from onRequestPermissionsResult go through this dispatcher into
     * viewModel.onPermissionResult, which also sees the number that showNumberActions stored
     * before asking.
     */
    private val permissionHelper =
        PermissionResultDispatcher(this) { requestCode, isGranted ->
            viewModel.onPermissionResult(requestCode, isGranted)
        }

    private val ptAppListener = object : SimplePTUIListener() {
        // Only a successful result (0) for event type 0 matters, and only while resumed; it
        // re-runs the resume path, which sets hasShown and reloads if visible.
        override fun onPTAppEvent(eventType: Int, result: Long) {
            if (result != 0L) return
            if (eventType == 0 && isResumed) onResume()
        }
    }

    private val buddyListListener = object : ZMBuddySyncInstance.ZMBuddyListListener {
        // Both buddy callbacks only clear cached search names; when the view model reports a
        // change, a delayed visible-range load follows.
        override fun onBuddyInfoUpdate(
            presenceChangeJids: List<String>,
            infoChangeJids: List<String>
        ) {
            clearSearchNamesOnInfoUpdate(presenceChangeJids, infoChangeJids)
        }

        override fun onBuddyListUpdate() {
            clearSearchNamesOnBuddyListUpdate()
        }
    }

    /**
     * Receives the set of numbers whose cached search names are stale from the search helper.
     */
    private val searchListener =
        ZMPhoneSearchHelper.OnClearSearchNameListener { numbers ->
            clearDisplaySearchNames(numbers)
        }

    private val callStateListener =
        object : SipCallStateMonitor.Listener {
            // Pull-to-refresh is turned off while a call runs and any open context menu is closed,
            // so no stale row action can start during the call.
            override fun onCallStarted() {
                historyRefreshLayout?.isEnabled = false
                dismissContextMenu()
            }

            override fun onCallEnded() {
                // On call end the list is refreshed only outside select mode, which keeps the
                // user's selection; pull-to-refresh is turned back on in both cases.
                if (!viewModel.isSelectMode()) viewModel.refresh()
                historyRefreshLayout?.isEnabled = true
            }
        }

    private val messengerListener = object : SimpleZoomMessengerUIListener() {
        override fun Indicate_BuddyPresenceChanged(jid: String?) {
            // A single presence change is wrapped in a list so it follows the same visible-row
            // scan as a bulk update; a null or empty jid is dropped.
            if (!jid.isNullOrEmpty()) {
                refreshOnlineBuddies(arrayListOf(jid))
            }
        }

        override fun Indicate_OnlineBuddies(jidList: List<String>?) {
            refreshOnlineBuddies(jidList)
        }
    }

    private val blockSessionListener = object : CmmBlockSessionServiceSinkUI.SimpleListener() {
        // Block-list changes are handed to the view model only when the list is idle and not
        // empty; see onBlockNumberUpdate.
        override fun onBlockedNumbersUpdated(numbers: List<String>) {
            super.onBlockedNumbersUpdated(numbers)
            onBlockNumberUpdate(numbers)
        }
    }

    private val translationListener = object : CmmTranslationResponseSinkUI.EmptyTranslationResponseListener() {
        override fun onPbxTranslationTaskResponse(responseProto: PhoneProtos.PBXTranslationTaskResponseProto) {
            super.onPbxTranslationTaskResponse(responseProto)
            // Call log id, target language and result go straight to the view model, which emits a
            // TranslationResult event that showTranslationResult handles.
            viewModel.onTranslationResult(
                responseProto.callLogId,
                responseProto.targetLanguage,
                responseProto.result
            )
        }
    }

    private val aiCompanionListener = object : ISIPAICompanionEventSinkUI.SimpleListener() {
        override fun onCallSummaryDetail(result: Int, reqId: String?, detail: PhoneProtos.CallSummaryDetailProto?) {
            // Only a successful summary detail refreshes its visible row; nothing is passed on to
            // the view model here.
            if (result == 0 && detail != null) {
                updateCallSummaryStatus(detail.id)
            }
        }

        override fun onCallSummaryStatusChanged(result: Int, reqId: String?, callSummaryId: String?) {
            if (result == 0) {
                // The returned call log id is null when no visible row holds that summary, and it
                // is passed on to the view model either way.
                val callLogId = updateCallSummaryStatus(callSummaryId)
                viewModel.onCallSummaryUpdated(callLogId)
            }
        }
    }

    /**
     * Turns each list change from the view model into the matching fine-grained adapter
     * notification, so only the affected rows are rebound, and then loads display info for rows
     * that came into view.
     */
    private fun applyListOperation(operate: HistoryListOperation) {
        when (operate) {
            is HistoryListOperation.Insert -> {
                // Adapter data is already updated by the view model at this point; only the
                // notification is sent here.
                getHistoryAdapter().notifyItemInserted(operate.getPosition())
                // An insert at or above the first visible row scrolls to it, so a new entry at
                // position 0 while the list sits at the top is shown rather than pushed off
                // screen.
                if (operate.getPosition() <= getFirstVisiblePosition()) {
                    layoutManager?.scrollToPosition(operate.getPosition())
                }
                updateVisibleRange(operate.getPosition(), operate.getPosition())
            }

            is HistoryListOperation.Remove -> {
                getHistoryAdapter().notifyItemRemoved(operate.getPosition())
            }

            is HistoryListOperation.Change -> {
                // With a payload the adapter can rebind just part of the row; without one the
                // whole row is rebound.
                if (operate.getPayload() != null) {
                    getHistoryAdapter().notifyItemChanged(operate.getPosition(), operate.getPayload())
                } else {
                    getHistoryAdapter().notifyItemChanged(operate.getPosition())
                }
                updateVisibleRange(operate.getPosition(), operate.getPosition())
            }

            is HistoryListOperation.RangeInsert -> {
                getHistoryAdapter().notifyItemRangeInserted(operate.getStart(), operate.getCount())
                // The list is kept pinned to the top only when the range lands at 0 and the user
                // is already at the top; otherwise the scroll position is left alone.
                if (operate.getStart() == 0 && getFirstVisiblePosition() == 0) {
                    layoutManager?.scrollToPosition(0)
                }
                // Requests start through start + count, and updateVisibleRange clamps that to the
                // last visible row.
                updateVisibleRange(operate.getStart(), operate.getStart() + operate.getCount())
            }

            is HistoryListOperation.Reload -> {
                getHistoryAdapter().notifyDataSetChanged()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // View binding supplies the view references; the root is attached to the container later,
        // by the fragment manager.
        val binding = ZmFragmentPbxNewHistoryBinding.inflate(inflater, container, false)
        historyListView = binding.historyListView
        btnFilterNav = binding.btnFilterHistoryNewNav
        btnMoreNav = binding.btnMoreHistoryNewNav
        btnExitModeNav = binding.btnExitModeHistoryNewNav
        tvTitleNav = binding.tvTitleHistoryNewNav
        ivFilterNotifierNav = binding.ivFilterNotifierHistoryNewNav

        // A 104 dp bottom padding with clipToPadding off lets rows draw into the padding while the
        // last row can still scroll clear of the bottom edge.
        historyListView?.setPadding(0, 0, 0, ScreenUtils.dp2px(104f))
        historyListView?.clipToPadding = false

        historyRefreshLayout = binding.historyRefreshLayout

        // After a restore, hasShown is true if the page is visible now, otherwise it takes the
        // saved flag, so a page the user had already seen still passes isHasShow.
        if (savedInstanceState != null) {
            if (isUserVisible()) {
                hasShown = true
            }
            if (!hasShown) {
                hasShown = savedInstanceState.getBoolean("mHasShow")
            }
        }

        // Each listener added here has a matching removal in onDestroyView, so registrations
        // follow the view's lifetime; adding one here means adding its removal there.
        IDataServiceListenerUI.getInstance().addListener(dataServiceListener)
        ISIPLineMgrEventSinkUI.getInstance().addListener(lineMgrListener)
        ServiceLocator.getInstance().getService(IMainService::class.java)
            ?.addPTUIListener(ptAppListener)
        IMModule.getInstance().getBuddySyncInstance().addListener(buddyListListener)
        ZMPhoneSearchHelper.getInstance().addClearSearchNameListener(searchListener)
        CmmSIPCallManager.getInstance().addCallStateListener(callStateListener)
        ISIPAICompanionEventSinkUI.getInstance().addListener(aiCompanionListener)
        IMModule.getInstance().messengerUIListenerMgr
            .addListener(messengerListener)
        CmmBlockSessionServiceSinkUI.getInstance().addListener(blockSessionListener)
        CmmTranslationResponseSinkUI.getInstance().addListener(translationListener)
        // Registering with the event bus enables the methods marked Subscribe below.
        EventBusHelper.getInstance().register(this)
        return binding.root
    }

    override fun onDestroyView() {
        // Unregistering from the event bus first stops Subscribe callbacks before the listeners
        // and handler are torn down.
        super.onDestroyView()
        EventBusHelper.getInstance().unregister(this)
        IDataServiceListenerUI.getInstance().removeListener(dataServiceListener)
        ISIPLineMgrEventSinkUI.getInstance().removeListener(lineMgrListener)
        ServiceLocator.getInstance().getService(IMainService::class.java)
            ?.removePTUIListener(ptAppListener)
        IMModule.getInstance().getBuddySyncInstance()
            .removeListener(buddyListListener)
        ZMPhoneSearchHelper.getInstance().removeClearSearchNameListener(searchListener)
        CmmSIPCallManager.getInstance().removeCallStateListener(callStateListener)
        ISIPAICompanionEventSinkUI.getInstance().removeListener(aiCompanionListener)
        IMModule.getInstance().messengerUIListenerMgr
            .removeListener(messengerListener)
        CmmBlockSessionServiceSinkUI.getInstance().removeListener(blockSessionListener)
        CmmTranslationResponseSinkUI.getInstance().removeListener(translationListener)
        // The adapter can outlive the view, since the lazy value is kept, so its click listener is
        // cleared here and set again in onViewCreated.
        getHistoryAdapter().setOnItemClickListener(null)
        // Passing null clears every queued message and runnable, including the delayed initial
        // refresh and the delayed exit from select mode.
        uiHandler.removeCallbacksAndMessages(null)
        // Cleared so that list operations emitted after the view is gone never reach
        // applyListOperation and a detached adapter.
        viewModel.setOnListOperationListener(null)
        summaryHelper.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnSelectNav?.setOnClickListener(this)
        btnFilterNav?.setOnClickListener(this)
        btnMoreNav?.setOnClickListener(this)
        btnExitModeNav?.setOnClickListener(this)
        historyRefreshLayout?.setOnRefreshListener { refreshList() }

        if (context != null) {
            layoutManager = LinearLayoutManager(context)
            // This is where the lazy adapter is usually first created, after the view exists and
            // the context is attached.
            historyListView?.adapter = getHistoryAdapter()
            historyListView?.layoutManager = layoutManager
            // With no item animator, notifyItemChanged rebinds rows in place without a cross-fade,
            // which suits the frequent presence and summary updates.
            historyListView?.itemAnimator = null
            historyListView?.addOnScrollListener(scrollListener)
            getHistoryAdapter().setOnItemClickListener(this)
        }
        // Observers are attached after the adapter is set, so the first list emission is delivered
        // to a ready adapter.
        observeViewModel()
        historyListView?.let {
            // Select-mode handling needs the list view and the view model, so it is created only
            // when the list view was bound.
            selectModeHelper = SelectModeHelper(it, viewModel)
        }
        // The first refresh is delayed and goes through refreshList, which does nothing unless
        // isHasShow passes at that moment.
        uiHandler.sendEmptyMessageDelayed(MSG_REFRESH_LIST, INITIAL_REFRESH_DELAY_MS)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // On a configuration change, visibility is checked again and the list and nav buttons are
        // refreshed.
        updateUiOnVisible()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 112 is handled, by replaying a pending add-contact request if the
        // helper has one.
        if (requestCode == 112) {
            val addContactHelper = AddContactRequestHelper.getInstance()
            if (addContactHelper.hasPendingRequest()) {
                addContactHelper.handlePendingRequest()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Routes results to permissionHelper, which reports the granted state to the view model.
        permissionHelper.dispatch(requestCode, permissions, grantResults)
    }

    private fun updateUiOnVisible() {
        // Refreshes only when both this page and its parent report user-visible and the fragment
        // is added.
        val isUser = isUserVisible()
        LogUtil.info(TAG, "updateUIOnVisible,%s,isUser:%b", this, isUser)
        if (isUser && isAdded) {
            reloadIfVisible()
            viewModel.refresh()
            viewModel.updateNavButtons()
        }
    }

    private fun reloadIfVisible() {
        // On large screens this load is skipped; otherwise the view model loads only when the page
        // is visible and has been shown.
        if (!ScreenUtils.isLargeScreen(requireContext()) && isUserVisible() && isHasShow()) {
            viewModel.loadIfNeeded()
        }
    }

    private fun getCallLogService(): CmmCallLogService? {
        // Null when the PBX module or its call-log service is not available, so callers chain with
        // safe calls.
        return PBXModuleProvider.getInstance().getPbxModule()?.getCallLogService()
    }

    private fun dismissContextMenu() {
        // Closing through the weak reference is a no-op if the dialog was already collected; the
        // field is cleared in both cases.
        contextMenuRef?.get()?.dismiss()
        contextMenuRef = null
    }

    /**
     * Called by the summary cover helper; once loading ends the helper is released, so each
     * summary load starts from a fresh state.
     */
    override fun setDocLoadingState(isLoading: Boolean) {
        if (isLoading) {
            summaryHelper.showLoading()
        } else {
            summaryHelper.hideLoading()
            summaryHelper.release()
        }
    }

    private fun showSummary(item: CallHistoryItem) {
        // Returns with nothing shown when no summary is cached for the item's summary id.
        val summaryInfo = SummaryRepository.getInstance().getSummary(item.getCallSummaryId()) ?: return
        val context = context
        if (context != null) {
            summaryHelper.loadSummary(context, item.getCallSummaryId())
            summaryHelper.setSummaryInfo(item.getDisplayName(), item.getCreateTime(), summaryInfo.getSummaryTitle())
        }
    }

    private fun playRecording(item: CallHistoryItem) {
        // The recording's media file id is looked up in the repository and converted to a bean; a
        // missing proto or id ends the method with nothing shown.
        val mediaFileBean =
            CallHistoryRepository.getInstance().getMediaFileProto(item.getRecording().mediaFile?.id)
                ?.let { CmmSIPMediaFileItemBean.protoToMediaFileItemBean(it) } ?: return
        // If the file is not on the device yet, a downloading warning is shown and nothing is
        // shared.
        if (!mediaFileBean.isFileExist) {
            ToastUtils.show(R.string.zm_sip_audio_downloading_warn_61381, 0)
            return
        }
        // A null local file name makes the elvis expression return before anything is shared.
        ZmMimeTypeUtils.shareFile(
            context,
            File(mediaFileBean.localFileName ?: return),
            true
        )
    }

    private fun copyTranscript(item: CallHistoryItem) {
        val recordingId = item.getRecordingId()
        // Needs a recording id and transcript status 1; anything else returns without copying.
        if (recordingId.isNullOrBlank() || item.getRecording().transcriptStatus != 1) return
        val transcriptBean = item.getRecording().transcriptBean
        val stringBuilder = StringBuilder()
        transcriptBean?.lines?.apply {
            forEach {
                // Each transcript line's text is followed by the platform line separator, so three
                // lines produce three separated lines in the clipboard.
                stringBuilder.append(it.transText).append(System.lineSeparator())
            }
            // The toast and copy happen only when the joined text is not blank, so empty or
            // whitespace-only transcripts copy nothing.
            if (!stringBuilder.isBlank()) {
                ToastUtils.show(getString(R.string.zm_sip_copy_transcript_toast_971403), 0)
                ZmMimeTypeUtils.copyText(
                    context,
                    stringBuilder.toString()
                )
            }
        }
    }

    private fun showDeletePermanentDialog(item: CallHistoryItem) {
        val ctx = context ?: return

        val message = ctx.getString(R.string.zm_pbx_history_delete_dialog_delete_permanently_742738)
        val deleteText = ctx.getString(R.string.zm_btn_delete)
        val cancelText = ctx.getString(R.string.zm_btn_cancel)
        ConfirmAlertDialog.show(ctx, null, message, deleteText, cancelText,
            object : ConfirmDialogListener {
                override fun onPositiveClick() {
                    // The id is read when the user confirms; a null id makes the confirm a no-op.
                    val callLogId = item.getCallLogId() ?: return
                    viewModel.deleteCallLog(callLogId)
                }
            })
    }

    private fun unblockNumber(item: CallHistoryItem) {
        context ?: return
        // The third argument is a fixed 3, the same value used by unmarkSpamNumber and
        // blockNumber.
        val info = BlockNumberInfo(item.getPhoneNumber(), item.getDisplayName(), 3)
        // Only a false return is reported, as an error message that includes the number's display
        // form.
        if (!CallHistoryRepository.getInstance().unblockNumber(info)) {
            val message =
                getString(R.string.zm_sip_unblock_number_fail_183009, info.getDisplayNumber())
            CmmSIPCallManager.getInstance().showErrorMessage(message)
        }
    }

    /**
     * Fills CallBillingInfoHolder from the row and opens the billing edit screen for the call id.
     */
    private fun openCallDetails(item: CallHistoryItem) {
        context ?: return
        dismissContextMenu()

        val callId = item.getCallId()
        var displayName = item.getDisplayName()
        val phoneNumber = item.getPhoneNumber()
        val createTime = item.getCreateTime()
        val duration = item.getDuration()
        val contactBean = item.getPeerContact()

        // A row without a peer contact counts as locally matched.
        val isLocalMatchedContact = contactBean == null
        // Screen name falls back from contact, to the row's search name, to a lookup by number,
        // each step used only when the previous one is null or empty.
        var screenName = contactBean?.getScreenName()
        if (screenName.isNullOrEmpty()) screenName = item.getSearchName()
        if (screenName.isNullOrEmpty()) screenName = ZMPhoneSearchHelper.getInstance().getDisplayNameByNumber(phoneNumber)

        val contactDisplayName = contactBean?.getDisplayName()
        // A contact display name wins. With no contact and an empty screen name after all
        // fallbacks, the phone number becomes the display name; otherwise the row's own display
        // name is kept.
        if (!contactDisplayName.isNullOrEmpty()) {
            displayName = contactDisplayName
        } else if (screenName.isNullOrEmpty()) {
            displayName = phoneNumber
        }
        CallBillingInfoHolder.setCallInfo(
            callId,
            contactBean,
            isLocalMatchedContact,
            screenName,
            displayName,
            createTime,
            duration * 1_000L,
            item.getCallLogId()
        )
        // The billing editor opens only from a ZMActivity host; other hosts just fill the holder.
        if (activity is ZMActivity) {
            BillingDetailsEditFragment.show(activity as ZMActivity, callId)
        }
    }

    private fun showContextMenu(item: CallHistoryItem) {
        val ctx = context ?: return
        dismissContextMenu()

        // The context is cast to ZMActivity to get its fragment manager, so this menu needs an
        // activity context of that type.
        val fragmentManager = (ctx as ZMActivity).supportFragmentManager
        val recordingId = item.getRecordingId()
        // Translation source language: null when the row has both a recording and a summary, the
        // recording's language when it has only a recording, otherwise the cached summary's
        // language, which may also be null.
        val translationLang =
            if (!recordingId.isNullOrEmpty() && !item.getCallSummaryId().isNullOrEmpty()) {
                null
            } else {
                if (!recordingId.isNullOrEmpty()) {
                    item.getRecording().transLang
                } else {
                    SummaryRepository.getInstance().getSummary(item.getCallSummaryId())?.getLanguage()
                }
            }
        // The builder gets this fragment, a fixed 5, the call log id, the source language and the
        // row's translation state; picking a language calls onTranslationLanguageSelected.
        TranslationMenuBuilder(ctx).buildTranslationMenu(
            this,
            5,
            item.getCallLogId(),
            translationLang,
            item.getTranslationState(),
            onLanguageSelected = { lang -> onTranslationLanguageSelected(item, lang) }
        )?.run {
            // The menu is tracked only when the builder returned one; a null result shows nothing
            // and leaves contextMenuRef null.
            show(fragmentManager)
            contextMenuRef = WeakReference(this)
        }
    }

    private fun onTranslationLanguageSelected(item: CallHistoryItem, lang: String) {
        // Setting the language and the show flag before the notify means the rebound row shows the
        // translation in the chosen language.
        item.setTranslationLanguage(lang)
        item.setShowTranslation(true)
        getHistoryAdapter().notifyItemChanged(viewModel.indexOf(item))
    }

    private fun showRecordingMenu(item: CallHistoryItem) {
        val ctx = context ?: return
        dismissContextMenu()

        val fragmentManager = (ctx as ZMActivity).supportFragmentManager
        val recordingId = item.getRecordingId()
        val recording = item.getRecording()
        // Returns when the row's recording object does not match the row's recording id, so no
        // language menu opens for mismatched data.
        if (recording.id != recordingId) return

        TranslationMenuBuilder(ctx).buildLanguageMenu(1, recordingId, recording.transLang)?.run {
            show(fragmentManager)
            contextMenuRef = WeakReference(this)
        }
    }

    private fun refreshCoverIfShowing(item: CallHistoryItem) {
        val tabFragment = parentFragment
        // The cover is refreshed only when the parent is the PBX tab and its cover already shows
        // this exact call log; otherwise nothing happens.
        if (tabFragment is PhonePBXTabFragment &&
            TextCompareUtils.isSame(tabFragment.getCoverCallLogId(), item.getCallLogId())
        ) {
            tabFragment.updateCover(PhoneCoverItem(item))
        }
    }

    private fun showCover(
        item: CallHistoryItem,
        itemView: View?,
        type: CoverExpandType
    ) {
        // Covers open only while the login app reports a web sign-on; otherwise the request is
        // ignored and the caller still returns true.
        if (isSignedInToWeb()) {
            val tabFragment = parentFragment
            val refreshLayout = historyRefreshLayout
            if (tabFragment is PhonePBXTabFragment && refreshLayout != null) {
                // The refresh layout is passed as the container the cover expands over; without
                // it, or without the PBX tab parent, no cover is shown.
                tabFragment.showCover(PhoneCoverItem(item), itemView, refreshLayout, true, type)
            }
        }
    }

    private fun isParentCoverExpanded(): Boolean {
        val tabFragment = parentFragment
        return tabFragment is PhonePBXTabFragment && tabFragment.isCoverExpanded()
    }

    private fun isParentVisibleHint(): Boolean {
        // A missing parent counts as not visible.
        return parentFragment?.userVisibleHint ?: false
    }

    private fun isUserVisible(): Boolean {
        // User-visible means this page's hint and the parent's hint are both true.
        if (!userVisibleHint) return false
        val isParentVisible = isParentVisibleHint()
        LogUtil.info(TAG, "[isUserVisible]parent:%b", isParentVisible)
        return isParentVisible
    }

    private fun isHasShow(): Boolean {
        LogUtil.info(TAG, "[isHasShow]%b", hasShown)
        // Shown means this page was shown and the parent tab also reports it was shown.
        if (!hasShown) return false
        val isParentShown = isParentUserVisible()
        LogUtil.info(TAG, "[isHasShow]parent:%b", isParentShown)
        return isParentShown
    }

    override fun onResume() {
        super.onResume()
        LogUtil.info(TAG, "onResume")
        // Resuming counts as shown, which lets refreshList and reloadIfVisible proceed afterwards.
        hasShown = true
        updateUiOnVisible()
    }

    override fun onPause() {
        // The context menu is closed before the superclass pause, and pending focus is dropped so
        // returning to the page does not move accessibility focus.
        dismissContextMenu()
        super.onPause()
        LogUtil.info(TAG, "onPause")
        pendingCallLogId = null
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        LogUtil.info(TAG, "onViewStateRestored")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Restored in onCreateView under the same key.
        outState.putBoolean("mHasShow", hasShown)
    }

    override fun onShow() {
        LogUtil.info(TAG, "[onShow]")
        // Called by the parent tab when this page is selected; it only marks the page as shown and
        // loads nothing.
        hasShown = true
    }

    override fun onHide() {}

    private fun showMessageTo(phoneNumber: String?, peerItem: ZmBuddyMetaInfo?) {
        // Nothing happens unless SMS is enabled and the host is a ZMActivity.
        if (!PbxSmsHelper.isSmsEnabled()) return
        val ctx = getActivity() as? ZMActivity ?: return
        // With no peer contact, the conversation opens to the raw number, which may itself be
        // null.
        if (peerItem == null) {
            PBXSMSActivity.showAsToNumbers(ctx, arrayListOf(phoneNumber))
            return
        }
        // Candidate numbers are the peer's external cloud numbers followed by the contact's phone
        // list; duplicates are kept.
        val phoneNumbers = ArrayList<String>()
        peerItem
            .buddyExtendInfo?.externalCloudNumbers?.let {
                if (it.isNotEmpty()) {
                    phoneNumbers.addAll(it)
                }
            }

        peerItem.contact?.phoneNumberList?.let {
            if (it.isNotEmpty()) {
                phoneNumbers.addAll(it)
            }
        }

        // No numbers means no action; exactly one opens SMS directly; two or more show the
        // phone-label action sheet so the user chooses.
        if (phoneNumbers.isEmpty()) return
        if (phoneNumbers.size == 1) {
            PBXSMSActivity.showAsToNumbers(ctx, phoneNumbers)
            return
        }
        ServiceLocator.getInstance()
            .getService(IMainService::class.java)
            ?.showPhoneLabelActionSheetFragment(childFragmentManager, peerItem, true)
    }

    private fun unmarkSpamNumber(item: CallHistoryItem) {
        context ?: return
        val info = BlockNumberInfo(item.getPhoneNumber(), item.getDisplayName(), 3)
        if (!CallHistoryRepository.getInstance().unmarkSpamNumber(info)) {
            val message =
                getString(R.string.zm_sip_unmark_spam_number_fail_183009, info.getDisplayNumber())
            CmmSIPCallManager.getInstance().showErrorMessage(message)
        }
    }

    private fun blockNumber(item: CallHistoryItem) {
        // The block goes through the shared view model with source code 0, so the parent fragment
        // performs it.
        coverViewModel.blockNumber(0, BlockNumberInfo(item.getPhoneNumber(), item.getDisplayName(), 3))
    }

    private fun addToContacts(phoneNumber: String?) {
        // Each numeric menu entry is added under its own check, so any subset, including none, can
        // reach the helper.
        val menuValues = ArrayList<Int>()
        val messenger = IMModule.getInstance().zoomMessenger ?: return
        if (messenger.personalContactsGetOption() == 1 &&
            messenger.enableCreatePersonalContacts() &&
            !PhoneNumberTypeUtils.isExtensionNumber(phoneNumber)
        ) {
            menuValues.add(1001)
        }

        val enableCloudContact =
            ServiceLocator.getInstance().getService(IMainService::class.java)?.enableCloudContact() ?: false
        if (enableCloudContact) {
            menuValues.add(1000)
        }

        // This entry is added only for a non-null number that has no matching contact in the
        // search helper.
        if (phoneNumber != null && ZMPhoneSearchHelper.getInstance().findContactByNumber(phoneNumber) == null) {
            menuValues.add(1002)
        }

        // Same entry list as showCreateContactMenu, but shown through the add-to-contacts variant
        // of the helper.
        ContactActionMenuHelper.showAddToContactsMenu(context, menuValues, phoneNumber)
    }

    private fun showRecoverDialog(item: CallHistoryItem) {
        val ctx = context ?: return

        val message = ctx.getString(
            R.string.zm_pbx_history_delete_dialog_recover_call_history_742738
        )
        val recoverText = ctx.getString(R.string.zm_pbx_trash_btn_recover_232709)
        val cancelText = ctx.getString(R.string.zm_btn_cancel)
        ConfirmAlertDialog.show(
            ctx, null, message,
            recoverText, cancelText, object : ConfirmDialogListener {
                override fun onPositiveClick() {
                    // A null call log id makes confirming a no-op.
                    val callLogId = item.getCallLogId() ?: return
                    viewModel.recoverCallLog(callLogId)
                }
            }
        )
    }

    private fun showCreateContactMenu(phoneNumber: String?) {
        val menuValues = ArrayList<Int>()
        val messenger = IMModule.getInstance().zoomMessenger ?: return
        if (messenger.personalContactsGetOption() == 1 &&
            messenger.enableCreatePersonalContacts() && !PhoneNumberTypeUtils.isExtensionNumber(
                phoneNumber
            )
        ) {
            menuValues.add(1001)
        }

        val enableCloudContact =
            ServiceLocator.getInstance().getService(IMainService::class.java)?.enableCloudContact() ?: false
        if (enableCloudContact) {
            menuValues.add(1000)
        }

        if (phoneNumber != null && ZMPhoneSearchHelper.getInstance().findContactByNumber(phoneNumber) == null) {
            menuValues.add(1002)
        }

        // Shown through the new-contact variant of the helper.
        ContactActionMenuHelper.showNewContactMenu(context, menuValues, phoneNumber)
    }

    private fun showNumberActions(phoneNumber: String?) {
        // The number is stored first so that, if permission must be asked for, the view model can
        // carry on with it when the result arrives.
        viewModel.setPendingPhoneNumber(phoneNumber)
        // On API 23 and later, if either contacts permission is missing, both are requested under
        // code 12 and the direct add is skipped for now.
        if (ZmOsUtils.isAtLeastM() &&
            (checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED ||
                checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)
        ) {
            zm_requestPermissions(
                arrayOf(
                    Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.READ_CONTACTS
                ),
                12
            )
            return
        }
        // Reached only when both permissions are already granted or the platform is below API 23.
        PhoneActionHelper.addToPhoneContacts(activity, phoneNumber, false)
    }

    private fun showVoicemailForward(item: CallHistoryItem) {
        // Tablets show the forward screen through the tablet phone tab's fragment manager of type
        // 2; phones show it from the hosting ZMActivity. In both cases a missing host means
        // nothing is shown.
        if (ZmDeviceUtils.isTabletNew(context)) {
            val tabletPhoneTabFragment =
                ServiceLocator.getInstance().getService(IMainService::class.java)?.tabletPhoneTabFragment
            if (tabletPhoneTabFragment is PhoneTabFragment) {
                val fragmentManager = tabletPhoneTabFragment.getFragmentManagerByType(2)
                PBXShareCallForwardFragment.show(
                    fragmentManager,
                    CallForwardInfoConverter.fromHistoryItem(item),
                    item.getBuddyInfo()
                )
            }
        } else {
            (getActivity() as? ZMActivity)?.let { activity ->
                PBXShareCallForwardFragment.show(
                    activity,
                    CallForwardInfoConverter.fromHistoryItem(item),
                    item.getBuddyInfo()
                )
            }
        }
    }

    private fun toggleStarSession(contact: ZmBuddyMetaInfo) {
        val zoomMessenger = IMModule.getInstance().zoomMessenger ?: return
        var bundle: Bundle? = null
        // Only AAD contacts pass extra database parameters with the star request.
        if (contact.isAADContact) {
            bundle = contact.buddyExtendInfo?.addAADContactToDBParams
        }
        // Sends the opposite of the current star state, so the same call stars or unstars.
        zoomMessenger.starSessionSetStarV2(contact.jid, !zoomMessenger.isStarSession(contact.jid), bundle)
    }

    private fun showVipGroupMenu(item: ZmBuddyMetaInfo?, isAdd: Boolean) {
        dismissContextMenu()

        val callManager = CmmSIPCallManager.getInstance()
        // Groups are those the contact can be added to or removed from; when there are none, no
        // menu opens.
        val groups: List<ZoomBuddyGroup>? = if (isAdd) {
            callManager.getVipGroupsToAdd(item)
        } else {
            callManager.getVipGroupsToRemove(item)
        }
        if (groups.isNullOrEmpty()) return
        val ctx = context
        val menuAdapter = object : HistoryContextMenuAdapter(ctx, null) {}
        // One entry per group, in list order, each carrying action 29, so the tapped index maps
        // straight back to groups.
        for (group in groups) {
            // A null display name becomes an empty string in the entry text.
            val groupName = ZMPhoneSearchHelper.getInstance().getGroupDisplayName(group.name, "") ?: ""
            menuAdapter.add(
                HistoryContextMenuItem(
                    getString(R.string.zm_mi_operate_someones_vip_contact_362284, groupName),
                    29
                )
            )
        }
        val dlg = SimpleContextMenuDialog.builder(requireContext())
            .setMenuAdapter(menuAdapter) { view, index ->
                onVipGroupItemClick(item, isAdd, groups, view, index)
            }.build()
        // Shown in the parent fragment's child manager, unlike the main context menu, and tracked
        // so dismissContextMenu can close it.
        dlg.show(parentFragment?.childFragmentManager)
        contextMenuRef = WeakReference(dlg)
    }

    /**
     * Builds a VIP item for the contact and sends an add or remove request for the group at
     * groupIndex in the same list the menu was built from.
     */
    private fun onVipGroupItemClick(
        info: ZmBuddyMetaInfo?,
        isAdd: Boolean,
        list: List<ZoomBuddyGroup>,
        view: View?,
        groupIndex: Int
    ) {
        val messenger = IMModule.getInstance().zoomMessenger ?: return
        if (info == null) return
        // Adding a phone contact sends name, labelled phones and type 34; adding a cloud contact
        // also sends the jid with type 33; every other case, including all removals, sends only
        // jid and name.
        val vipInfo: IMProtos.VipGroupItem.Builder =
            if (info.isFromPhoneContacts && isAdd) {
                val labelledPhoneNumbersForInterface = info.buddyExtendInfo
                    ?.labelledPhoneNumbersForInterface ?: HashMap()
                IMProtos.VipGroupItem.newBuilder()
                    .setFirstName(info.screenName)
                    .putAllLabelPhones(labelledPhoneNumbersForInterface)
                    .setType(34)
            } else if (info.isCloudContact && isAdd) {
                val labelledPhoneNumbersForInterface = info.buddyExtendInfo
                    ?.labelledPhoneNumbersForInterface ?: HashMap()
                IMProtos.VipGroupItem.newBuilder()
                    .setFirstName(info.screenName)
                    .setJid(info.jid)
                    .putAllLabelPhones(labelledPhoneNumbersForInterface)
                    .setType(33)
            } else {
                val builder = IMProtos.VipGroupItem.newBuilder()
                builder.jid = info.jid
                builder.firstName = info.screenName
                builder
            }

        val vip =
            IMProtos.VipGroup.newBuilder().setGroupId(list[groupIndex].xmppGroupID).addItems(vipInfo.build())
        // An add sends one VipGroup; a remove wraps it in a VipGroupList.
        if (isAdd) {
            messenger.requestVipGroupAddItems(vip.build())
        } else {
            messenger.requestVipGroupRemoveItems(
                IMProtos.VipGroupList.newBuilder().addVipGroupList(vip.build()).build()
            )
        }
    }

    override fun onClick(v: View) {
        val clickViewId = v.id
        // Each nav click drops any pending accessibility focus before acting; the when matches on
        // view ids, so a null button never matches.
        when (clickViewId) {
            btnFilterNav?.id -> {
                pendingCallLogId = null
                // Closes a showing filter menu and then asks the view model, which may emit a
                // filter-menu event that builds a new one.
                dismissFilterMenu()
            }

            btnSelectNav?.id -> {
                pendingCallLogId = null
                showParentTabEditing()
            }

            btnExitModeNav?.id -> {
                pendingCallLogId = null
                exitSelectMode()
            }

            btnMoreNav?.id -> {
                pendingCallLogId = null
                requestMoreMenu()
            }
        }
    }

    override fun hideVerticalScrollBar() {
        historyListView?.isVerticalScrollBarEnabled = false
    }

    override fun showVerticalScrollBar() {
        historyListView?.isVerticalScrollBarEnabled = true
    }

    private fun refreshList() {
        LogUtil.info(TAG, "onRefresh")
        // Pull-to-refresh and the delayed initial refresh both pass through here and are ignored
        // until the page and its parent have been shown.
        if (!isHasShow()) return
        viewModel.refresh()
    }

    private fun observeViewModel() {
        // Observers are bound to viewLifecycleOwner, so they detach with the view and attach again
        // on the next onCreateView and onViewCreated.
        viewModel.getHistoryList().observe(viewLifecycleOwner) { items ->
            getHistoryAdapter().setData(items)
        }

        // The spinner follows the view model, so it stops only when the view model reports
        // refreshing false.
        viewModel.getRefreshing().observe(viewLifecycleOwner) { refreshing ->
            historyRefreshLayout?.isRefreshing = refreshing
        }

        viewModel.getSelectModeState().observe(viewLifecycleOwner) { editMode ->
            updateUIWithEditMode(editMode)
        }

        viewModel.getBannerVisible().observe(viewLifecycleOwner) { visible ->
            setBannerVisible(visible)
        }

        viewModel.getSelectButtonState().observe(viewLifecycleOwner) { state ->
            btnSelectNav?.let {
                it.visibility = state.getVisibility()
                it.isEnabled = state.isEnabled()
            }
        }

        viewModel.getMoreButtonState().observe(viewLifecycleOwner) { state ->
            btnMoreNav?.let {
                it.visibility = state.getVisibility()
                it.isEnabled = state.isEnabled()
            }
        }

        viewModel.getFilterButtonState().observe(viewLifecycleOwner) { state ->
            btnFilterNav?.visibility = state.getVisibility()
        }

        viewModel.getFilterNotifierState().observe(viewLifecycleOwner) { state ->
            ivFilterNotifierNav?.let {
                it.visibility = state.getVisibility()
                it.isEnabled = state.isEnabled()
            }
            // The accessibility label says filters are applied whenever the notifier dot is
            // visible.
            btnFilterNav?.contentDescription =
                if (state.getVisibility() != View.VISIBLE) {
                    getString(R.string.zm_pbx_call_history_filter_title_108317)
                } else {
                    getString(
                        R.string.zm_pbx_accessibility_filters_applied_822834,
                        getString(R.string.zm_pbx_call_history_filter_title_108317)
                    )
                }
        }

        viewModel.getExitButtonState().observe(viewLifecycleOwner) { state ->
            btnExitModeNav?.let {
                it.visibility = state.getVisibility()
                it.isEnabled = state.isEnabled()
            }
        }

        viewModel.getTitleState().observe(viewLifecycleOwner) { state ->
            tvTitleNav?.let {
                it.visibility = state.getVisibility()
                it.text = state.getText()
                // isAccessibilityHeading exists from API 28; the title is a heading only while
                // shown.
                if (ZmOsUtils.isAtLeastP()) {
                    it.isAccessibilityHeading = it.isShown
                }
            }
        }

        // Menu events are consumed once: a handled event is skipped and a null content ends the
        // observer, so the menu does not open again when the view is recreated.
        viewModel.getMoreMenuEvent().observe(viewLifecycleOwner) { event ->
            if (event.isHandled()) return@observe
            @Suppress("UNCHECKED_CAST")
            val items = event.getContentIfNotHandled() as List<PbxPopupMenuItem>? ?: return@observe
            showMoreMenu(items)
        }

        viewModel.getFilterMenuEvent().observe(viewLifecycleOwner) { event ->
            if (event.isHandled()) return@observe
            @Suppress("UNCHECKED_CAST")
            val items = event.getContentIfNotHandled() as List<CallHistoryFilterItem>? ?: return@observe
            showFilterMenu(items)
        }

        viewModel.getLineFilterMenuEvent().observe(viewLifecycleOwner) { event ->
            if (event.isHandled()) return@observe
            @Suppress("UNCHECKED_CAST")
            val items = event.getContentIfNotHandled() as List<CallHistoryFilterItem>? ?: return@observe
            showLineFilterMenu(items)
        }

        viewModel.getContextMenuEvent().observe(viewLifecycleOwner) { event ->
            if (event.isHandled()) return@observe
            val dialogMenu = event.getContentIfNotHandled() as HistoryContextMenuData? ?: return@observe
            showDialogMenu(dialogMenu)
        }

        viewModel.getFocusEvent().observe(viewLifecycleOwner) { event ->
            if (event.isHandled()) return@observe
            // The event content is the delay in milliseconds before focus is requested.
            val duration = event.getContentIfNotHandled() as Long?
            if (duration != null) {
                focusPendingCallLog(duration)
            }
        }

        // Only changes the subtitle while a line filter row is the anchor; the filter menu row is
        // then redrawn in place.
        viewModel.getLineFilterDescription().observe(viewLifecycleOwner) { description ->
            val anchorItem = selectedFilterItem
            if (anchorItem != null) {
                anchorItem.setSubtitle(description)
                filterMenu?.updateItem(anchorItem, true)
            }
        }

        viewModel.getTranslationResultEvent().observe(viewLifecycleOwner) { event ->
            if (event.isHandled()) return@observe
            val result = event.getContentIfNotHandled() as PhonePBXHistoryNewViewModel.TranslationResult?
                ?: return@observe
            showTranslationResult(result)
        }

        // The listener captures this fragment and is cleared in onDestroyView.
        viewModel.setOnListOperationListener { operation ->
            applyListOperation(operation)
        }

        // The view model observes the fragment's own lifecycle, not the view's.
        lifecycle.addObserver(viewModel)

        // Shared-view-model events carry an Int code; only code 0 is acted on, and null or other
        // codes are ignored.
        coverViewModel.getSelectAllEvent().observe(viewLifecycleOwner) { event ->
            if (event.isHandled()) return@observe
            val code = event.getContentIfNotHandled() as Int?
            if (code == null || code != 0) return@observe
            viewModel.onSelectAllClicked()
        }

        coverViewModel.getDeleteSelectedEvent().observe(viewLifecycleOwner) { event ->
            if (event.isHandled()) return@observe
            val code = event.getContentIfNotHandled() as Int?
            if (code == null || code != 0) return@observe
            showDeleteSelectedConfirm()
        }

        coverViewModel.getDeleteCallLogEvent().observe(viewLifecycleOwner) { event ->
            if (event.isHandled()) return@observe
            val deleteEvent = event.getContentIfNotHandled() as DeleteCallLogEvent? ?: return@observe
            // Only result code 0 with a non-null call log id opens the delete confirm.
            if (deleteEvent.getResultCode() != 0) return@observe
            val callLogId = deleteEvent.getCallLogId() ?: return@observe
            showDeleteCallLogConfirm(callLogId)
        }

        coverViewModel.getClearAllEvent().observe(viewLifecycleOwner) { event ->
            if (event.isHandled()) return@observe
            val code = event.getContentIfNotHandled() as Int?
            if (code == null || code != 0) return@observe
            showClearAllConfirm()
        }

        coverViewModel.getRecoverEvent().observe(viewLifecycleOwner) { event ->
            if (event.isHandled()) return@observe
            val code = event.getContentIfNotHandled() as Int?
            if (code == null || code != 0) return@observe
            showRecoverSelectedConfirm()
        }

        coverViewModel.getDeletePermanentlyEvent().observe(viewLifecycleOwner) { event ->
            if (event.isHandled()) return@observe
            val code = event.getContentIfNotHandled() as Int?
            if (code == null || code != 0) return@observe
            showPermanentDeleteConfirm()
        }

        coverViewModel.getRefreshEvent().observe(viewLifecycleOwner) { event ->
            if (event.isHandled()) return@observe
            val code = event.getContentIfNotHandled() as Int?
            if (code == null || code != 0) return@observe
            refreshList()
        }

        coverViewModel.getSummaryStatusEvent().observe(viewLifecycleOwner) { event ->
            if (event.isHandled()) return@observe
            val statusEvent = event.getContentIfNotHandled() as CallSummaryStatusEvent? ?: return@observe
            if (statusEvent.getResultCode() != 0) return@observe
            onSummaryItemUpdate(statusEvent)
        }

        coverViewModel.getExitSelectModeEvent().observe(viewLifecycleOwner) { event ->
            if (event.isHandled()) return@observe
            val code = event.getContentIfNotHandled() as Int?
            if (code == null || code != 0) return@observe
            // Exiting select mode is delayed by 100 ms on the handler, so onDestroyView cancels it
            // if the view goes away first.
            uiHandler.postDelayed({ exitSelectMode() }, 100L)
        }

        coverViewModel.getUnselectAllEvent().observe(viewLifecycleOwner) { event ->
            if (event.isHandled()) return@observe
            val code = event.getContentIfNotHandled() as Int?
            if (code != null && code == 0) {
                viewModel.onUnselectAllClicked()
            }
        }

        coverViewModel.getTranslationStateEvent().observe(viewLifecycleOwner) { event ->
            if (event.isHandled()) return@observe
            val state = event.getContentIfNotHandled() as TranslationStateEvent? ?: return@observe
            if (state.getResultCode() != 0) return@observe
            updateTranslationVisibility(state.getCallLogId(), state.isShowTranslation())
        }
    }

    private fun setBannerVisible(show: Boolean) {
        // Banner visibility is forwarded to the parent through the shared view model.
        coverViewModel.setBannerVisible(show)
    }

    private fun showTranslationResult(translationResult: PhonePBXHistoryNewViewModel.TranslationResult) {
        // The row is rebound first; the open cover is refreshed only when the result asks for it
        // and the parent's cover is expanded.
        getHistoryAdapter().notifyItemChanged(translationResult.getPosition())
        if (translationResult.shouldUpdateCover() && isParentCoverExpanded()) {
            val item = viewModel.getItem(translationResult.getPosition())
            if (item != null) {
                refreshCoverIfShowing(item)
            }
        }
        // On error a toast is shown as well, with toast type 3.
        if (translationResult.hasError()) {
            context?.let {
                ZMPrismToast.create(
                    it,
                    it.getString(R.string.zm_pbx_translation_result_error_1028837),
                    0
                ).setToastType(3).show()
            }
        }
    }

    private fun updateCallSummaryStatus(callSummaryId: String?): String? {
        // Scans only visible rows and stops at the first row with this summary id; it returns that
        // row's call log id, or null when the id is empty, nothing is visible, or no visible row
        // matches.
        if (callSummaryId.isNullOrEmpty()) return null
        val firstPos = getFirstVisiblePosition()
        val lastPos = getLastVisiblePosition()
        if (firstPos > lastPos) return null
        for (position in firstPos..lastPos) {
            val item = viewModel.getItem(position)
            if (item != null && item.getCallSummaryId() == callSummaryId) {
                item.refreshSummaryStatus()
                getHistoryAdapter().notifyItemChanged(position)
                LogUtil.info(
                    TAG,
                    "[updateCallItemSummaryStatus] update position: %d, callSummaryStatus: %s",
                    position,
                    item.getSummaryStatus()
                )
                return item.getCallLogId()
            }
        }
        return null
    }

    private fun showFilterMenu(items: List<CallHistoryFilterItem>) {
        val activity = getActivity() ?: return
        // A menu with one item or fewer is not shown at all.
        if (items.size <= 1) return

        val menu = PbxPopupMenu.create(activity)
        menu.setOnBindListener { viewHolder, _, _ ->
            viewHolder.getTitleView().maxLines = 99
            viewHolder.getTitleView().setSingleLine(false)
        }

        val allFilterItems = items.map { FilterMenuItem(it) }
        // Line filters (type 4) go into their own section.
        val (regularItems, lineItems) = allFilterItems.partition { it.getFilterType() != 4 }
        // Sections are the header, then the ordinary filters, then the line filters, with each
        // group keeping its original order.
        val sections = listOf(
            listOf(PbxPopupMenuHeaderItem(getString(R.string.zm_pbx_filter_header_901290))),
            regularItems,
            lineItems
        )
        menu.setSections(sections)

        menu.setOnMenuItemClickListener { menuItem ->
            onFilterMenuItemClick(menu, menuItem)
        }

        // Both the filter and more menus use the same -16 vertical offset from their anchor.
        menu.setVerticalOffset(-16)
        filterMenu = menu

        // The menu is kept in filterMenu even if the activity is finishing; it is just not shown.
        if (!activity.isFinishing) {
            btnFilterNav?.let { filterMenu?.show(it) }
        }
    }

    private fun onFilterMenuItemClick(menu: PbxPopupMenu, menuItem: PbxPopupMenuItem) {
        if (menuItem is FilterMenuItem) {
            // A line filter row opens the submenu instead of toggling, so its selected state never
            // changes here.
            if (menuItem.getFilterType() == 4) {
                showLineFilterSubMenu(menuItem)
                return
            }
            if (menuItem.isCheckable()) {
                // The checked state changes locally and the row is redrawn before the view model
                // is told, so the UI responds without waiting for filtering.
                menuItem.getItemAttributes().setSelected(!menuItem.getItemAttributes().isSelected())
                menu.updateItem(menuItem, true)
                viewModel.onFilterItemSelected(menuItem.getData() as CallHistoryFilterItem)
            }
        }
    }

    private fun showLineFilterSubMenu(menuItem: FilterMenuItem) {
        // Returns when line filtering is disabled; an open line submenu is closed before the view
        // model is asked for fresh line items.
        if (!PBXFeatureUtils.isLineFilterEnabled()) return
        if (lineFilterMenu?.isShowing() == true) {
            lineFilterMenu?.dismiss()
            lineFilterMenu = null
        }
        selectedFilterItem = menuItem
        viewModel.showLineFilterMenu()
    }

    private fun showLineFilterMenu(items: List<CallHistoryFilterItem>) {
        val activity = getActivity() ?: return
        val menu = PbxPopupMenu.create(activity)
        menu.setOnBindListener { viewHolder, _, _ ->
            viewHolder.getTitleView().maxLines = 99
            viewHolder.getTitleView().setSingleLine(false)
        }
        // The submenu reports a one-column collection with one row per filter, so the header added
        // later is not counted.
        menu.setAccessibilityInfoProvider { info ->
            info.setCollectionInfo(
                AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(items.size, 1, false)
            )
        }

        // Filter i reports row index i, so indices start at 0 with the first real filter even
        // though the header sits above it.
        val finalItems: MutableList<PbxPopupMenuItem> = items.mapIndexed { index, filter ->
            FilterMenuItem(filter).also { item ->
                item.getItemAttributes().setAccessibilityInfoInitializer { info ->
                    info.setCollectionItemInfo(
                        AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(index, 1, 0, 1, false)
                    )
                }
            }
        }.toMutableList()
        // The "all lines" header is not part of the accessibility collection.
        val header = FilterMenuItem.createHeader(getString(R.string.zm_sip_voicemail_filter_lines_332852))
        // A null collection-item info keeps the header out of the reported collection.
        header.getItemAttributes().setAccessibilityInfoInitializer { info ->
            info.setCollectionItemInfo(null)
        }
        finalItems.add(0, header)
        menu.setItems(finalItems)
        // A fixed menu width of 1100 is passed to the popup.
        menu.setMenuWidth(1100)

        menu.setOnMenuItemClickListener { menuItem ->
            onLineFilterMenuItemClick(menu, menuItem)
        }

        lineFilterMenu = menu

        // The submenu opens under filterMenu at the anchor row; without an anchor or a filter menu
        // it is built but not shown.
        if (!activity.isFinishing && btnFilterNav != null) {
            val anchorItem = selectedFilterItem
            if (anchorItem != null) {
                filterMenu?.showSubMenu(anchorItem, lineFilterMenu!!)
            }
        }
    }

    private fun onLineFilterMenuItemClick(menu: PbxPopupMenu, menuItem: PbxPopupMenuItem) {
        if (menuItem is FilterMenuItem) {
            // Tapping the header closes the submenu; checkable rows toggle and notify the view
            // model like the main filter menu.
            if (menuItem.isHeader()) {
                lineFilterMenu?.dismiss()
            } else if (menuItem.isCheckable()) {
                menuItem.getItemAttributes().setSelected(!menuItem.getItemAttributes().isSelected())
                menu.updateItem(menuItem, true)
                viewModel.onLineFilterItemSelected(menuItem.getData() as CallHistoryFilterItem)
            }
        }
    }

    private fun showMoreMenu(items: List<PbxPopupMenuItem>) {
        val activity = getActivity() ?: return
        // An empty item list shows nothing.
        if (items.isEmpty()) return

        val menu = PbxPopupMenu.create(activity)
        menu.setItems(items)
        menu.setOnMenuItemClickListener { menuItem ->
            onMoreMenuItemClick(menuItem)
        }
        menu.setGravity(Gravity.END)
        menu.setVerticalOffset(-16)
        moreMenu = menu

        if (!activity.isFinishing) {
            btnMoreNav?.let { moreMenu?.show(it) }
        }
    }

    private fun onMoreMenuItemClick(item: PbxPopupMenuItem) {
        // Edit enters select mode; the trash filter applies the trash criteria and also enters
        // select mode; other actions do nothing here.
        if (item.getAction() == MoreMenuAction.EDIT) {
            enterEditMode()
            return
        }
        if (item.getAction() == MoreMenuAction.TRASH_FILTER) {
            applyTrashFilter()
        }
    }

    private fun showDialogMenu(dialogMenu: HistoryContextMenuData) {
        // Any open menu is closed first, so at most one context menu is tracked.
        dismissContextMenu()
        val historyItem = dialogMenu.getItem()
        // A negative position or missing item ends the request after that close.
        if (dialogMenu.getPosition() < 0 || historyItem == null) return

        val ctx = context
        val callId = historyItem.getCallId()

        val menuAdapter = object : HistoryContextMenuAdapter(ctx, callId) {}
        menuAdapter.addAll(dialogMenu.getMenuItems())

        // The row's call log becomes the focus target, so focus can return to it once the menu is
        // done.
        pendingCallLogId = historyItem.getCallLogId()

        val headerView = ContextMenuHeaderFactory.createHeaderView(context, dialogMenu.getTitle(), dialogMenu.getSubtitle())
        // Extra padding goes on the header name only when the row shows a name badge.
        if (headerView != null && historyItem.hasNameBadge()) {
            TextViewPaddingUtils.applyPadding(
                context,
                headerView.findViewById<TextView>(R.id.txtName),
                R.dimen.zm_padding_normal
            )
        }

        val menu = SimpleContextMenuDialog.builder(requireContext())
            .setMenuAdapter(menuAdapter) { _, itemIndex ->
                val item = menuAdapter.getItem(itemIndex) as HistoryContextMenuItem?
                if (item != null) {
                    // The menu's own call log is looked up by id when the entry is tapped, so its
                    // current position is used even if the list was reloaded while the menu was open.
                    handleDialogAction(item, viewModel.indexOfCallLog(historyItem.getCallLogId()))
                }
            }
            .setHeaderView(if (historyItem.isDeleted()) null else headerView)
            .build()
        menu.show(childFragmentManager)
        contextMenuRef = WeakReference(menu)
    }

    private fun handleDialogAction(item: HistoryContextMenuItem, position: Int) {
        // Disabled entries do nothing. A position that no longer has an item, for example a row
        // removed while the menu was open, also ends the action.
        if (item.isDisabled()) return
        val historyItem = viewModel.getItem(position) ?: return
        val phoneNumber = historyItem.getPhoneNumber()
        // The buddy is looked up by the row's search name or number; many actions below use it and
        // simply pass null along or skip when it is missing.
        val buddyInfo =
            ZMPhoneSearchHelper.getInstance().getBuddyByNameOrNumber(historyItem.getSearchName(), phoneNumber)

        // Dispatch on the entry's numeric action code; a code not listed here does nothing.
        when (item.action) {
            0 -> {
                // Calls only for rows not in the trash.
                if (!historyItem.isDeleted()) {
                    onCallItem(PhoneCoverItem(historyItem))
                }
            }

            1 -> {
                val callLogId = historyItem.getCallLogId()
                if (callLogId != null) {
                    showDeleteCallLogConfirm(callLogId)
                }
            }

            3 -> blockNumber(historyItem)

            4 -> unblockNumber(historyItem)

            5 -> {
                // The toast is shown before the number is copied; a null number is passed straight
                // to the copy helper.
                ToastUtils.show(getString(R.string.zm_sip_copy_number_toast_85339), 0)
                ZmMimeTypeUtils.copyText(context, phoneNumber)
            }

            6 -> {
                if (buddyInfo != null) {
                    ServiceLocator.getInstance()
                        .getService(IMainService::class.java)
                        ?.showAddrBookItemDetail(this, buddyInfo)
                }
            }

            7 -> tryShowTranscriptionCover(position, true)

            8 -> showCreateContactMenu(phoneNumber)

            9 -> addToContacts(phoneNumber)

            10 -> MMAddBuddySearchFragment.show(this)

            11 -> showMessageTo(phoneNumber, buddyInfo)

            14 -> unmarkSpamNumber(historyItem)

            15 -> showRecoverDialog(historyItem)

            16 -> showDeletePermanentDialog(historyItem)

            17 -> {
                // The two meeting entries differ in the flag passed to startMeeting and the
                // scenario location recorded afterwards.
                PhoneActionHelper.startMeeting(activity, buddyInfo?.jid, 1)
                ServiceLocator.getInstance().getService(IMainService::class.java)
                    ?.setJoinMeetingScenarioLocation(23)
            }

            18 -> {
                PhoneActionHelper.startMeeting(activity, buddyInfo?.jid, 0)
                ServiceLocator.getInstance().getService(IMainService::class.java)
                    ?.setJoinMeetingScenarioLocation(24)
            }

            19 -> PhoneActionHelper.scheduleMeeting(activity, buddyInfo)

            21 -> {
                PhoneActionHelper.startChat(context, buddyInfo?.jid)
                ServiceLocator.getInstance().getService(IMainService::class.java)
                    ?.setJoinMeetingScenarioLocation(3)
            }

            // Both codes toggle, so the current star state decides whether the contact is starred
            // or unstarred.
            22, 23 -> {
                if (buddyInfo != null) {
                    toggleStarSession(buddyInfo)
                }
            }

            24 -> showVoicemailForward(historyItem)

            29 -> showVipGroupMenu(buddyInfo, true)

            30 -> showVipGroupMenu(buddyInfo, false)

            31 -> showNumberActions(phoneNumber)

            32 -> showRecordingMenu(historyItem)

            33 -> tryShowSummaryCover(position, true)

            34 -> playRecording(historyItem)

            41 -> openCallDetails(historyItem)

            42 -> copyTranscript(historyItem)

            43 -> showSummary(historyItem)

            // Asks the call-log service for a summary; the result comes back through
            // aiCompanionListener.
            52 -> {
                val callLogId = historyItem.getCallLogId()
                if (callLogId != null) {
                    getCallLogService()?.requestCallSummary(callLogId)
                }
            }

            53 -> translateItem(historyItem)

            54 -> showContextMenu(historyItem)

            55 -> {
                // Hides the translation and rebinds the row at its current index.
                historyItem.setShowTranslation(false)
                getHistoryAdapter().notifyItemChanged(viewModel.indexOf(historyItem))
            }

            56 -> reportCallProblem(historyItem)
        }
    }

    private fun reportCallProblem(item: CallHistoryItem) {
        val callUuid = item.getCallUuid()
        val callId = item.getCallId()
        val createTime = item.getCreateTime()
        // The diagnostics helper is filled with the call identifiers before the problem-selection
        // screen opens, which reads from that helper.
        PhoneDiagnosticsHelper.setCallInfo(CallBeanFrom.CALL_LOGS, callId, callUuid, createTime)
        PhoneProblemSelectionFragment.launch(this)
    }

    private fun translateItem(item: CallHistoryItem) {
        // Without a current translation language nothing happens.
        val langCode = PBXTranslationManager.getInstance().getCurrentLanguage() ?: return

        // The row switches to the translation at once; the result arrives later through
        // translationListener.
        item.setTranslationLanguage(langCode)
        item.setShowTranslation(true)
        getHistoryAdapter().notifyItemChanged(viewModel.indexOf(item))

        // Empty recording and summary ids are sent as null, so the task includes only sources the
        // row really has.
        val recId = if (!item.getRecordingId().isNullOrEmpty()) item.getRecordingId() else null
        val summaryId = if (!item.getCallSummaryId().isNullOrEmpty()) item.getCallSummaryId() else null
        PBXTranslationManager.getInstance().createPBXTranslationTask(item.getCallLogId(), recId, summaryId, null, langCode)
    }

    private fun showDeleteCallLogConfirm(callLogId: String) {
        // Without a network nothing is shown. With trash enabled the message uses the retention
        // days as its plural quantity, for example 30 days picks the plural form and prints 30.
        if (CmmSIPCallManager.getInstance().checkNetworkAvailable(context)) {
            val callEntityCount = PbxSettings.getTrashRetentionDays().toInt()
            val deleteMessage = if (PBXFeatureUtils.isTrashEnabled()) {
                resources.getQuantityString(
                    R.plurals.zm_pbx_history_delete_dialog_delete_to_trash_742738,
                    callEntityCount,
                    callEntityCount
                )
            } else {
                getString(
                    R.string.zm_pbx_history_delete_dialog_delete_permanently_742738
                )
            }
            context?.let {
                ConfirmAlertDialog.show(
                    it, null, deleteMessage,
                    it.getString(R.string.zm_btn_delete),
                    it.getString(R.string.zm_btn_cancel), object : ConfirmDialogListener {
                        override fun onPositiveClick() {
                            viewModel.deleteCallLog(callLogId)
                        }
                    }
                )
            }
        }
    }

    private fun tryShowSummaryCover(position: Int, isFromMenu: Boolean): Boolean {
        // Returns false during an active call, for a missing row or for a deleted row; otherwise
        // it asks for the summary cover and returns true even if showCover then shows nothing.
        if (CmmSIPCallManager.getInstance().hasActiveCall()) return false
        val item = getHistoryAdapter().getHistoryItem(position) ?: return false
        if (item.isDeleted()) return false
        showCover(item, findViewAtPosition(position), CoverExpandType.TYPE_SUMMARY)
        return true
    }

    private fun tryShowTranscriptionCover(position: Int, isFromMenu: Boolean): Boolean {
        if (CmmSIPCallManager.getInstance().hasActiveCall()) return false
        val item = getHistoryAdapter().getHistoryItem(position) ?: return false
        if (item.hasTranscript() && !item.isDeleted()) {
            // When opened from the menu, the transcript cover also respects the setting that turns
            // off transcripts in menus.
            if (isFromMenu && PbxSettings.isTranscriptInMenuDisabled()) return false
            showCover(item, findViewAtPosition(position), CoverExpandType.TYPE_TRANSCRIPTION)
            return true
        }
        return false
    }

    private fun findViewAtPosition(position: Int): View? {
        // Returns null for an invalid position or a row that is not laid out, and showCover
        // accepts a null view.
        if (!viewModel.isValidPosition(position)) return null
        return layoutManager?.findViewByPosition(position)
    }

    private fun onCallItem(item: PhoneCoverItem) {
        val ctx = context
        // Needs a context, a network and a non-empty number; otherwise nothing happens.
        if (ctx != null && CmmSIPCallManager.getInstance().checkNetworkAvailable(ctx) &&
            !TextCompareUtils.isEmpty(item.number)
        ) {
            // Trashed rows and restricted calling skip the call but still set the focus target and
            // clear missed calls.
            if (!item.isInTrash && !PhoneActionHelper.isCallRestricted()) {
                coverViewModel.makeCall(0, item.number, item.displayName, item.lineId)
            }
            pendingCallLogId = item.callLogId
            if (item.isMissed) {
                CallHistoryRepository.getInstance().clearMissedCalls()
            }
        }
    }

    private fun focusPendingCallLog(duration: Long) {
        // Focus is restored only under touch exploration and while no cover is expanded.
        if (isParentCoverExpanded() || TextUtils.isEmpty(pendingCallLogId) ||
            !AccessibilityHelper.isTouchExplorationEnabled(context)
        ) {
            return
        }
        if (historyListView == null) {
            pendingCallLogId = null
            return
        }
        // If the row is not laid out, the pending id is dropped instead of retried.
        val position = getHistoryAdapter().getPositionByCallLogId(pendingCallLogId)
        val itemView = layoutManager?.findViewByPosition(position)
        if (itemView == null) {
            pendingCallLogId = null
            return
        }
        itemView.postDelayed({
            // After the delay, the page must still be resumed and visible before list and
            // accessibility focus move to the row.
            if (!isResumed || !isUserVisible()) return@postDelayed
            historyListView?.requestFocus()
            AccessibilityHelper.requestAccessibilityFocus(itemView)
        }, duration)
    }

    private fun isParentUserVisible(): Boolean {
        val tabFragment = parentFragment
        // True only when the parent is the PBX tab and reports it has been shown.
        return tabFragment is PhonePBXTabFragment && tabFragment.isHasShow()
    }

    override fun onMessageContactSelected(messageContact: PBXMessageContact, isSelected: Boolean) {
        val activity = getActivity()
        // Only a selection, not a deselection, opens SMS to that contact's number.
        if (isSelected && activity is ZMActivity) {
            PBXSMSActivity.showAsToNumbers(activity, arrayListOf(messageContact.phoneNumber))
        }
    }

    override fun onItemClick(v: View, position: Int, item: CallHistoryItem) {
        LogUtil.info(TAG, "[onItemClick], position= %d", position)
        // Taps do nothing during an active call.
        if (CmmSIPCallManager.getInstance().hasActiveCall()) return
        val holder = historyListView?.findViewHolderForAdapterPosition(position)
        // A row of another holder type places a call directly.
        if (holder !is PhonePBXHistoryItemViewHolder) {
            onCallItem(PhoneCoverItem(item))
            return
        }
        // With a visible summary view the summary cover is tried first, then with a visible
        // transcript view the transcript cover; a call is placed only if neither cover was shown.
        // A row with a visible summary view but an active-call block falls back to the transcript
        // and then to the call.
        if ((holder.getSummaryView().visibility != View.VISIBLE || !tryShowSummaryCover(position, false)) &&
            (holder.getTranscriptView().visibility != View.VISIBLE || !tryShowTranscriptionCover(position, false))
        ) {
            onCallItem(PhoneCoverItem(item))
        }
    }

    @Subscribe
    fun onTabReselected(eventData: TabReselectedEvent) {
        // Scrolls to the top only when this page is visible and the reselected tab is "Phone" or
        // "TabletTabPhone".
        if (isUserVisible() && (eventData.getTabName() == "Phone" || eventData.getTabName() == "TabletTabPhone")) {
            historyListView?.smoothScrollToPosition(0)
        }
    }

    @Subscribe
    fun onCallHistoryEvent(eventData: CallHistoryChangedEvent) {
        // Every history change from the event bus goes to the view model, which emits list
        // operations in reply.
        viewModel.onCallHistoryChanged(eventData)
    }

    private fun onFeatureOptionsEvent(bits: List<PhoneProtos.CmmPBXFeatureOptionBit?>) {
        // Each group of option bits triggers its own refresh; a bit present in several groups,
        // such as 46 or 134, triggers each of them.
        if (PBXFeatureUtils.containsBit(bits, 24) ||
            PBXFeatureUtils.containsBit(bits, 4) ||
            PBXFeatureUtils.containsBit(bits, 85) ||
            PBXFeatureUtils.containsBit(bits, 134) ||
            PBXFeatureUtils.containsBit(bits, 40)
        ) {
            // Filters are reset and rebuilt, and any open filter or line-filter menu is closed so
            // it cannot show stale options.
            viewModel.resetFilters()
            viewModel.refreshFilterOptions()
            if (filterMenu?.isShowing() == true) {
                dismissFilterMenu()
            }
            if (lineFilterMenu?.isShowing() == true) {
                lineFilterMenu?.dismiss()
            }
        }

        if (PBXFeatureUtils.containsBit(bits, 46) ||
            PBXFeatureUtils.containsBit(bits, 199)
        ) {
            viewModel.refreshMenuOptions()
        }

        if (PBXFeatureUtils.containsBit(bits, 46) ||
            PBXFeatureUtils.containsBit(bits, 134) ||
            PBXFeatureUtils.containsBit(bits, 156)
        ) {
            dismissContextMenu()
        }

        // The repository reloads only while call history is enabled; any exception is logged and
        // the previous config is kept.
        if (PBXFeatureUtils.containsBit(bits, 95) && !PBXFeatureUtils.isCallHistoryDisabled()) {
            try {
                CallHistoryRepository.getInstance().reload()
                viewModel.setCallHistoryConfig(
                    CallHistoryRepository.getInstance().getHistoryConfig()
                )
            } catch (e: Exception) {
                LogUtil.error(TAG, "onPBXFeatureOptionsChanged ex = $e")
            }
        }

        if (PBXFeatureUtils.containsBit(bits, 182) || PBXFeatureUtils.containsBit(bits, 170)) {
            viewModel.refreshAiFeatures()
        }
    }

    private fun onSummaryItemUpdate(eventData: CallSummaryStatusEvent) {
        // Passes the new status to the view model for the first visible row with this call log id;
        // rows off screen are not updated.
        val firstPos = getFirstVisiblePosition()
        val lastPos = getLastVisiblePosition()
        if (firstPos > lastPos) return
        for (i in firstPos..lastPos) {
            val item = viewModel.getItem(i)
            if (item != null && item.getCallLogId() == eventData.getCallLogId()) {
                viewModel.updateSummaryStatus(i, item, eventData.getStatus())
                return
            }
        }
    }

    private fun updateTranslationVisibility(callLogId: String?, showTranslation: Boolean) {
        val firstPos = getFirstVisiblePosition()
        val lastPos = getLastVisiblePosition()
        if (firstPos > lastPos) return
        // Unlike the summary update, every visible row with the id is updated, not just the first.
        for (i in firstPos..lastPos) {
            val item = viewModel.getItem(i)
            if (item != null && item.getCallLogId() == callLogId) {
                item.setShowTranslation(showTranslation)
                getHistoryAdapter().notifyItemChanged(i)
            }
        }
    }

    private fun updateUIWithEditMode(editMode: Boolean) {
        // Select-mode state, trash mode and the current selection go to the parent through the
        // shared view model; pull-to-refresh is off while editing.
        coverViewModel.setSelectMode(
            0, editMode, viewModel.isTrashMode(),
            viewModel.getSelectedItems()
        )
        historyRefreshLayout?.isEnabled = !editMode
        viewModel.updateNavButtons()
        selectModeHelper?.setSelectMode(editMode)
    }

    private fun clearDisplaySearchNames(numbers: Set<String>) {
        LogUtil.info(
            TAG,
            "[clearDisplaySearchName]"
        )
        // A delayed load is queued only when the view model reports it actually cleared a cached
        // name.
        if (viewModel.clearDisplaySearchName(numbers)) {
            scheduleDelayedRefresh(REFRESH_DELAY_MS)
        }
    }

    private fun refreshOnlineBuddies(jidList: List<String>?) {
        if (jidList.isNullOrEmpty()) return

        // Both ends are clamped to 0, so with nothing laid out only row 0 is checked; with rows
        // 3..7 visible it checks 3, 4, 5, 6 and 7 and stops after the last.
        var position = getFirstVisiblePosition().coerceAtLeast(0)
        val lastVisiblePos = getLastVisiblePosition().coerceAtLeast(0)
        if (position > lastVisiblePos) return

        while (true) {
            val bean = viewModel.getItem(position)
            // Each visible row whose buddy jid is in the list is rebound and its open cover
            // refreshed.
            if (bean != null && jidList.contains<String?>(bean.getBuddyInfo()?.jid)) {
                if (viewModel.isValidPosition(position)) {
                    getHistoryAdapter().notifyItemChanged(position)
                }
                refreshCoverIfShowing(bean)
            }
            if (position == lastVisiblePos) return
            position++
        }
    }

    private fun onBlockNumberUpdate(numbers: List<String>) {
        // Block changes during scrolling or on an empty list are dropped here, not queued.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE && getHistoryAdapter().itemCount > 0) {
            viewModel.onBlockedNumbersUpdated(numbers, getFirstVisiblePosition(), getLastVisiblePosition())
        }
    }

    /**
     * Buddy-info and buddy-list updates both clear cached names through the view model and share
     * the same delayed refresh.
     */
    private fun clearSearchNamesOnInfoUpdate(
        presenceChangeJids: List<String>,
        infoChangeJids: List<String>
    ) {
        LogUtil.info(
            TAG,
            "[clearDisplaySearchNameOnBuddyInfoUpdate]"
        )
        if (viewModel.clearDisplaySearchNameOnBuddyInfoUpdate(presenceChangeJids, infoChangeJids)) {
            scheduleDelayedRefresh(REFRESH_DELAY_MS)
        }
    }

    private fun clearSearchNamesOnBuddyListUpdate() {
        LogUtil.info(
            TAG,
            "[clearDisplaySearchNameOnBuddyListUpdated]"
        )
        if (viewModel.clearDisplaySearchNameOnBuddyListUpdated()) {
            scheduleDelayedRefresh(REFRESH_DELAY_MS)
        }
    }

    private fun isSignedInToWeb(): Boolean {
        // The login app is looked up first; with no app or no web sign-on this returns false.
        ensureLoginApp()
        val app = loginApp
        return app?.isWebSignedOn ?: false
    }

    /**
     * The view model decides the items and emits a more-menu event, which showMoreMenu then
     * displays.
     */
    private fun requestMoreMenu() {
        viewModel.onMoreClicked()
    }

    private fun showRecoverSelectedConfirm() {
        if (!isAdded) return
        val activity = getActivity() ?: return

        // The selected count is read when the dialog opens: above zero shows the recover-selected
        // message, zero the recover-all message, and that same count is passed to
        // recoverInSelectMode on confirm.
        val count = viewModel.getSelectedCount()
        val message = if (count > 0)
            getString(R.string.zm_pbx_history_delete_dialog_recover_selected_call_history_742738)
        else
            getString(R.string.zm_pbx_history_delete_dialog_recover_all_call_history_742738)

        val recoverText = getString(R.string.zm_pbx_trash_btn_recover_232709)
        val cancelText = getString(R.string.zm_btn_cancel)

        ConfirmAlertDialog.show(activity, null, message, recoverText, cancelText,
            object : ConfirmDialogListener {
                override fun onPositiveClick() {
                    viewModel.recoverInSelectMode(count)
                }
            })
    }

    private fun showDeleteSelectedConfirm() {
        if (!isAdded) return
        val activity = getActivity() ?: return

        // Uses the same trash or permanent wording as single-row deletes.
        val callEntityCount = PbxSettings.getTrashRetentionDays().toInt()
        val deleteMessage = if (PBXFeatureUtils.isTrashEnabled()) {
            resources.getQuantityString(
                R.plurals.zm_pbx_history_delete_dialog_delete_to_trash_742738,
                callEntityCount,
                callEntityCount
            )
        } else {
            getString(R.string.zm_pbx_history_delete_dialog_delete_permanently_742738)
        }

        val deleteText = getString(R.string.zm_btn_delete)
        val cancelText = getString(R.string.zm_btn_cancel)

        ConfirmAlertDialog.show(
            activity, null, deleteMessage,
            deleteText, cancelText, object : ConfirmDialogListener {
                override fun onPositiveClick() {
                    LogUtil.info(TAG, "deleteInSelectModeEvent")
                    viewModel.deleteInSelectMode()
                }
            }
        )
    }

    private fun showPermanentDeleteConfirm() {
        if (!isAdded) return
        val activity = getActivity() ?: return

        // The count is captured before the dialog opens, so later selection changes do not change
        // what is sent on confirm.
        val count = viewModel.getSelectedCount()
        val deleteText = getString(R.string.zm_btn_delete)
        val message = getString(R.string.zm_pbx_history_delete_dialog_delete_permanently_742738)
        val cancelText = getString(R.string.zm_btn_cancel)

        ConfirmAlertDialog.show(
            activity, null, message,
            deleteText, cancelText, object : ConfirmDialogListener {
                override fun onPositiveClick() {
                    viewModel.deletePermanentlyInSelectMode(count)
                }
            }
        )
    }

    private fun showClearAllConfirm() {
        if (!isAdded) return
        val activity = getActivity() ?: return

        // Clear-all uses the same trash-aware wording as deletes.
        val callEntityCount = PbxSettings.getTrashRetentionDays().toInt()
        val deleteMessage = if (PBXFeatureUtils.isTrashEnabled()) {
            resources.getQuantityString(
                R.plurals.zm_pbx_history_delete_dialog_delete_to_trash_742738,
                callEntityCount,
                callEntityCount
            )
        } else {
            getString(R.string.zm_pbx_history_delete_dialog_delete_permanently_742738)
        }

        val deleteText = getString(R.string.zm_btn_delete)
        val cancelText = getString(R.string.zm_btn_cancel)

        ConfirmAlertDialog.show(
            activity, null, deleteMessage,
            deleteText, cancelText, object : ConfirmDialogListener {
                override fun onPositiveClick() {
                    LogUtil.info(
                        TAG,
                        "clearAllInSelectModeEvent"
                    )
                    viewModel.clearAllInSelectMode()
                }
            }
        )
    }

    private fun exitSelectMode() {
        // Outside select mode nothing happens; inside it, trash mode is left first, then select
        // mode.
        if (viewModel.isSelectMode()) {
            if (viewModel.isTrashMode()) viewModel.exitTrashMode()
            viewModel.setSelectMode(false)
        }
    }

    private fun dismissFilterMenu() {
        // Only a showing menu is dismissed and forgotten; the view model is notified in every
        // case.
        filterMenu?.takeIf { it.isShowing() }?.let {
            it.dismiss()
            filterMenu = null
        }
        viewModel.onFilterClicked()
    }

    private fun enterEditMode() {
        // Only sets the view model flag; the UI follows through the select-mode observer.
        viewModel.setSelectMode(true)
    }

    private fun showParentTabEditing() {
        // Selection mode from the nav button is started by the parent tab, not by this page's view
        // model.
        val tabFragment = parentFragment
        if (tabFragment is PhonePBXTabFragment) {
            tabFragment.onSelectClicked()
        }
    }

    private fun applyTrashFilter() {
        // Builds an unselected filter of type 3 and hands it to the same path as a menu tap, then
        // enters select mode.
        val criteria =
            FilterCriteria().apply {
                setType(3)
                setSelected(false)
            }
        viewModel.onFilterItemSelected(CallHistoryFilterItem(criteria))
        viewModel.setSelectMode(true)
    }
}
