package us.zoom.proguard

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** The app-wide helpers pages reach through one holder: here the storage permission helper. */
object NavContextHolder {
    /** Saving into the shared album: from Android Q the media store takes files without a permission. */
    class StorageHelper {
        fun hasStoragePermission(path: String?): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return true
            val context = AppContextHolder.getAppContext() ?: return false
            return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED
        }

        fun requestStoragePermission(activity: Activity?) {
            activity ?: return
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_STORAGE)
        }
    }

    class NavContext {
        private val storageHelper = StorageHelper()

        fun storageHelper(): StorageHelper = storageHelper
    }

    const val REQUEST_STORAGE = 1030
    private val navContext = NavContext()

    @JvmStatic
    fun getNavContext(): NavContext = navContext
}
