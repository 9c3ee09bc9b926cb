package us.zoom.uicommon.fragment

/**
 * Runs a fragment's [load] once it is both pending and no longer blocked: a host marks the load
 * pending (which blocks it) while it sets the fragment up, then unblocks it when it is ready.
 */
class LazyLoadSupport(private val load: () -> Unit) {

    /** A fragment whose content loads through its [lazyLoadHelper]. */
    interface LazyLoadable {
        val lazyLoadHelper: LazyLoadSupport
    }

    private var pendingLoad = false
    private var blockLoad = false

    fun setPendingLoad(pending: Boolean) {
        pendingLoad = pending
        if (pending) {
            blockLoad = true
        }
    }

    fun setBlockLoad(block: Boolean) {
        blockLoad = block
        if (pendingLoad && !blockLoad) {
            pendingLoad = false
            load()
        }
    }
}
