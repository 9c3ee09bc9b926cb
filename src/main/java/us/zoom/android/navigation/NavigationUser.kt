package us.zoom.android.navigation

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import us.zoom.module.api.sign.IZmSignService
import us.zoom.proguard.NavigationUserData
import us.zoom.proguard.ServiceLocator3
import us.zoom.proguard.ZmLoginApp

/**
 * The signed-in user as the navigation sees it, and what the navigation keeps for that user: item
 * priorities, sort groups, enabled items and the selected item (in shared preferences), and work
 * waiting for sign-in.
 */
class NavigationUser(context: Context) {

    fun interface LoginObserver {
        fun onLogin()
    }

    private val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val loginObservers = ArrayList<Pair<LifecycleOwner, LoginObserver>>()
    private var wasSignedIn = isLoggedIn()
    private var selectedItemId: String? = null
    private var raisedItemCount = 0
    private var userData: NavigationUserData? = null

    private fun loginApp(): ZmLoginApp? =
        ServiceLocator3.getInstance().getService(IZmSignService::class.java)?.getLoginApp()

    fun isLoggedIn(): Boolean = loginApp()?.isSignedIn() ?: false

    fun isSignedIn(): Boolean = isLoggedIn()

    fun getUserName(): String? = userData?.getUserName() ?: loginApp()?.getAccount()

    fun getColorSeed(): String? = loginApp()?.getAccount()

    fun getAvatarUrl(): String? = userData?.getAvatarUrl()

    fun applyUserData(data: NavigationUserData) {
        userData = data
    }

    /**
     * Calls observer each time the user signs in while owner is alive. Sign-in is noticed when an
     * owner resumes, and when checkLogin is called.
     */
    fun observeLogin(owner: LifecycleOwner, observer: LoginObserver) {
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        val entry = owner to observer
        loginObservers.add(entry)
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                checkLogin()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                loginObservers.remove(entry)
            }
        })
    }

    /** Tells the login observers when the user has signed in since the last check. */
    fun checkLogin() {
        val signedIn = isLoggedIn()
        if (signedIn && !wasSignedIn) {
            wasSignedIn = true
            ArrayList(loginObservers).forEach { it.second.onLogin() }
        } else {
            wasSignedIn = signedIn
        }
    }

    /** Runs action at once when signed in, otherwise once, at the next sign-in. */
    fun postAfterLogin(owner: LifecycleOwner, action: () -> Unit) {
        if (isLoggedIn()) {
            action()
            return
        }
        var done = false
        observeLogin(owner) {
            if (!done) {
                done = true
                action()
            }
        }
    }

    fun runWhenReady(owner: LifecycleOwner, action: () -> Unit) = postAfterLogin(owner, action)

    /** Runs action when fragment is resumed: at once, or at its next resume. */
    fun runWhenResumed(fragment: Fragment, action: () -> Unit) {
        if (fragment.isResumed) {
            action()
            return
        }
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                action()
            }
        })
    }

    fun isFoldableDevice(): Boolean = prefs.getBoolean(KEY_FOLDABLE, false)

    fun markFoldableDevice() {
        prefs.edit().putBoolean(KEY_FOLDABLE, true).apply()
    }

    /** The priority the user gave the item, or 0 when none was saved. */
    fun getSavedPriority(uniqueId: String): Int = prefs.getInt(KEY_PRIORITY + uniqueId, 0)

    fun savePriority(uniqueId: String, priority: Int) {
        prefs.edit().putInt(KEY_PRIORITY + uniqueId, priority).apply()
    }

    fun isSortGroupEnabled(uniqueId: String): Boolean = prefs.getBoolean(KEY_GROUP + uniqueId, false)

    fun setSortGroupEnabled(uniqueId: String, enabled: Boolean) {
        prefs.edit().putBoolean(KEY_GROUP + uniqueId, enabled).apply()
    }

    fun setItemEnabled(uniqueId: String, enabled: Boolean) {
        prefs.edit().putBoolean(KEY_ENABLED + uniqueId, enabled).apply()
    }

    fun isItemEnabled(uniqueId: String): Boolean = prefs.getBoolean(KEY_ENABLED + uniqueId, false)

    fun getSelectedItemId(): String? = selectedItemId

    fun setSelectedItemId(uniqueId: String?) {
        selectedItemId = uniqueId
    }

    /** Whether the selected item is still enabled for this user. */
    fun isCurrentTabEnabled(): Boolean = selectedItemId?.let { isItemEnabled(it) } ?: false

    fun clearTabState() {
        selectedItemId = null
    }

    fun setRaisedItemCount(count: Int) {
        raisedItemCount = count
    }

    fun saveInstanceState(outState: Bundle) {
        outState.putString(KEY_SELECTED, selectedItemId)
    }

    fun restoreInstanceState(savedInstanceState: Bundle) {
        selectedItemId = savedInstanceState.getString(KEY_SELECTED, selectedItemId)
    }

    companion object {
        private const val PREFS = "zm_navigation"
        private const val KEY_FOLDABLE = "foldable"
        private const val KEY_PRIORITY = "priority."
        private const val KEY_GROUP = "sort_group."
        private const val KEY_ENABLED = "enabled."
        private const val KEY_SELECTED = "navigation.selected"
    }
}
