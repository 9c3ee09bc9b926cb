/*
 * Drives the chat list screen for the ALL tab on top of the shared chat-list base fragment, which
 * gets this screen's data source, filter, tab identity, tracking and empty-state settings from
 * here. Once the view exists, load-state events from the data source switch the loader UI and
 * start telemetry, and non-empty results go to ChatListReporter, which is cleared when the view is
 * destroyed. An empty list offers either an add-contacts menu or a new chat. Picking phone
 * contacts checks READ_CONTACTS and requests it with code 1000 if it is missing, and the
 * permission result then reopens that flow and notifies the contacts match helper.
 */
package us.zoom.zimmsg.teamchat.chatlist.all

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.ptapp.PTAppProtos
import com.belrozo.videobox.ptapp.ZoomPerfTelemetry
import us.zoom.proguard.ActionMenuItem
import us.zoom.proguard.ActionMenuItemImpl
import us.zoom.proguard.BaseFilterViewModel
import us.zoom.proguard.CLAllViewModel
import us.zoom.proguard.ChatListDataSource
import us.zoom.proguard.ChatListFilterViewModel
import us.zoom.proguard.ChatListItem
import us.zoom.proguard.ChatListReporter
import us.zoom.proguard.DataFilter
import us.zoom.proguard.DefaultDataFilter
import us.zoom.proguard.EmptyConfig
import us.zoom.proguard.FilterViewModel2
import us.zoom.proguard.FloatingWindowUtil
import us.zoom.proguard.Logger2
import us.zoom.proguard.PageTrackConfig
import us.zoom.proguard.TrackConfig
import us.zoom.proguard.ZoomMessengerUI
import us.zoom.proguard.observeState
import us.zoom.uicommon.adapter.ZMMenuAdapter
import us.zoom.uicommon.dialog.CommonDialog
import us.zoom.videomeetings.R
import us.zoom.zimmsg.contacts.MMAddBuddySearchFragment
import us.zoom.zimmsg.dialog.ContactsPermissionFailedDialog
import us.zoom.zimmsg.fragment.MMPhoneContactsInZoomFragment
import us.zoom.zimmsg.model.IMPage
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zimmsg.teamchat.chatlist.IMCommChatListFragment
import us.zoom.zimmsg.teamchat.tab.def.MMCLTabItemDef
import us.zoom.zmsg.list.DataLoadStrategy
import us.zoom.zmsg.list.PageLoader
import us.zoom.zmsg.util.fragmentManagerOrNull
import us.zoom.zmsg.util.launchInLifecycle

class CLAllFragment : IMCommChatListFragment() {
    companion object {
        private const val TAG = "CLAllFragment"

        @JvmStatic
        fun showAsActivity(fragment: Fragment) {
            val args = Bundle()
            // Opens this fragment inside a SimpleActivity, named by its class, with an empty
            // argument bundle.
            SimpleActivity.show(
                fragment,
                CLAllFragment::class.java.name,
                args,
                0,
                false,
                true
            )
        }
    }

    private val viewModel: CLAllViewModel by viewModels()
    /**
     * Both view models use this fragment as their owner, so they live as long as the fragment and
     * not just its view.
     */
    private val tabFilterViewModel: ChatListFilterViewModel by lazy {
        ViewModelProvider(this)[ChatListFilterViewModel::class.java]
    }

    private val dataFilter: DataFilter = DefaultDataFilter()

    /**
     * Built on first access and shares the same dataFilter instance that getDataFilter() gives the
     * base class.
     */
    override val dataSource: ChatListDataSource by lazy {
        ChatListDataSource(getDataFilter(), dataStore)
    }

    override val logTag: String get() = TAG

    override fun onDestroyView() {
        super.onDestroyView()

        // Pairs with ChatListReporter.report in onDataEnd and runs once the view is gone.
        ChatListReporter.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses viewLifecycleOwner, so the callbacks stop with the view and are registered again on
        // each new onViewCreated.
        observeState(dataSource.getLoadState(), viewLifecycleOwner) {
            onLoadStart {
                Logger2.log(TAG, "onLoadStart")
                startDefaultLoaderUi()
                ZoomPerfTelemetry.addPerfTelemetryStart(
                    PTAppProtos.PerfMetricsEvents.newBuilder().setPlatformEvent(3).build()
                )
            }

            onDataEnd {
                // The web sign-on state picks which loader to stop: the full loader when signed
                // on, otherwise the local-load UI. Passing true here and false in onLoadError
                // tells a finished load from a failed one.
                if (ZimMsgModule.getPtApp().isWebSignedOn()) {
                    Logger2.log(TAG, "onDataEnd")
                    stopDefaultLoaderUi(true)
                } else {
                    Logger2.log(TAG, "onDataLocalEnd")
                    stopLocalLoadUi(true)
                }
                // An empty result skips reporting. For example, zero items report nothing, while
                // three items pass the whole list.
                it.items.takeIf { it.isNotEmpty() }?.apply {
                    ChatListReporter.report(this)
                }
            }

            // Uses the same branching as onDataEnd but passes false and reports nothing.
            onLoadError { _, _, _ ->
                if (ZimMsgModule.getPtApp().isWebSignedOn()) {
                    Logger2.log(TAG, "onDataEnd")
                    stopDefaultLoaderUi(false)
                } else {
                    Logger2.log(TAG, "onDataLocalEnd")
                    stopLocalLoadUi(false)
                }
            }
        }
    }

