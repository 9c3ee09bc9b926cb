package us.zoom.proguard

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment

/** A navigation to [uri], from [context] or [fragment], with its extras and whom to tell how it went. */
class UriNavigationRequest(
    val context: Context?,
    val fragment: Fragment?,
    val options: Bundle?,
    val uri: Uri,
    val payload: Any?,
    val extras: Bundle?,
    val flags: Int,
    val requestCode: Int,
    val callback: NavigationCallback?,
) {
    private var extraData: Any? = null

    fun setExtraData(extraData: Any?) {
        this.extraData = extraData
    }
}
