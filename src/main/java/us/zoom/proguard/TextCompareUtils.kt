package us.zoom.proguard

/** Null-safe text checks: two nulls are the same, and null counts as empty. */
object TextCompareUtils {
    @JvmStatic
    fun isSame(a: CharSequence?, b: CharSequence?): Boolean = a?.toString() == b?.toString()

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
}
