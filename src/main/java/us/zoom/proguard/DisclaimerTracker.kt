package us.zoom.proguard

import androidx.fragment.app.Fragment

/**
 * Keeps which disclaimer text each disclaimer (by its id, e.g. 11 the internal meeting's guest
 * join, 15 the meeting connector's) showed, and logs when it is shown.
 */
class DisclaimerTracker private constructor() {

    private val texts = HashMap<Int, String?>()

    fun setDisclaimerText(text: String?, disclaimerId: Int) {
        texts[disclaimerId] = text
    }

    fun onDisclaimerShown(fragment: Fragment, disclaimerId: Int) {
        Logger2.info(TAG, "disclaimer $disclaimerId shown by ${fragment.javaClass.simpleName}: ${texts[disclaimerId]}")
    }

    companion object {
        private const val TAG = "DisclaimerTracker"
        private val instance = DisclaimerTracker()

        @JvmStatic
        fun getInstance(): DisclaimerTracker = instance
    }
}
