/*
 * Tracks, per message id, whether the user has flipped the template-link list away from its
 * default, and applies that state to a links layout and its label. A single ArrowExpandRecord
 * lives in the companion object, so every caller reads and writes the same map. Callers bind with
 * bindPreview and toggle with updateStatus followed by bindPreview. They call touch to mark a
 * message as recently shown, because the map keeps at most MAX_RECORDS ids and drops the one
 * inserted or touched longest ago.
 */
package us.zoom.zmsg.view.mm.message.area.impl.body.rich

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import us.zoom.videomeetings.R

/**
 * 集中管理可折叠view的展开/收起状态
 */
class CollapsibleViewHelper {
    /**
     * Stores only departures from the default view, so a missing id means the default, and a
     * second toggle deletes the entry instead of storing the opposite status.
     */
    class ArrowExpandRecord() {
        private enum class ArrowStatue{
            Expand,
            Collapsed,
        }
        /**
         * The map keeps insertion order, so its first key is the id added or touched longest ago.
         */
        private val linkedHashMap = LinkedHashMap<String, ArrowStatue>(MAX_RECORDS)
        fun updateStatus(uuid: String?, childCount: Int) {
            uuid ?: return
            if (linkedHashMap.containsKey(uuid)) {
                linkedHashMap.remove(uuid)
            } else {
                // A single link starts shown, so its first toggle stores Collapsed; with two or
                // more links the list starts hidden, so the first toggle stores Expand.
                linkedHashMap[uuid] = if (childCount == 1) ArrowStatue.Collapsed else ArrowStatue.Expand
            }
            // Each call adds at most one entry, so dropping the first key is enough to bring the
            // size back to MAX_RECORDS.
            if (linkedHashMap.size > MAX_RECORDS){
                val eldestEntry = linkedHashMap.keys.iterator()
                if (eldestEntry.hasNext()) {
                    linkedHashMap.remove(eldestEntry.next())
                }
            }
        }

        fun isExpanded(uuid: String?): Boolean {
            return linkedHashMap[uuid] == ArrowStatue.Expand
        }

        fun touch(uuid: String?) {
            uuid?:return
            val value = linkedHashMap[uuid]?:return
            linkedHashMap.remove(uuid)
            linkedHashMap[uuid] = value
        }

        fun isCollapsed(uuid: String?): Boolean {
            return linkedHashMap[uuid] == ArrowStatue.Collapsed
        }

    }
    companion object{
        private const val MAX_RECORDS = 50
        private val arrowExpandRecord = ArrowExpandRecord()
        fun bindPreview(
                linksLayout: LinearLayout?,
                previewLabel: TextView?,
                uuid: String?,
        ) {
            val childCount = linksLayout?.childCount ?: 0
            // True when the list should be shown; with no record that holds only for exactly one
            // link. Example: with childCount 3 and no record the value is false and the list is
            // GONE; one tap stores Expand, and the rebind gives true.
            val hasHiddenLinks = childCount == 1 && !arrowExpandRecord.isCollapsed(uuid) || arrowExpandRecord.isExpanded(uuid)
            linksLayout?.visibility = if (childCount > 0) {
                if (hasHiddenLinks) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else {
                View.GONE
            }

            previewLabel?.run {
                this.visibility = if (childCount > 0) View.VISIBLE else View.GONE

                val drawableID = if (hasHiddenLinks) R.drawable.ic_im_template_preview_label else R.drawable.ic_im_template_preview_label_collapse
                val drawable = context.getDrawable(drawableID)?.apply {
                    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                }
                setCompoundDrawables(null, null, drawable, null)

                // A count of 0 or 1 uses the singular text, and larger counts are passed into the
                // plural format.
                text = if (childCount <= 1) {
                    context.getString(R.string.zm_im_msg_template_preview_label)
                } else {
                    context.getString(R.string.zm_im_msg_template_preview_label_plural, childCount)
                }
                contentDescription = text.toString() + if (hasHiddenLinks) context.getString(R.string.zm_mm_accessbility_template_attachments_expanded_973776) else context.getString(R.string.zm_mm_accessbility_template_attachments_collapsed_973776)
            }
        }

        fun getArrowExpandRecord(): ArrowExpandRecord {
            return arrowExpandRecord
        }

    }
}
