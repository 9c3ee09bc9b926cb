/*
 * When a popup is dismissed, nulls the controller's snooze menu, scheduled row, snooze row list
 * and header row, so later LiveData updates no longer touch them.
 */
package com.belrozo.videobox.fragment.profile

import android.widget.PopupWindow

class MenuResetDismissListener(
    private val presenceMenuController: PresenceMenuController
) :
    PopupWindow.OnDismissListener {
    override fun onDismiss() {
        presenceMenuController.setSnoozeMenu(null)
        presenceMenuController.setScheduledItem(null)
        presenceMenuController.setMenuItems(null)
        presenceMenuController.setDndItem(null)
    }
}
