/*
 * Shows the pre-meeting meeting list as a Compose page inside a dialog fragment that is placed
 * over the activity's content view and added to the back stack. onCreateView builds a controller
 * from the meeting service, the list repository and the data source, wraps it in a page object,
 * and draws that page in a themed full-size Box. onViewCreated and onDestroyView pass create and
 * destroy on to the page, and every onResume asks the data source for fresh data. The fragment
 * also builds an overflow menu gated by service flags, sends menu clicks to other screens or
 * service calls, and removes itself when the page asks.
 */
package us.zoom.premeeting.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import us.zoom.premeeting.controller.ZmPreMeetingController
import us.zoom.premeeting.page.ZmPreMeetingPage
import us.zoom.proguard.FormatPolicy
import us.zoom.proguard.FragmentTransactionHelper
import us.zoom.proguard.Logger2
import us.zoom.proguard.MenuIcon
import us.zoom.proguard.MeetingPageCallback
import us.zoom.proguard.MeetingServiceHolder
import us.zoom.proguard.MoreMenuProvider
import us.zoom.proguard.PageHost
import us.zoom.proguard.PopupMenu2
import us.zoom.proguard.PopupMenuItem
import us.zoom.proguard.ThemeVariant
import us.zoom.proguard.ZmThemeLocal
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMLazyLoadDialogFragment
import us.zoom.videomeetings.R

