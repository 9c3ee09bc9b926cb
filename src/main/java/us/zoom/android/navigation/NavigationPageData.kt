/*
 * Describes a page by a single int name, which toString resolves as a string resource through the
 * app context. Equality and hash use only that name. Neither fragment field is assigned anywhere
 * in this class, so both getters return null.
 */
package us.zoom.android.navigation

import android.os.SystemClock
import androidx.fragment.app.Fragment
import us.zoom.proguard.AppContextHolder4
import us.zoom.proguard.NavigationPageBase

class NavigationPageData(
    private val name: Int
) : NavigationPageBase {

    companion object {
        private val EMPTY = NavigationPageData(0)

        @JvmStatic
        fun getEmpty(): NavigationPageData = EMPTY
    }

    private val createdAtNanos = SystemClock.elapsedRealtimeNanos()
    private var contentFragment: Fragment? = null
    private var fragment: Fragment? = null

    fun getCreatedAtNanos(): Long = createdAtNanos

    override fun getFragment(): Fragment? = fragment

    override fun getContentFragment(): Fragment? = contentFragment

    override fun getName(): Int = name

    override fun hashCode(): Int = getName()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so an instance of a subclass never equals a base
        // instance that has the same name.
        if (javaClass != other?.javaClass) return false
        return getName() == (other as NavigationPageData).getName()
    }

    override fun toString(): String {
        return "ZmNavigationPageData(${AppContextHolder4.getContext().getString(getName())})"
    }
}
