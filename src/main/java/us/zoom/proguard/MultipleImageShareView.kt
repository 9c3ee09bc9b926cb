/*
 * Hosts a full-size Compose pager that reads a list state, which setImagesUri fills and release
 * clears.
 */
package us.zoom.proguard

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import us.zoom.component.businessline.meeting.feature.share.outer.ui.view.ImagesPreviewPager

/** Shows several shared images, one page each (ImagesPreviewPager); a page that settles asks for a new frame. */
class MultipleImageShareView(
    private val recaptureOnImageChange: () -> Unit,
    context: Context,
) : ShareOutView(context) {

    private val uris = mutableStateOf<List<Uri>?>(null)

    init {
        addView(ComposeView(context).apply {
            setContent {
                // Image clicks do nothing, and viewport changes call the capture callback.
                ImagesPreviewPager(uriListState = uris, onImageClick = {}, onViewPortChanged = recaptureOnImageChange)
            }
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setImagesUri(uriList: List<Uri>) {
        uris.value = uriList
    }

    /**
     * Sets the list back to null, as it was before any setImagesUri call, while the ComposeView
     * stays added.
     */
    override fun release() {
        uris.value = null
    }
}
