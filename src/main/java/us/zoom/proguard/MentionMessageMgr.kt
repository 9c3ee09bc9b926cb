package us.zoom.proguard

import com.belrozo.videobox.ptapp.IMProtos

/** Native calls on @-mention messages; see ZmMentionMessageMgrNative. */
interface MentionMessageMgr {
    fun unregisterMentionMessageUISink()

    fun registerMentionMessageUISink()

    fun loadMentionMessages(isLoadFirstPage: Boolean): IMProtos.MentionMsgRequest?
}
