/*
 * When a popup is dismissed, clears the controller's held presence menu and status item by setting
 * both to null.
 */
package com.belrozo.videobox.fragment.profile

import android.widget.PopupWindow

class MenuClearDismissListener(
    private val presenceMenuController: PresenceMenuController
) :
    PopupWindow.OnDismissListener {
    override fun onDismiss() {
        presenceMenuController.setPresenceMenu(null)
        presenceMenuController.setStatusItem(null)
    }
}
