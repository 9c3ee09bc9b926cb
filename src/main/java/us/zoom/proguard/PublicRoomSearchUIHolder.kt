/*
 * One process-wide holder, reached through getInstance(), fans each engine search or join callback
 * out to every registered page in registration order.
 */
package us.zoom.proguard

import java.util.concurrent.CopyOnWriteArrayList
import us.zoom.zmsg.ptapp.callback.ZoomPublicRoomSearchUI

/** Hands the engine's public-channel search and join answers to the pages that listen. */
class PublicRoomSearchUIHolder private constructor() {
    /**
     * A copy-on-write list lets a listener add or remove itself during a forEach dispatch; each
     * dispatch walks the snapshot taken when it began.
     */
    private val listeners = CopyOnWriteArrayList<ZoomPublicRoomSearchUI.IZoomPublicRoomSearchUIListener>()

    fun addListener(listener: ZoomPublicRoomSearchUI.IZoomPublicRoomSearchUIListener) {
        // Registering the same listener twice leaves one entry, so it hears each callback once.
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: ZoomPublicRoomSearchUI.IZoomPublicRoomSearchUIListener) {
        // The singleton keeps every listener reachable until it is removed here.
        listeners.remove(listener)
    }

    // The engine's calls, passed on to every listener.
    fun onSearchResponse(result: Int, count: Int, total: Int) = listeners.forEach { it.onSearchResponse(result, count, total) }

    fun onForbidJoinRoom(jid: String, option: Int) = listeners.forEach { it.onForbidJoinRoom(jid, option) }

    fun onJoinRoom(jid: String, result: Int) = listeners.forEach { it.onJoinRoom(jid, result) }

    companion object {
        /**
         * Created eagerly with the companion, so all callers share this instance.
         */
        private val instance = PublicRoomSearchUIHolder()

        @JvmStatic
        fun getInstance(): PublicRoomSearchUIHolder = instance
    }
}
