/*
 * Supplies the More panel with reaction emojis, the skin tone, emoji permission and raise-hand
 * state as StateFlows, each seeded when the controller is constructed. Properties initialize top
 * to bottom, so the skin tone is ready before the reaction list reads it. Reaction items carry
 * bound click handlers that check dynamic emoji support and the skin tone again at click time.
 */
package us.zoom.component.businessline.meeting.feature.bar.tool.panel.more

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.component.businessline.meeting.feature.bar.tool.menu.reaction.DynamicEmojiType
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.proguard.CaptionsUtil
import us.zoom.proguard.DynamicEmojiConfig
import us.zoom.proguard.MeetingReactionHelper
import us.zoom.proguard.MoreReactionItem
import us.zoom.proguard.RaiseHandState
import us.zoom.proguard.ReactionIconMapper
import us.zoom.proguard.ZmLog
import us.zoom.videomeetings.R

/**
 * 更多面板控制器，负责提供常用表情与举手按钮状态。
 */
class MorePanelController(private val appCtx: Context) {

    private val _skinTone: MutableStateFlow<Int> = MutableStateFlow(
        value = computeSkinTone()
    )

    /**
     * 当前肤色索引。
     */
    val skinTone: StateFlow<Int> = _skinTone

    private val _canUseEmoji: MutableStateFlow<Boolean> = MutableStateFlow(
        value = computeCanUseEmoji()
    )

    /**
     * 是否允许使用表情。
     */
    val canUseEmoji: StateFlow<Boolean> = _canUseEmoji

    /**
     * This must stay below skinTone, because buildReactionItems reads skinTone.value and would see
     * an uninitialized property if declared above it.
     */
    private val _reactionItems = MutableStateFlow(buildReactionItems())

    /**
     * 更多表情列表。
     */
    val reactionItems: StateFlow<List<MoreReactionItem>> = _reactionItems

    /**
     * Snapshot taken at construction; RaiseHandState receives canRaiseHand, isHandRaised, the
     * multi-hand flag and the count, in that positional order.
     */
    private val _handState = MutableStateFlow(computeHandState())

    /**
     * 举手按钮状态。
     */
    val handState: StateFlow<RaiseHandState> = _handState

    /**
     * 比心。
     */
    private fun onClickHeart() {
        ZmLog.i(TAG, "onClickHeart called")
        // The dynamic path sends the Heart enum ordinal, and the fallback sends a fixed numeric
        // code. Both pass the skin tone current at click time.
        if (DynamicEmojiConfig.isEnabled()) {
            MeetingReactionHelper.sendDynamicReaction(DynamicEmojiType.Heart.ordinal, skinTone.value)
        } else {
            MeetingReactionHelper.sendReaction(3, skinTone.value)
        }
    }

    /**
     * 发射。
     */
    private fun onClickNormalRocket() {
        ZmLog.i(TAG, "onClickNormalRocket called")
        MeetingReactionHelper.sendTextReaction("🚀")
    }

    /**
     * 庆祝。
     */
    private fun onClickTada() {
        ZmLog.i(TAG, "onClickTada called")
        // Same dynamic-or-fixed-code choice as onClickHeart, keyed to Tada.
        if (DynamicEmojiConfig.isEnabled()) {
            MeetingReactionHelper.sendDynamicReaction(DynamicEmojiType.Tada.ordinal, skinTone.value)
        } else {
            MeetingReactionHelper.sendReaction(6, skinTone.value)
        }
    }

    /**
     * 👍
     */
    private fun onClickThumbUp() {
        ZmLog.i(TAG, "onClickThumbUp called")
        if (DynamicEmojiConfig.isEnabled()) {
            MeetingReactionHelper.sendDynamicReaction(DynamicEmojiType.Thumbsup.ordinal, skinTone.value)
        } else {
            MeetingReactionHelper.sendReaction(2, skinTone.value)
        }
    }

    /**
     * 计算当前是否可以使用表情。
     */
    private fun computeCanUseEmoji(): Boolean {
        // Without a default conference instance, emoji use is reported as not allowed.
        val confInst = CaptionsUtil.getDefaultConfInst() ?: return false
        val army = ZmMeetingSDKMgr.getMeetingSdk().getConfModule().getConfInst().getEmojiReactionStatus(confInst)
        val isAllowed = MeetingReactionHelper.isReactionAllowed(confInst)
        // Either condition is enough; for example, army 0 with isAllowed true still returns true.
        return (army == 1 || isAllowed)
    }

    /**
     * 计算举手按钮状态。
     */
    private fun computeHandState(): RaiseHandState {
        // canRaiseHand is always true here, so it does not vary with meeting state.
        val canRaiseHand = true
        val isHandRaised = MeetingReactionHelper.isHandRaised()
        val isMultiHandsRaised = MeetingReactionHelper.hasRaisedHands() || MeetingReactionHelper.isAnyHandRaised()
        val total = ReactionIconMapper.getRaisedHandCount()
        return RaiseHandState(
            canRaiseHand,
            isHandRaised,
            isMultiHandsRaised,
            total
        )
    }

    /**
     * 构建更多表情列表。
     */
    private fun buildReactionItems(): List<MoreReactionItem> {
        // The order of the adds sets the display order: tada, thumbs-up, heart. Only the thumbs-up
        // icon depends on skin tone, and it is chosen when the list is built.
        return mutableListOf<MoreReactionItem>().apply {
            add(
                MoreReactionItem(
                    nameRes = R.string.zm_accessibility_btn_meeting_reactions_tada_146307,
                    icon = R.drawable.reaction_1f389,
                    onClick = ::onClickTada
                )
            )
            add(
                MoreReactionItem(
                    nameRes = R.string.zm_accessibility_btn_meeting_reactions_thumbup_122373,
                    icon = ReactionIconMapper.getThumbUpIcon(skinTone.value),
                    onClick = ::onClickThumbUp
                )
            )
            add(
                MoreReactionItem(
                    nameRes = R.string.zm_accessibility_btn_meeting_reactions_heart_146307,
                    icon = R.drawable.reaction_2764,
                    onClick = ::onClickHeart
                )
            )
        }
    }

    /**
     * 计算当前肤色索引。
     */
    private fun computeSkinTone(): Int {
        return ReactionIconMapper.getSkinTone()
    }

    companion object {
        private const val TAG = "MorePanelController"
        /**
         * MorePanel.MainPage passes these straight to MoreElement as the grid's columnCountSpare
         * and rowCount.
         */
        const val columnCountSpare: Int = 3
        const val rowCount: Int = 3
    }
}
