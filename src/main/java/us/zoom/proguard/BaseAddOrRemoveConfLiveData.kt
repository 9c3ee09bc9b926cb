package us.zoom.proguard

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Observes the meeting screen's live data by key (a live-data type, a UI command type or a user
 * command) for a page, and takes the observers away again. The live data of a key is the meeting
 * activity's, so every page on one screen sees the same values.
 */
open class BaseAddOrRemoveConfLiveData {
    private val added = mutableListOf<Pair<ObservableLiveData<Any?>, Observer<Any?>>>()

    @Suppress("UNCHECKED_CAST")
    fun addObservers(activity: FragmentActivity?, owner: LifecycleOwner?, observers: Map<*, *>) {
        if (activity == null || owner == null) return
        val store = ViewModelProvider(activity)[ConfLiveDataStore::class.java]
        observers.forEach { (key, observer) ->
            val liveData = store.get(key ?: return@forEach)
            val typed = observer as Observer<Any?>
            liveData.observeSafely(owner, typed)
            added += liveData to typed
        }
    }

    /** Observers keyed by the engine's user-event codes. */
    fun addObservers(activity: FragmentActivity?, owner: LifecycleOwner?, observers: android.util.SparseArray<*>) =
        addObservers(activity, owner, (0 until observers.size()).associate { observers.keyAt(it) to observers.valueAt(it) })

    /** Observers keyed by the engine's conference-command codes. */
    fun addConfCmdObservers(activity: FragmentActivity?, owner: LifecycleOwner?, observers: android.util.SparseArray<*>) =
        addObservers(activity, owner, observers)

    /** Observers keyed by the engine's user-command codes, apart from the conference commands of the same code. */
    fun addUserCmdObservers(activity: FragmentActivity?, owner: LifecycleOwner?, observers: android.util.SparseArray<*>) =
        addObservers(activity, owner, (0 until observers.size()).associate { UserCmdKey(observers.keyAt(it)) to observers.valueAt(it) })

    fun registerConfLiveData(activity: FragmentActivity?, owner: LifecycleOwner?, observers: Map<*, *>) =
        addObservers(activity, owner, observers)

    fun bindLiveData(activity: FragmentActivity?, owner: LifecycleOwner?, observers: Map<*, *>) =
        addObservers(activity, owner, observers)

    fun bindUiCommands(activity: FragmentActivity?, owner: LifecycleOwner?, observers: Map<*, *>) =
        addObservers(activity, owner, observers)

    fun bindHostCommands(activity: FragmentActivity?, owner: LifecycleOwner?, observers: android.util.SparseArray<*>) =
        addUserCmdObservers(activity, owner, observers)

    fun bindRosterCommands(activity: FragmentActivity?, owner: LifecycleOwner?, observers: android.util.SparseArray<*>) =
        addConfCmdObservers(activity, owner, observers)

    fun removeObservers() {
        added.forEach { (liveData, observer) -> liveData.removeObserver(observer) }
        added.clear()
    }

    companion object {
        /** The meeting screen's live data under [key], for the one who reports its changes. */
        @JvmStatic
        fun getLiveData(activity: FragmentActivity, key: Any): ObservableLiveData<Any?> =
            ViewModelProvider(activity)[ConfLiveDataStore::class.java].get(key)
    }

    /** The key of a user command's live data; a conference command's is its bare code. */
    data class UserCmdKey(val cmd: Int)

    /** The live data of one meeting screen, one a key. */
    class ConfLiveDataStore : ViewModel() {
        private val liveData = HashMap<Any, ObservableLiveData<Any?>>()

        fun get(key: Any): ObservableLiveData<Any?> = liveData.getOrPut(key) { ObservableLiveData() }
    }
}
