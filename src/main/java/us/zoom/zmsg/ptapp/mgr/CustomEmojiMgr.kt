package us.zoom.zmsg.ptapp.mgr

/**
 * The chat engine's custom emoji manager, reached by the native handle the message app gives
 * (getZoomCustomEmojiMgr): custom emojis are files the engine downloads by their file id.
 */
class CustomEmojiMgr(private val nativeHandle: Long) {

    /** Has the engine make (and start downloading) the file info of the custom emoji [fileID]. */
    fun createCustomEmojiFileInfoByFileID(fileID: String): Boolean =
        createCustomEmojiFileInfoByFileIDImpl(nativeHandle, fileID)

    /** Where the custom emoji [fileID] is stored on this device, or null while it is not downloaded. */
    fun getCustomEmojiLocalPath(fileID: String): String? = getCustomEmojiLocalPathImpl(nativeHandle, fileID)

    private external fun createCustomEmojiFileInfoByFileIDImpl(nativeHandle: Long, fileID: String): Boolean

    private external fun getCustomEmojiLocalPathImpl(nativeHandle: Long, fileID: String): String?
}
