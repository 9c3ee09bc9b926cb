package us.zoom.proguard

/** A response to a call from a web page's JS SDK: its status code (0 for success) and its encoded body, if any. */
class JsResponse private constructor(val statusCode: Int, val body: String?) {

    /** The message posted to the page: the body. */
    fun getJs(): String? = body

    class JsResponseBuilder {
        private var statusCode = 0
        private var body: String? = null

        fun setStatusCode(statusCode: Int): JsResponseBuilder {
            this.statusCode = statusCode
            return this
        }

        /** [body] as ResponseBodyEncoder encoded it. */
        fun setBody(body: String?): JsResponseBuilder {
            this.body = body
            return this
        }

        fun build(): JsResponse = JsResponse(statusCode, body)
    }
}
