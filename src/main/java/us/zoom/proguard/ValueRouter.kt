package us.zoom.proguard

import org.json.JSONObject

/** The messages between the clinical notes page and the app: events to the page, routes from it. */
object ValueRouter {

    object Factory {
        @JvmStatic
        fun meetingValue(value: String): JsResponse = event("meetingValue", JSONObject().put("value", value))

        @JvmStatic
        fun meetingEnded(value: String): JsResponse = event("meetingEnded", JSONObject().put("value", value))

        @JvmStatic
        fun pageResumed(): JsResponse = event("pageResumed", JSONObject())

        @JvmStatic
        fun noteEvent(noteName: String, fileStatus: Int): JsResponse =
            event("clinicalNoteEvent", JSONObject().put("noteName", noteName).put("fileStatus", fileStatus))

        private fun event(name: String, params: JSONObject): JsResponse =
            JsResponse.JsResponseBuilder()
                .setBody(JSONObject().put(JsMessageBuilder.FUNCTION_NAME_KEY, name).put("params", params).toString())
                .build()
    }

    object Parser {
        /** A route the page asked for: a JSON object whose "payload" is the meeting link. */
        @JvmStatic
        fun parse(value: String): Route = Route(
            try {
                JSONObject(value).optString("payload").ifEmpty { null }
            } catch (e: org.json.JSONException) {
                null
            }
        )
    }

    class Route(private val payload: String?) {
        fun getPayload(): String? = payload
    }
}
