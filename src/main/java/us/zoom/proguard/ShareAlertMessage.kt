package us.zoom.proguard

import androidx.annotation.StringRes

/** An alert the share-out shows: a plain message, or the confirm/cancel alert before my share takes over another's. */
sealed class ShareAlertMessage {

    /** A message from a string resource. */
    data class ResourceAlert(@StringRes val messageRes: Int) : ShareAlertMessage()

    /** My share would take over the share that runs: confirm or cancel. */
    data class GrabAlertMessage(val alert: ShareAlertActions) : ShareAlertMessage()

    /** A title and a message from string resources. */
    data class TitleMessageAlert(@StringRes val titleRes: Int, @StringRes val messageRes: Int) : ShareAlertMessage()

    /** A dialog with one message and OK. */
    data class SimpleDialog(@StringRes val messageRes: Int) : ShareAlertMessage()

    /** Sharing is blocked while the web whiteboard is shared. */
    object ShareBlockByWebWhiteBoard : ShareAlertMessage()

    /** The meeting turned screen sharing off. */
    object ShareScreenDisabled : ShareAlertMessage()

    /** Sharing is blocked while a document is shared. */
    object ShareBlockByDoc : ShareAlertMessage()

    /** Sharing is blocked in the meeting's full-screen mode. */
    object ShareBlockByFullScreenMode : ShareAlertMessage()
}
