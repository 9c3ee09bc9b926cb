package us.zoom.proguard

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat

/** Puts a dialog's UI data into its arguments and reads it back. */
object UiDataBundleHelper {
    @JvmStatic
    fun putUiData(bundle: Bundle, key: String, uiData: Parcelable) = bundle.putParcelable(key, uiData)

    @JvmStatic
    inline fun <reified T : Parcelable> getUiData(bundle: Bundle, key: String): T? =
        BundleCompat.getParcelable(bundle, key, T::class.java)
}
