package us.zoom.proguard

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import us.zoom.videomeetings.R

/** A picked picture or video waiting in the chat input, with its preview picture when it has one. */
class MediaPreviewItem(val path: String, val fileInfo: SelectedFileInfo, val previewPath: String?)

/** Hears a picked picture or video taken out of the input. */
fun interface MediaItemCallback {
    fun onMediaItemRemoved(item: MediaPreviewItem)
}

/** One picked file's row in the input's strip: its preview or name, and its remove button. */
class FilePreviewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /** Hears a tap on a picked file (not a picture). */
    fun interface OnPreviewClickListener {
        fun onPreviewClick(item: MessageFileItem)
    }

    val preview: ImageView = view.findViewById(R.id.selectedFilePreview)
    val name: TextView = view.findViewById(R.id.selectedFileName)
    val remove: View = view.findViewById(R.id.selectedFileRemove)
}

/** The chat input's strip of picked files: pictures and videos first as previews, then other files by name. */
class SelectedFilesAdapter : RecyclerView.Adapter<FilePreviewHolder>() {
    private class Entry(
        val media: MediaPreviewItem?,
        val file: MessageFileItem?,
        val requestManager: RequestManager?,
        val removable: Boolean,
        val mediaCallback: MediaItemCallback?,
        val previewClickListener: FilePreviewHolder.OnPreviewClickListener?,
    )

    private val entries = ArrayList<Entry>()

    /** The picked files, as the input sends them. */
    fun getFileInfos(): List<SelectedFileInfo> = entries.map {
        it.media?.fileInfo ?: SelectedFileInfo(it.file?.path, 5, it.file?.fileSize ?: 0, it.file?.mimeType)
    }

    /** Adds pictures or videos, shown through [requestManager]; [removable] rows have a remove button. */
    fun addMediaItems(
        items: List<MediaPreviewItem>,
        requestManager: RequestManager,
        mediaType: Int,
        removable: Boolean,
        selectedPath: String?,
        callback: MediaItemCallback?,
    ) {
        val start = entries.count { it.media != null }
        entries.addAll(start, items.map { Entry(it, null, requestManager, removable, callback, null) })
        notifyItemRangeInserted(start, items.size)
    }

    fun addFileItems(items: List<MessageFileItem>, listener: FilePreviewHolder.OnPreviewClickListener?) {
        val start = entries.size
        entries.addAll(items.map { Entry(null, it, null, true, null, listener) })
        notifyItemRangeInserted(start, items.size)
    }

    /** Empties the strip (its files were sent). */
    fun clear() {
        val count = entries.size
        entries.clear()
        notifyItemRangeRemoved(0, count)
    }

    override fun getItemCount(): Int = entries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilePreviewHolder =
        FilePreviewHolder(LayoutInflater.from(parent.context).inflate(R.layout.zm_selected_file_item, parent, false))

    override fun onBindViewHolder(holder: FilePreviewHolder, position: Int) {
        val entry = entries[position]
        val path = entry.media?.path ?: entry.file?.path
        holder.name.text = path?.let { Uri.parse(it).lastPathSegment } ?: ""
        holder.preview.visibility = if (entry.media != null) View.VISIBLE else View.GONE
        entry.media?.let { entry.requestManager?.load(it.previewPath ?: it.path)?.into(holder.preview) }
        holder.itemView.setOnClickListener { entry.file?.let { entry.previewClickListener?.onPreviewClick(it) } }
        holder.remove.visibility = if (entry.removable) View.VISIBLE else View.GONE
        holder.remove.setOnClickListener {
            val at = entries.indexOf(entry)
            if (at >= 0) {
                entries.removeAt(at)
                notifyItemRemoved(at)
                entry.media?.let { entry.mediaCallback?.onMediaItemRemoved(it) }
            }
        }
    }
}
