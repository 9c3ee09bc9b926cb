/*
 * Works as a suspend block that rebuilds the focus mode toolbar item from the controller and
 * replaces the entry keyed btn_focus_mode.
 */
package us.zoom.component.businessline.meeting.feature.bar.tool.controller

import kotlinx.coroutines.CoroutineScope

internal class ConfStatusChangedFocusModeAction(
    private val controller: ZmToolbarPageController
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        ZmToolbarPageController.replaceItemOf(
            controller,
            "btn_focus_mode",
            ZmToolbarPageController.focusModeItemOf(controller)
        )
    }
}
