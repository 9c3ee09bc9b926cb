/*
 * One shared instance keeps the pages' shared-space callbacks and relays thirteen engine
 * notifications to them. Each relay method takes results the engine has already parsed into
 * protobuf objects. It passes them to every listener in add order, unchanged and beside their
 * error code, id or flag.
 */
package us.zoom.zmsg.ptapp.callback

import com.belrozo.videobox.ptapp.IMProtos
import java.util.concurrent.CopyOnWriteArrayList

/** Hands the engine's shared-space news (spaces, members, channels and their order) to the pages that listen. */
class SharedSpaceHelperUI private constructor() {
    /**
     * Every page implements all thirteen methods, since no empty base class is given here. A new
     * notification must be added both here and as a relay below.
     */
    interface SharedSpacesUICallback {
        fun NotiftySharedSpaceCreated(errorCode: Int, result: IMProtos.SharedSpacesResultInfo?)
        fun NotifySharedSpacePropertyUpdate(errorCode: Int, result: IMProtos.SharedSpacesResultInfo?)
        fun NotifySharedSpaceDeleted(errorCode: Int, result: IMProtos.SharedSpaceDeletedInfo?)
        /**
         * The space id is a Long here and in the transfer and role calls, but an Int in the
         * member-update call.
         */
        fun NotifySharedSpaceMemberQuit(sharedSpaceId: Long, result: IMProtos.SharedSpaceMemberQuitInfo?)
        fun NotifyMembersUpdateInSharedSpace(sharedSpaceId: Int, result: IMProtos.SharedSpaceMemberUpdateInfo?)
        fun NotifySharedSpaceDataUpdated(result: IMProtos.SharedSpaceDataUpatedInfo?, isFull: Boolean)
        fun NotifySharedSpaceMemeberDataUpdated(result: IMProtos.SharedSpaceMemberDataUpdateInfo?, isFull: Boolean)
        fun NotifySharedSpaceTranferToNewOwner(sharedSpaceId: Long, result: IMProtos.SharedSpaceTransferResultInfo?)
        fun NotifySharedSpaceAssignMemberRole(sharedSpaceId: Long, result: IMProtos.SharedSpaceAssignRoleInfo?)
        fun NotifySharedSpaceChannelDataUpdated(result: IMProtos.SharedSpaceChannelDataUpdateInfo?, isFull: Boolean)
        /**
         * The list and its items may be null and are passed on unfiltered.
         */
        fun NotifySharedSpaceChannelSortDataReady(sharedSpaceIds: List<String?>?)
        fun NotifySharedSpaceChannelSortDataUpdated(result: IMProtos.SharedSpaceChannelSortDataInfo?)
        fun NotifyChannelsUpdateInSharedSpace(updateType: Int, result: IMProtos.SharedSpaceChannelUpdateInfo?)
    }

    /**
     * CopyOnWriteArrayList makes each forEach walk a snapshot, so a page that removes itself while
     * handling a notification causes no ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArrayList<SharedSpacesUICallback>()

    /**
     * addIfAbsent ignores a second add of the same callback, so a page never hears one
     * notification twice.
     */
    fun addListener(listener: SharedSpacesUICallback) {
        listeners.addIfAbsent(listener)
    }

    /**
     * Removing a callback that was never added leaves the list unchanged.
     */
    fun removeListener(listener: SharedSpacesUICallback) {
        listeners.remove(listener)
    }

    // The engine's calls, each passed on to every listener.
    fun NotiftySharedSpaceCreated(errorCode: Int, result: IMProtos.SharedSpacesResultInfo?) =
        listeners.forEach { it.NotiftySharedSpaceCreated(errorCode, result) }

    /**
     * A callback that throws stops the forEach, so the callbacks after it miss that notification.
     */
    fun NotifySharedSpacePropertyUpdate(errorCode: Int, result: IMProtos.SharedSpacesResultInfo?) =
        listeners.forEach { it.NotifySharedSpacePropertyUpdate(errorCode, result) }

    fun NotifySharedSpaceDeleted(errorCode: Int, result: IMProtos.SharedSpaceDeletedInfo?) =
        listeners.forEach { it.NotifySharedSpaceDeleted(errorCode, result) }

    fun NotifySharedSpaceMemberQuit(sharedSpaceId: Long, result: IMProtos.SharedSpaceMemberQuitInfo?) =
        listeners.forEach { it.NotifySharedSpaceMemberQuit(sharedSpaceId, result) }

    fun NotifyMembersUpdateInSharedSpace(sharedSpaceId: Int, result: IMProtos.SharedSpaceMemberUpdateInfo?) =
        listeners.forEach { it.NotifyMembersUpdateInSharedSpace(sharedSpaceId, result) }

    /**
     * isFull is forwarded untouched, and this class keeps no copy of the data, so a page added
     * late hears only later updates.
     */
    fun NotifySharedSpaceDataUpdated(result: IMProtos.SharedSpaceDataUpatedInfo?, isFull: Boolean) =
        listeners.forEach { it.NotifySharedSpaceDataUpdated(result, isFull) }

    fun NotifySharedSpaceMemeberDataUpdated(result: IMProtos.SharedSpaceMemberDataUpdateInfo?, isFull: Boolean) =
        listeners.forEach { it.NotifySharedSpaceMemeberDataUpdated(result, isFull) }

    fun NotifySharedSpaceTranferToNewOwner(sharedSpaceId: Long, result: IMProtos.SharedSpaceTransferResultInfo?) =
        listeners.forEach { it.NotifySharedSpaceTranferToNewOwner(sharedSpaceId, result) }

    fun NotifySharedSpaceAssignMemberRole(sharedSpaceId: Long, result: IMProtos.SharedSpaceAssignRoleInfo?) =
        listeners.forEach { it.NotifySharedSpaceAssignMemberRole(sharedSpaceId, result) }

    fun NotifySharedSpaceChannelDataUpdated(result: IMProtos.SharedSpaceChannelDataUpdateInfo?, isFull: Boolean) =
        listeners.forEach { it.NotifySharedSpaceChannelDataUpdated(result, isFull) }

    fun NotifySharedSpaceChannelSortDataReady(sharedSpaceIds: List<String?>?) =
        listeners.forEach { it.NotifySharedSpaceChannelSortDataReady(sharedSpaceIds) }

    fun NotifySharedSpaceChannelSortDataUpdated(result: IMProtos.SharedSpaceChannelSortDataInfo?) =
        listeners.forEach { it.NotifySharedSpaceChannelSortDataUpdated(result) }

    fun NotifyChannelsUpdateInSharedSpace(updateType: Int, result: IMProtos.SharedSpaceChannelUpdateInfo?) =
        listeners.forEach { it.NotifyChannelsUpdateInSharedSpace(updateType, result) }

    /**
     * The instance is built when the companion initialises and the constructor is private, so
     * getInstance always returns this one relay.
     */
    companion object {
        private val instance = SharedSpaceHelperUI()

        @JvmStatic
        fun getInstance(): SharedSpaceHelperUI = instance
    }
}
