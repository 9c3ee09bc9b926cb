/*
 * Opens the system document picker for a web page and hands the picked files' details to a
 * callback, or lets the user choose where to save a sandbox file and then copies it there. Both
 * paths get the FragmentActivity behind the lifecycle owner and register a one-shot launcher with
 * its activity result registry under a fresh key. They launch it and unregister it when its result
 * arrives. Each returns false at once when it cannot start, and true as soon as the picker is
 * launched, before any result comes back.
 */
package us.zoom.unify.webview.internal.filesystem.filepicker

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import us.zoom.proguard.HybridPermission
import us.zoom.proguard.Logger2
import us.zoom.unify.webview.UnifyWebViewUtil
import us.zoom.unite.base.IFilePickerCallback

/**
 * The system file picker for web pages: picks files of a type (1 images, 2 videos, else any) and
 * hands their details to the page; or asks where to save a sandbox file and copies it there.
 */
class FilePickerWrapper {
    /**
     * Counter behind the registry keys: each call takes the next number, so launchers registered
     * by one wrapper never share a key.
     */
    private val nextKey = AtomicInteger()

    fun openFilePicker(
        lifecycleOwner: LifecycleOwner,
        fileType: Int,
        supportMultiSelect: Boolean,
        maxSelectCount: Int,
        permission: HybridPermission?,
        callback: IFilePickerCallback?
    ): Boolean {
        // Without a FragmentActivity (a detached fragment or any other owner) there is no registry
        // to register with.
        val activity = activityOf(lifecycleOwner) ?: return false
        val mime = when (fileType) {
            1 -> "image/*"
            2 -> "video/*"
            else -> "*/*"
        }
        // Caps what is delivered. Multi-select with a positive maxSelectCount keeps that many: 5
        // picked with a max of 3 delivers the first 3. Otherwise only 1 is kept. URIs that
        // getFileInfo cannot describe are dropped, and a cancel delivers an empty list.
        val deliver = { uris: List<Uri> ->
            val limit = if (supportMultiSelect && maxSelectCount > 0) maxSelectCount else 1
            callback?.onFilesPicked(uris.take(limit).mapNotNull { UnifyWebViewUtil.getFileInfo(it.toString()) })
        }
        val key = "unify_file_picker_" + nextKey.incrementAndGet()
        if (supportMultiSelect) {
            // Declared before registering so the result callback can unregister its own launcher,
            // making each registration one-shot.
            var launcher: ActivityResultLauncher<Array<String>>? = null
            launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.OpenMultipleDocuments()) {
                launcher?.unregister()
                deliver(it)
            }
            launcher.launch(arrayOf(mime))
        } else {
            var launcher: ActivityResultLauncher<Array<String>>? = null
            launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.OpenDocument()) {
                launcher?.unregister()
                // OpenDocument yields null on cancel; listOfNotNull turns that into an empty list
                // for the callback.
                deliver(listOfNotNull(it))
            }
            launcher.launch(arrayOf(mime))
        }
        return true
    }

    /** Copies the sandbox file to where the user chooses to save it; the callback says whether it was saved. */
    fun selectSavePathAndCopyFile(
        lifecycleOwner: LifecycleOwner,
        sandBoxPath: String,
        savedFileName: String,
        callback: ((Boolean) -> Unit)?
    ): Boolean {
        val activity = activityOf(lifecycleOwner) ?: return false
        val source = File(sandBoxPath)
        // Checked before the save dialog opens, so the user is never asked for a location when
        // there is nothing to copy.
        if (!source.isFile) {
            Logger2.error(TAG, "selectSavePathAndCopyFile: no file at the sandbox path")
            return false
        }
        val key = "unify_save_file_" + nextKey.incrementAndGet()
        var launcher: ActivityResultLauncher<String>? = null
        launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.CreateDocument("*/*")) { uri ->
            launcher?.unregister()
            // True only when a URI was chosen, an output stream opened and the whole file was
            // copied. A cancel, a null stream or an IOException gives false.
            val saved = uri != null && try {
                activity.contentResolver.openOutputStream(uri)?.use { out ->
                    source.inputStream().use { it.copyTo(out) }
                    true
                } ?: false
            } catch (e: java.io.IOException) {
                Logger2.error(TAG, "selectSavePathAndCopyFile: copy failed, ${e.message}")
                false
            }
            callback?.invoke(saved)
        }
        launcher.launch(savedFileName)
        return true
    }

    /**
     * A fragment's activity is null while it is not attached, which callers see as a false return.
     */
    private fun activityOf(owner: LifecycleOwner): FragmentActivity? = when (owner) {
        is FragmentActivity -> owner
        is Fragment -> owner.activity
        else -> null
    }

    companion object {
        private const val TAG = "FilePickerWrapper"
    }
}
