/*
 * Extends the floating reaction view so that standard emoji are resolved through the shared emoji
 * data and custom reactions are loaded into image views. The base view asks
 * createCustomReactionHandler for a handler, which the reaction director uses for name lookups,
 * rendered output, the installed check and custom image display. The base view also asks
 * createItemView for each item, and here every item is a ZmOldFloatingReactionItemView.
 */
package com.belrozo.videobox.confapp.meeting.reaction.floating

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import us.zoom.common.emoji.EmojiHelper
import us.zoom.component.businessline.meeting.feature.reaction.floating.director.ZmFloatingReactionDirector
import us.zoom.component.businessline.meeting.feature.reaction.floating.view.ZmFloatingReactionItemView
import us.zoom.component.businessline.meeting.feature.reaction.floating.view.ZmFloatingReactionView
import us.zoom.proguard.CustomEmojiLoader
import us.zoom.zmeetingmsg.model.msg.MeetingMessengerInst
import us.zoom.zmsg.ptapp.mgr.CustomEmojiMgr

class ZmOldFloatingReactionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ZmFloatingReactionView(context, attrs, defStyleAttr) {
    
    companion object {
        private const val TAG = "ZmOldFloatingReactionView"
    }

    /**
     * Each call returns a fresh anonymous handler that keeps no state of its own, since its
     * methods read the EmojiHelper singleton or the messenger instance at call time.
     */
    override fun createCustomReactionHandler(): ZmFloatingReactionDirector.CustomReactionHandler =
        object : ZmFloatingReactionDirector.CustomReactionHandler {

            // Emojis are grouped by the first character of their unicode sequence.
            override fun getEmojiNameByUnicode(unicode: String): String? {
                // The empty check must come before unicode[0], which would throw on an empty
                // string. A missing first-character group or an unknown sequence falls through the
                // safe calls to null.
                return if (unicode.isEmpty()) {
                    null
                } else EmojiHelper.getInstance().getEmojiData().getIndexByFirstChar()[unicode[0]]?.getEmojisByUnicode()?.get(unicode)?.getShortName()
            }

            override fun getEmojiOutputByUnicode(unicode: String): CharSequence? {
                // Uses the same two-step lookup as the name method (first-character group, then
                // the full sequence), but returns the emoji's output text instead of its short
                // name.
                return if (unicode.isEmpty()) {
                    null
                } else EmojiHelper.getInstance().getEmojiData().getIndexByFirstChar()[unicode[0]]?.getEmojisByUnicode()?.get(unicode)?.getOutput()
            }

            override fun isEmojiInstalled(): Boolean {
                return EmojiHelper.getInstance().getEmojiData().isEmojiInstalled()
            }

            override fun onDisplayCustomReaction(imageView: ImageView, fileID: String) {
                val emojiMgr: CustomEmojiMgr? =
                    MeetingMessengerInst.getInstance().getCustomEmojiMgr()
                // With no custom emoji manager nothing is loaded, and the image view keeps
                // whatever visibility it had.
                emojiMgr?.let {
                    // File info for the ID is created before the load is requested with the same
                    // ID.
                    it.createCustomEmojiFileInfoByFileID(fileID)
                    CustomEmojiLoader.loadCustomEmoji(
                        MeetingMessengerInst.getInstance(),
                        imageView,
                        fileID,
                        object : CustomEmojiLoader.LoadCallback {
                            // A failure hides the image, while onSuccess or onSameRequest makes it
                            // visible, so a reaction that cannot load takes up no space.
                            override fun onError(resultCode: Int) {
                                imageView.visibility = View.GONE
                            }

                            override fun onSameRequest() {
                                imageView.visibility = View.VISIBLE
                            }

                            override fun onSuccess(localPath: String) {
                                imageView.visibility = View.VISIBLE
                            }
                        }
                    )
                }
            }
        }
    
    /**
     * Builds a new item view on this view's own context each time the base view asks for one.
     */
    override fun createItemView(): ZmFloatingReactionItemView {
        return ZmOldFloatingReactionItemView(context = context)
    }
}
