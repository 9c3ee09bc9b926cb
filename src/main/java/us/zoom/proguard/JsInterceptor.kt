package us.zoom.proguard

import us.zoom.hybrid.safeweb.data.ZmJsRequest

/** Sees a page's JS message before the bridge's handlers: an intercepted message goes no further. */
fun interface JsInterceptor {
    fun interceptSinkJs(request: ZmJsRequest): Result

    /** Whether the message was handled, and the response to post to the page, if any. */
    class Result(val intercepted: Boolean, val response: JsResponse?)
}
