package us.zoom.proguard

/** Holds the one implementation injected into an [EventSink] and runs queries on it. */
class ImplDelegator<I>(val tag: String = "") {

    private var impl: I? = null

    fun inject(impl: I) {
        Logger2.info(TAG, "$tag: inject called, impl=$impl")
        this.impl = impl
    }

    fun uninject() {
        Logger2.info(TAG, "$tag: uninject called")
        impl = null
    }

    /** The block's answer, or null when no implementation is injected. */
    fun <R> delegateToImpl(block: I.() -> R): R? {
        val current = impl ?: return null
        return current.block()
    }

    companion object {
        private const val TAG = "ImplDelegator"
    }
}
