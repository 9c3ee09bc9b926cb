package us.zoom.meeting.toolbar.controller

import androidx.fragment.app.FragmentActivity
import us.zoom.proguard.ConfAppHub
import us.zoom.proguard.ToolbarItems

/** Asks the meeting toolbar to refresh an item's state (a page it opened has closed). */
object ToolbarStateController {

    /** Posted on the conference app's event bus; the toolbar reads the item's state again. */
    data class ItemStateChanged(val item: ToolbarItems.Item)

    @JvmStatic
    fun update(activity: FragmentActivity?, item: ToolbarItems.Item) {
        ConfAppHub.eventBus().post(activity, ItemStateChanged(item))
    }

    @JvmStatic
    fun updateItemState(activity: FragmentActivity?, item: ToolbarItems.Item) = update(activity, item)

    /** A menu the item opened has closed. */
    @JvmStatic
    fun onItemDismissed(activity: FragmentActivity?, item: ToolbarItems.Item) = update(activity, item)

    /** Asks the toolbar to take the state [option], posted for the meeting screen. */
    @JvmStatic
    fun applyState(activity: FragmentActivity?, option: us.zoom.proguard.ToolbarOptions) {
        ConfAppHub.eventBus().post(activity, option)
    }

    /** A bar's click or event (e.g. [us.zoom.proguard.ToolbarAction.Leave.CLICKED]), posted for the meeting screen that holds the view. */
    @JvmStatic
    fun dispatch(view: android.view.View?, event: Any) {
        ConfAppHub.eventBus().post(us.zoom.proguard.ActivityUtils.getActivity(view), event)
    }
}
