package us.zoom.proguard

import android.graphics.drawable.Drawable

/** The avatar and presence a navigation top bar shows. */
interface TopBarData {

    /** Drawable resource id of the avatar, -1 for none. */
    var avatar: Int

    var avatarDrawable: Drawable?

    var presence: AvatarResult

    /** The avatar the page's bar shows now. */
    val pageAvatar: Int

    fun clearAvatar()

    /** Shows the initials of [name] on a colour chosen from [colorSeed]. */
    fun avatar(name: String, colorSeed: String)
}
