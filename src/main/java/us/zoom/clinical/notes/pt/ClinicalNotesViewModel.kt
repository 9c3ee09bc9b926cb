package us.zoom.clinical.notes.pt

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import org.json.JSONException
import org.json.JSONObject
import us.zoom.hybrid.safeweb.data.ZmJsRequest
import us.zoom.proguard.ConfActivityHolder
import us.zoom.proguard.JsMessageBuilder
import us.zoom.proguard.JsResponse

/**
 * The clinical notes page's calls: "setSession" (params.session) tells that the page's note session
 * changed; "openNativeRoute" (params.payload, a meeting link) asks to join a meeting.
 */
class ClinicalNotesViewModel : ViewModel() {

    companion object {
        /** The meetings going on (the meeting screen that is up). */
        @JvmStatic
        fun getActiveMeetings(): List<Any> = listOfNotNull(ConfActivityHolder.currentActivity())
    }

    val sessionLiveData = MutableLiveData<Boolean>()
    val valueLiveData = MutableLiveData<String>()

    class InterceptResult(val isHandled: Boolean, private val response: JsResponse?) {
        fun result(): JsResponse? = response
    }

    fun interceptRequest(request: ZmJsRequest): InterceptResult {
        val json = try {
            JSONObject(request.jsonMsg)
        } catch (e: JSONException) {
            return InterceptResult(false, null)
        }
        val params = json.optJSONObject("params") ?: JSONObject()
        when (json.optString(JsMessageBuilder.FUNCTION_NAME_KEY)) {
            "setSession" -> sessionLiveData.value = params.optBoolean("session")
            "openNativeRoute" -> valueLiveData.value = params.toString()
            else -> return InterceptResult(false, null)
        }
        return InterceptResult(true, JsResponse.JsResponseBuilder().setStatusCode(0).build())
    }
}
