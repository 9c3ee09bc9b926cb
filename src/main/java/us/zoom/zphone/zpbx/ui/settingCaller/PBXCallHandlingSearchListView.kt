/*
 * Narrows directory search results to a chosen BusinessContactType. setContactType stores the
 * type, and three overridden search hooks read it when called. filterSearchBuddies adds
 * phone-address entries that match mFilter by screen name or custom condition.
 * addIntegrationContacts adds cached contacts from the contacts integration service. searchBuddies
 * runs the base search, then prunes or extends its result by type. matchesContactType is the
 * shared test, so the type must be set before a search for it to apply.
 */
package us.zoom.zphone.zpbx.ui.settingCaller

import android.content.Context
import android.util.AttributeSet
import java.util.Locale
import us.zoom.proguard.CollectionUtils
import us.zoom.proguard.StringUtils
import us.zoom.zcontacts.ZmContactApp
import us.zoom.zmsg.model.ZmBuddyMetaInfo
import us.zoom.zmsg.ptapp.mm.ContactCloudSIP
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger
import us.zoom.zmsg.util.addAllUnique
import us.zoom.zphone.contacts.ContactKeys
import us.zoom.zphone.zpbx.ui.PBXDirectorySearchListView
import us.zoom.zimmsg.module.ZimMsgModule

class PBXCallHandlingSearchListView : PBXDirectorySearchListView {

    /**
     * Defaults to NORMAL_TYPE, which accepts every non-null contact.
     */
    private var selectedContactType: BusinessContactType = BusinessContactType.NORMAL_TYPE

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    /**
     * Does not start a search; the new type applies from the next call of the search hooks.
     */
    fun setContactType(type: BusinessContactType) {
        selectedContactType = type
    }

