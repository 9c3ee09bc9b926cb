/*
 * Wraps a toolbar controller as a zero-argument function reference whose metadata names
 * onClickZrcBtn; invoking it calls the controller's clickZrc helper.
 */
package us.zoom.component.businessline.meeting.feature.bar.tool.controller

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to the controller's onClickZrcBtn. */
internal class ClickZrcFunction(value: Any?) : FunctionReferenceImpl(
    0,
    value,
    ZmToolbarPageController::class.java,
    "onClickZrcBtn",
    "onClickZrcBtn()V",
    0
), Function0<Any?> {
    override fun invoke() {
        // The cast throws unless the bound value is a controller.
        ZmToolbarPageController.clickZrc(receiver as ZmToolbarPageController)
    }
}
