/*
 * Chooses the drawable resource id for a file-card icon, carried by each enum constant. getIcon
 * tests the message type, then whether the file is an image, then, for file type 100, the file
 * name and local path. Any file that matches none of these gets the FILE icon.
 */
package us.zoom.zmsg.view.mm.message.filecard

import kotlin.jvm.JvmStatic
import us.zoom.libtools.utils.ZmMimeTypeUtils
import us.zoom.proguard.ChatFileUtils
import us.zoom.videomeetings.R
import us.zoom.zmsg.model.MMZoomFile
import us.zoom.proguard.MessageItem

enum class FileCardType(val imageResId: Int) {
    PDF(R.drawable.zm_ic_file_card_pdf),
    IMAGE(R.drawable.zm_ic_file_card_image),
    FILE(R.drawable.zm_ic_file_card_film),
    AUDIO(R.drawable.zm_ic_file_card_audio),
    CODE_SNIPPET(R.drawable.zm_ic_file_card_code_snippet);

    companion object {
        @JvmStatic
        fun getIcon(
            message: MessageItem? = null,
            zoomFile: MMZoomFile
        ): Int {
            // Message types 37 and 38 are shown as code snippets.
            val codeSnippetRange = 37..38
            // A null message, or one with a null type, fails the range test and falls through to
            // the file checks.
            if (message?.messageType in codeSnippetRange) return CODE_SNIPPET.imageResId

            if (ChatFileUtils.isImage(zoomFile)) return IMAGE.imageResId

            if (zoomFile.fileType == 100) {
                return when {
                    // endsWith is case-sensitive, so a name ending in .PDF falls through to the
                    // audio check, as does a null name.
                    zoomFile.fileName?.endsWith(".pdf") == true -> PDF.imageResId
                    ZmMimeTypeUtils.isAudioFile(zoomFile.localPath) -> AUDIO.imageResId
                    zoomFile.fileType == 6 -> CODE_SNIPPET.imageResId
                    zoomFile.fileType == 100 -> FILE.imageResId
                    else -> FILE.imageResId
                }
            }

            return FILE.imageResId
        }
    }
}
