package us.zoom.proguard

/** A path into the team-chat page: the tab keys from the top tab down, and the step reached. */
class ChatListRequest {
    val pages: MutableList<PageParameter> = mutableListOf()
    var currentIndex: Int = 0

    val currentPage: PageParameter? get() = pages.getOrNull(currentIndex)

    fun addPath(tag: String): ChatListRequest {
        pages.add(PageParameter(tag))
        return this
    }
}
