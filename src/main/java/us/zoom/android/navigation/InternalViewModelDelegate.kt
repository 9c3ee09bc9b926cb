/*
 * Property delegate that answers every read of a delegated property with the instance from
 * ZmNavigationInternalViewModel.getInstance, and keeps no field of its own.
 */
package us.zoom.android.navigation

import kotlin.reflect.KProperty

class InternalViewModelDelegate {

    operator fun getValue(thisRef: Any?, property: KProperty<*>): ZmNavigationInternalViewModel {
        return getInternalViewModel()
    }

    fun getInternalViewModel(): ZmNavigationInternalViewModel {
        return ZmNavigationInternalViewModel.getInstance()
    }
}
