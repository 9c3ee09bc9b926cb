package us.zoom.proguard

/** The navigation a chat page opens other pages in (chats, profiles); its state carries to the pages it opens. */
interface NavContext {
    val navContextState: NavContext
        get() = this

    /** The navigation the page's views open other pages with. */
    fun getNavigator(): NavContext = navContextState
}
