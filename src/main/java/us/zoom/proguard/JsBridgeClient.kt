package us.zoom.proguard

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import androidx.fragment.app.Fragment
import org.json.JSONException
import org.json.JSONObject
import us.zoom.hybrid.safeweb.data.ZmJsRequest
import us.zoom.unite.logic.SafeWebViewWrapper

/**
 * The JS bridge of a unite page: the page calls window.zmNative.postMessage(json) with
 * {"functionName": name, "params": {...}}; the call runs, on the main thread, the handler
 * registered for that name.
 */
class JsBridgeClient private constructor(
    val safeWebViewWrapper: SafeWebViewWrapper?,
    val fragment: Fragment?
) {
    companion object {
        private const val TAG = "JsBridgeClient"
        const val JS_NAME = "zmNative"
        private const val PARAMS_KEY = "params"
    }

    private val handlers = HashMap<String, (JSONObject) -> Unit>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** The page logic's interceptor, asked first for every message. */
    var interceptor: JsInterceptor? = null

    fun register(functionName: String, handler: (JSONObject) -> Unit) {
        handlers[functionName] = handler
    }

    @JavascriptInterface
    fun postMessage(message: String) {
        mainHandler.post { dispatch(message) }
    }

    /** Runs the handler of the message's function; false for a broken message or an unknown name. */
    fun dispatch(message: String): Boolean {
        val intercepted = interceptor?.interceptSinkJs(ZmJsRequest(message))
        if (intercepted?.intercepted == true) {
            intercepted.response?.responseJs?.let { safeWebViewWrapper?.getWebView()?.sendJs(it) }
            return true
        }
        val json = try {
            JSONObject(message)
        } catch (e: JSONException) {
            Logger2.w(TAG, "dispatch, not a JSON message")
            return false
        }
        val name = json.optString(JsMessageBuilder.FUNCTION_NAME_KEY)
        val handler = handlers[name]
        if (handler == null) {
            Logger2.w(TAG, "dispatch, no handler for $name")
            return false
        }
        handler(json.optJSONObject(PARAMS_KEY) ?: JSONObject())
        return true
    }

    class Builder {
        private var wrapper: SafeWebViewWrapper? = null
        private var fragment: Fragment? = null

        fun setSafeWebViewWrapper(wrapper: SafeWebViewWrapper): Builder = apply { this.wrapper = wrapper }

        fun setWebViewWrapper(wrapper: SafeWebViewWrapper): Builder = setSafeWebViewWrapper(wrapper)

        fun setFragment(fragment: Fragment): Builder = apply { this.fragment = fragment }

        fun build(): JsBridgeClient = JsBridgeClient(wrapper, fragment)
    }
}
