package us.zoom.zimmsg.contacts.select

import us.zoom.proguard.SelectContactsConfig
import us.zoom.zimmsg.module.IMMessengerModule
import us.zoom.zmsg.model.ZmBuddyMetaInfo
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger

class PersonalContactsFilter(config: SelectContactsConfig) : BaseContactSelector(config) {

    /**
     * Upper bound on the number of JIDs returned by localSearchPersonalContacts in search mode.
     */
    private val searchLimit = 200

    override fun onJidUpdated(jid: String) {
    }

    override fun onFilterChanged(filter: String?, oldFilter: String?) {
        // Any change in filter text rebuilds the whole list, because search mode and full-load
        // mode read from different sources.
        reloadContacts()
    }

    /**
     * Always returns false; personal contacts are collected in [filterPersonalContacts].
     */
    override fun shouldIncludeBuddy(
        messenger: ZoomMessenger,
        jid: String?,
        buddy: ZoomBuddy,
        item: ZmBuddyMetaInfo,
        allowStranger: Boolean
    ): Boolean = false

    /**
     * Collects personal contacts.
     *
     * - **Search mode** (filterText is not empty): uses localSearchPersonalContacts with the
     *   search text, up to [searchLimit] results.
     * - **Full-load mode** (no filter text): reads buddies from the buddy group of type 76.
     *
     * Each buddy whose list item is a personal contact is added to filteredContacts.
     */
    override fun filterPersonalContacts() {
        // With no messenger, nothing is collected and refreshList is not called.
        val zoomMessenger = IMMessengerModule.getInstance().zoomMessenger ?: return
        val text = filterText
        if (text.isNullOrEmpty()) {
            // Full-load mode
            val buddyGroup =
                zoomMessenger.getBuddyGroupByType(76)
            if (buddyGroup != null) {
                for (i in 0 until buddyGroup.buddyCount) {
                    val buddy = buddyGroup.getBuddyAt(i) ?: continue
                    val jid = buddy.jid ?: continue
                    // The list item is built from the buddy looked up by JID, not from the group
                    // entry itself.
                    val buddyWithJid = zoomMessenger.getBuddyWithJID(jid)
                    val item = buildListItem(zoomMessenger, buddyWithJid, null, false, null)
                    // Null items and items not flagged as personal contacts are skipped.
                    if (item?.addrBookItem?.isPersonalContact == true) {
                        filteredContacts.addItem(item)
                    }
                }
            }
        } else {
            // Search mode
            val jids =
                zoomMessenger.localSearchPersonalContacts(filterText, searchLimit)
            if (jids != null) {
                for (jid in jids) {
                    val buddyWithJid = zoomMessenger.getBuddyWithJID(jid)
                    val item = buildListItem(zoomMessenger, buddyWithJid, null, false, null)
                    if (item?.addrBookItem?.isPersonalContact == true) {
                        filteredContacts.addItem(item)
                    }
                }
            }
        }
        // Runs once after either mode, even when nothing was added.
        refreshList()
    }
}
