package us.zoom.proguard

/**
 * A path into the team-chat page: the tab keys from the top tab down, and the step reached. Reading
 * [currentPage] takes the step reached and moves on to the next, so the tab bar, which goes one step a
 * run, stops once the path is walked.
 */
class ChatListRequest {
    val pages: MutableList<PageParameter> = mutableListOf()
    var currentIndex: Int = 0

    val currentPage: PageParameter?
        get() = pages.getOrNull(currentIndex).also { if (it != null) currentIndex++ }

    fun addPath(tag: String): ChatListRequest {
        pages.add(PageParameter(tag))
        return this
    }
}
