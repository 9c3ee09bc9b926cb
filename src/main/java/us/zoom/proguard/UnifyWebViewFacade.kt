package us.zoom.proguard

import androidx.lifecycle.LifecycleOwner
import us.zoom.unite.base.IFilePickerCallback

/** The file operations the web view layer offers its pages: pick files, save a sandbox file. */
interface UnifyWebViewFacade {
    fun openFilePickerAndReturnContent(
        lifecycleOwner: LifecycleOwner?,
        webviewId: String,
        fileType: Int,
        supportMultiSelect: Boolean,
        maxSelectCount: Int,
        callback: IFilePickerCallback?
    ): Boolean

    fun selectSavePathAndCopyFile(
        webviewId: String,
        lifecycleOwner: LifecycleOwner?,
        sandBoxPath: String,
        savedFileName: String
    ): Boolean
}
