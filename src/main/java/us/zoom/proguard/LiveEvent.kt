package us.zoom.proguard

/**
 * A value posted through LiveData as one event; observers read it with peekContent(), or take it
 * once with getContentIfNotHandled() (null once taken, so a re-subscribed observer skips it).
 */
open class LiveEvent<out T>(val content: T) {
    private var handled = false

    fun peekContent(): T = content

    fun getContentIfNotHandled(): T? {
        if (handled) return null
        handled = true
        return content
    }
}
