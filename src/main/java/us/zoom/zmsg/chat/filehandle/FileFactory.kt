/*
 * Runs a batch of picked files through a fixed pipeline on one shared FileFactory instance:
 * prepare stores the fragment, messenger, adapter and lists, validate drops paths the adapter
 * already shows and caps the total at 10, process runs each file through the interceptor chain and
 * collects the results, complete adds accepted files to the adapter or reports them through
 * callbacks, and finish shows the limit toast, hands the results to FileCheckResultHandler and
 * resets. Each step checks the State enum with require, so calling a step out of order throws
 * IllegalArgumentException. Because the instance is shared, a batch must reach finish before the
 * next prepare.
 */
package us.zoom.zmsg.chat.filehandle

import androidx.fragment.app.Fragment
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.launch
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths
import us.zoom.libtools.utils.ZmMimeTypeUtils
import us.zoom.proguard.AvatarLoader
import us.zoom.proguard.CacheDirUtil
import us.zoom.proguard.FileCheckResultCollector
import us.zoom.proguard.FileCheckResultHandler
import us.zoom.proguard.FileInfoListUtils
import us.zoom.proguard.FileInterceptor
import us.zoom.proguard.FileInterceptorChain
import us.zoom.proguard.FilePreviewHolder
import us.zoom.proguard.FileRequest
import us.zoom.proguard.Logger2
import us.zoom.proguard.MediaItemCallback
import us.zoom.proguard.MediaPreviewItem
import us.zoom.proguard.MessageFileItem
import us.zoom.proguard.Messenger
import us.zoom.proguard.NavContext
import us.zoom.proguard.SelectedFileInfo
import us.zoom.proguard.SelectedFilesAdapter

class FileFactory private constructor() {

    companion object {
        private const val TAG = "FileFactory"

        /**
         * Files whose type code is 1, 2, 3 or 6 count as photo formats in complete(); any other
         * code does not.
         */
        @JvmStatic
        fun isPreviewType(mimeType: Int): Boolean {
            return mimeType == 1 || mimeType == 2 || mimeType == 3 || mimeType == 6
        }

        @JvmStatic
        fun isGifType(mimeType: Int): Boolean {
            return mimeType == 4
        }

        @JvmStatic
        fun isPlayableVideo(fileInfo: SelectedFileInfo, messageInst: Messenger): Boolean {
            val filePath = fileInfo.path

            // A null or empty path, or the messenger option being off, rules out inline playback
            // before any size check.
            if (filePath.isNullOrEmpty() || !messageInst.isPlayableVideoOptionEnabled) return false

            // Videos up to 30 MB can be played inline
            if (filePath.startsWith("content://")) {
                return fileInfo.fileType == 4 && fileInfo.fileSize <= 31457280L
            }

            val originalPath = CacheDirUtil.getOriginalPath(filePath)

            return !originalPath.isNullOrEmpty()
                    && CacheDirUtil.isVideoFile(originalPath)
                    && File(filePath).length() <= 31457280L
        }

        private var instance: FileFactory? = null

        /**
         * Created on the first call and reused afterwards, so every caller shares the pipeline
         * state below.
         */
        @JvmStatic
        fun getInstance(): FileFactory {
            if (instance == null) {
                instance = FileFactory()
            }
            return instance!!
        }
    }

    // Steps must run in order: prepare, validate, process, complete, finish
    private enum class State {
        INITIAL,
        PREPARED,
        VALIDATED,
        PROCESSED,
        COMPLETED
    }

    /**
     * Advanced by each step and returned to INITIAL only by reset(), which finish() calls.
     */
    private var state = State.INITIAL
    private var hostFragment: Fragment? = null
    private var messengerInst: Messenger? = null
    private lateinit var navContext: NavContext
    private var adapter: SelectedFilesAdapter? = null
    private lateinit var pendingFile: MutableList<SelectedFileInfo>
    /**
     * Set by validate() when the 10-item cap is hit and read by finish() to decide on the toast.
     */
    private var exceededLimit = false
    private lateinit var selectedPath: ArrayList<SelectedFileInfo>
    private lateinit var selectedFilePath: ArrayList<SelectedFileInfo>
    private var resultCollector: FileCheckResultCollector? = null
    /**
     * Filled by process() with files whose check result is valid, consumed by complete() and
     * cleared by reset().
     */
    private val unsupportedFiles: MutableList<SelectedFileInfo> = mutableListOf()

