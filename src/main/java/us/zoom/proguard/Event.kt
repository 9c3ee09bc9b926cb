package us.zoom.proguard

/** A value handed on once: the first read takes it, later reads get null (so a re-observing view doesn't act twice). */
open class Event<T>(private val content: T) {
    private var handled = false

    fun getContentIfNotHandled(): T? {
        if (handled) {
            return null
        }
        handled = true
        return content
    }

    fun isHandled(): Boolean = handled

    fun a(): T? = getContentIfNotHandled()
}
