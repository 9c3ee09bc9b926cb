package us.zoom.proguard

/** A value posted through LiveData as one event; observers read it with peekContent(). */
open class LiveEvent<out T>(val content: T) {
    fun peekContent(): T = content
}
