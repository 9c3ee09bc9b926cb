package us.zoom.proguard

/** A response to a call from a web page's JS SDK: its status code (0 for success) and its encoded body, if any. */
class JsResponse private constructor(val statusCode: Int, val body: String?) {
    typealias Builder = JsResponseBuilder

    /** The response as the page's receiver takes it ({"statusCode", "body"}), or null without a body. */
    val responseJs: String?
        get() = body?.let { org.json.JSONObject().put("statusCode", statusCode).put("body", it).toString() }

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
