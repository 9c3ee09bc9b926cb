@file:JvmName("RequestErrors")

package us.zoom.zmsg.util

/** The code, message and error of a failed request, as a log suffix. */
fun buildErrorMessage(code: Int?, msg: String?, e: Throwable?): String = formatRequestError(code, msg, e)

/** The code, message and error of a failed request, as a log suffix. */
fun formatRequestError(code: Int?, msg: String?, e: Throwable?): String =
    ", code: $code, msg: $msg" + (e?.let { ", error: $it" } ?: "")

/** The code, message and error of a failed request, as a log suffix. */
fun describeError(code: Int?, msg: String?, e: Throwable?): String = formatRequestError(code, msg, e)
