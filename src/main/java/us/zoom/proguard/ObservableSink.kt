package us.zoom.proguard

/** A sink that the native engine calls; it hands each callback on to the observers registered with it. */
interface ObservableSink<T> {

    fun observe(observer: T)

    fun unobserve(observer: T)

    /** Runs block on every registered observer, the observer being the block's receiver. */
    fun dispatchToObservers(block: T.() -> Unit)
}
