package us.zoom.zphone.zpbx.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import us.zoom.proguard.HistoryContextMenuItem

/**
 * The rows of a call-history context menu ([callId]: the call they act on, null for menus not
 * about one call). Disabled rows are greyed.
 */
abstract class HistoryContextMenuAdapter(context: Context?, private val callId: String?) :
    ContextMenuAdapter<HistoryContextMenuItem>(context, callId) {

    fun getCallId(): String? = callId

    override fun isEnabled(position: Int): Boolean = getItem(position)?.isDisabled() == false

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        super.getView(position, convertView, parent).also { it.isEnabled = isEnabled(position) }
}
