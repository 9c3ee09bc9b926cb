package us.zoom.proguard

/**
 * A sink whose callbacks also ask for an answer (a string, a setting) from the one implementation
 * that the app injects.
 */
interface EventSink<I> {

    fun inject(impl: I)

    fun uninject()

    /** Runs block on the injected implementation; null when none is injected. */
    fun <R> delegateToImpl(block: I.() -> R): R?
}
