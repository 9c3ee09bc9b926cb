package us.zoom.proguard

/** Where a component writes its log lines. */
interface ILogger {
    fun debug(tag: String, msg: CharSequence?)

    fun error(tag: String, e: Throwable?, msg: CharSequence?)

    fun info(tag: String, msg: CharSequence?)

    fun warn(tag: String, msg: CharSequence?)
}
