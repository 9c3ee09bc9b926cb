package us.zoom.proguard

import android.graphics.drawable.Drawable

/** Top bar data held before any page shows it: only the stored avatar, drawable and presence. */
class AvatarPlaceholder(
    override var avatar: Int,
    override var avatarDrawable: Drawable?,
    override var presence: AvatarResult
) : TopBarData {

    override val pageAvatar: Int
        get() = avatar

    override fun clearAvatar() {
        avatar = -1
        avatarDrawable = null
    }

    // Initials are drawn by a page's bar; a placeholder has none to draw on.
    override fun avatar(name: String, colorSeed: String) {
    }
}
