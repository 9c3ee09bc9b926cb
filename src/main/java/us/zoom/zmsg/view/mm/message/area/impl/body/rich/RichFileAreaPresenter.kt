/*
 * Binds the rich body of a file message: the template link list with its collapsible label, an
 * optional file card, a video view, and the multi-image, multi-file and restricted-file layouts.
 * bind runs these steps in a fixed order, and later steps depend on earlier ones. Whether a file
 * card was bound decides the message click listener and whether the video and multi-file layouts
 * may appear. File taps from the child layouts come back through the two listener interfaces and
 * are forwarded to the owning message view.
 */
package us.zoom.zmsg.view.mm.message.area.impl.body.rich

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.proguard.ActivityUtils
import us.zoom.proguard.BaseMessageAreaPresenter
import us.zoom.proguard.FileClickListener
import us.zoom.proguard.FileItemClickListener
import us.zoom.proguard.MessageAreaCss
import us.zoom.proguard.MessageItem
import us.zoom.videomeetings.R
import us.zoom.zmsg.model.MMZoomFile
import us.zoom.zmsg.view.AdaptWidthLinearLayout
import us.zoom.zmsg.view.mm.message.AbsMessageView
import us.zoom.zmsg.view.mm.message.MessageMultiFileImprovementsLayout
import us.zoom.zmsg.view.mm.message.MessageMultiImageImprovementsLayout
import us.zoom.zmsg.view.mm.message.MessagePlayableVideoView
import us.zoom.zmsg.view.mm.message.MessageRestrictionFileImprovementsLayout
import us.zoom.zmsg.view.mm.message.MessageViewFileHelper
import us.zoom.zmsg.view.mm.message.TemplateViewGroupHelper

