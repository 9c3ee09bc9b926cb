package us.zoom.zphone.zpbx.viewmodel

/** A value to act on once: reading [content] uses it up, after which [isContentConsumed] is true. */
class OneShotEvent<out T>(private val value: T) {
    var isContentConsumed = false
        private set

    val content: T?
        get() = if (isContentConsumed) null else value.also { isContentConsumed = true }
}
