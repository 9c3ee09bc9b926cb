package us.zoom.proguard

import android.content.Context

/** How the presence menu draws its do-not-disturb rows. */
object PresenceItemUtils {
    /** The status menu's do-not-disturb row opens the snooze submenu: no check, an arrow at its end. */
    @JvmStatic
    fun decoratePresenceDndItem(item: PopupMenuItem, context: Context) {
        item.getState().setCheckable(false)
        item.setCheckIcon(MenuIcon(us.zoom.videomeetings.R.drawable.zm_main_profile_arrow_more_icon))
    }

    /** The snooze submenu's header: a title only, neither checkable nor closing the menu. */
    @JvmStatic
    fun decorateSnoozeHeaderItem(item: PopupMenuItem, context: Context) {
        item.getState().setCheckable(false)
        item.getState().setEnabled(false)
        item.getState().setDismissOnClick(false)
    }
}
