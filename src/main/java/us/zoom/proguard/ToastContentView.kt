/*
 * Builds the content row of a prism toast as a horizontal, vertically centred layout. It inflates
 * its children into itself and keeps each one in a field for the caller to fill or hook up.
 */
package us.zoom.proguard

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import us.zoom.prism.button.ZMPrismButton
import us.zoom.prism.image.ZMPrismImageView
import us.zoom.prism.layout.ZMPrismLinearLayout
import us.zoom.prism.text.ZMPrismTextView
import us.zoom.videomeetings.R

/** The inside of a prism toast: sentiment icon, title and message, action, link and close. */
class ToastContentView(context: Context) : ZMPrismLinearLayout(context) {

    val icon: ZMPrismImageView
    val title: ZMPrismTextView
    val message: ZMPrismTextView
    val action: ZMPrismButton
    val link: ZMPrismButton
    val close: ZMPrismButton

    init {
        // These are set before inflating, so the children sit side by side and are centred on the
        // row's height.
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Passing true attaches the children to this layout directly. It must run before the
        // lookups below, which throw if an id is missing from the layout.
        LayoutInflater.from(context).inflate(R.layout.zm_prism_toast_content, this, true)
        icon = requireViewById<ZMPrismImageView>(R.id.prismToastIcon)
        title = requireViewById<ZMPrismTextView>(R.id.prismToastTitle)
        message = requireViewById<ZMPrismTextView>(R.id.prismToastMessage)
        action = requireViewById<ZMPrismButton>(R.id.prismToastAction)
        link = requireViewById<ZMPrismButton>(R.id.prismToastLink)
        close = requireViewById<ZMPrismButton>(R.id.prismToastClose)
    }
}
