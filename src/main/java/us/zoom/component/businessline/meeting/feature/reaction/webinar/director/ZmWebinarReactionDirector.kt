/*
 * Registers one listener on the meeting sink between start and stop and turns each webinar
 * reaction batch into single EmojiItems on a shared flow, which collectors get through
 * getSource().getFlow(). The source is made once, so a collector stays valid across restarts.
 */
package us.zoom.component.businessline.meeting.feature.reaction.webinar.director

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfStatusListener
import us.zoom.proguard.EmojiItem
import us.zoom.proguard.Logger2
import us.zoom.proguard.ReactionIconMapper

/**
 * Turns the webinar reactions the engine reports into a stream of single reactions for the floating
 * reaction view: between start and stop, each reported emoji the app can draw is emitted once per count.
 */
class ZmWebinarReactionDirector {

    class Source {
        /**
         * No replay, so a late collector sees only later reactions; at most 64 items wait for slow
         * collectors.
         */
        private val flow = MutableSharedFlow<EmojiItem>(extraBufferCapacity = BUFFER)

        fun getFlow(): SharedFlow<EmojiItem> = flow

        internal fun emit(item: EmojiItem) {
            // tryEmit never suspends, so the callback is not held up; a full buffer drops the
            // reaction and logs it.
            if (!flow.tryEmit(item)) {
                Logger2.warn(TAG, "reaction dropped: $item")
            }
        }
    }

    private val source = Source()

    private val listener = object : ConfStatusListener {
        override fun OnEmojiReactionReceivedInWebinar(
            confInstInfo: ConfInstInfo,
            emojis: Array<String>,
            counts: IntArray,
            reactionCategory: IntArray,
        ) {
            emojis.forEachIndexed { index, content ->
                val type = ReactionIconMapper.getType(content)
                if (type < 0) return@forEachIndexed
                // A count missing from counts is taken as 0; counts [3] emits the emoji three
                // times, and a zero or negative count emits none.
                repeat(counts.getOrElse(index) { 0 }) { source.emit(EmojiItem(type, content)) }
            }
        }
    }

    fun getSource(): Source = source

    fun start() {
        ZmMeetingUISink.observe(listener)
    }

    fun stop() {
        ZmMeetingUISink.unobserve(listener)
    }

    private companion object {
        const val TAG = "ZmWebinarReactionDirector"
        const val BUFFER = 64
    }
}
