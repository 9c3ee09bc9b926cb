/*
 * Supplies the announcements a bottom sheet speaks when its state changes. Each string is looked
 * up anew from the context's resources on every call.
 */
package us.zoom.proguard

import android.content.Context
import us.zoom.videomeetings.R

/** The bottom sheet's standard announcements. */
class DefaultStateAnnouncement(private val context: Context) : StateAnnouncement {
    override fun expandedAnnouncement(): String = context.getString(R.string.zm_prism_acc_bottom_sheet_expanded)
    override fun collapsedAnnouncement(): String = context.getString(R.string.zm_prism_acc_bottom_sheet_collapsed)
    override fun hiddenAnnouncement(): String = context.getString(R.string.zm_prism_acc_bottom_sheet_hidden)
    /**
     * Half-expanded is the sheet's middle state, between collapsed and expanded.
     */
    override fun halfExpandedAnnouncement(): String = context.getString(R.string.zm_prism_acc_bottom_sheet_half_expanded)
}
