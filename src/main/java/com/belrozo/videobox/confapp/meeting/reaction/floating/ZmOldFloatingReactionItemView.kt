/*
 * Supplies floating reaction item views that draw their emoji with a CommonEmojiTextView, which it
 * plugs into the base item view through the getEmojiTextView factory override.
 */
package com.belrozo.videobox.confapp.meeting.reaction.floating

import android.content.Context
import android.util.AttributeSet
import com.belrozo.videobox.view.EmojiTextView
import us.zoom.component.businessline.meeting.feature.reaction.floating.view.ZmFloatingReactionItemView
import us.zoom.zmsg.view.emoji.CommonEmojiTextView

class ZmOldFloatingReactionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ZmFloatingReactionItemView(context, attrs, defStyleAttr) {
    
    companion object {
        private const val TAG = "ZmOldFloatingReactionItemView"
    }
    
    /**
     * The base class calls this with a context, and each call builds a new view that it returns as
     * an EmojiTextView.
     */
    override fun getEmojiTextView(context: Context): EmojiTextView {
        return CommonEmojiTextView(context)
    }
}
