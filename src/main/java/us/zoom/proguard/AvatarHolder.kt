package us.zoom.proguard

import android.graphics.drawable.Drawable
import android.view.View
import us.zoom.prism.avatar.ZMPrismAvatarView
import us.zoom.zmsg.model.ZmBuddyMetaInfo
import us.zoom.zmsg.view.AvatarController

/** The messenger instance of a chat module, as the avatar code names it. */
typealias MessengerInst = Messenger

/** Gives the messenger instance whose engine an avatar asks for presence. */
interface MessengerInstProvider {
    fun getMessengerInst(): MessengerInst
}

/** What an avatar shows of a contact's presence: nothing, or the engine's presence (and status) code. */
sealed class PresenceState {
    object None : PresenceState()

    data class Shown(val presence: Int, val presenceStatus: Int) : PresenceState()
}

/** Maps a contact's presence to what its avatar shows. */
interface PresenceStateProvider {
    fun getBuddyState(context: android.content.Context, item: ZmBuddyMetaInfo?, forceStatus: Boolean): PresenceState

    fun getPresenceState(context: android.content.Context, presence: Int): PresenceState

    fun getPresenceStatusState(context: android.content.Context, presence: Int, presenceStatus: Int): PresenceState
}

/** A list item that may set an avatar's parameters itself. */
interface AvatarDisplayItem {
    fun getAvatarParamsInterceptor(): ParamsInterceptor?

    fun interface ParamsInterceptor {
        /** True when it set [params] for [item] itself (the local path is then not set). */
        fun intercept(params: AvatarController.Builder, item: ZmBuddyMetaInfo): Boolean
    }
}

/** The view an [AvatarController] draws into. */
interface AvatarHolder {
    abstract class OnAttachStateChangeListener {
        abstract fun onAttachedToWindow()

        abstract fun onDetachedFromWindow()
    }

    fun setOnAttachStateChangeListener(listener: OnAttachStateChangeListener)

    fun isAttached(): Boolean

    fun setNameAndColorSeed(name: String?, colorSeed: String?)

    fun setAvatarDrawable(drawable: Drawable?)

    fun setDisabled(disabled: Boolean)

    fun invalidate()

    fun setPresenceState(state: PresenceState)

    /** The avatar's side in pixels (images are loaded at that size). */
    fun getAvatarSize(): Int

    /** How a group's bubble of avatars is laid out. */
    fun getBubbleStyle(): Int
}

/** A design-system avatar view as an [AvatarHolder]. */
class PrismAvatarHolder(private val view: ZMPrismAvatarView) : AvatarHolder {
    private var attachListener: View.OnAttachStateChangeListener? = null

    override fun setOnAttachStateChangeListener(listener: AvatarHolder.OnAttachStateChangeListener) {
        attachListener?.let { view.removeOnAttachStateChangeListener(it) }
        attachListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = listener.onAttachedToWindow()

            override fun onViewDetachedFromWindow(v: View) = listener.onDetachedFromWindow()
        }.also { view.addOnAttachStateChangeListener(it) }
    }

    override fun isAttached(): Boolean = view.isAttachedToWindow

    override fun setNameAndColorSeed(name: String?, colorSeed: String?) = view.setNameAvatar(name, colorSeed)

    override fun setAvatarDrawable(drawable: Drawable?) = view.setProfilePicture(drawable)

    override fun setDisabled(disabled: Boolean) {
        view.alpha = if (disabled) 0.5f else 1f
    }

    override fun invalidate() = view.invalidate()

    override fun setPresenceState(state: PresenceState) {
        view.setPresenceStatus(if (state is PresenceState.None) AvatarResult.HiddenAvatarResult else AvatarResult.Default)
    }

    override fun getAvatarSize(): Int = if (view.width > 0) view.width else ActivityUtils.dpToPx(40f)

    override fun getBubbleStyle(): Int = 0
}
