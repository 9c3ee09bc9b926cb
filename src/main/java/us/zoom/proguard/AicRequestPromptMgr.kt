package us.zoom.proguard

import us.zoom.aicplus.conf.data.AicDialogFragmentType

/** The host's open requests to start the AI companion: "deny all" closes every one of them. */
class AicRequestPromptMgr private constructor() {

    fun dismissAll() {
        val manager = AicDialogManager.getInstance()
        for (type in listOf(
            AicDialogFragmentType.ZmAicReceiveRequestToStartQueryDialogFragment,
            AicDialogFragmentType.ZmAicReceiveRequestToStartSummaryMsgDialogFragment
        )) {
            manager.getDialog(type)?.dismissAllowingStateLoss()
        }
    }

    companion object {
        private val instance = AicRequestPromptMgr()

        @JvmStatic
        fun getInstance(): AicRequestPromptMgr = instance
    }
}
