package us.zoom.proguard

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import java.lang.ref.WeakReference

/** The meeting screen as the screen share reaches it: the activity while it lives, and its live data. */
class ConfActivityProxy(activity: FragmentActivity) {
    private val ref = WeakReference(activity)

    val confActivity: FragmentActivity?
        get() = ref.get()?.takeUnless { it.isFinishing || it.isDestroyed }

    val conferenceVM: ConferenceVM?
        get() = confActivity?.let { ConferenceVM(DataHost(ViewModelProvider(it)[BaseAddOrRemoveConfLiveData.ConfLiveDataStore::class.java])) }

    class ConferenceVM(val dataHost: DataHost)

    /** The meeting screen's live data, one for each key. */
    class DataHost(private val store: BaseAddOrRemoveConfLiveData.ConfLiveDataStore) {
        @Suppress("UNCHECKED_CAST")
        fun <T> getSingleMutableLiveData(key: Any): MutableLiveData<T>? = store.get(key) as MutableLiveData<T>
    }
}
