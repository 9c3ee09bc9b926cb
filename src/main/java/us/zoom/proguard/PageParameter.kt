package us.zoom.proguard

/**
 * One step of a [ChatListRequest]: the tab tag, or the index of a sub tab; [subPage] when the step opens a
 * sub-page, [action] what a step with neither tag nor index does.
 */
class PageParameter(var tag: String?, var tabIndex: Int = -1) {
    var subPage: SubPage? = null

    var action: Runnable? = null
}
