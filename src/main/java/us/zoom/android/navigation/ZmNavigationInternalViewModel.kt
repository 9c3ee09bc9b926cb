package us.zoom.android.navigation

import androidx.lifecycle.ViewModel

/** The navigation's own state, one for the process. */
class ZmNavigationInternalViewModel : ViewModel() {

    companion object {
        private var instance: ZmNavigationInternalViewModel? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): ZmNavigationInternalViewModel =
            instance ?: ZmNavigationInternalViewModel().also { instance = it }
    }
}
