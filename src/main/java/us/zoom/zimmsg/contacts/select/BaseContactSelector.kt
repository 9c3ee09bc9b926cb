package us.zoom.zimmsg.contacts.select

import us.zoom.proguard.SelectContactsConfig
import us.zoom.zmsg.model.ZmBuddyMetaInfo
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger

/**
 * The list of a contact picker: the contacts a subclass collects for the filter text ([setFilter]),
 * handed to [listener] on each [refreshList].
 */
abstract class BaseContactSelector(protected val config: SelectContactsConfig) {
    /** A row: the contact ([addrBookItem]), whether it is picked, and its second line (null: none). */
    class ListItem(val addrBookItem: ZmBuddyMetaInfo?, val isChecked: Boolean, val note: String?)

    /** The rows collected since the last reload. */
    class Items {
        val items = ArrayList<ListItem>()

        fun addItem(item: ListItem) {
            items.add(item)
        }
    }

    var filterText: String? = null
        private set
    protected val filteredContacts = Items()
    var listener: ((List<ListItem>) -> Unit)? = null

    /** Sets the filter text; a change is told to [onFilterChanged]. */
    fun setFilter(filter: String?) {
        val oldFilter = filterText
        if (oldFilter == filter) return
        filterText = filter
        onFilterChanged(filter, oldFilter)
    }

    /** The contact [jid]'s information changed. */
    abstract fun onJidUpdated(jid: String)

    protected abstract fun onFilterChanged(filter: String?, oldFilter: String?)

    /** Whether a contact of my directory joins the list ([allowStranger]: people outside my contacts may). */
    protected abstract fun shouldIncludeBuddy(
        messenger: ZoomMessenger,
        jid: String?,
        buddy: ZoomBuddy,
        item: ZmBuddyMetaInfo,
        allowStranger: Boolean,
    ): Boolean

    /** Collects the personal contacts into [filteredContacts], then shows the list. */
    protected open fun filterPersonalContacts() {
        refreshList()
    }

    /** Empties the list and collects it anew. */
    fun reloadContacts() {
        filteredContacts.items.clear()
        filterPersonalContacts()
    }

    /** The row of [buddy] (null without one): [meta] if given, else the buddy's information. */
    protected fun buildListItem(
        messenger: ZoomMessenger,
        buddy: ZoomBuddy?,
        meta: ZmBuddyMetaInfo?,
        checked: Boolean,
        note: String?,
    ): ListItem? {
        val info = meta ?: ZmBuddyMetaInfo.fromZoomBuddy(buddy, null) ?: return null
        return ListItem(info, checked, note)
    }

    /** Hands the collected rows to [listener]. */
    protected fun refreshList() {
        listener?.invoke(filteredContacts.items.toList())
    }
}
