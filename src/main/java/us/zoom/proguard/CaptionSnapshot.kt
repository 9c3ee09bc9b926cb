package us.zoom.proguard

/** The meeting's caption lines so far, in the order they were said; a line keeps its place when it grows. */
class CaptionSnapshot {
    private val messages = ArrayList<CaptionMessage>()

    fun add(msg: CaptionMessage) {
        messages.add(msg)
    }

    fun update(msg: CaptionMessage) {
        val index = messages.indexOfFirst { it.id == msg.id }
        if (index >= 0) messages[index] = msg else messages.add(msg)
    }

    fun removeById(id: String) {
        messages.removeAll { it.id == id }
    }

    fun findById(id: String): CaptionMessage? = messages.firstOrNull { it.id == id }

    fun size(): Int = messages.size

    fun clear() = messages.clear()

    fun snapshot(): List<CaptionMessage> = messages.toList()

    /** The lines from [start] (inclusive) to [end] (exclusive), clamped to what there is. */
    fun range(start: Int, end: Int): List<CaptionMessage> =
        messages.subList(start.coerceIn(0, messages.size), end.coerceIn(start.coerceIn(0, messages.size), messages.size)).toList()

    val lastIndex: Int get() = messages.lastIndex

    val lastMessage: CaptionMessage? get() = messages.lastOrNull()
}
