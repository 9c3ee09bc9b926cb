package us.zoom.proguard

import androidx.fragment.app.Fragment

/** Opens chat pages from the smart summary on a tablet's split screen; the phone layout has none ([isEnabled] false). */
open class JumpToMessageHandler {
    open fun isEnabled(): Boolean = false

    open fun navigateToTranslationSetting(fragment: Fragment?) {
    }

    open fun showSummaryActionMenuDialog(fragment: Fragment, payload: String?) {
    }
}