    /**
     * Non-null views of the prepared fields; they throw NullPointerException if used before
     * prepare() or after reset().
     */
    private val _adapter: SelectedFilesAdapter
        get() = adapter!!

    private val _hostFragment: Fragment
        get() = hostFragment!!

    private val _messengerInst: Messenger
        get() = messengerInst!!

    /**
     * Drops the fragment, messenger and adapter references so the shared instance does not hold
     * them between batches; the lateinit lists keep their values until the next prepare() replaces
     * them.
     */
    private fun reset() {
        exceededLimit = false
        resultCollector = null
        adapter = null
        hostFragment = null
        messengerInst = null
        unsupportedFiles.clear()
        state = State.INITIAL
    }

    /**
     * Removes pending files whose path string exactly matches one the adapter already shows, so
     * the same file is not added twice.
     */
    private fun removeAlreadySelected() {
        val existingPaths = _adapter.getFileInfos().mapNotNull { it.path }
        pendingFile.removeAll { file -> containsPath(existingPaths, file) }
    }

    private fun containsPath(paths: List<String>, file: SelectedFileInfo): Boolean {
        return paths.contains(file.path)
    }

    fun validate(): FileFactory {
        require(state == State.PREPARED) { "Must prepare before validate" }
        removeAlreadySelected()
        // At most 10 items may be selected in total
        if (_adapter.itemCount + pendingFile.size > 10) {
            exceededLimit = true
            // Example: with 7 items shown and 5 pending, 12 exceeds 10, remaining is 3 and only
            // the first 3 pending files go on; with 10 or more shown, remaining is not positive,
            // the pending list stays as it is and only the flag is set.
            val remaining = 10 - _adapter.itemCount
            if (remaining > 0) {
                pendingFile = pendingFile.subList(0, remaining)
            }
        }
        state = State.VALIDATED
        return this
    }

    fun prepare(
        customer: Fragment,
        messageInst: Messenger,
        navContext: NavContext,
        adapter: SelectedFilesAdapter,
        pendingFile: MutableList<SelectedFileInfo>,
        selectedPath: ArrayList<SelectedFileInfo>,
        selectedFilePath: ArrayList<SelectedFileInfo>
    ): FileFactory {
        require(state == State.INITIAL) { "Must be in INITIAL state to prepare" }
        this.hostFragment = customer
        this.messengerInst = messageInst
        this.navContext = navContext
        this.adapter = adapter
        this.pendingFile = pendingFile
        this.selectedPath = selectedPath
        this.selectedFilePath = selectedFilePath
        state = State.PREPARED
        return this
    }

    /**
     * Each pending file becomes a request through createFileRequest and runs through a new
     * FileInterceptorChain starting at index 0; every result goes into a fresh collector that
     * finish() later hands on.
     */
    fun process(
        createFileRequest: (SelectedFileInfo) -> FileRequest,
        interceptors: List<FileInterceptor>
    ): FileFactory {
        require(state == State.VALIDATED) { "Must validate before process" }
        val newResultCollector = FileCheckResultCollector()
        resultCollector = newResultCollector

        val unValidFilePaths = mutableSetOf<String>()

        pendingFile.forEach { localFile ->
            val request = createFileRequest(localFile)
            val result = FileInterceptorChain(interceptors, 0, request).proceed(request)
            newResultCollector.add(result)
            // Paths of invalid files are gathered for deletion, with a null path recorded as an
            // empty string; valid files are queued in unsupportedFiles for complete().
            if (!result.isValid) {
                val filePath = result.fileInfo.path ?: ""
                unValidFilePaths.add(filePath)
            } else {
                unsupportedFiles.add(localFile)
            }
        }

        // Deletion is handed to the host fragment's lifecycle coroutine scope and is started only
        // when at least one file failed its check.
        if (unValidFilePaths.isNotEmpty()) {
            _hostFragment.lifecycle.coroutineScope.launch { deleteTempFiles(unValidFilePaths) }
        }

        state = State.PROCESSED
        return this
    }

