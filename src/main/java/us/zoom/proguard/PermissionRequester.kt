/*
 * Each request resolves the owner to its FragmentActivity and returns false, without calling back,
 * when there is none. Otherwise the answer comes later through the callback.
 * requestPermissionsIfNeeded drops granted permissions, passes the rest to requestPermissions, and
 * maps the answer back onto the full list.
 */
package us.zoom.proguard

import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.atomic.AtomicInteger

/**
 * Requests Android permissions from the activity behind a lifecycle owner (an activity or a
 * fragment's activity); false when the owner has none.
 */
class PermissionRequester {
    /**
     * Gives every registration its own registry key, so overlapping requests keep separate
     * launchers.
     */
    private val nextKey = AtomicInteger()

    fun requestPermissions(
        lifecycleOwner: LifecycleOwner,
        permissions: Array<String>,
        permissionManager: HybridPermission,
        callback: PermissionCallback2
    ): Boolean {
        val activity = activityOf(lifecycleOwner) ?: return false
        val key = "unify_permission_" + nextKey.incrementAndGet()
        // Declared before register so the result lambda can unregister its own launcher; each
        // launcher serves a single request.
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.RequestMultiplePermissions()) {
            launcher?.unregister()
            callback.onPermissionResult(it)
        }
        launcher.launch(permissions)
        return true
    }

    /** Asks only for the permissions not yet granted; with all granted, answers at once. */
    fun requestPermissionsIfNeeded(
        lifecycleOwner: LifecycleOwner,
        permissions: Array<String>,
        permissionManager: HybridPermission,
        callback: PermissionCallback2
    ): Boolean {
        val activity = activityOf(lifecycleOwner) ?: return false
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            callback.onPermissionResult(permissions.associateWith { true })
            return true
        }
        // Permissions granted beforehand are missing from the answer and default to true. For
        // example, asking for CAMERA and RECORD_AUDIO with only CAMERA granted requests
        // RECORD_AUDIO alone and reports CAMERA as true.
        return requestPermissions(lifecycleOwner, missing.toTypedArray(), permissionManager) { asked ->
            callback.onPermissionResult(permissions.associateWith { asked[it] ?: true })
        }
    }

    /**
     * A fragment with no activity yields null here, as does any other kind of owner.
     */
    private fun activityOf(owner: LifecycleOwner): FragmentActivity? = when (owner) {
        is FragmentActivity -> owner
        is Fragment -> owner.activity
        else -> null
    }
}
