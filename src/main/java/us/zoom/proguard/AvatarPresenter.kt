package us.zoom.proguard

import android.content.Context
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import us.zoom.prism.avatar.ZMPrismAvatarView
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zmsg.model.ZmBuddyMetaInfo
import us.zoom.zmsg.view.AvatarController

/** The team chat's avatar controller: presence comes from the IM module's engine. */
class AvatarPresenter(context: Context, holder: AvatarHolder) : AvatarController(context, holder) {
    override val avatarStrategy: PresenceStateProvider = object : PresenceStateProvider {
        override fun getBuddyState(context: Context, item: ZmBuddyMetaInfo?, forceStatus: Boolean): PresenceState {
            val jid = item?.jid?.removePrefix("!") ?: return PresenceState.None
            val buddy = getMessengerInst().getZoomMessenger()?.getBuddyWithJID(jid) ?: return PresenceState.None
            return getPresenceState(context, buddy.presence)
        }

        override fun getPresenceState(context: Context, presence: Int): PresenceState =
            PresenceState.Shown(presence, 0)

        override fun getPresenceStatusState(context: Context, presence: Int, presenceStatus: Int): PresenceState =
            PresenceState.Shown(presence, presenceStatus)
    }

    override fun getMessengerInst(): MessengerInst = ZimMsgModule.getInstance()
}

/** The avatar controller of an avatar view: one per view, made on first use. */
object AvatarViewProvider {
    private val controllers = WeakHashMap<ZMPrismAvatarView, WeakReference<AvatarPresenter>>()

    @JvmStatic
    fun getAvatarController(view: ZMPrismAvatarView): AvatarPresenter =
        controllers[view]?.get()
            ?: AvatarPresenter(view.context, PrismAvatarHolder(view)).also { controllers[view] = WeakReference(it) }

    @JvmStatic
    fun from(view: ZMPrismAvatarView): AvatarPresenter = getAvatarController(view)
}
