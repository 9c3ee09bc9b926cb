package us.zoom.zmsg.view.mm.message

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import us.zoom.proguard.MessageItem
import us.zoom.videomeetings.R

/** Builds a message's templates into its link list, one line each, under [messageView]. */
open class TemplateViewGroupHelper(protected val messageView: AbsMessageView) {
    /** The templates go to [linksLayout]; [linksPreLayout], the plain previews' place, is emptied and hidden. */
    fun buildTemplateViews(context: Context, ds: MessageItem, linksPreLayout: LinearLayout, linksLayout: LinearLayout) {
        linksPreLayout.removeAllViews()
        linksPreLayout.visibility = View.GONE
        linksLayout.removeAllViews()
        linksLayout.orientation = LinearLayout.VERTICAL
        for (template in ds.messageTemplates) {
            linksLayout.addView(TextView(context).apply { text = template })
        }
    }
}

/** Builds the templates of a message with files. */
class MessageViewFileHelper(messageView: AbsMessageView) : TemplateViewGroupHelper(messageView)

/** Builds a message's link previews (each its title over its address) and templates. */
class MessageViewLinkHelper(messageView: AbsMessageView) : TemplateViewGroupHelper(messageView) {
    fun getPreviewContainer(): View = messageView.findViewById(R.id.panelLinkPreview)

    fun buildLinkPreviews(layout: LinearLayout, detail: MessageItem.MessageDetail) {
        layout.orientation = LinearLayout.VERTICAL
        for (link in detail.linkPreviews) {
            layout.addView(TextView(layout.context).apply { text = link.title })
            layout.addView(TextView(layout.context).apply { text = link.url })
        }
    }
}
