package us.zoom.proguard

/** How a page logic answered a call of its page's JS. */
class WebSinkHandler private constructor() {

    /** [handled]: the logic took the call; [response] goes back to the page. */
    class Result(val handled: Boolean, response: JsResponse?) : JsInterceptor.Result(handled, response)
}
