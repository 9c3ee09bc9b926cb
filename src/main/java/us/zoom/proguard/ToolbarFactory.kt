package us.zoom.proguard

import android.content.Context
import com.belrozo.annotate.ShareScreenAnnoToolbar

/** Builds the toolbar of my screen share: the floating bar. */
object ToolbarFactory {
    fun createToolbar(context: Context, listener: ShareScreenAnnoToolbar.Listener): AnnotationToolbar =
        ShareScreenAnnoToolbar(context, listener)

    /** The floating bar is no legacy toolbar: the capture's density goes to the annotation session. */
    fun isLegacyToolbar(): Boolean = false
}
