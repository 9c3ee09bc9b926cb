package us.zoom.proguard

/** The meeting components' log: each line goes to [Logger2] under the caller's tag. */
class ZmLog {
    companion object {
        fun info(tag: String, msg: String) = Logger2.info(tag, msg)

        fun i(tag: String, msg: String) = Logger2.info(tag, msg)

        fun log(tag: String, msg: String) = Logger2.log(tag, msg)

        fun info(tag: String, format: String, vararg args: Any?) = Logger2.info(tag, format, *args)

        fun warn(tag: String, msg: String) = Logger2.warn(tag, msg)

        fun error(tag: String, format: String, vararg args: Any?) = Logger2.error(tag, format, *args)
    }
}
