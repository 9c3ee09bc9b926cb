package us.zoom.proguard

/** A condition kept on [target]: [isSatisfied] asks it again on every call. */
class ConditionalResult<T>(val target: T, private val condition: T.() -> Boolean) {

    fun isSatisfied(): Boolean = target.condition()
}
