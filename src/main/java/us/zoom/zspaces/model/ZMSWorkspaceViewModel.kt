/*
 * Answers JavaScript SDK calls that arrive as JSON strings with functionName, params and jsCallId.
 * interceptHandle picks the call by functionName and writes UI requests into DeepLinkLiveData
 * holders exposed by read-only getters: close button visibility, opening a second window with its
 * map flag, and closing it. It returns a flag plus a JsResponse whose encoded JSON body echoes
 * jsCallId with returnCode 0. mParentWebViewId must be set by the caller before getParentWebviewId
 * arrives, or the reply carries an empty string.
 */
package us.zoom.zspaces.model

import androidx.lifecycle.ViewModel
import org.json.JSONException
import org.json.JSONObject
import us.zoom.proguard.DeepLinkLiveData
import us.zoom.proguard.JsResponse
import us.zoom.proguard.Logger2
import us.zoom.proguard.ResponseBodyEncoder

class ZMSWorkspaceViewModel : ViewModel() {

    companion object {
        const val TAG = "ZMSWorkspaceViewModel"
    }

    private val mIsCloseBtnVisible: DeepLinkLiveData<Boolean> = DeepLinkLiveData()

    private val mIsWorkspaceMapWindow: DeepLinkLiveData<Boolean> = DeepLinkLiveData()

    private val mOpenSecondWindowEvent: DeepLinkLiveData<String> = DeepLinkLiveData()

    private val mCloseSecondWindowEvent: DeepLinkLiveData<Unit> = DeepLinkLiveData()

    var mParentWebViewId = ""

    /**
     * The getters hand out the same holder objects as the private fields, not copies.
     */
    val closeBtnVisible: DeepLinkLiveData<Boolean>
        get() = mIsCloseBtnVisible

    val closeSecondWindowEvent: DeepLinkLiveData<Unit>
        get() = mCloseSecondWindowEvent

    /**
     * 通用的用来响应 js sdk 的逻辑，空响应，状态码为 0，不设置响应体，不处理请求
     */
    fun getEmptyResponse() : JsResponse {
        val builder = JsResponse.JsResponseBuilder()
            .setStatusCode(0)
        return builder.build()
    }


    fun getInterceptResponse(jsCallMsg: String) : JsResponse {
        // No status code is set here, and on a parse error the response is built with no body at
        // all.
        val builder = JsResponse.JsResponseBuilder()
        val bodyJson = JSONObject()
        try {
            // Example: {"jsCallId":"7"} yields the body {"jsCallId":"7","returnCode":0} before
            // encoding.
            val jsCallMsgJson = JSONObject(jsCallMsg)
            val jsCallId = jsCallMsgJson.optString("jsCallId")
            bodyJson.put("jsCallId", jsCallId ?: "")
            bodyJson.put("returnCode", 0)
            builder
                .setBody(ResponseBodyEncoder.encode(bodyJson.toString()))

        } catch (e: JSONException) {
            Logger2.error(TAG, "JSONException: $e")
        }

        return builder.build()
    }

    /**
     * Pairs whether interceptHandle consumed the call with the reply to send back.
     */
    data class InterceptSinkJsReturn(val intercepted: Boolean, val response: JsResponse)

    val openSecondWindowEvent: DeepLinkLiveData<String>
        get() = mOpenSecondWindowEvent

    /**
     * 处理获取父 Webview ID 的消息
     */
    fun getParentWebViewIDResponse(jsCallMsg: String) : JsResponse {
        val builder = JsResponse.JsResponseBuilder()
        val bodyJson = JSONObject()
        try {
            val jsCallMsgJson = JSONObject(jsCallMsg)
            val jsCallId = jsCallMsgJson.optString("jsCallId")
            bodyJson.put("jsCallId", jsCallId ?: "")
            bodyJson.put("returnCode", 0)

            // 创建 result 对象
            val resultJson = JSONObject()
            // Example: with mParentWebViewId "w1" the body is jsCallId, returnCode 0 and result
            // {"parentWebviewId":"w1"}.
            resultJson.put("parentWebviewId", mParentWebViewId)
            bodyJson.put("result", resultJson)

            builder.setBody(ResponseBodyEncoder.encode(bodyJson.toString()))

        } catch (e: JSONException) {
            Logger2.error(TAG, "JSONException: $e")
        }

        return builder.build()
    }

    val workspaceMapWindow: DeepLinkLiveData<Boolean>
        get() = mIsWorkspaceMapWindow

    /**
     * 拦截函数，判断是否在拦截映射内，如果拦截进行处理，并返回 true, response
     */
    fun interceptHandle(
        jsCallMsg: String,
        currentWebViewId: String
    ): InterceptSinkJsReturn {
        var intercepted = false

        try {
            val jsonObject = JSONObject(jsCallMsg)
            // optString gives an empty string for a missing functionName, which falls into the
            // else branch.
            val functionName = jsonObject.optString("functionName")
            val params = jsonObject.optJSONObject("params")

            when (functionName) {
                "changeCloseButtonVisible" -> {
                    intercepted = true

                    // With no params object the call still counts as intercepted, but nothing is
                    // updated.
                    params?.also { paramsJson ->
                        val isVisible = paramsJson.optBoolean("visible")
                        Logger2.info(TAG, "changeCloseButtonVisible $isVisible")

                        mIsCloseBtnVisible.value = isVisible
                    }
                }
                "openSecondWindow" -> {
                    intercepted = true

                    params?.also { paramsJson ->
                        val url = paramsJson.optString("url")
                        url?.let {
                            // getBoolean throws when isWorkspaceMap is missing or not a boolean,
                            // and the catch below then returns intercepted with neither holder
                            // set.
                            val isWorkspaceMapWindow = paramsJson.getBoolean("isWorkspaceMap")

                            Logger2.info(TAG, "openSecondWindow isWorkspaceMap=$isWorkspaceMapWindow")

                            // The map flag is assigned before the URL event.
                            mIsWorkspaceMapWindow.value = isWorkspaceMapWindow
                            mOpenSecondWindowEvent.value = it
                        }
                    }
                }
                "getParentWebviewId" -> {
                    // 获取父 Webview ID
                    Logger2.info(TAG, "getParentWebviewId")
                    return InterceptSinkJsReturn(true, getParentWebViewIDResponse(jsCallMsg))
                }
                "closeSecondWindow" -> {
                    Logger2.info(TAG, "closeSecondWindow")
                    mCloseSecondWindowEvent.value = Unit
                    // This branch and getParentWebviewId return directly instead of reaching the
                    // final return.
                    return InterceptSinkJsReturn(true, getInterceptResponse(jsCallMsg))
                }
                else -> {
                    // Unknown calls are not intercepted, yet they still get a reply that echoes
                    // jsCallId.
                    intercepted = false
                }
            }
        } catch (e: JSONException) {
            Logger2.error(TAG, "JSONException: $e")
            // Malformed JSON counts as intercepted; getInterceptResponse then fails on the same
            // text, logs again and returns a reply with no body.
            return InterceptSinkJsReturn(true, getInterceptResponse(jsCallMsg))
        }


        return InterceptSinkJsReturn(intercepted, getInterceptResponse(jsCallMsg))
    }


}
