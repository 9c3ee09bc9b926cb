package us.zoom.proguard

/** A piece of content that I share (a file, images, a web page ...), as the share-out jobs queue it. */
abstract class ShareCommand {

    /** A file (not a PDF), by its URI. */
    class FileUriCommand(val uri: android.net.Uri) : ShareCommand()

    /** A PDF file, with its password when it has one. */
    class PdfFileCommand(val path: String, val password: String?) : ShareCommand()

    /** Images, by their URIs. */
    class ImagesCommand(val uriList: List<android.net.Uri>) : ShareCommand()

    /** A web page. */
    class WebUrlCommand(val url: String) : ShareCommand()

    /** An app's web view in its container. */
    class ZappShareCommand(val container: android.widget.FrameLayout, val webview: android.webkit.WebView) : ShareCommand()
}
