package us.zoom.proguard

import androidx.annotation.DrawableRes

/** The placeholder row of an empty fax list: its title, message and picture. */
data class EmptyStateInfo(val title: String, val message: String, @DrawableRes val iconRes: Int)

/** The last row of the fax list while older faxes may still come: hasMore tells whether they will. */
data class LoadingItem(val hasMore: Boolean)

/** What a fax's details page is opened with: the kind, the number, the name and the fax id. */
data class FaxDetailInfo(val type: Int, val number: String?, val name: String?, val faxId: String?)

/** A choice of the fax list's filter menu: which filter and the value it stands for. */
class FilterTag(private val type: us.zoom.zphone.zpbx.ui.efax.FilterMenuItemType, private val value: Any?) {
    fun getType(): us.zoom.zphone.zpbx.ui.efax.FilterMenuItemType = type
    fun getValue(): Any? = value
}

/** What the rows of the fax list report when the user acts on one of them. */
interface FaxItemActionListener {
    fun onItemClicked(position: Int)
    fun onItemPreview(position: Int)
    fun onItemLongPressed(position: Int)
    fun onCopyNumberClicked(position: Int)
    fun onRetryClicked(pos: Int)
    fun onToggleReadStatus(pos: Int)
    fun onTogglePinned(pos: Int)
    fun onPlaceholderClick(position: Int)
}

/** What the fax list's selection bar asks for the selected rows. */
interface FaxSelectionListener {
    fun onRemoveSelected(positions: List<Int>)
    fun onFollowUpSelected(posList: List<Int>)
    fun onRecoverSelected(posList: List<Int>)
    fun onDeleteDraftsSelected(posList: List<Int>)
}
