/*
 * Keeps a list of tool items next to the toolbar's container view. Only the ToolItem overload
 * records an item in toolItems; the View overloads add or remove plain views in the container
 * without touching that list. So removing an item's action view leaves the item in toolItems.
 */
package us.zoom.videomeetings.richtext.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import us.zoom.proguard.ToolItem
import us.zoom.zmsg.fragment.textmenu.ShadowRichTextToolbar

/** The chat input's format toolbar: its tool items, and other views (dividers, app icons) between them. */
class ZMRichTextToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ShadowRichTextToolbar(context, attrs) {
    private val items = ArrayList<ToolItem>()

    /**
     * This is the same list typed as read-only, not a copy, so it shows items added later.
     */
    val toolItems: List<ToolItem>
        get() = items

    fun addToolItem(item: ToolItem) {
        items.add(item)
        container.addView(item.getActionView())
    }

    fun addToolItem(view: View, params: ViewGroup.LayoutParams) {
        container.addView(view, params)
    }

    fun addToolItem(view: View, index: Int, params: ViewGroup.LayoutParams) {
        container.addView(view, index, params)
    }

    fun removeToolItem(view: View) {
        container.removeView(view)
    }
}
