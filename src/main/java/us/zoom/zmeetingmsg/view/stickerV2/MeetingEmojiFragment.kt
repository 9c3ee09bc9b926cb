/*
 * Supplies the meeting-chat emoji panel on top of EmojiFragment: onInitialize picks one of two
 * layouts for a ViewStub that spans the full width at the panel height, and onViewInflated wires
 * the inflated view to match that choice before showing it. The messenger, navigation context and
 * chat options all come from meeting-wide singletons.
 */
package us.zoom.zmeetingmsg.view.stickerV2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import us.zoom.proguard.ChatOption
import us.zoom.proguard.ChatOptionProvider
import us.zoom.proguard.Messenger
import us.zoom.proguard.NavContext
import us.zoom.proguard.NavContextProvider
import us.zoom.videomeetings.R
import us.zoom.zmeetingmsg.model.msg.MeetingMessenger
import us.zoom.zmsg.view.mm.ReactionEmojiSampleView
import us.zoom.zmsg.view.mm.sticker.stickerV2.EmojiFragment

class MeetingEmojiFragment : EmojiFragment() {

    override fun onInitialize(context: Context) {
        val viewStub = if (isChatEmojiEnabled()) {
            ViewStub(context, R.layout.zm_reaction_emoji_sample_view_stub)
        } else {
            ViewStub(context, R.layout.zm_meet_emoji_panel_view)
        }
        viewStub.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPanelLayoutHeight())
        setViewStub(viewStub)
    }

    override fun onViewInflated(inflatedView: View) {
        // The cast to ReactionEmojiSampleView relies on the reaction-sample layout chosen in
        // onInitialize, so both isChatEmojiEnabled checks must give the same answer.
        if (isChatEmojiEnabled()) {
            reactionEmojiSampleView = inflatedView as ReactionEmojiSampleView
            reactionEmojiSampleView?.setup(getMessengerInst(), getNavContext().getNavigator())
        } else {
            emojiPanelView = inflatedView.findViewById(R.id.panelEmojiPanelView)
            emojiPanelView?.setOnCommonEmojiClickListener(this)
        }
        show()
    }

    override fun getChatOption(): ChatOption {
        return ChatOptionProvider.getInstance()
    }

    override fun getMessengerInst(): Messenger {
        return MeetingMessenger.getInstance()
    }

    override fun getNavContext(): NavContext {
        return NavContextProvider.getInstance()
    }
}
