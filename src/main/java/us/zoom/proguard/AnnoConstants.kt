package us.zoom.proguard

object AnnoConstants {
    /** The font sizes (dp) the text tool offers; 24 is the default. */
    @JvmField
    val TEXTBOX_SIZES = intArrayOf(12, 18, 24, 36, 48)
}
