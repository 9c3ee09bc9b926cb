package us.zoom.proguard

import android.net.Uri

/** What my share-out page shows now: the content of the share I started, one kind each. */
sealed class ShareOutContentInfo : ShareCommand() {

    /** An image file. */
    data class FileUriCommand(val uri: Uri) : ShareOutContentInfo()

    /** Several images, one page each. */
    data class ImagesCommand(val uris: List<Uri>) : ShareOutContentInfo()

    /** The camera, live. */
    data class CameraCommand(val cameraId: String) : ShareOutContentInfo()

    /** A picture the camera took. */
    data class CameraPictureCommand(val uri: Uri) : ShareOutContentInfo()

    /** The old whiteboard (a blank page to annotate on). */
    object OldWhiteboardCommand : ShareOutContentInfo()

    /** A PDF file. */
    data class PdfFileCommand(val filePath: String, val fileName: String) : ShareOutContentInfo()

    /** A web page. */
    data class WebUrlCommand(val url: String) : ShareOutContentInfo()

    /** An app's page. */
    data class ZappShareCommand(val zappId: String, val zappUrl: String) : ShareOutContentInfo()

    /** The screen: the system captures it, the page shows nothing. */
    object ScreenShareCommand : ShareOutContentInfo()
}
