package us.zoom.proguard

import android.graphics.drawable.Drawable

/**
 * The stored values of a page's top bar: avatar (a drawable resource id, -1 for none), avatar
 * drawable, initials, title, presence, whether the avatar is enabled and whether the bar shows.
 * Standing alone as an item's top bar, it is the default top bar of pages that set none.
 */
class NavigationTopBarState(
    private var avatar: Int,
    private var avatarDrawable: Drawable?,
    private var avatarInitials: String?,
    private var title: String,
    private var presence: AvatarResult,
    private val avatarEnabled: Boolean,
    private val visible: Boolean
) : NavigationTopBarConfigProvider {

    override fun getTitle(): String = title

    override fun setTitle(value: String) {
        title = value
    }

    override fun getPresence(): AvatarResult = presence

    override fun setPresence(value: AvatarResult) {
        presence = value
    }

    override fun getAvatar(): Int = avatar

    override fun setAvatar(value: Int) {
        avatar = value
    }

    override fun getAvatarDrawable(): Drawable? = avatarDrawable

    override fun setAvatarDrawable(value: Drawable?) {
        avatarDrawable = value
    }

    override fun setAvatarInitials(value: String?, avatarId: String?) {
        avatarInitials = value
    }

    override fun isDefaultTopBar(): Boolean = true

    fun isAvatarEnabled(): Boolean = avatarEnabled

    fun isVisible(): Boolean = visible
}
