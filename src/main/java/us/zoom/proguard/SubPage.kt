package us.zoom.proguard

import android.os.Bundle

/** A sub-page a team-chat path leads to: the tab key of the page that opens, and its arguments. */
class SubPage(val tag: String) {
    var arguments: Bundle? = null
        private set

    /** Adds [bundle] to the arguments the page opens with. */
    fun putArguments(bundle: Bundle) {
        arguments = (arguments ?: Bundle()).apply { putAll(bundle) }
    }
}
