package us.zoom.proguard

/** The viewer's own view: its size in pixels, which a zoomed share's area is kept to. */
class LocalInfoDataSource {

    data class LocalInfo(val viewWidth: Int, val viewHeight: Int)

    private var localInfo = LocalInfo(0, 0)

    fun getLocalInfo(): LocalInfo = localInfo

    fun updateViewSize(width: Int, height: Int) {
        localInfo = LocalInfo(width, height)
    }
}
