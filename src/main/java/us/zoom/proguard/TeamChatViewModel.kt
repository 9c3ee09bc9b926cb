package us.zoom.proguard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.FragmentActivity
import java.util.Stack
import us.zoom.zimmsg.teamchat.pager.SubpageData

/**
 * The team-chat page's state shared by its pages (activity scope): the stack of sub-pages shown over the tabs and
 * the requests that move it, which [us.zoom.zimmsg.teamchat.SecondaryPageController] carries out.
 */
class TeamChatViewModel : ViewModel() {
    private val subpageStack = Stack<SubpageData>()
    private val enterSubpage = MutableLiveData<Event<SubpageData>>()
    private val backSubpage = MutableLiveData<Event<SubpageData>>()
    private val pushSubpage = MutableLiveData<Event<SubpageData>>()
    private val backToMain = MutableLiveData<Event<Boolean>>()
    private val scrollToTop = MutableLiveData<Boolean>()
    private val navBarUnselected = MutableLiveData<String?>()
    private val gotoTab = MutableLiveData<Event<String>>()
    private val secondaryPageShown = MutableLiveData(false)
    private val tabBarVisible = MutableLiveData(true)

    /** The sub-pages open now, the top one shown. */
    fun y(): Stack<SubpageData> = subpageStack

    /** Requests to open a sub-page from the tabs (the stack starts anew with it). */
    fun p(): LiveData<Event<SubpageData>> = enterSubpage

    /** Requests to go back: to the given sub-page, or (null) from the top one. */
    fun q(): LiveData<Event<SubpageData>> = backSubpage

    /** Requests to open a sub-page over the current one. */
    fun r(): LiveData<Event<SubpageData>> = pushSubpage

    /** Requests to leave the sub-pages for the tabs (true closes them all). */
    fun f(): LiveData<Event<Boolean>> = backToMain

    fun o(): LiveData<Boolean> = scrollToTop

    /** The home navigation tab that was left while a sub-page showed. */
    fun k(): LiveData<String?> = navBarUnselected

    /** The tab to show. */
    val gotoTabEvent: LiveData<Event<String>> get() = gotoTab

    val isSecondaryPageShown: LiveData<Boolean> get() = secondaryPageShown

    /** Whether the page's own tab bar shows: a sub-page hides it. */
    val isTabBarVisible: LiveData<Boolean> get() = tabBarVisible

    /** Asks the team-chat page to reload its tabs (the tab order was saved). */
    val subfragmentModel = SubfragmentModel()

    class SubfragmentModel {
        val refreshEvent = MutableLiveData<Event<Unit>>()

        fun refresh() {
            refreshEvent.value = Event(Unit)
        }
    }

    fun openSubpage(data: SubpageData) {
        enterSubpage.value = Event(data)
    }

    fun setSubpage(data: SubpageData?) {
        @Suppress("UNCHECKED_CAST")
        backSubpage.value = Event(data) as Event<SubpageData>
    }

    fun d(tab: String) {
        gotoTab.value = Event(tab)
    }

    /** A sub-page shows. */
    fun I() {
        secondaryPageShown.value = true
    }

    /** Tablet: the sub-page hides the tab bar. */
    fun J() {
        tabBarVisible.value = false
    }

    /** Phone: the sub-page hides the tab bar. */
    fun L() {
        tabBarVisible.value = false
    }

    /** Tablet: the tab bar shows again. */
    fun W() {
        tabBarVisible.value = true
    }

    /** Phone: the tab bar shows again. */
    fun Y() {
        tabBarVisible.value = true
    }

    /** No sub-page shows. */
    fun V() {
        secondaryPageShown.value = false
    }

    private val selectionMode = MutableLiveData(false)

    /** Whether a page (the drafts list) is selecting rows: the team chat's bars give it room meanwhile. */
    val isSelectionMode: LiveData<Boolean> get() = selectionMode

    /** The chat [sessionId] left the list: a chat pane beside the list would close (the phone layout has none). */
    fun clearChatSession(sessionId: String?) {
        Logger2.info("TeamChatViewModel", "chat $sessionId cleared")
    }

    fun enterSelectionMode() {
        selectionMode.value = true
        tabBarVisible.value = false
    }

    fun exitSelectionMode() {
        selectionMode.value = false
    }

    /** Shows the tab bar again after selection mode. */
    fun restoreTopBar() {
        tabBarVisible.value = true
    }

    /** The key of the tab shown now (the pager sets it when a chip is selected). */
    var currentTabKey: String? = null

    private val startNewChatRequest = MutableLiveData<Event<Unit>>()
    private val joinPublicChannelRequest = MutableLiveData<Event<Unit>>()

    /** Requests to start a new chat (a chat list's empty-state button). */
    val startNewChatEvent: LiveData<Event<Unit>> get() = startNewChatRequest

    /** Requests to join a public channel (the Channels tab's empty-state button). */
    val joinPublicChannelEvent: LiveData<Event<Unit>> get() = joinPublicChannelRequest

    fun isCurrentTab(tabKey: String?): Boolean = tabKey != null && tabKey == currentTabKey

    /** A page asks to go along [request]'s path: to the tab of its next step. */
    fun onRequest(request: ChatListRequest) {
        request.currentPage?.tag?.let { d(it) }
    }

    fun startNewChat() {
        startNewChatRequest.value = Event(Unit)
    }

    fun joinPublicChannel() {
        joinPublicChannelRequest.value = Event(Unit)
    }

    companion object {
        /** The activity's team-chat state by index: `factory[activity]`. */
        val factory = Factory()

        class Factory {
            operator fun get(activity: FragmentActivity): TeamChatViewModel = getInstance(activity)
        }

        /** The activity's team-chat state, the one its pages share. */
        @JvmStatic
        fun of(activity: FragmentActivity): TeamChatViewModel = getInstance(activity)

        @JvmStatic
        fun getInstance(activity: FragmentActivity): TeamChatViewModel =
            ViewModelProvider(activity)[TeamChatViewModel::class.java]

        /** Same as [getInstance]. */
        @JvmStatic
        fun obtain(activity: FragmentActivity): TeamChatViewModel = getInstance(activity)
    }
}
