package us.zoom.zcontacts

import com.belrozo.videobox.ptapp.PhoneProtos
import us.google.protobuf.InvalidProtocolBufferException

/** The contacts module: the engine's contacts-integration (outside directory) search. */
class ZmContactApp private constructor() {

    companion object {
        private val INSTANCE = ZmContactApp()

        @JvmStatic
        fun getInstance() = INSTANCE
    }

    /** Searches the account's contacts integrations; full: the whole directory, not only the quick first page. */
    class ContactsIntegrationServiceHelper {
        fun searchContacts(filter: String?): PhoneProtos.CloudContactInfoFeedList? = searchContacts(filter, false)

        fun searchContacts(filter: String?, full: Boolean): PhoneProtos.CloudContactInfoFeedList? {
            val data = searchContactsImpl(filter ?: "", full) ?: return null
            return try {
                PhoneProtos.CloudContactInfoFeedList.parseFrom(data)
            } catch (e: InvalidProtocolBufferException) {
                null
            }
        }

        private external fun searchContactsImpl(filter: String, full: Boolean): ByteArray?
    }

    val contactsIntegrationServiceHelper: ContactsIntegrationServiceHelper? = ContactsIntegrationServiceHelper()
}
