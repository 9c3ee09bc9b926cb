package com.belrozo.videobox.emoji

import android.text.SpannableStringBuilder
import us.zoom.common.emoji.EmojiHelper

/** Draws the emojis of a text with the app's emoji pack; without a pack the text stays as it is (system font). */
object EmojiFormatHelper {
    /** [content] with each emoji of the installed pack replaced by the text the pack draws it with. */
    @JvmStatic
    fun formatEmoji(textSize: Float, content: CharSequence?, keepSpans: Boolean): CharSequence? {
        val data = EmojiHelper.getInstance().getEmojiData()
        if (content.isNullOrEmpty() || !data.isEmojiInstalled()) return content
        val out = SpannableStringBuilder(content)
        var i = 0
        while (i < out.length) {
            val emoji = data.getIndexByFirstChar()[out[i]]?.getEmojisByUnicode()?.entries
                ?.filter { out.startsWith(it.key, i) }?.maxByOrNull { it.key.length }
            if (emoji == null) {
                i++
            } else {
                out.replace(i, i + emoji.key.length, emoji.value.getOutput())
                i += emoji.value.getOutput().length
            }
        }
        return out
    }
}

private fun CharSequence.startsWith(prefix: String, at: Int): Boolean =
    at + prefix.length <= length && subSequence(at, at + prefix.length).toString() == prefix
