package us.zoom.proguard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A caller ID the user can call out with, as its details page shows it: the page title, the caller
 * ID's type (3: only the assigned number is shown), the number and what is known about it.
 */
@Parcelize
data class PBXCallerDetailInfoItem(
    val title: String = "",
    val callerIdType: Int = 0,
    val phoneNumber: String = "",
    val isNumberUnavailable: Boolean = false,
    val isTollFree: Boolean = false,
    val capability: String = "",
    val displayName: String = ""
) : Parcelable
