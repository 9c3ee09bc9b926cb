/*
 * Binds a message's link area as plain link previews or as template views with a collapsible
 * label, depending on whether the message carries templates. bindLinkPreview first resets the
 * label and then picks one of three outcomes: all hidden, link previews only, or templates with
 * their collapse state from CollapsibleViewHelper. The message view gets the tap handler on every
 * bind. getPreviewView exposes the link helper's preview container.
 */
package us.zoom.zmsg.view.mm.message.area.impl.body.rich

import android.view.View
import android.widget.TextView
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.proguard.BaseMessageAreaPresenter
import us.zoom.proguard.CollectionUtils
import us.zoom.proguard.LinkPreviewViewProvider
import us.zoom.proguard.MessageAreaCss
import us.zoom.proguard.MessageItem
import us.zoom.videomeetings.R
import us.zoom.zmsg.view.AdaptWidthLinearLayout
import us.zoom.zmsg.view.mm.message.AbsMessageView
import us.zoom.zmsg.view.mm.message.MessageViewLinkHelper

class RichLinkPreviewPresenter(private val messageView: AbsMessageView) : BaseMessageAreaPresenter<MessageItem>(), LinkPreviewViewProvider {

    private val messageViewLinkHelper = MessageViewLinkHelper(messageView)
    private val onClick: (View) -> Unit = { _: View ->
        messageView.onMessageClick()
    }

    fun getMessageView(): AbsMessageView {
        return messageView
    }

    override fun unbind(container: View) {
    }

    override fun getPreviewView(): View {
        return messageViewLinkHelper.getPreviewContainer()
    }

    override fun bind(container: View, ds: MessageItem, css: MessageAreaCss): View? {
        // build preview labels and links
        bindLinkPreview(container, ds, !css.isRichContentDisabled())
        // The tap handler is set on every bind, even when the link area ends up hidden.
        messageView.setOnClickListener(onClick)
        return null
    }

    private fun bindLinkPreview(container: View, ds: MessageItem, shouldClick: Boolean) {
        // Bubble link or file messages can still show previews when they have no templates.
        val isBubbleMessage = ds.isBubbleLinkMessage() || ds.isBubbleFileMessage()
        val isMsgTemplateEmpty = CollectionUtils.isEmpty(ds.messageTemplates)
        val previewLabel: TextView? = findView(container, R.id.previewLabel)
        val linksPreLayout: AdaptWidthLinearLayout? = findView(container, R.id.panelLinkPreview)
        val linksLayout: AdaptWidthLinearLayout? = findView(container, R.id.linksLayout)

        if (ZmDeviceUtils.isTabletNew()) {
            linksPreLayout?.setMaximunWidth(container.context.resources.getDimensionPixelSize(R.dimen.zm_msg_template_width))
            linksLayout?.setMaximunWidth(container.context.resources.getDimensionPixelSize(R.dimen.zm_msg_template_width))
        }

        // A recycled view keeps no label from its previous message; the template path shows it again.
        previewLabel?.run {
            setOnClickListener(null)
            visibility = View.GONE
        }

        // Nothing is shown when rich content is disabled, or when there are no templates and this
        // is not a bubble link or file message.
        if (!shouldClick || (isMsgTemplateEmpty && !isBubbleMessage)) {
            linksPreLayout?.run {
                removeAllViews()
                visibility = View.GONE
            }
            linksLayout?.run {
                removeAllViews()
                visibility = View.GONE
            }
            return
        }

        // Only bubble messages reach this branch, because template-less non-bubble messages
        // returned above. Their previews go into linksPreLayout, and the template list stays
        // hidden.
        if (isMsgTemplateEmpty) {
            linksPreLayout?.run {
                removeAllViews()
                messageViewLinkHelper.buildLinkPreviews(this, ds.getMessageDetail())
                visibility = View.VISIBLE
            }
            linksLayout?.run {
                removeAllViews()
                visibility = View.GONE
            }
        } else {
            // Templates are built only when both layouts exist. Binding the stored state,
            // attaching the toggle listener and calling touch then follow the same order as in
            // RichFileAreaPresenter.
            linksPreLayout?.run {
                linksLayout?.run {
                    messageViewLinkHelper.buildTemplateViews(container.context, ds, linksPreLayout, linksLayout)
                }
            }
            CollapsibleViewHelper.bindPreview(linksLayout, previewLabel, ds.messageId)

            previewLabel?.setOnClickListener {
                CollapsibleViewHelper.getArrowExpandRecord().updateStatus(ds.messageId, linksLayout?.childCount ?: 0)
                CollapsibleViewHelper.bindPreview(linksLayout,previewLabel,ds.messageId)
            }

            // Refreshes this message's place in the size-capped record, so it is not among the
            // next to be evicted.
            CollapsibleViewHelper.getArrowExpandRecord().touch(ds.messageId)
        }
    }
}
