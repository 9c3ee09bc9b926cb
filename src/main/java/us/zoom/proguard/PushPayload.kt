package us.zoom.proguard

import org.json.JSONObject

/**
 * The data of one push: the plain key/value map the server sent and, when the push came encrypted,
 * its decrypted JSON text ({"data": {...}}).
 */
class PushPayload @JvmOverloads constructor(
    val dataMap: Map<String, String>,
    val encryptedData: String? = null,
) {
    /** The plain key/value map, as Java callers read it. */
    val data: Map<String, String> get() = dataMap

    /** A push carries a server tag when its data map, or the "data" object of its decrypted text, has that key. */
    fun hasServerPushTag(tag: String?): Boolean {
        if (tag == null) return false
        if (dataMap.containsKey(tag)) return true
        val encrypted = encryptedData ?: return false
        return runCatching { JSONObject(encrypted).optJSONObject("data")?.has(tag) == true }.getOrDefault(false)
    }
}
