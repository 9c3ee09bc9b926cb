/*
 * Top-bar data that keeps an inner TopBarData and copies each avatar and presence write into the
 * navigation context's top-bar page. Instances come only from Builder.build, which starts from an
 * AvatarPlaceholder with avatar -1, no drawable and default presence, and attaches the optional
 * action and avatar-loading listeners. Setters write the inner data first and then push to the
 * page. Getters read the inner data, except pageAvatar, which reads the page.
 */
package us.zoom.android.navigation

import android.graphics.drawable.Drawable
import us.zoom.proguard.AvatarPlaceholder
import us.zoom.proguard.AvatarResult
import us.zoom.proguard.NavigationContext
import us.zoom.proguard.TopBarData

class NavigationTopBarData private constructor(
    private val navigationContext: NavigationContext,
    private val topBarData: TopBarData,
    val actionsListener: ActionsListener?,
    val avatarListener: AvatarImageLoader?
) : TopBarData {
    interface AvatarImageLoader {
        fun loadImage(imageLocalPath: String, callback: (Drawable) -> Unit)
    }

    override var avatar: Int
        set(value) {
            topBarData.avatar = value
            navigationContext.topBarPage.avatar = value
        }
        get() = topBarData.avatar

    override var avatarDrawable: Drawable?
        get() = topBarData.avatarDrawable
        set(value) {
            topBarData.avatarDrawable = value
            // Reads back through the getter after the inner write, so the page receives the value
            // that was just stored.
            navigationContext.topBarPage.avatarDrawable = avatarDrawable
        }

    /**
     * Clears only the page, so the avatar and avatarDrawable getters still return the inner values
     * afterwards.
     */
    override fun clearAvatar() {
        navigationContext.topBarPage.clearContent()
    }

    override var presence: AvatarResult
        get() = topBarData.presence
        set(value) {
            topBarData.presence = value
            navigationContext.topBarPage.presence = value
        }

    /**
     * Can differ from avatar, because clearAvatar and avatar(name, colorSeed) change only the
     * page.
     */
    override val pageAvatar: Int
        get() = navigationContext.topBarPage.avatar

    /**
     * Sends the initials only to the page and leaves the inner avatar fields unchanged.
     */
    override fun avatar(name: String, colorSeed: String) {
        navigationContext.topBarPage.setAvatarInitials(name, colorSeed)
    }

    interface ActionsListener {
        fun onItemSelected(uniqueId: String)
        fun onItemRemoved(uniqueId: String)
    }

    class Builder {
        private var actionsListener: ActionsListener? = null
        private var avatarListener: AvatarImageLoader? = null

        fun withActionsListener(listener: ActionsListener) = apply {
            this.actionsListener = listener
        }

        fun withAvatarListener(listener: AvatarImageLoader) = apply {
            this.avatarListener = listener
        }

        /**
         * Returns the TopBarData interface, so callers must cast the result to reach
         * actionsListener or avatarListener.
         */
        fun build(navigationContext: NavigationContext): TopBarData {
            return NavigationTopBarData(
                navigationContext,
                AvatarPlaceholder(-1, null, AvatarResult.Default),
                actionsListener,
                avatarListener
            )
        }
    }
}
