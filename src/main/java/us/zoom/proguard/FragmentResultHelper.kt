package us.zoom.proguard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Routes a page's result back to the page that opened it, on tablets where both stand in one
 * activity: the opener's result target id is the fragment-result key, and the request code goes
 * with the result.
 */
object FragmentResultHelper {
    const val ARG_RESULT_TARGET_ID = "fragment_result_target_id"
    const val ARG_REQUEST_CODE = "fragment_result_request_code"

    /** Puts the opener's result target id and request code into the arguments of the page it opens. */
    @JvmStatic
    fun putArgs(args: Bundle, resultTargetId: String, requestCode: Int) {
        args.putString(ARG_RESULT_TARGET_ID, resultTargetId)
        args.putInt(ARG_REQUEST_CODE, requestCode)
    }

    /** Sends [result] with the request code to the target named in the fragment's arguments; none named, nothing is sent. */
    @JvmStatic
    fun setResult(fragment: Fragment, result: Bundle) {
        val args = fragment.arguments ?: return
        val targetId = args.getString(ARG_RESULT_TARGET_ID)
        if (targetId.isNullOrEmpty()) return
        result.putInt(ARG_REQUEST_CODE, args.getInt(ARG_REQUEST_CODE))
        fragment.parentFragmentManager.setFragmentResult(targetId, result)
    }

    /**
     * Makes [fragment] the target named [resultTargetId]: a result sent to that id (see [setResult])
     * reaches the fragment's onActivityResult with the request code, RESULT_OK and the result as extras,
     * while the fragment lives.
     */
    @JvmStatic
    fun register(fragment: Fragment, resultTargetId: String) {
        fragment.parentFragmentManager.setFragmentResultListener(resultTargetId, fragment) { _, result ->
            @Suppress("DEPRECATION")
            fragment.onActivityResult(result.getInt(ARG_REQUEST_CODE), Activity.RESULT_OK, Intent().putExtras(result))
        }
    }

    /** [putArgs] under the name the settings pages use. */
    @JvmStatic
    fun putResultTarget(args: Bundle, resultTargetId: String, requestCode: Int) = putArgs(args, resultTargetId, requestCode)

    /** [putArgs] under the name the chat's tablet dialogs use. */
    @JvmStatic
    fun putRequestInfo(args: Bundle, resultTargetId: String, requestCode: Int) = putArgs(args, resultTargetId, requestCode)

    /** [register] under the name the call-forwarding page uses. */
    @JvmStatic
    fun bind(fragment: Fragment, resultTargetId: String) = register(fragment, resultTargetId)

    /** [register] under the name the shared-space pages use. */
    @JvmStatic
    fun registerResultTarget(fragment: Fragment, resultTargetId: String) = register(fragment, resultTargetId)

    /** [register] under the name the settings pages use. */
    @JvmStatic
    fun bindResultTarget(fragment: Fragment, resultTargetId: String) = register(fragment, resultTargetId)

    /** [setResult] under the name the settings pages use. */
    @JvmStatic
    fun sendResult(fragment: Fragment, result: Bundle) = setResult(fragment, result)
}
