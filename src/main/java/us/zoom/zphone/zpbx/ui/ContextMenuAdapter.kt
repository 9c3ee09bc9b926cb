package us.zoom.zphone.zpbx.ui

import android.content.Context
import us.zoom.proguard.ActionMenuItem
import us.zoom.proguard.ChatAppAdapterBase

/**
 * The rows of a phone page's context menu about one item ([itemId]: the fax or call the menu acts
 * on). Each row shows its entry's label.
 */
open class ContextMenuAdapter<T : ActionMenuItem>(context: Context?, private val itemId: String?) : ChatAppAdapterBase<T>(context) {
    fun getItemId(): String? = itemId
}
