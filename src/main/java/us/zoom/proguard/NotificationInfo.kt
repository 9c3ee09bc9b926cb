package us.zoom.proguard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The notification an action came from: its title and text as posted. */
@Parcelize
class NotificationInfo(val title: String?, val text: String?) : Parcelable
