/*
 * Hosts a tabbed screen for external contacts, contact requests and sent chat invites. It builds
 * the tab list from the view model and creates one child fragment per tab. A tab is identified by
 * the ordinal of ExternalRequestsFragmentViewModel.TabType, so getTabList and createTabFragment
 * must use the same ordinals. Once the view is created, a fragment-result listener on the manager
 * from getFragmentManagerByType(2) forwards route-open results to the manager from
 * getFragmentManagerByType(1). Contact requests are marked read on resume and on tab selection,
 * but only while the requests tab is current.
 */
package us.zoom.zimmsg.teamchat.external

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.ExternalItem
import us.zoom.proguard.FilterViewModel2
import us.zoom.proguard.MessengerUtils
import us.zoom.proguard.SearchBarListener
import us.zoom.proguard.SharedViewModel
import us.zoom.proguard.TabData
import us.zoom.proguard.TabLayoutProvider
import us.zoom.proguard.TeamChatViewModel
import us.zoom.proguard.Event
import us.zoom.videomeetings.R
import us.zoom.zimmsg.teamchat.tab.def.MMCLTabItemDef
import us.zoom.zimmsg.viewmodel.ExternalRequestsFragmentViewModel
import us.zoom.zmsg.list.AbsMultiTabFragment
import us.zoom.zmsg.list.TopBarConfig

class IMExternalFragment : AbsMultiTabFragment<String, ExternalItem>(), TabLayoutProvider, SearchBarListener {

    companion object {

        /**
         * Argument key set in this fragment's arguments bundle just before the external contacts
         * tab is created; it carries the result of shouldShowTopBar().
         */
        const val EXTRA_SHOW_TITLE_BAR: String = "extra_show_title_bar"
    }

    override fun getFilterViewModel(): FilterViewModel2<ExternalItem>? = null

