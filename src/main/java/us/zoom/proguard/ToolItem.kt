package us.zoom.proguard

import android.content.Context
import android.view.View
import us.zoom.videomeetings.R

/** One tool of the chat input's format toolbar, shown by its action view. */
open class ToolItem(private val actionView: ToolActionView) {
    fun getActionView(): View = actionView

    /** The tool is off again. */
    open fun reset() {
        actionView.isSelected = false
    }
}

class BoldToolItem(context: Context) : ToolItem(ToolActionView(context, R.string.zm_richtext_bold_chata))

class StrikeToolItem(context: Context) : ToolItem(ToolActionView(context, R.string.zm_richtext_strike_chata))

class UnderlineToolItem(context: Context) : ToolItem(ToolActionView(context, R.string.zm_richtext_underline_chata))

class AppsToolItem(context: Context) : ToolItem(ToolActionView(context, R.string.zm_richtext_apps_chata, false))

class EmojiToolItem(context: Context) : ToolItem(ToolActionView(context, R.string.zm_richtext_emoji_chata, false))

class MoreToolItem(context: Context) : ToolItem(ShowToolbarActionView(context, R.string.zm_richtext_more_chata))

/** A numbered ([ordered]) or bulleted list. */
class ListToolItem(context: Context, ordered: Boolean) : ToolItem(
    ToolActionView(context, if (ordered) R.string.zm_richtext_numbered_list_chata else R.string.zm_richtext_bulleted_list_chata),
)

/** The line styles (headings, quote); shown only where the account has rich text. */
class RichTextLineToolItem(context: Context) : ToolItem(ToolActionView(context, R.string.zm_richtext_line_chata)) {
    fun setShowRichTextLine(show: Boolean) {
        getActionView().visibility = if (show) View.VISIBLE else View.GONE
    }
}

class InsertLinkToolItem(context: Context) : ToolItem(LinkActionView(context, R.string.zm_richtext_link_chata)) {
    /** The link went in: the tool is ready for the next one. */
    fun updateState() {
        reset()
    }
}

class InsertVideoToolItem(context: Context) : ToolItem(VideoActionView(context, R.string.zm_richtext_video_chata)) {
    /** The video went in: the tool is ready for the next one. */
    fun updateState() {
        reset()
    }
}
