package us.zoom.proguard

import us.zoom.zmsg.model.ZmBuddyMetaInfo

/** A person offered as a recipient (of a shared voicemail) with the share's [extra] (its recipient type), and whether it is picked. */
class SelectedRecipient(private val buddy: ZmBuddyMetaInfo, private val extra: Int, var isSelected: Boolean) {
    fun getBuddy(): ZmBuddyMetaInfo = buddy

    fun getExtra(): Int = extra
}
