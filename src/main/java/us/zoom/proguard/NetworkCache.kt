package us.zoom.proguard

import java.util.concurrent.ConcurrentHashMap

/** Replies kept in memory by key, each good for as long as the reader allows. */
object NetworkCache {

    private class Entry(val value: Any?, val storedAt: Long)

    private val entries = ConcurrentHashMap<String, Entry>()

    private fun now(): Long = System.nanoTime() / 1_000_000

    fun put(key: String, value: Any?) {
        entries[key] = Entry(value, now())
    }

    /** The value stored under [key] if it is younger than [maxAgeMs], else null. */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, maxAgeMs: Long): T? {
        val entry = entries[key] ?: return null
        if (now() - entry.storedAt > maxAgeMs) {
            entries.remove(key, entry)
            return null
        }
        return entry.value as T?
    }

    fun clear() {
        entries.clear()
    }
}
