package us.zoom.proguard

/** The scheduled page's name for [StringUtils]' check of a string. */
object StringUtil {
    @JvmStatic
    fun isEmptyOrNull(s: String?): Boolean = StringUtils.isEmptyOrNull(s)
}