class RichFileAreaPresenter(
    private val messageView: AbsMessageView,
) : BaseMessageAreaPresenter<MessageItem>(), FileItemClickListener, FileClickListener {

    /**
     * Builds the template views into the preview and links layouts for bindLinkPreview.
     */
    private val messageViewFileV2Helper: TemplateViewGroupHelper = MessageViewFileHelper(messageView)
    /**
     * This is the whole-message tap handler, and bind installs it only when no file card was
     * bound.
     */
    private val onClick: (View) -> Unit = { _: View ->
        messageView.onMessageClick()
    }

    fun getMessageView(): AbsMessageView {
        return messageView
    }

    override fun onFileItemClick(zoomFile: MMZoomFile) {
        messageView.onClickFile(zoomFile)
    }

    override fun unbind(container: View) {
    }
    override fun onFileItemLongClick(zoomFile: MMZoomFile) {
        messageView.onLongClickFile(zoomFile)
    }


    private fun bindLinkPreview(container: View, shouldClick: Boolean, ds: MessageItem, isForwardedMsg: Boolean) {
        val previewLabel: TextView? = findView(container, R.id.previewLabel)
        val linksPreLayout: AdaptWidthLinearLayout? = findView(container, R.id.panelLinkPreview)
        val linksLayout: AdaptWidthLinearLayout? = findView(container, R.id.linksLayout)

        if (ZmDeviceUtils.isTabletNew()) {
            linksPreLayout?.setMaximunWidth(container.context.resources.getDimensionPixelSize(R.dimen.zm_msg_template_width))
            linksLayout?.setMaximunWidth(container.context.resources.getDimensionPixelSize(R.dimen.zm_msg_template_width))
        }

        // With rich content off, both layouts are emptied and hidden and the label loses its
        // toggle listener, so nothing from an earlier bind stays on screen.
        if (!shouldClick) {
            linksPreLayout?.run {
                removeAllViews()
                visibility = View.GONE
            }
            linksLayout?.run {
                removeAllViews()
                visibility = View.GONE
            }
            previewLabel?.run {
                setOnClickListener(null)
                visibility = View.GONE
            }
            return
        } else {
            // Templates are built only when both layouts were found; if either is missing, nothing
            // is rebuilt.
            linksPreLayout?.run {
                linksLayout?.run {
                    messageViewFileV2Helper.buildTemplateViews(container.context, ds, linksPreLayout, linksLayout)
                }
            }
        }

        // For forwarded messages the templates built above are discarded and the list is hidden.
        // previewLabel is hidden and its toggle listener is removed here.
        if (isForwardedMsg) {
            linksLayout?.run {
                removeAllViews()
                visibility = View.GONE
            }
            previewLabel?.run {
                setOnClickListener(null)
                visibility = View.GONE
            }

        } else {
            // The stored collapse state is applied before the listener is set, so the first draw
            // already matches it.
            CollapsibleViewHelper.bindPreview(linksLayout, previewLabel, ds.messageId)
            previewLabel?.setOnClickListener {
                // childCount is read at tap time; updateStatus flips the record, and the rebind
                // then redraws the list, the arrow and the text.
                CollapsibleViewHelper.getArrowExpandRecord().updateStatus(ds.messageId, linksLayout?.childCount ?: 0)
                CollapsibleViewHelper.bindPreview(linksLayout, previewLabel, ds.messageId)
            }
            // Moves this message's record, if there is one, to the newest position, so the size
            // cap evicts messages that have not been bound recently.
            CollapsibleViewHelper.getArrowExpandRecord().touch(ds.messageId)
        }
    }

    override fun onFileClick(zoomFile: MMZoomFile?) {
        messageView.onClickFile(zoomFile)
    }

    override fun onFileLongClick(zoomFile: MMZoomFile?) {
        messageView.onLongClickFile(zoomFile)
    }

    private fun bindVideoView(videoView: MessagePlayableVideoView, ds: MessageItem) {
        videoView.run {
            setMessageItem(ds)
            setOnItemClickListener(this@RichFileAreaPresenter)
        }
    }

    private fun bindImageLayout(multiImageLayouts: MessageMultiImageImprovementsLayout, ds: MessageItem) {
        multiImageLayouts.run {
            setMessageItem(ds)
            setOnItemClickListener(this@RichFileAreaPresenter)
        }
    }

    private fun bindMultiFileLayout(multiFileLayout: MessageMultiFileImprovementsLayout, ds: MessageItem) {
        multiFileLayout.run {
            setMessageItem(ds)
            setOnItemClickListener(this@RichFileAreaPresenter)
        }
    }

    private fun bindRestrictedFileLayout(restrictedFileLayout: MessageRestrictionFileImprovementsLayout, ds: MessageItem) {
        restrictedFileLayout.run {
            setMessageItem(ds)
            setOnItemClickListener(this@RichFileAreaPresenter)
        }
    }

    /**
     * Returns true only when the card layout is visible and bindFileLayout bound it. The second
     * lambda lets the card appear only when rich content is on and the message detail does not
     * hide it.
     */
    private fun bindFileCard(container: View, ds: MessageItem, showRich: Boolean): Boolean {
        val layout = inflateStubByFactory(
            container,
            R.id.stubFileCardContainer,
            R.id.inflatedFileCardContainer,
            {
                ds.chatContext.viewFactory().inflateFileCard(container, R.id.stubFileCardContainer, R.id.inflatedFileCardContainer)
            },
            {
                showRich && !ds.getMessageDetail().isFileCardHidden()
            }
        )
        if (layout != null && layout.visibility == View.VISIBLE) {
            return bindFileLayout(layout, ds)
        }
        return false
    }

    /**
     * Sets vertical orientation on any layout but binds only a MessageMultiFileImprovementsLayout.
     * For that type the result is true unless the layout is GONE; for any other type it is false.
     */
    private fun bindFileLayout(target: LinearLayout, ds: MessageItem): Boolean {
        val container = target.apply {
            orientation = LinearLayout.VERTICAL
        }

        (container as? MessageMultiFileImprovementsLayout)?.run {
            setMessageItem(ds)
            setOnItemClickListener(this@RichFileAreaPresenter)
            return visibility != View.GONE
        }

        return false
    }

    /**
     * Adds a 2dp top margin to the file list only when both it and the image layout are visible.
     * The layout params must be MarginLayoutParams, or the cast throws.
     */
    private fun applyTopMargin(
        multiFileLayout: MessageMultiFileImprovementsLayout,
        imageLayouts: View?,
    ) {
        if (imageLayouts != null) {
            if (multiFileLayout.visibility == View.VISIBLE) {
                if (imageLayouts.visibility == View.VISIBLE) {
                    (multiFileLayout.layoutParams as ViewGroup.MarginLayoutParams)
                        .topMargin = ActivityUtils.dip2px(multiFileLayout.context, 2f)
                }
            }
        }
    }

    override fun bind(container: View, ds: MessageItem, css: MessageAreaCss): View? {
        // build preview labels and links
        val disableLinkAndPreview = css.isRichContentDisabled()
        val isForwardedFileMsg = css.isForwardedMessage()
        bindLinkPreview(container, !disableLinkAndPreview, ds, isForwardedFileMsg)

        val inflatedFileCard = bindFileCard(container, ds, !disableLinkAndPreview)
        // When a file card was bound, the message view gets no click listener and taps are left to
        // the card; otherwise taps go to onMessageClick.
        messageView.setOnClickListener(if (inflatedFileCard) null else onClick)

        // inflate and bind video view
        val showVideo = ds.isVideoMessage() && !inflatedFileCard
        // A video is shown only for a video message without a file card, and the returned view is
        // bound only when it is non-null.
        inflateStub<MessagePlayableVideoView>(
            container,
            R.id.vsVideoView
        ) {
            showVideo
        }?.let {
            bindVideoView(it, ds)
        }

        val showImages = !disableLinkAndPreview
        val imageLayouts = inflateStub<MessageMultiImageImprovementsLayout>(
            container,
            R.id.multiImageLayout
        ) {
            showImages
        }?.also {
            // The returned layout may be hidden, so it is bound only when it is VISIBLE.
            if (it.visibility == View.VISIBLE) {
                bindImageLayout(it, ds)
            }
        }

        // The multi-file list is left out when a file card or a video takes its place. Example: a
        // video message with rich content on and no card gives showVideo true, so showMultiFile is
        // false.
        val showMultiFile = !disableLinkAndPreview && !inflatedFileCard && !showVideo
        inflateStub<MessageMultiFileImprovementsLayout>(
                container,
                R.id.multiFileLayout
        ) {
            showMultiFile
        }?.let {
            if (it.visibility == View.VISIBLE) {
                bindMultiFileLayout(it, ds)
                // Runs after binding and reads the image layout visibility that was settled
                // earlier in bind.
                applyTopMargin(it, imageLayouts)
            }
        }

        val showRestrictedFile = !disableLinkAndPreview
        inflateStub<MessageRestrictionFileImprovementsLayout>(
                container,
                R.id.restrictionFileLayout
        ) {
            showRestrictedFile
        }?.let {
            if (it.visibility == View.VISIBLE) {
                bindRestrictedFileLayout(it, ds)
            }
        }


        // No view is handed back to the caller.
        return null
    }

}