    /**
     * 是否需要按照View层级创建数据
     */
    override val useViewLifecycleForData: Boolean get() {
        return true
    }

    override fun getTabDef(): MMCLTabItemDef = MMCLTabItemDef.ALL

    override fun getDataFilter(): DataFilter = dataFilter

    override val dataLoadStrategy get() = DataLoadStrategy.REPEAT

    override val isMainTab get() = true

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the return from the add-contacts or phone-contacts
        // screens.
        getChatListFilterViewModel().refresh()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Hands the work to launchInLifecycle, which ties it to this fragment's lifecycle instead
        // of running it inline in the callback.
        launchInLifecycle(this) { handleRequestPermissionResult(requestCode, permissions, grantResults) }
    }

    private fun handleRequestPermissionResult(
        requestCode: Int,
        permissions: Array<String>?,
        grantResults: IntArray?
    ) {
        if (permissions == null || grantResults == null) {
            return
        }
        // Code 1000 is the one showPhoneContactsInZoom requests with. The follow-up checks the
        // permission again instead of reading grantResults.
        if (requestCode == 1000) {
            onContactsPermissionRequestByPhoneMatch()
        }
        // Runs whenever READ_CONTACTS was part of the request, whether it was granted or denied,
        // so the match helper always hears of the change. Matching starts only if the helper
        // reports it enabled.
        if (permissions.find { permission -> "android.permission.READ_CONTACTS" == permission } != null) {
            val contactsHelper = ZoomMessengerUI.getInstance().getContactsMatchHelper()
            contactsHelper.onContactsPermissionChanged()
            if (contactsHelper.isMatchEnabled()) {
                contactsHelper.startMatch()
            }
        }
    }

    override fun getTrackConfig(): TrackConfig? {
        // Tracks exposure, duration and entry for the chat list page.
        val config = PageTrackConfig(IMPage.CHATLIST)
        config.trackExposure = true
        config.trackDuration = true
        config.trackEnter = true
        return config
    }

    override fun getEmptyConfigNoFilter(): EmptyConfig {
        // Both branches share the icon and tip text. Only the button differs: add contacts when
        // inviting is allowed, otherwise start a new chat through teamChatViewModel.
        return if (ZimMsgModule.canInviteContacts()) {
            EmptyConfig(
                R.drawable.ic_im_chat_list_empty_all,
                R.string.zm_im_tab_empty_tips_all_902560,
                0,
                R.string.zm_lbl_add_contacts_79032,
                onClickListener = { inviteNewContact() }
            )
        } else {
            EmptyConfig(
                R.drawable.ic_im_chat_list_empty_all,
                R.string.zm_im_tab_empty_tips_all_902560,
                0,
                R.string.zm_btn_channel_start_new_chat_323431,
                onClickListener = {
                    teamChatViewModel.startNewChat()
                }
            )
        }

    }

    private fun inviteNewContact() {
        // Returns without doing anything when no Context is available, since both the adapter and
        // the dialog need one.
        val context = context ?: return
        var adapter = ZMMenuAdapter<ActionMenuItem>(context, false)
        val menuItems = viewModel.getAddContactMenuItems()
        adapter.addAll(menuItems)

        // The tapped row is looked up by position. Action values other than 0 and 1 do nothing.
        val dlg = CommonDialog.Builder(context)
            .setTitle(R.string.zm_lbl_add_contacts_79032)
            .setAdapter(adapter, DialogInterface.OnClickListener { _, which ->
                val item: ActionMenuItemImpl? = adapter.getItem(which) as ActionMenuItemImpl?
                if (item != null) {
                    // 0：搜索添加联系人，1：从手机通讯录添加
                    if (item.getAction() == 0) {
                        MMAddBuddySearchFragment.show(this)
                    } else if (item.getAction() == 1) {
                        showPhoneContactsInZoom()
                    }
                }
            })
            .create()

        dlg.setCanceledOnTouchOutside(true)
        dlg.show()
    }

    private fun onContactsPermissionRequestByPhoneMatch() {
        // Reached after the permission prompt for code 1000. It either shows the phone contacts
        // screen or, if the permission is still missing, shows the failure dialog.
        if (FloatingWindowUtil.hasPermission(this, "android.permission.READ_CONTACTS")) {
            MMPhoneContactsInZoomFragment.show(this, 0)
        } else {
            // The dialog is skipped when no fragment manager is returned.
            val manager = fragmentManagerOrNull(this)
            if (manager != null) {
                ContactsPermissionFailedDialog.show(manager)
            }
        }
    }

    private fun showPhoneContactsInZoom() {
        // Without the permission, it requests it with code 1000 so that
        // handleRequestPermissionResult can continue this flow.
        if (FloatingWindowUtil.hasPermission(this, "android.permission.READ_CONTACTS")) {
            MMPhoneContactsInZoomFragment.show(this, 0)
        } else {
            zm_requestPermissions(arrayOf("android.permission.READ_CONTACTS"), 1000)
        }
    }

    /**
     * filterViewModel, getBaseFilterViewModel and getChatListFilterViewModel all return the same
     * tabFilterViewModel instance.
     */
    override val filterViewModel: BaseFilterViewModel get() = getChatListFilterViewModel()

    fun getBaseFilterViewModel(): BaseFilterViewModel = getChatListFilterViewModel()

    fun getChatListFilterViewModel(): ChatListFilterViewModel {
        return tabFilterViewModel
    }
}
