/*
 * Wraps a toolbar controller as a zero-argument function reference whose metadata names
 * onClickWebWhiteboardBtn; invoking it calls the controller's web whiteboard click helper.
 */
package us.zoom.component.businessline.meeting.feature.bar.tool.controller

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to the controller's onClickWebWhiteboardBtn. */
internal class ClickWebWhiteboardFunction(value: Any?) : FunctionReferenceImpl(
    0,
    value,
    ZmToolbarPageController::class.java,
    "onClickWebWhiteboardBtn",
    "onClickWebWhiteboardBtn()V",
    0
), Function0<Any?> {
    override fun invoke() {
        // The cast throws unless the bound value is a controller.
        ZmToolbarPageController.clickWebWhiteboard(receiver as ZmToolbarPageController)
    }
}
