package us.zoom.proguard

/** Clears the per-conference state that holders registered, when the conference reloads. */
object ConfStateCleaner {

    private val cleaners = mutableListOf<Runnable>()

    fun addCleaner(cleaner: Runnable) {
        synchronized(cleaners) { cleaners.add(cleaner) }
    }

    @JvmStatic
    fun clear() {
        synchronized(cleaners) { cleaners.toList() }.forEach { it.run() }
    }
}
