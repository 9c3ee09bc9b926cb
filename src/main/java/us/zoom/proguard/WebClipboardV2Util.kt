package us.zoom.proguard

import org.json.JSONObject

/**
 * Web clipboard v2 messages carry the call in "payload" (its "functionName" and "params"); v1 ones
 * carry functionName and params at the top.
 */
object WebClipboardV2Util {
    private fun payloadFunction(json: JSONObject): String? =
        json.optJSONObject("payload")?.optString("functionName")
            ?: json.optString("payload").takeIf { it.startsWith("{") }?.let {
                try { JSONObject(it).optString("functionName") } catch (e: org.json.JSONException) { null }
            }

    fun isClipboardV2Message(json: JSONObject): Boolean =
        payloadFunction(json)?.startsWith("clipboard.") == true

    fun isClipboardV2Write(json: JSONObject): Boolean = payloadFunction(json) == "clipboard.write"
}
