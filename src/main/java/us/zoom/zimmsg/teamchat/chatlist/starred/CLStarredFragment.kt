/*
 * Shows the starred chat list as a tab built on the shared chat list base class. It supplies its
 * own filter view model, list view model, empty-state setup and a page loader over the starred
 * data. A state receiver's refresh flow reloads the page data. While the fragment is started, it
 * listens on the app event bus for draft and star events. Creating and destroying the view each
 * send a sidebar section event to the messenger, and view creation also wires up deep link
 * handling.
 */
package us.zoom.zimmsg.teamchat.chatlist.starred

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.common.eventbus.Subscribe
import com.belrozo.videobox.SimpleActivity
import us.zoom.proguard.AppEventBus
import us.zoom.proguard.StarEvent
import us.zoom.proguard.ChatListViewModel
import us.zoom.proguard.StarredStateReceiver
import us.zoom.proguard.StarredDataSource
import us.zoom.proguard.EmptyConfig
import us.zoom.proguard.StarredFilterViewModel
import us.zoom.proguard.SubUICallReceiver
import us.zoom.proguard.CLStarredListViewModel
import us.zoom.proguard.DataFilterImpl
import us.zoom.proguard.DataFilter
import us.zoom.proguard.ChatListItem
import us.zoom.videomeetings.R
import us.zoom.zimmsg.draft.MMDraftsTabViewPagerFragment
import us.zoom.zimmsg.module.MessengerModule
import us.zoom.zimmsg.teamchat.chatlist.IMCommChatListFragment
import us.zoom.zimmsg.teamchat.tab.def.MMCLTabItemDef
import us.zoom.zimmsg.view.mm.IMWelcomeToZoomShareLinkFragment
import us.zoom.zmsg.deeplink.DeepLinkHelper
import us.zoom.zmsg.eventbus.ZMDraftEvent
import us.zoom.zmsg.list.PageLoader
import us.zoom.zmsg.util.collectInFragment

class CLStarredFragment : IMCommChatListFragment() {

    /**
     * Scoped to this fragment through ViewModelProvider and created on first access.
     */
    override val filterViewModel: StarredFilterViewModel by lazy {
        ViewModelProvider(this)[StarredFilterViewModel::class.java]
    }

    override fun createSubUICallReceivers(): List<SubUICallReceiver> {
        // Only one receiver is built, and every emission of its refresh flow reloads the page data
        // through initPageData.
        return StarredStateReceiver(dataStore).let {
            collectInFragment(it.refreshFlow()) {
                initPageData()
            }
            listOf(it)
        }
    }

    override fun createSubViewModel(dataFilter: DataFilter): ChatListViewModel {
        return CLStarredListViewModel(dataFilter)
    }

    /**
     * One filter instance is returned by getDataFilter and also passed to the data source, so both
     * work on the same filter state.
     */
    private val dataFilter: DataFilter = DataFilterImpl()

    override fun getDataFilter(): DataFilter = dataFilter

    /**
     * Built lazily on first use, from the shared dataFilter and the inherited dataStore.
     */
    override val dataSource: PageLoader<String, ChatListItem> by lazy {
        StarredDataSource(dataFilter, dataStore)
    }

    override fun getEmptyConfigNoFilter(): EmptyConfig {
        // The action button starts a new chat through the team chat view model.
        return EmptyConfig(
            iconRes = R.drawable.ic_im_chat_list_empty_all,
            tipsText = R.string.zm_im_tab_empty_tips_all_902560,
            subTipsRes = 0,
            reactRes = R.string.zm_btn_channel_start_new_chat_323431,
            onClickListener = { teamChatViewModel.startNewChat() },
        )
    }

    override fun getTabDef(): MMCLTabItemDef = MMCLTabItemDef.STARRED

    override val logTag: String get() = TAG

    override val showHideMenu: Boolean get() = false

    override fun onDestroyView() {
        super.onDestroyView()
        // Sends the same kind of sidebar section event as onViewCreated, but with a different
        // first argument. It is skipped when zoomMessenger is null.
        messengerInst.zoomMessenger?.NotifySidebarSectionEvent(
            2, 2, null
        )
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so the @Subscribe handlers below receive no
        // events while the fragment is stopped.
        AppEventBus.getInstance().register(this)

    }

    override fun onStop() {
        super.onStop()
        AppEventBus.getInstance().unregister(this)
    }

    @Subscribe
    fun onMessageEvent(event: ZMDraftEvent) {
        // Draft events of any other type are ignored.
        if (event.eventType == ZMDraftEvent.EventType.OPEN_SCHEDULE_TAB) {
            MMDraftsTabViewPagerFragment.show(activity, getFragmentManagerByType(1), true)
        }
    }

    /**
     * Casts listViewModel to CLStarredListViewModel, the type createSubViewModel returns, and
     * hands the event to it.
     */
    @Subscribe
    fun onStarEvent(event: StarEvent) {
        (listViewModel as CLStarredListViewModel).handleStarEvent(event)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Deep link setup and the sidebar event are skipped when the fragment has no activity.
        activity?.let {
            deepLinkViewModel.run {
                DeepLinkHelper.setup(
                    it,
                    this,
                    viewLifecycleOwner,
                    childFragmentManager,
                    this@CLStarredFragment,
                    null,
                    MessengerModule.getInstance()
                ) {
                    dismiss()
                }

                // Observed with the view lifecycle. Each emission shows
                // IMWelcomeToZoomShareLinkFragment with the group id and name from the pair's
                // first value, and !! throws if the second value is null.
                deepLinkLiveData.observe(viewLifecycleOwner, Observer { p ->
                    IMWelcomeToZoomShareLinkFragment.show(
                        it.supportFragmentManager,
                        p.first.groupId,
                        p.first.groupName,
                        p.second!!
                    )
                })
                messengerInst.zoomMessenger?.NotifySidebarSectionEvent(
                    1, 2, null
                )
            }
        }

    }

    companion object {
        private const val TAG = "CLStarredFragment"

        @JvmStatic
        fun showAsActivity(fragment: Fragment) {
            // The bundle sets show_sub_topbar to true, and the remaining SimpleActivity.show
            // arguments are passed as fixed values.
            val bundle = Bundle()
            bundle.putBoolean("show_sub_topbar", true)
            SimpleActivity.show(
                fragment,
                CLStarredFragment::class.java.name,
                bundle,
                0,
                false,
                true
            )
        }
    }
}
