package us.zoom.proguard

import android.content.Context

/** The app's file provider (its authority is the package name + ".fileprovider"). */
object FileProviderHelper {
    @JvmStatic
    fun getAuthority(context: Context): String = context.packageName + ".fileprovider"
}
