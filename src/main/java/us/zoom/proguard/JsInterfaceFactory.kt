package us.zoom.proguard

import android.webkit.JavascriptInterface
import org.json.JSONObject

/** The JS interface a page reads its entrance parameters from (window.zmEntrance.getEntranceParams()). */
object JsInterfaceFactory {
    const val JS_NAME = "zmEntrance"

    @JvmStatic
    fun create(params: () -> MutableMap<String, Any?>): EntranceInterface = EntranceInterface(params)

    class EntranceInterface(private val params: () -> MutableMap<String, Any?>) {
        @JavascriptInterface
        fun getEntranceParams(): String = JSONObject(params()).toString()
    }
}
