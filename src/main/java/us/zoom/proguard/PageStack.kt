package us.zoom.proguard

import androidx.fragment.app.FragmentActivity
import com.belrozo.videobox.provider.stack.ThreadDestroyStrategy

/**
 * Page windows by name, oldest first. [register] adds a window and closes the others its strategy
 * names; the strategy then goes back to [ThreadDestroyStrategy.Duplicates]. [record] and [erase]
 * add and drop a window without closing any.
 */
class PageStack {
    private class Entry(val name: String, val activity: FragmentActivity)

    private val entries = ArrayList<Entry>()
    private var strategy = ThreadDestroyStrategy.Duplicates

    fun updateStrategy(strategy: ThreadDestroyStrategy) {
        this.strategy = strategy
    }

    fun revertStrategy() {
        strategy = ThreadDestroyStrategy.Duplicates
    }

    fun record(name: String, activity: FragmentActivity) {
        if (entries.none { it.activity === activity }) {
            entries.add(Entry(name, activity))
        }
    }

    fun erase(name: String, activity: FragmentActivity) {
        entries.removeAll { it.name == name && it.activity === activity }
    }

    /** Throws IllegalStateException for a window that is registered already. */
    fun register(name: String, activity: FragmentActivity) {
        check(entries.none { it.activity === activity }) { "$name is registered already" }
        val closing = when (strategy) {
            ThreadDestroyStrategy.SingleInstance -> entries.toList()
            ThreadDestroyStrategy.SingleTop -> entries.takeLast(1).filter { it.name == name }
            ThreadDestroyStrategy.UniqueInstance -> entries.filter { it.name == name }
            ThreadDestroyStrategy.UniqueInstanceAndViolentClearMiddleInstances -> {
                val first = entries.indexOfFirst { it.name == name }
                if (first < 0) emptyList() else entries.subList(first, entries.size).toList()
            }
            ThreadDestroyStrategy.Duplicates -> emptyList()
        }
        closing.forEach { it.activity.finish() }
        entries.removeAll(closing)
        entries.add(Entry(name, activity))
        revertStrategy()
    }

    /** Throws IllegalStateException for a window that is not registered under name. */
    fun unregister(name: String, activity: FragmentActivity) {
        check(entries.removeAll { it.name == name && it.activity === activity }) { "$name is not registered" }
    }

    fun clear() {
        entries.clear()
        revertStrategy()
    }
}
