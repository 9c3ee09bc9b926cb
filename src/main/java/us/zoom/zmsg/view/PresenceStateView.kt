/*
 * Shows a contact's presence as a 24px oval. setState only records the contact's JID, and refresh
 * (or update) reads the presence code from the messenger. From that one code it picks both the
 * oval's colour and the spoken label, so the two always agree.
 */
package us.zoom.zmsg.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import us.zoom.videomeetings.R
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zmsg.model.ZmBuddyMetaInfo

/** A contact's presence as a coloured dot (available, away, do not disturb, busy, offline), read from the messenger. */
class PresenceStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    private var jid: String? = null
    private var presence = 0

    fun setState(buddy: ZmBuddyMetaInfo?) {
        jid = buddy?.jid
    }

    /** Reads the contact's presence again and redraws the dot. */
    fun refresh() {
        // A missing messenger or buddy, or a null JID, yields 0, which draws the default colour
        // and reads as offline.
        presence = ZimMsgModule.getInstance().zoomMessenger?.getBuddyWithJID(jid)?.getPresence() ?: 0
        setImageDrawable(GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setSize(24, 24)
            setColor(
                when (presence) {
                    1 -> 0xFF22A06B.toInt()
                    2 -> 0xFFF2B600.toInt()
                    // Codes 3 and 4 share a colour, though their spoken labels differ.
                    3, 4 -> 0xFFE02828.toInt()
                    else -> 0xFF9E9E9E.toInt()
                }
            )
        })
        contentDescription = getPresenceDisplayString()
    }

    fun update() = refresh()

    fun getPresenceDisplayString(): String = context.getString(
        when (presence) {
            1 -> R.string.zm_lbl_presence_available_psi
            2 -> R.string.zm_lbl_presence_away_psi
            3 -> R.string.zm_lbl_presence_dnd_psi
            4 -> R.string.zm_lbl_presence_busy_psi
            else -> R.string.zm_lbl_presence_offline_psi
        }
    )
}