    /**
     * Sorts each queued file into one of four outcomes, depending on whether it is a photo format
     * or playable video and on whether sending multiple messages is supported.
     */
    fun complete(
        isSupportSendMultipleMessage: Boolean,
        unSupportSendPhotos: (List<SelectedFileInfo>?, Boolean) -> Unit,
        unSupportSendFiles: (String?) -> Unit,
        callback: MediaItemCallback,
        previewClickListener: FilePreviewHolder.OnPreviewClickListener
    ): FileFactory {
        require(state == State.PROCESSED) { "Must process before completed" }

        unsupportedFiles.forEach { fileInfo ->
            val filePath = fileInfo.path ?: return@forEach
            val isPhotoFormat = isPreviewType(fileInfo.fileType)

            val isSupport = (isPhotoFormat || isPlayableVideo(fileInfo, _messengerInst))

            // Since isSupport already includes isPhotoFormat, the third branch catches every file
            // that is neither a photo format nor a playable video when multiple sending is on, and
            // else takes those same files when it is off.
            when {
                isSupport && isSupportSendMultipleMessage -> {
                    // Only type code 3 passes fileInfo's previewPath to the preview item; every
                    // other type gets null.
                    val item = if (fileInfo.fileType == 3) {
                        MediaPreviewItem(filePath, fileInfo, fileInfo.previewPath)
                    } else {
                        MediaPreviewItem(filePath, fileInfo, null)
                    }
                    _adapter.addMediaItems(
                        listOf(item),
                        AvatarLoader.getGlideRequestManager(_hostFragment),
                        2,
                        true,
                        null,
                        callback
                    )

                    // Added to selectedPath only when no entry with this path is present, which
                    // keeps that list free of duplicates.
                    if (!FileInfoListUtils.hasPath(selectedPath, filePath)) {
                        selectedPath.add(fileInfo)
                    }
                }

                isSupport && isSupportSendMultipleMessage.not() -> {
                    unSupportSendPhotos(listOf(fileInfo), false)
                }

                isPhotoFormat.not() && isSupportSendMultipleMessage -> {
                    val messageFile = createMessageFile(filePath, fileInfo)
                    _adapter.addFileItems(listOf(messageFile), previewClickListener)

                    if (!FileInfoListUtils.hasPath(selectedFilePath, filePath)) {
                        // The file list receives a new SelectedFileInfo built from the path and
                        // type code 5 rather than the original fileInfo.
                        selectedFilePath.add(SelectedFileInfo(filePath, 5))
                    }
                }

                else -> {
                    unSupportSendFiles(filePath)
                }
            }
        }

        state = State.COMPLETED
        return this
    }

    /**
     * Shows the limit toast only when validate() set the flag, hands the collected check results
     * to FileCheckResultHandler, then resets the shared instance so the next prepare() is allowed.
     */
    fun finish(showSelectFilesMaxToast: () -> Unit) {
        require(state == State.COMPLETED) { "Must be produced to completion" }

        if (exceededLimit) {
            showSelectFilesMaxToast.invoke()
        }

        resultCollector?.let {
            FileCheckResultHandler(
                _hostFragment.requireContext(),
                navContext,
                _messengerInst,
                it
            ).handle()
        }

        reset()
    }

    private fun createMessageFile(path: String, fileInfo: SelectedFileInfo): MessageFileItem {
        val file = MessageFileItem()
        if (path.startsWith("content://")) {
            file.setSourceType(1)
            file.setPath(path)
            file.setMimeType(fileInfo.mimeType)
            file.setFileSize(fileInfo.fileSize)
        } else {
            file.setFileSize(File(path).length())
            file.setSourceType(0)
            file.setPath(path)
            file.setMimeType(ZmMimeTypeUtils.getMimeTypeFromPath(path))
        }
        return file
    }

    /**
     * Every path is deleted inside a single try, so an error on one path stops the remaining
     * deletions and is only logged.
     */
    private fun deleteTempFiles(paths: Set<String>) {
        try {
            paths.forEach { path ->
                val uriPath = Paths.get(path)
                Files.deleteIfExists(uriPath)
            }
        } catch (e: Throwable) {
            Logger2.error(TAG, "Delete tmp file error: ${e.message}")
        }
    }
}
