package us.zoom.proguard

import android.content.pm.PackageManager
import androidx.fragment.app.Fragment

/** Hands a fragment's permission results on as (request code, all granted). */
class PermissionResultDispatcher(
    private val fragment: Fragment,
    private val onResult: (requestCode: Int, isGranted: Boolean) -> Unit
) {
    /** An empty result (the request was interrupted) counts as refused. */
    fun dispatch(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (!fragment.isAdded) return
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        onResult(requestCode, granted)
    }
}
