package us.zoom.proguard

/** How a page logic answered a JS message no bridge handler takes (see WebSinkHandler.Result). */
class JsInterceptor private constructor() {

    /** Whether the message was handled, and the response to post to the page, if any. */
    open class Result(val intercepted: Boolean, val response: JsResponse?)
}
