package us.zoom.proguard

/** The arguments of a message posted through [MessageDispatcher]. */
class MessageParams private constructor(val values: List<Any?>) {
    companion object {
        @JvmStatic
        fun of(vararg values: Any?): MessageParams = MessageParams(values.toList())
    }
}