class ZmMeetingListFragment : ZMLazyLoadDialogFragment(),
    PageHost,
    MeetingPageCallback,
    MoreMenuProvider {

    /**
     * Exists only between onCreateView and onDestroyView; every use is a null-safe call, so
     * lifecycle or render calls outside that window do nothing.
     */
    private var meetingPage: ZmPreMeetingPage? = null

    companion object MeetingListFactory {

        /**
         * Used as the fragment tag, the back stack entry name and the log tag.
         */
        private const val TAG = "ZmMeetingListFragment"

        /**
         * onMenuItemClick dispatches on these ids, so an id set in onCreateMenuItems does
         * something only if a branch there matches it.
         */
        private const val MENU_CALL_ROOM = 1006
        private const val MENU_QR_SCAN = 1004
        private const val MENU_TRANSFER = 1005

        /** Show Personal Meeting ID */
        private const val MENU_PMI = 1000
        private const val MENU_PMI_LEGACY = 1000
        /** Show Room Controller */
        private const val MENU_ROOM_CONTROLLER = 1001
        /** Show Recurring Meetings */
        private const val MENU_RECURRING = 1002

        const val REQUEST_CODE = 3003

        /**
         * Create a [ZmMeetingListFragment] instance
         *
         * @return A [ZmMeetingListFragment] instance
         */
        fun createFragment(): ZmMeetingListFragment {
            return ZmMeetingListFragment()
        }

        /**
         * Show the meeting list fragment dialog
         *
         * @param fragmentManager The [FragmentManager] instance
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            val fragment = createFragment()
            val helper = FragmentTransactionHelper(fragmentManager)
            // The fragment goes over android.R.id.content under TAG and is added to the back
            // stack, so Back pops it; each call adds a new instance.
            helper.commit { ft ->
                ft.setReorderingAllowed(true)
                ft.add(android.R.id.content, fragment, TAG)
                ft.addToBackStack(TAG)
            }

        }
    }

    /**
     * Removes this fragment only when the activity's manager holds a fragment under the same tag
     * string as TAG; commitAllowingStateLoss lets the removal run even after the activity's state
     * has been saved.
     */
    override fun requestClosePage(param: Any?) {
        val activity = this.activity
        if (activity != null) {
            val fm = activity.supportFragmentManager
            if (fm != null) {
                val fragment = fm.findFragmentByTag("ZmMeetingListFragment")
                if (fragment != null) {
                    val tran = fm.beginTransaction()
                    tran.remove(this)
                    tran.commitAllowingStateLoss()
                }
            }
        }
    }

    override fun getAttachedActivity(): FragmentActivity? {
        return this.activity
    }

    /**
     * Always true, so the host always offers the overflow menu.
     */
    override fun shouldShowMoreMenu(): Boolean {
        return true
    }

    /**
     * Returns zero, one or two groups, since empty groups are dropped. The service is fetched
     * again for each check, so a null service hides every service-gated item and leaves only QR
     * scan. Example: all flags off but recurring on, and FormatPolicy restricted, gives one group
     * holding Recurring and Transfer.
     */
    override fun onCreateMenuItems(
        fragment: Fragment,
        prismMenu: PopupMenu2
    ): List<List<PopupMenuItem>> {
        val items = ArrayList<List<PopupMenuItem>>()

        // Build first menu group
        val pmiMenuItems = ArrayList<PopupMenuItem>()

        // Personal Meeting ID
        if (MeetingServiceHolder.getMeetingService()?.isPmiMenuEnabled() == true) {
            pmiMenuItems.add(
                PopupMenuItem(getString(R.string.zm_meeting_list_menu_pmi_901284)).apply {
                    this.setItemId(MENU_PMI)
                    this.setIcon(MenuIcon(R.drawable.icon_pmi))
                }
            )
        }

        // Call a Room
        if (MeetingServiceHolder.getMeetingService()?.isCallRoomEnabled() == true) {
            pmiMenuItems.add(
                PopupMenuItem(getString(R.string.zm_btn_call_room_71390)).apply {
                    this.setItemId(MENU_CALL_ROOM)
                    this.setIcon(MenuIcon(R.drawable.ic_btn_zoom_call_a_room))
                }
            )
        }

        // Room Controller
        if (MeetingServiceHolder.getMeetingService()?.isRoomControllerEnabled() == true) {
            pmiMenuItems.add(
                (MeetingServiceHolder.getMeetingService()?.takeIf { it.isRoomConnected() }?.let {
                    getString(R.string.zm_zmc_ax_connected_to_the_room_1057710) to
                            R.drawable.zm_btn_room_paired_controller_neutral
                } ?: run {
                    getString(R.string.zm_zmc_button_text_room_1057710) to
                            R.drawable.zm_btn_room_controller_neutral
                }).let { (title, icon) ->
                    PopupMenuItem(title).apply {
                        this.setItemId(MENU_ROOM_CONTROLLER)
                        this.setIcon(MenuIcon(icon))
                    }
                }
            )
        }

        // Scan QR Code
        if (!FormatPolicy.isRestricted()) {
            pmiMenuItems.add(
                PopupMenuItem(getString(R.string.zm_qr_scan_code_289199)).apply {
                    this.setItemId(MENU_QR_SCAN)
                    this.setIcon(MenuIcon(R.drawable.zm_main_profile_scan_qr_code_icon))
                }
            )
        }

        // Build "Recurring Meetings" menu
        val recurringMenuItems = ArrayList<PopupMenuItem>()

        // Recurring and Transfer share one flag, so they appear or vanish together.
        if (MeetingServiceHolder.getMeetingService()?.isRecurringMeetingEnabled() == true) {
            recurringMenuItems.add(
                PopupMenuItem(getString(R.string.zm_meeting_list_menu_anytime_981625)).apply {
                    this.setItemId(MENU_RECURRING)
                    this.setIcon(MenuIcon(R.drawable.icon_my_recur))
                }
            )
            recurringMenuItems.add(
                PopupMenuItem(getString(R.string.zm_meeting_transfer_title_981625)).apply {
                    this.setItemId(MENU_TRANSFER)
                    this.setIcon(MenuIcon(R.drawable.zm_host_menu_selector_video))
                }
            )
        }

        if (pmiMenuItems.isNotEmpty()) {
            items.add(pmiMenuItems)
        }
        if (recurringMenuItems.isNotEmpty()) {
            items.add(recurringMenuItems)
        }

        return items
    }

    override fun onMenuItemClick(fragment: Fragment, menuItem: PopupMenuItem) {
        // Ids with no branch are ignored.
        when (menuItem.getItemId()) {
            MENU_PMI -> showPmiMeetings()
            MENU_ROOM_CONTROLLER -> {
                // The room controller opens only when the host activity is a ZMActivity.
                if (activity is ZMActivity) {
                    openRoomController()
                }
            }
            MENU_RECURRING -> showRecurringMeetings()
            MENU_QR_SCAN -> scanQrCode(fragment)
            MENU_CALL_ROOM -> startRoomCall(fragment)
            MENU_TRANSFER -> showTransferMeetings()
        }
    }

    private fun openRoomController() {
        MeetingServiceHolder.getMeetingService()?.showRoomController(0)
    }

    private fun showPmiMeetings() {
        // Like the other activity?.let helpers, this does nothing once the fragment is detached.
        activity?.let { ZmPMIMeetingFragment.show(it) }
    }

    private fun showRecurringMeetings() {
        activity?.let { ZmMyRecurrMeetingFragment.show(it) }
    }

    private fun startRoomCall(fragment: Fragment) {
        // Uses the fragment passed to the menu callback, which need not be this one.
        MeetingServiceHolder.getMeetingService()?.callRoom(fragment)
    }

    private fun showTransferMeetings() {
        activity?.let { ZmTransferMeetingFragment.show(it) }
    }

    private fun scanQrCode(fragment: Fragment) {
        MeetingServiceHolder.getMeetingService()?.scanQrCode(fragment)
    }

    /** The QR scanner's link (request 1010, from the menu's Scan QR code) is opened, as the settings page does. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled scans and results without data are not handled.
        if (requestCode == us.zoom.proguard.ScanSettingItem.REQUEST_SCAN_QR_CODE && resultCode == android.app.Activity.RESULT_OK && data != null) {
            us.zoom.proguard.QrScanResultHandler.getInstance().handleResult(this, data)
        }
    }

    /**
     * Data loading is instead driven by the refresh calls in onResume.
     */
    override fun lazyLoadData() {
        // No-op
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Without a context, no view and no page are created.
        val ctx = context ?: return null

        // 初始化模型
        val repo = MeetingServiceHolder.getMeetingListRepository(false)
        val ds = MeetingServiceHolder.getMeetingListDataSource()
        val controller = ZmPreMeetingController(
            MeetingServiceHolder.getMeetingService(),
            ctx,
            repo,
            ds
        )
        // This fragment is passed as the page's host and callback, so the page reaches the
        // activity and closes itself through getAttachedActivity and requestClosePage.
        meetingPage = ZmPreMeetingPage(controller, this, null)

        // 创建 ComposeView，用主题包裹页面内容
        return ComposeView(ctx).apply {
            setContent {
                ZmThemeLocal(variant = ThemeVariant.APP) {
                    Box(modifier = Modifier.fillMaxSize()) {
                        this@ZmMeetingListFragment.meetingPage?.renderMainPage()
                    }
                }
            }
            // Because the view sits over android.R.id.content, being clickable makes it take
            // touches that would otherwise reach the views below it; focusability lets it take
            // focus in touch mode too.
            isClickable = true
            isFocusable = true
            isFocusableInTouchMode = true
        }.also {
            // Binds the activity to the service holder once the view exists; skipped when there is
            // no activity.
            activity?.let { MeetingServiceHolder.bindActivity(it) }
            Logger2.info(TAG, " onCreateView")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.info(TAG, " onViewCreated")
        // Called only when onCreateView returned a view, which is also when meetingPage was set.
        meetingPage?.onPageCreated()
    }

    override fun onResume() {
        super.onResume()
        Logger2.info(TAG, " onResume")
        // Runs on every resume, including a return from the PMI, recurring or transfer screens, so
        // the list, events, status and settings are reloaded each time.
        MeetingServiceHolder.getMeetingListDataSource().refreshMeetingList()
        MeetingServiceHolder.getMeetingListDataSource().refreshEventList()
        MeetingServiceHolder.getMeetingListDataSource().refreshStatus()
        MeetingServiceHolder.getMeetingListDataSource().refreshSettings()
    }

    override fun onPause() {
        super.onPause()
        Logger2.info(TAG, " onPause")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger2.info(TAG, " onDestroyView")
        // The page is told it is destroyed before the reference is dropped; the next onCreateView
        // builds a new controller and page.
        meetingPage?.onPageDestroyed()
        meetingPage = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        Logger2.info(TAG, " onRequestPermissionsResult")
        // Starts the repository's pending calendar event, if any, once for each RECORD_AUDIO entry
        // in permissions; requestCode and grantResults do not affect this.
        for (permission in permissions) {
            if (Manifest.permission.RECORD_AUDIO == permission) {
                MeetingServiceHolder.getMeetingListRepository().getPendingCalendarEvent()?.let {
                    MeetingServiceHolder.getMeetingService()?.startCalendarEvent(activity, it, false)
                }
            }
        }
    }

    /**
     * Also yields true when the fragment has no activity, because null is compared with
     * PERMISSION_GRANTED.
     */
    private fun isRecordAudioDenied(): Boolean = activity?.checkPermission(
        Manifest.permission.RECORD_AUDIO,
        Process.myPid(),
        Process.myUid()
    ) != PackageManager.PERMISSION_GRANTED
}
