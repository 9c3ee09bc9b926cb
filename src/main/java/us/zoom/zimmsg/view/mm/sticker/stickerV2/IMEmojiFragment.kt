/*
 * Supplies the emoji panel for the IM chat input, choosing between a reaction-emoji sample view
 * and the classic emoji panel, with the same three singleton overrides as the other IM fragments.
 * onInitialize picks the layout from isChatEmojiEnabled and hands a ViewStub for it to the base
 * class. onViewInflated then stores and wires the inflated view, so both must get the same
 * isChatEmojiEnabled result or the cast there fails.
 */
package us.zoom.zimmsg.view.mm.sticker.stickerV2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import us.zoom.proguard.ChatOption
import us.zoom.proguard.ChatOptionImpl
import us.zoom.proguard.ChatInputFactory
import us.zoom.proguard.NavContext
import us.zoom.proguard.Messenger
import us.zoom.videomeetings.R
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zmsg.view.emoji.CommonIEmojiPanelView
import us.zoom.zmsg.view.mm.ReactionEmojiSampleView
import us.zoom.zmsg.view.mm.sticker.stickerV2.EmojiFragment

class IMEmojiFragment : EmojiFragment() {

    override fun getMessengerInst(): Messenger {
        return ZimMsgModule.getInstance()
    }

    override fun getNavContext(): NavContext {
        return ChatInputFactory.getInstance()
    }

    override fun getChatOption(): ChatOption {
        return ChatOptionImpl.getInstance()
    }

    override fun onInitialize(context: Context) {
        val layoutId: Int
        if (isChatEmojiEnabled()) {
            layoutId = R.layout.zm_reaction_emoji_sample_view_stub
        } else {
            layoutId = R.layout.zm_im_emoji_panel_view
        }
        // The ViewStub delays inflating the chosen layout; it is as wide as its parent and the height
        // comes from getPanelLayoutHeight.
        val viewStub = ViewStub(context, layoutId)
        viewStub.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPanelLayoutHeight())

        setViewStub(viewStub)
    }

    override fun onViewInflated(inflatedView: View) {
        if (isChatEmojiEnabled()) {
            // With the flag on, the inflated root is itself the ReactionEmojiSampleView, which is
            // bound to the messenger and to the navigator from the nav context.
            setReactionEmojiSampleView(inflatedView as ReactionEmojiSampleView?)
            getReactionEmojiSampleView()?.bind(messengerInst, navContext.getNavigator())
        } else {
            // Otherwise the panel is found by id inside the inflated layout and reports emoji
            // clicks to this fragment; show runs in both branches.
            setEmojiPanelView(inflatedView.findViewById<CommonIEmojiPanelView>(R.id.panelEmojiPanelView))
            getEmojiPanelView()?.setOnCommonEmojiClickListener(this)
        }
        show()
    }
}
