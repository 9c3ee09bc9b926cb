package us.zoom.proguard

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * A row of a [PbxPopupMenu]: its text, the action it stands for (e.g. a MoreMenuAction) or the data
 * it carries, and its attributes (checked state, accessibility info).
 */
open class PbxPopupMenuItem(
    private var title: String?,
    private val action: Any? = null,
    private val data: Any? = null
) {
    /** Fills the row's accessibility node (collection position and the like). */
    fun interface AccessibilityInfoInitializer {
        fun onInitialize(info: AccessibilityNodeInfoCompat)
    }

    class ItemAttributes {
        private var selected = false
        private var accessibilityInfoInitializer: AccessibilityInfoInitializer? = null

        fun isSelected(): Boolean = selected

        fun setSelected(selected: Boolean) {
            this.selected = selected
        }

        fun getAccessibilityInfoInitializer(): AccessibilityInfoInitializer? = accessibilityInfoInitializer

        fun setAccessibilityInfoInitializer(initializer: AccessibilityInfoInitializer?) {
            accessibilityInfoInitializer = initializer
        }
    }

    private val attributes = ItemAttributes()
    private var subtitle: String? = null

    fun getTitle(): String? = title

    fun getSubtitle(): String? = subtitle

    fun setSubtitle(subtitle: String?) {
        this.subtitle = subtitle
    }

    fun getAction(): Any? = action

    fun getData(): Any? = data

    fun getItemAttributes(): ItemAttributes = attributes

    /** Checkable rows show and toggle a check mark. */
    open fun isCheckable(): Boolean = false

    /** Headers are shown but not tapped. */
    open fun isHeader(): Boolean = false
}

/** The title row on top of a section of a [PbxPopupMenu]. */
class PbxPopupMenuHeaderItem(title: String?) : PbxPopupMenuItem(title) {
    override fun isHeader(): Boolean = true
}
