package us.zoom.proguard

import us.zoom.aicplus.conf.data.AicDialogFragmentType

/** The host's open request to access AI questions: "deny all" closes it along with the one answered. */
class AicAccessRequestManager private constructor() {

    fun denyAll() {
        AicDialogManager.getInstance().getDialog(AicDialogFragmentType.ZmAicReceiveAccessQueryRequestDialogFragment)
            ?.dismissAllowingStateLoss()
    }

    companion object {
        private val instance = AicAccessRequestManager()

        @JvmStatic
        fun getInstance(): AicAccessRequestManager = instance
    }
}
