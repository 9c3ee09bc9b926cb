package us.zoom.proguard

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import org.json.JSONObject

/**
 * Builds the messages the app sends a web page: {"functionName": name, ...what fill adds}; and
 * reads the icons and menus the page sends.
 */
object JsMessageBuilder {
    const val FUNCTION_NAME_KEY = "functionName"

    @JvmStatic
    fun buildMessage(functionName: String, fill: (JSONObject) -> Unit = {}): String {
        val json = JSONObject()
        json.put(FUNCTION_NAME_KEY, functionName)
        fill(json)
        return json.toString()
    }

    /** Decodes an icon given as a data URL or plain base64; null for an empty or broken one. */
    @JvmStatic
    fun loadBitmap(url: String): Bitmap? {
        if (url.isEmpty()) {
            return null
        }
        val base64 = url.substringAfter("base64,", url)
        return try {
            val bytes = Base64.decode(base64, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /** The clickable items of the groups, in order, without the group headers. */
    @JvmStatic
    fun flattenMenuItems(groups: List<List<MenuItem2>>): List<PopupMenuItem> =
        groups.flatten().filterIsInstance<PopupMenuItem>()
}
