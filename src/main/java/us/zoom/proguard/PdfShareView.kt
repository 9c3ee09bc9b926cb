/*
 * Renders only page 0 of the PDF into a bitmap and shows it scaled to fit in an image view that
 * fills this share view. The recapture callback runs after every open, including one that failed.
 * Release drops the bitmap from the view.
 */
package us.zoom.proguard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.widget.ImageView
import java.io.File

/** Shows a shared PDF file: its first page (PdfRenderer), white behind; a page drawn asks for a new frame. */
class PdfShareView(
    private val recaptureOnPdfContent: () -> Unit,
    context: Context,
) : ShareOutView(context) {

    private val pageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
        setBackgroundColor(Color.WHITE)
    }
    var fileName: String? = null
        private set

    init {
        addView(pageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun openPdf(filePath: String, fileName: String) {
        this.fileName = fileName
        try {
            // The descriptor, renderer and page are each closed by use, even when rendering
            // throws; only the bitmap outlives them.
            ParcelFileDescriptor.open(File(filePath), ParcelFileDescriptor.MODE_READ_ONLY).use { fd ->
                PdfRenderer(fd).use { renderer ->
                    if (renderer.pageCount > 0) {
                        renderer.openPage(0).use { page ->
                            val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                            // A new bitmap starts transparent, so pages that paint no background
                            // come out white.
                            bitmap.eraseColor(Color.WHITE)
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                            pageView.setImageBitmap(bitmap)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // On failure the previous image stays, though fileName already names the new file.
            Logger2.error("PdfShareView", "[openPdf] $fileName: $e")
        }
        recaptureOnPdfContent()
    }

    override fun release() {
        pageView.setImageDrawable(null)
    }
}
