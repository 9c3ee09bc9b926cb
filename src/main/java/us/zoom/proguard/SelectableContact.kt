package us.zoom.proguard

/**
 * One buddy row of the chat-mail contact picker. [isChecked] is the user's pick; [isSelected] is
 * the server's answer whether the buddy may join (false once validation names it invalid).
 */
class SelectableContact(
    val jid: String,
    val screenName: String,
    val avatarPath: String? = null,
    var isChecked: Boolean = false,
    var isSelected: Boolean = true
) {
    /** How the contact's chip is drawn: refused by the server, or normal. */
    fun getSpanState(): Int = if (isSelected) ContactSpan.STATE_NORMAL else ContactSpan.STATE_INVALID
}
