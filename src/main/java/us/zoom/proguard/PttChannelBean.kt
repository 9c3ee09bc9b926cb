/*
 * Holds one push-to-talk channel in two halves: the constructor's engine data, which isSameAs
 * compares, and the client state behind the setters, which copyFrom carries over. When a new bean
 * replaces an old one, copyFrom lets join, mic and pending web-call state survive the swap. The
 * member count belongs to both halves: the constructor and a setter both set it, isSameAs compares
 * it, but copyFrom does not copy it.
 */
package us.zoom.proguard

import us.zoom.zphone.zpbx.ptt.PttJoinChannelEvent
import us.zoom.zphone.zpbx.ptt.PttStartChannelEvent

/**
 * A push-to-talk channel: what the engine tells of it (constructor) and this client's state in it
 * (status, joined, mic, the web page's pending call ids, why it was started or joined).
 */
class PttChannelBean(
    private val channelId: String,
    private val channelName: String,
    private val displayName: String,
    private var activeMemberCount: Int,
    private val autoJoin: Boolean,
    private val liveCaptionWebOption: Boolean,
    private val description: String?
) {
    private var status = 0
    private var joined = false
    private var started = false
    private var hasMic = false
    private var otherSpeaking = false
    private var liveCaptionVisible = false
    /**
     * These hold the call ids of web page requests still awaiting an answer. Join, leave, get-mic
     * and release-mic each keep their own id, which is null when nothing is pending.
     */
    private var joinJsCallId: String? = null
    private var leaveJsCallId: String? = null
    private var getMicJsCallId: String? = null
    private var releaseMicJsCallId: String? = null
    private var startType: PttStartChannelEvent? = null
    private var joinType: PttJoinChannelEvent? = null

    fun getChannelId() = channelId
    /**
     * An empty display name falls back to the channel name.
     */
    fun getDisplayName(): String = displayName.ifEmpty { channelName }
    fun isAutoJoin() = autoJoin
    fun isLiveCaptionWebOption() = liveCaptionWebOption
    fun isCaptionsEntranceVisible() = liveCaptionWebOption
    fun getActiveMemberCount() = activeMemberCount
    fun setActiveMemberCount(count: Int) { activeMemberCount = count }
    fun setStatus(status: Int) { this.status = status }
    fun setJoined(joined: Boolean) { this.joined = joined }
    fun setStarted(started: Boolean) { this.started = started }
    fun setHasMic(hasMic: Boolean) { this.hasMic = hasMic }
    fun setOtherSpeaking(otherSpeaking: Boolean) { this.otherSpeaking = otherSpeaking }
    /**
     * This reads the run-time visible flag, while the two methods above both read the
     * constructor's web option.
     */
    fun isLiveCaptionEnabled() = liveCaptionVisible
    fun setLiveCaptionVisible(visible: Boolean) { liveCaptionVisible = visible }
    fun getJoinJsCallId() = joinJsCallId
    fun setJoinJsCallId(id: String?) { joinJsCallId = id }
    fun getLeaveJsCallId() = leaveJsCallId
    fun setLeaveJsCallId(id: String?) { leaveJsCallId = id }
    fun getGetMicJsCallId() = getMicJsCallId
    fun setGetMicJsCallId(id: String?) { getMicJsCallId = id }
    fun getReleaseMicJsCallId() = releaseMicJsCallId
    fun setReleaseMicJsCallId(id: String?) { releaseMicJsCallId = id }
    fun getStartType() = startType
    fun setStartType(type: PttStartChannelEvent?) { startType = type }
    fun getJoinType() = joinType
    fun setJoinType(type: PttJoinChannelEvent?) { joinType = type }

    /** The talk state goes (nobody holds the mic or talks). */
    fun reset() {
        // Status, joined, started, the pending call ids and the start and join types all stay
        // unchanged.
        hasMic = false
        otherSpeaking = false
    }

    /** Same engine data (name, members, options). */
    fun isSameAs(other: PttChannelBean): Boolean =
        channelId == other.channelId && channelName == other.channelName && displayName == other.displayName &&
            activeMemberCount == other.activeMemberCount && autoJoin == other.autoJoin &&
            liveCaptionWebOption == other.liveCaptionWebOption && description == other.description

    /** Takes over this client's state from the bean the engine's new data replaces. */
    fun copyFrom(old: PttChannelBean) {
        // Every client-state field is copied; the engine data and the member count stay this
        // bean's own.
        status = old.status
        joined = old.joined
        started = old.started
        hasMic = old.hasMic
        otherSpeaking = old.otherSpeaking
        liveCaptionVisible = old.liveCaptionVisible
        joinJsCallId = old.joinJsCallId
        leaveJsCallId = old.leaveJsCallId
        getMicJsCallId = old.getMicJsCallId
        releaseMicJsCallId = old.releaseMicJsCallId
        startType = old.startType
        joinType = old.joinType
    }

    /**
     * Only the id, name and member count appear here, with none of the client state.
     */
    override fun toString() = "PttChannelBean(id=$channelId, name=$channelName, members=$activeMemberCount)"
}
