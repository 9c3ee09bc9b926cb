package us.zoom.proguard

import us.zoom.zmsg.model.MMZoomBuddyGroup
import us.zoom.zmsg.model.ZmBuddyMetaInfo

/** The people of a messenger's module, by JID. */
class BuddyMetaInfoProvider(private val messenger: Messenger) {
    /** The person [jid]; one the engine knows is a contact of mine. */
    fun getBuddyMetaInfo(jid: String?, isLocal: Boolean): ZmBuddyMetaInfo {
        val buddy = jid?.let { messenger.zoomMessenger?.getBuddyWithJID(it) }
        return ZmBuddyMetaInfo(jid, buddy?.screenName).apply {
            setMyContact(buddy != null)
            setRobot(jid != null && messenger.zoomMessenger?.isRobotSession(jid) == true)
        }
    }
}

/** The user's contact groups; this build's engine gives no personal groups. */
class BuddyGroupHelper {
    val personalGroups: List<MMZoomBuddyGroup> = emptyList()
}
