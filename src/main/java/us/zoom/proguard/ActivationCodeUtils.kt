package us.zoom.proguard

/** Shows an activation code the way it is typed: groups of four characters joined by '-'. */
object ActivationCodeUtils {
    @JvmStatic
    fun format(code: String?): String = code?.chunked(4)?.joinToString("-") ?: ""
}
