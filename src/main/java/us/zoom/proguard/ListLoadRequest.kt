package us.zoom.proguard

/** One page request of a chat list: the caller's argument, the filter type, page index and size. */
data class ListLoadRequest(
    val loadArg: Any?,
    val filterType: Int,
    val pageIndex: Int,
    val pageSize: Int
)
