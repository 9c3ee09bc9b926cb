package us.zoom.proguard

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * A request to show the page at [fragmentPath] with [arguments]: from [fragment] when given (its
 * onActivityResult gets [requestCode]'s result), else from [context]; [flags] are the intent flags.
 */
class FragmentServiceRequest(
    val context: Context,
    val fragment: Fragment?,
    val fragmentPath: String,
    val arguments: Bundle?,
    val flags: Int,
    val requestCode: Int,
)