    override fun filterSearchBuddies(searchBuddiesList: PBXDirectorySearchListView.SearchBuddiesList) {
        // Contact ids already in the list; phone-address entries with these ids are neither added
        // again nor rescored.
        val excludedIds = searchBuddiesList.list.map { it.contactId }.toSet()

        val phoneAddress = getPhoneAddress()
        // Also stored on the inherited field, besides being iterated here.
        mPhoneAddressList = phoneAddress
        for (meta in phoneAddress) {
            // Entries without a screen name are never added, even when there is no filter.
            if (StringUtils.isEmptyOrNull(meta.screenName)) {
                continue
            }
            // Copied to a local so the null check and the comparisons below use the same value.
            val currentFilter = mFilter
            if (currentFilter != null) {
                // Case-insensitive substring test in the root locale: the filter "desk" matches
                // the screen name "Front Desk".
                val nameMatches =
                    meta.screenName?.lowercase(Locale.ROOT)
                        ?.contains(currentFilter.lowercase(Locale.ROOT)) == true
                // customFilterCondition is a second chance when the name does not match.
                if (!nameMatches && !customFilterCondition(meta, currentFilter)) {
                    continue
                }
            }
            if (meta.contactId !in excludedIds) {
                // The match score below is still updated when this type test fails and the entry
                // is not added.
                if (matchesContactType(selectedContactType, meta)) {
                    searchBuddiesList.add(meta)
                }
                meta.buddyExtendInfo?.let { buddyExtendInfo ->
                    if (!StringUtils.isEmptyOrNull(mFilter)) {
                        meta.screenName?.let { screenName ->
                            buddyExtendInfo.lastMatchScore =
                                calculateMatchScore(screenName)
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing with an empty filter or when no integration helper is available; isFullSearch
     * selects the two-argument search with true.
     */
    override fun addIntegrationContacts(searchBuddiesList: PBXDirectorySearchListView.SearchBuddiesList) {
        if (!StringUtils.isEmptyOrNull(mFilter)) {
            val helper = ZmContactApp.getInstance().contactsIntegrationServiceHelper
            if (helper != null) {
                val integrationContactFeedList = if (isFullSearch()) {
                    helper.searchContacts(mFilter, true)
                } else {
                    helper.searchContacts(mFilter)
                }

                if (integrationContactFeedList != null && integrationContactFeedList.infosCount > 0) {
                    for (i in 0 until integrationContactFeedList.infosCount) {
                        val contactFeed = integrationContactFeedList.getInfos(i)
                        val contactKey = ContactKeys.getKey(contactFeed)
                        // Converted contacts are cached by their ContactKeys key, so a repeated
                        // search reuses the same ZmBuddyMetaInfo instead of converting the feed
                        // again.
                        var contact = mCloudContactCache[contactKey]
                        if (contact == null) {
                            contact = ZmBuddyMetaInfo.fromCloudContactInfo(
                                contactFeed,
                                ZimMsgModule.getInstance()
                            )
                            // A failed conversion is not cached, so it is tried again on the next
                            // search.
                            if (contact != null) {
                                mCloudContactCache.put(contactKey, contact)
                            }
                        }

                        if (contact != null && matchesContactType(selectedContactType, contact)) {
                            searchBuddiesList.add(contact)
                        }
                    }
                }
            }
        }
    }

    /**
     * Synchronized on this view, so two searches never post-process the same list at the same
     * time.
     */
    @Synchronized
    override fun searchBuddies(
        zoomMessenger: ZoomMessenger?,
        list: MutableList<String>,
        starredList: MutableList<String>?,
        searchBuddiesList: PBXDirectorySearchListView.SearchBuddiesList,
        isForward: Boolean
    ) {
        // The base search fills searchBuddiesList first; everything below prunes or extends that
        // result.
        super.searchBuddies(
            zoomMessenger,
            list,
            starredList,
            searchBuddiesList,
            isForward,
        )

        // Holds buddies collected from groups of type 74 in the no-filter branches.
        val shareMeta = mutableListOf<ZmBuddyMetaInfo>()

        if (selectedContactType == BusinessContactType.IVR_EXTERNAL_AND_NUMBER_TYPE) {
            val iterator = searchBuddiesList.list.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                // For this type matchesContactType accepts every non-null item, so only null
                // entries are removed.
                if (!matchesContactType(selectedContactType, item)) {
                    iterator.remove()
                }
            }
            // With no filter, every buddy of every group of type 74 is appended with plain addAll,
            // without checking what the list already holds.
            if (StringUtils.isEmptyOrNull(mFilter)) {
                val instance = ZimMsgModule.getInstance()
                val buddySyncInstance = instance.buddySyncInstance
                val groups = buddySyncInstance.allBuddyGroup
                for (group in groups) {
                    if (group.type == 74) {
                        buddySyncInstance.getBuddiesInBuddyGroup(group.id)
                            ?.forEach { jid ->
                                buddySyncInstance.getBuddyByJid(jid)
                                    ?.let { shareMeta.add(it) }
                            }
                    }
                }
                if (!CollectionUtils.isEmpty(shareMeta)) {
                    searchBuddiesList.list.addAll(shareMeta)
                }
            }
        } else if (selectedContactType == BusinessContactType.EXTERNAL_NUMBER_TYPE) {
            if (StringUtils.isEmptyOrNull(mFilter)) {
                val instance = ZimMsgModule.getInstance()
                val buddySyncInstance = instance.buddySyncInstance
                val groups = buddySyncInstance.allBuddyGroup
                for (group in groups) {
                    if (group.type == 74) {
                        buddySyncInstance.getBuddiesInBuddyGroup(group.id)
                            ?.forEach { jid ->
                                buddySyncInstance.getBuddyByJid(jid)?.let {
                                    // Keeps only buddies whose call-number object is a
                                    // ContactCloudSIP with a non-empty direct-number collection.
                                    if (it.buddyExtendInfo?.iCloudSIPCallNumberObj is ContactCloudSIP
                                    ) {
                                        val cloudSip =
                                            it.buddyExtendInfo?.iCloudSIPCallNumberObj as ContactCloudSIP
                                        if (!CollectionUtils.isEmpty(cloudSip.directNumber)) {
                                            shareMeta.add(it)
                                        }
                                    }
                                }
                            }
                    }
                }
                if (!CollectionUtils.isEmpty(shareMeta)) {
                    // Merged with addAllUnique, unlike the plain addAll in the IVR branch.
                    addAllUnique(searchBuddiesList.list, shareMeta)
                }
            } else {
                val instance = ZimMsgModule.getInstance()
                val buddySyncInstance = instance.buddySyncInstance
                val iterator = searchBuddiesList.list.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    // With a filter set, only items whose contactType equals 8 stay in the list.
                    if (item.contactType != 8) {
                        iterator.remove()
                    }
                }
            }
        } else {
            // Reached for NORMAL_TYPE, which removes only null entries, and EXTENSION_TYPE, which
            // removes items without an extension number.
            val iterator = searchBuddiesList.list.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (!matchesContactType(selectedContactType, item)) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * Null never matches. EXTENSION_TYPE needs a non-empty extension number: a contact with "1001"
     * passes, one with null or "" fails. Every other type accepts any non-null contact.
     */
    fun matchesContactType(contactType: BusinessContactType, itemBuddy: ZmBuddyMetaInfo?): Boolean {
        if (itemBuddy == null) {
            return false
        }
        return when (contactType) {
            BusinessContactType.NORMAL_TYPE -> true

            BusinessContactType.EXTENSION_TYPE -> {
                !StringUtils.isEmptyOrNull(itemBuddy.buddyExtendInfo?.extensionNumber)
            }

            BusinessContactType.EXTERNAL_NUMBER_TYPE -> {
                true
            }

            BusinessContactType.IVR_EXTERNAL_AND_NUMBER_TYPE -> {
                true
            }
        }
    }
}