    /**
     * Scoped to this fragment and built by NewInstanceFactory, so the view model is created
     * through its no-argument constructor.
     */
    private val mViewModel: ExternalRequestsFragmentViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            ExternalRequestsFragmentViewModel::class.java
        )
    }

    private val teamChatViewModel: TeamChatViewModel by lazy {
        TeamChatViewModel.getInstance(requireActivity())
    }

    /**
     * Scoped to the activity, so any fragment that gets SharedViewModel from the same activity's
     * ViewModelProvider receives this same instance.
     */
    private val sharedViewModel: SharedViewModel by lazy {
        ViewModelProvider(requireActivity()).get(
            SharedViewModel::class.java
        )
    }

    private fun clearFragmentResultListener() {
        val fm = getFragmentManagerByType(2) ?: return
        fm.clearFragmentResultListener("TABLET_MM_EXTERNAL_REQUEST_FRAGMENT_ROUTE")
    }

    /**
     * Returns without action when no tab is current, when the current tab is not the contact
     * request tab, or when the messenger or its external buddy group is missing. Checking the
     * unread flag first means mark-all-read is only requested when something is actually unread.
     */
    private fun setAllContactRequestReaded() {
        val tabFrom = currentTab() ?: return
        if (tabFrom.getTabType() == ExternalRequestsFragmentViewModel.TabType.CONTACT_REQUEST.ordinal) {
            val zmBuddyExt =
                MessengerUtils.getZoomMessenger()?.getZoomMessengerExternalBuddyGroup() ?: return
            if (zmBuddyExt.isContactRequestUnread) {
                MessengerUtils.getZoomMessenger()?.getZoomMessengerExternalBuddyGroup()
                    ?.setAllContactRequestReaded()
            }
        }
    }

    protected override fun getTopBarConfig(): TopBarConfig {
        val topBarConfig = TopBarConfig()
        topBarConfig.titleRes = R.string.zm_mm_opt_external_860337
        return topBarConfig
    }

    public override fun getTopBarView(): ZMPrismDefaultTopBar? {
        return topBar
    }

    /**
     * Maps a tab ordinal to its child fragment. Both the contact request tab and the external
     * contacts tab receive this fragment's arguments. Any ordinal outside the three handled types
     * yields null.
     */
    protected override fun createTabFragment(tabData: TabData): Fragment? {
        val fragment: Fragment?
        when (tabData.getTabType()) {
            ExternalRequestsFragmentViewModel.TabType.CONTACT_REQUEST.ordinal -> {
                fragment = ContactRequestsFragment()
                fragment.arguments = arguments
            }

            ExternalRequestsFragmentViewModel.TabType.SENT_CHAT_INVITES.ordinal -> fragment =
                ChannelRequestsFragment()

            ExternalRequestsFragmentViewModel.TabType.EXTERNAL_CONTACTS.ordinal -> {
                fragment = IMExternalContactsFragment()
                val args = arguments
                // If this fragment has no arguments, args is null and nothing is put. The child
                // then receives null arguments.
                args?.putBoolean(EXTRA_SHOW_TITLE_BAR, shouldShowTopBar())
                fragment.arguments = arguments
            }

            else -> fragment = null
        }
        return fragment
    }

    protected override fun getTabKey(): String {
        return MMCLTabItemDef.EXTERNAL.tabKey()
    }

    public override fun getTabLayout(): View? {
        return binding?.layoutTabs
    }

    /**
     * Returns an empty list while the fragment is not attached to a context. Tabs follow the order
     * of mViewModel.getTabItems, and each TabData holds the type ordinal, a title resource and a
     * page tag. The when has no else branch, so any other type adds no tab.
     */
    protected override fun getTabList(): List<TabData> {
        val tabList: MutableList<TabData> = ArrayList()
        val context = context ?: return tabList
        val tabTypes: List<ExternalRequestsFragmentViewModel.TabItem> =
            mViewModel.getTabItems(context)
        for (item in tabTypes) {
            when (item.getType()) {
                ExternalRequestsFragmentViewModel.TabType.EXTERNAL_CONTACTS -> tabList.add(
                    TabData(
                        ExternalRequestsFragmentViewModel.TabType.EXTERNAL_CONTACTS.ordinal,
                        R.string.zm_im_external_tab_contacts_902560,
                        "page_contacts"
                    )
                )

                ExternalRequestsFragmentViewModel.TabType.CONTACT_REQUEST -> tabList.add(
                    TabData(
                        ExternalRequestsFragmentViewModel.TabType.CONTACT_REQUEST.ordinal,
                        R.string.zm_im_external_tab_requests_902560,
                        "page_contacts_requests"
                    )
                )

                ExternalRequestsFragmentViewModel.TabType.SENT_CHAT_INVITES -> tabList.add(
                    TabData(
                        ExternalRequestsFragmentViewModel.TabType.SENT_CHAT_INVITES.ordinal,
                        R.string.zm_im_external_tab_invites_902560,
                        "page_chat_invites"
                    )
                )
            }
        }
        return tabList
    }

    /**
     * Only a result under the external request route key whose route_action is
     * "fragment_route_open" is forwarded, and the same bundle is sent under
     * "tablet_chats_fragment_route". Any other result, or a missing target manager, is ignored.
     */
    fun handleTabletFragmentResult(requestKey: String, bundle: Bundle) {
        if ("TABLET_MM_EXTERNAL_REQUEST_FRAGMENT_ROUTE" == requestKey && "fragment_route_open" == bundle.getString(
                "route_action"
            )
        ) {
            val fm = getFragmentManagerByType(1)
            if (fm != null) {
                fm.setFragmentResult(
                    "tablet_chats_fragment_route",
                    bundle
                )
            }
        }
    }

    public override fun onClickSearchBar(): Boolean {
        // Only the external contacts tab handles the search bar click
        val tabData = currentTab() ?: return false
        if (tabData.getTabType() == ExternalRequestsFragmentViewModel.TabType.EXTERNAL_CONTACTS.ordinal) {
            // A new Event wrapper is posted on every click, so the same true value is still
            // delivered as a separate event.
            sharedViewModel.searchBarEvent.setValue(Event(true))
            return true
        }
        return false
    }

    public override fun onDestroy() {
        super.onDestroy()
        clearFragmentResultListener()
    }

    public override fun onResume() {
        super.onResume()
        // Marking read here as well as in onSelectTab covers a return to this screen while the
        // requests tab is already selected.
        setAllContactRequestReaded()
    }

    protected override fun onSelectTab(tabType: Int) {
        super.onSelectTab(tabType)
        setAllContactRequestReaded()
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFragmentResultListener()
    }

    fun setFragmentResultListener() {
        val fm = getFragmentManagerByType(2) ?: return
        // Because this fragment is passed as the lifecycle owner, AndroidX delivers results only
        // while it is at least STARTED and removes the listener when it is destroyed. The isAdded
        // check also drops any result that arrives after the fragment has been detached.
        fm.setFragmentResultListener(
            "TABLET_MM_EXTERNAL_REQUEST_FRAGMENT_ROUTE",
            this
        ) { requestKey: String, bundle: Bundle ->
            if (!isAdded) {
                return@setFragmentResultListener
            }
            handleTabletFragmentResult(requestKey, bundle)
        }
    }
}
