package us.zoom.zmsg.model

import java.io.Serializable

/** A contact group (a personal one: the user's own), by its server id; [type] is the engine's kind of group. */
class MMZoomBuddyGroup(val xmppGroupID: String, val name: String?, val type: Int = 0) : Serializable {
    val id: String
        get() = xmppGroupID

    companion object {
        /** The engine's group behind [handle]; null for 0. */
        @JvmStatic
        fun fromHandle(handle: Long): MMZoomBuddyGroup? =
            if (handle == 0L) null else MMZoomBuddyGroup(getIdImpl(handle) ?: "", getNameImpl(handle), getTypeImpl(handle))

        /** The JIDs of the members of the engine's group [handle]. */
        @JvmStatic
        fun getBuddyJids(handle: Long): List<String>? = if (handle == 0L) null else getBuddyJidsImpl(handle)?.toList()

        @JvmStatic
        private external fun getIdImpl(handle: Long): String?

        @JvmStatic
        private external fun getNameImpl(handle: Long): String?

        @JvmStatic
        private external fun getTypeImpl(handle: Long): Int

        @JvmStatic
        private external fun getBuddyJidsImpl(handle: Long): Array<String>?
    }
}
