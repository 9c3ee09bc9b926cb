package us.zoom.zphone.zpbx.ui.efax

import android.view.View
import us.zoom.proguard.FaxItem

/** What the rows of the fax list report to their page. */
interface FaxHistoryListener {
    /** The list shows checkboxes for picking rows. */
    fun isSelectionMode(): Boolean

    /** A long press or the row's menu button: the row's menu. */
    fun onItemAction(view: View, item: FaxItem)

    fun onItemClick(view: View, position: Int, item: FaxItem)

    /** The row's second button (the e-mail of the fax). */
    fun onSubAction(view: View, position: Int, item: FaxItem)

    /** The row's "in progress" button (cancel sending). */
    fun onPositionClick(view: View, position: Int, item: FaxItem)
}
