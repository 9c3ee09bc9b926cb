package us.zoom.proguard

import org.json.JSONObject

/** An event the app dispatches to a web page; its JSON is the one JsMessageBuilder builds. */
class JsEventMessage(val functionName: String, val json: String) {
    override fun toString(): String = json

    object Factory {
        @JvmStatic
        fun create(functionName: String, fill: (JSONObject) -> Unit = {}): JsEventMessage =
            JsEventMessage(functionName, JsMessageBuilder.buildMessage(functionName, fill))
    }
}
