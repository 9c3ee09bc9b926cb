/*
 * Wraps a toolbar controller as a zero-argument function reference whose metadata names
 * onClickVideoBtn; invoking it calls the controller's video click helper.
 */
package us.zoom.component.businessline.meeting.feature.bar.tool.controller

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to the controller's onClickVideoBtn. */
internal class ClickVideoFunction(value: Any?) : FunctionReferenceImpl(
    0,
    value,
    ZmToolbarPageController::class.java,
    "onClickVideoBtn",
    "onClickVideoBtn()V",
    0
), Function0<Any?> {
    override fun invoke() {
        // The cast throws unless the bound value is a controller.
        ZmToolbarPageController.clickVideo(receiver as ZmToolbarPageController)
    }
}
