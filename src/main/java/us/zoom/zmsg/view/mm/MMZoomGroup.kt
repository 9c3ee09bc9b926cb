package us.zoom.zmsg.view.mm

import com.belrozo.videobox.ptapp.IMProtos
import us.zoom.proguard.Messenger
import us.zoom.zmsg.ptapp.jnibean.ZoomGroup

/**
 * A group chat or channel as the lists show it: its id and name, whether it is a channel, a meeting's persistent
 * chat (recurring or not), muted, end-to-end encrypted, a shared space's general channel, and its icon.
 */
class MMZoomGroup private constructor(val isPMCGroup: Boolean, val isPMCRecurring: Boolean) {
    var groupId: String? = null
        private set
    var groupName: String? = null
        private set
    var isRoom: Boolean = false
        private set
    var isMuted: Boolean = false
        private set
    var isE2E: Boolean = false
        private set
    var isGeneralSharedSpaceChannel: Boolean = false
        private set
    /** Archived channels are not listed by this engine, so none is. */
    val isArchive: Boolean = false
    var channelIconInfo: IMProtos.ChannelIconInfo? = null
        private set

    /** A channel a search found that the engine doesn't hold yet; [isE2E] its option bit. */
    constructor(groupName: String?, groupId: String?, isE2E: Boolean) : this(false, false) {
        this.groupName = groupName
        this.groupId = groupId
        this.isE2E = isE2E
        isRoom = true
    }

    companion object {
        @JvmStatic
        fun initWithZoomGroup(group: ZoomGroup, messenger: Messenger): MMZoomGroup =
            MMZoomGroup(group.isPMCGroup, group.isPMCRecurring).apply {
                groupId = group.groupID
                groupName = group.groupName
                isRoom = group.isRoom
                isGeneralSharedSpaceChannel = group.isSharedSpaceGeneralChannel
                isMuted = groupId?.let { us.zoom.proguard.MessageInputAppender.getNotificationSettingMgr()?.isMutedSession(it) } ?: false
                isE2E = messenger.zoomMessenger?.isE2ESession(groupId) ?: false
                channelIconInfo = group.channelIconInfo?.let {
                    IMProtos.ChannelIconInfo.newBuilder().setChannelIconId(it.channelIconId ?: "")
                        .setChannelIconType(it.channelIconType ?: 0).build()
                }
            }
    }
}
