package us.zoom.proguard

import android.graphics.BitmapFactory
import android.widget.ImageView
import us.zoom.zmeetingmsg.model.msg.MeetingMessenger
import us.zoom.videomeetings.R

/** Shows a custom emoji (a file the chat engine downloads by its file id) in an image view. */
object CustomEmojiLoader {

    interface LoadCallback {
        fun onError(resultCode: Int)

        /** The image view already shows or waits for this emoji. */
        fun onSameRequest()

        fun onSuccess(localPath: String)
    }

    const val ERROR_NO_MGR = 1
    const val ERROR_NOT_DOWNLOADED = 2
    const val ERROR_DECODE = 3

    @JvmStatic
    fun loadCustomEmoji(messenger: MeetingMessenger, imageView: ImageView, fileID: String, callback: LoadCallback) {
        if (imageView.getTag(R.id.custom_reaction) == fileID) {
            callback.onSameRequest()
            return
        }
        val path = messenger.getCustomEmojiMgr()?.getCustomEmojiLocalPath(fileID)
        when {
            messenger.getCustomEmojiMgr() == null -> callback.onError(ERROR_NO_MGR)
            path.isNullOrEmpty() -> callback.onError(ERROR_NOT_DOWNLOADED)
            else -> {
                val bitmap = BitmapFactory.decodeFile(path) ?: return callback.onError(ERROR_DECODE)
                imageView.setImageBitmap(bitmap)
                imageView.setTag(R.id.custom_reaction, fileID)
                callback.onSuccess(path)
            }
        }
    }
}
