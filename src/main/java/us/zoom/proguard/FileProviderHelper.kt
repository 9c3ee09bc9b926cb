package us.zoom.proguard

import android.content.Context

/** The app's file provider (App 2's manifest declares it). */
object FileProviderHelper {
    @JvmStatic
    fun getAuthority(context: Context): String = CacheDirUtil.getFileProviderAuthority(context)
}
