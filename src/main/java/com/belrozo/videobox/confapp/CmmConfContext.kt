package com.belrozo.videobox.confapp

import com.belrozo.videobox.ptapp.MeetingInfoProtos

/** The context of a conference instance: its meeting item, my name tag and the join prompts, as the engine keeps them. */
class CmmConfContext(private val confInstType: Int) {

    val meetingItem: MeetingInfoProtos.MeetingInfoProto?
        get() = nativeGetMeetingItem(confInstType)?.let { MeetingInfoProtos.MeetingInfoProto.parseFrom(it) }

    val myNameTag: CmmUserNameTag
        get() = CmmUserNameTag(nativeGetMyNameTagName(confInstType) ?: "", nativeGetMyNameTagDescription(confInstType) ?: "")

    fun needPromptInputScreenName(): Boolean = nativeNeedPromptInputScreenName(confInstType)

    private external fun nativeGetMeetingItem(confInstType: Int): ByteArray?
    private external fun nativeGetMyNameTagName(confInstType: Int): String?
    private external fun nativeGetMyNameTagDescription(confInstType: Int): String?
    private external fun nativeNeedPromptInputScreenName(confInstType: Int): Boolean
}
