package us.zoom.prism.navigationbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import us.zoom.videomeetings.R

/**
 * An item of a [ZMPrismNavigationBar] declared in XML: its id, text, icon and description. The bar
 * turns each node into a navigation item and never shows the node itself.
 */
class ZMPrismNavigationNode @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    val itemId: Int
    val text: CharSequence?
    val iconRes: Int

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ZMPrismNavigationNode, defStyleAttr, 0)
        itemId = ta.getResourceId(R.styleable.ZMPrismNavigationNode_android_id, NO_ID)
        text = ta.getText(R.styleable.ZMPrismNavigationNode_android_text)
        iconRes = ta.getResourceId(R.styleable.ZMPrismNavigationNode_android_icon, 0)
        contentDescription = ta.getText(R.styleable.ZMPrismNavigationNode_android_contentDescription)
        ta.recycle()
    }
}
