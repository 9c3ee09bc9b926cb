package us.zoom.proguard

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import androidx.fragment.app.Fragment
import org.json.JSONException
import org.json.JSONObject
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
    private var interceptor: ((String) -> Boolean)? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    fun register(functionName: String, handler: (JSONObject) -> Unit) {
        handlers[functionName] = handler
    }

    /** Takes the messages that no registered handler takes; answers whether it handled one. */
    fun setInterceptor(interceptor: ((String) -> Boolean)?) {
        this.interceptor = interceptor
    }

    @JavascriptInterface
    fun postMessage(message: String) {
        mainHandler.post { dispatch(message) }
    }

    /** Runs the handler of the message's function; false for a broken message or an unknown name. */
    fun dispatch(message: String): Boolean {
        val json = try {
            JSONObject(message)
        } catch (e: JSONException) {
            Logger2.w(TAG, "dispatch, not a JSON message")
            return false
        }
        val name = json.optString(JsMessageBuilder.FUNCTION_NAME_KEY)
        val handler = handlers[name]
        if (handler == null) {
            if (interceptor?.invoke(message) == true) return true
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
