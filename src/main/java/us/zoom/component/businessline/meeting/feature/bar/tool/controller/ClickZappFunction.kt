/*
 * Wraps a toolbar controller as a zero-argument function reference whose metadata names
 * onClickZappBtn; invoking it calls the controller's clickZapp helper.
 */
package us.zoom.component.businessline.meeting.feature.bar.tool.controller

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to the controller's onClickZappBtn. */
internal class ClickZappFunction(value: Any?) : FunctionReferenceImpl(
    0,
    value,
    ZmToolbarPageController::class.java,
    "onClickZappBtn",
    "onClickZappBtn()V",
    0
), Function0<Any?> {
    override fun invoke() {
        // The cast throws unless the bound value is a controller.
        ZmToolbarPageController.clickZapp(receiver as ZmToolbarPageController)
    }
}
