package us.zoom.proguard

import androidx.annotation.StringRes

/** An alert the share-out shows: a plain message, or the confirm/cancel alert before my share takes over another's. */
sealed class ShareAlertMessage {

    /** A message from a string resource. */
    data class ResourceAlert(@StringRes val messageRes: Int) : ShareAlertMessage()

    /** My share would take over the share that runs: confirm or cancel. */
    data class GrabAlertMessage(val alert: ShareAlertActions.AlertCallbacks) : ShareAlertMessage()
}
