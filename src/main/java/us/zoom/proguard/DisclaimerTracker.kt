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

    /** The text a disclaimer (by id: 4 live stream, 16 RTMS app, 17 AI Companion) shows. */
    fun showMessage(text: String?, disclaimerId: Int) = setDisclaimerText(text, disclaimerId)

    fun registerListener(fragment: Fragment, disclaimerId: Int) = onDisclaimerShown(fragment, disclaimerId)

    /** A disclaimer shown with its title; true once it is recorded. */
    fun registerTitleListener(fragment: Fragment, disclaimerId: Int, title: String): Boolean {
        titles[disclaimerId] = title
        onDisclaimerShown(fragment, disclaimerId)
        return true
    }

    fun registerTitleAndIdListener(fragment: Fragment, disclaimerId: Int, title: String, id: String): Boolean =
        registerTitleListener(fragment, disclaimerId, "$title ($id)")

    private val titles = HashMap<Int, String>()

    companion object {
        private const val TAG = "DisclaimerTracker"
        private val instance = DisclaimerTracker()

        @JvmStatic
        fun getInstance(): DisclaimerTracker = instance
    }
}
