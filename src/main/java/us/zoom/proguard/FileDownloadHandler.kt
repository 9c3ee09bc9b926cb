package us.zoom.proguard

import androidx.recyclerview.widget.RecyclerView

/** A part of a message-list page that shows the files of its rows: told when a file finished downloading. */
interface FileDownloadHandler {
    fun onFileDownloaded(holder: RecyclerView.ViewHolder?, sessionId: String?, messageId: String?, fileIndex: Long, result: Int)
}
