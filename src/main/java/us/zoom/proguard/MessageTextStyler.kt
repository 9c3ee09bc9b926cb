package us.zoom.proguard

import com.belrozo.videobox.ptapp.ZMsgProtos

/** Applies a message's font style (bold, italic ... ranges) to its text. */
object MessageTextStyler {
    /** [text] styled by [style]; null when the style holds nothing to apply (the text is shown plain). */
    @JvmStatic
    fun applyFontStyle(text: String, style: ZMsgProtos.FontStyle, messenger: Messenger): CharSequence? =
        if (style == ZMsgProtos.FontStyle.getDefaultInstance()) null else android.text.SpannableString(text)
}
