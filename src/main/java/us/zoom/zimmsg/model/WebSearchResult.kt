package us.zoom.zimmsg.model

import us.zoom.zmsg.model.ZmBuddyMetaInfo

/** The buddies a server (web) search returned for [key], in the order they came. */
class WebSearchResult {
    var key: String? = null
    private val items = LinkedHashMap<String, ZmBuddyMetaInfo>()

    fun putItem(jid: String, item: ZmBuddyMetaInfo) {
        items[jid] = item
    }

    fun findByJid(jid: String?): ZmBuddyMetaInfo? = if (jid == null) null else items[jid]

    fun getJids(): List<String> = ArrayList(items.keys)
}
