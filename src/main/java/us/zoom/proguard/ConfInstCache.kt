package us.zoom.proguard

/** The conference instances of the rooms this client is in, by room id. */
class ConfInstCache {

    private val byRoom = linkedMapOf<Int, ConfInstInfo>()

    fun add(info: ConfInstInfo, roomId: Int) {
        byRoom.remove(roomId)
        byRoom[roomId] = info
    }

    /** Stores info under its own room id, replacing what stood there. */
    fun update(info: ConfInstInfo) {
        byRoom.remove(info.roomId)
        byRoom[info.roomId] = info
    }

    fun get(roomId: Int): ConfInstInfo? = byRoom[roomId]

    /** The instance stored last, or null when the cache is empty. */
    fun last(): ConfInstInfo? = byRoom.values.lastOrNull()

    /** Drops info from the cache; the user is then in the instance stored before it. */
    fun removeConfInstInfo(info: ConfInstInfo) {
        if (byRoom[info.roomId] == info) byRoom.remove(info.roomId)
    }

    fun clear() {
        byRoom.clear()
    }
}
