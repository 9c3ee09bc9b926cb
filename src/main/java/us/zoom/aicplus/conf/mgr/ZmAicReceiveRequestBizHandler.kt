/*
 * Receives meeting UI events between addObserver and removeObserver and turns each incoming
 * request into a dialog on the activity's fragment manager. For most kinds it first asks
 * AicDialogManager for an open dialog of that type and updates it. Otherwise it shows a new dialog
 * only while the activity is not finishing and its state is not saved. The access-query request
 * has no update path. Enable-AI and enable-questions requests share one dialog type and differ
 * only in the feature code.
 */
package us.zoom.aicplus.conf.mgr

import androidx.fragment.app.FragmentActivity
import us.zoom.aicplus.conf.data.AicDialogFragmentType
import us.zoom.aicplus.conf.dialog.receive.ZmAicReceiveAccessQueryRequestDialogFragment
import us.zoom.aicplus.conf.dialog.receive.ZmAicReceiveEnableDialogFragment
import us.zoom.aicplus.conf.dialog.receive.ZmAicReceiveEnableSummaryDialogFragment
import us.zoom.aicplus.conf.dialog.receive.ZmAicReceiveRequestToStartQueryDialogFragment
import us.zoom.aicplus.conf.dialog.receive.ZmAicReceiveRequestToStartSummaryMsgDialogFragment
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink
import us.zoom.proguard.AicDialogManager
import us.zoom.proguard.BizHandler
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfStatusListener

/**
 * Shows the host the AI companion requests that participants send, on the meeting screen: to access
 * AI questions, to enable the companion, questions or the summary, to start questions or the summary.
 * A request of a kind already shown updates that dialog instead of opening a second one.
 */
class ZmAicReceiveRequestBizHandler(private val activity: FragmentActivity) : BizHandler, ConfStatusListener {

    /**
     * addObserver and removeObserver must be called in pairs, since the handler holds the activity
     * for as long as it stays registered.
     */
    override fun addObserver() = ZmMeetingUISink.observe(this)

    override fun removeObserver() = ZmMeetingUISink.unobserve(this)

    /**
     * Casts the dialog that is open for the type. If there is none, or it is of another class, the
     * result is null; reified lets T be checked at runtime.
     */
    private inline fun <reified T> shown(type: AicDialogFragmentType): T? =
        AicDialogManager.getInstance().getDialog(type) as? T

    /**
     * FragmentManager's commit throws once state is saved, so new dialogs are added only while the
     * activity is live and unsaved. Updates to open dialogs skip this check.
     */
    private fun canShow() = !activity.isFinishing && !activity.supportFragmentManager.isStateSaved

    override fun OnReceiveChangeQueryPrivilegeSettingReqMsg(confInstInfo: ConfInstInfo, reqId: String, senderID: Long, expectSetting: Int) {
        // A request that arrives while this dialog is open is dropped rather than passed to the
        // open one.
        if (canShow() && shown<ZmAicReceiveAccessQueryRequestDialogFragment>(AicDialogFragmentType.ZmAicReceiveAccessQueryRequestDialogFragment) == null) {
            ZmAicReceiveAccessQueryRequestDialogFragment.show(activity.supportFragmentManager, confInstInfo, reqId, senderID, expectSetting)
        }
    }

    /**
     * aicOption is not passed on; each enable-AI request uses FEATURE_ALL.
     */
    override fun OnReceiveRequestToEnableAICMsg(confInstInfo: ConfInstInfo, senderID: Long, aicOption: Long) =
        showEnable(confInstInfo, senderID, FEATURE_ALL)

    override fun OnReceiveRequestToEnableQueryMsg(confInstInfo: ConfInstInfo, senderID: Long) =
        showEnable(confInstInfo, senderID, FEATURE_QUERY)

    /**
     * An open dialog is refreshed even when canShow() would block a new one.
     */
    override fun OnReceiveRequestToEnableSummaryMsg(confInstInfo: ConfInstInfo, senderID: Long) {
        val dialog = shown<ZmAicReceiveEnableSummaryDialogFragment>(AicDialogFragmentType.ZmAicReceiveEnableSummaryDialogFragment)
        when {
            dialog != null -> dialog.refreshDialog(confInstInfo, senderID)
            canShow() -> ZmAicReceiveEnableSummaryDialogFragment.showEnableSummary(activity.supportFragmentManager, confInstInfo, senderID)
        }
    }

    override fun OnReceiveRequestToStartQueryMsg(confInstInfo: ConfInstInfo, reqId: String, senderID: Long) {
        val dialog = shown<ZmAicReceiveRequestToStartQueryDialogFragment>(AicDialogFragmentType.ZmAicReceiveRequestToStartQueryDialogFragment)
        when {
            dialog != null -> dialog.updateRequest(confInstInfo, reqId, senderID)
            canShow() -> ZmAicReceiveRequestToStartQueryDialogFragment.showRequestToStartQuery(activity.supportFragmentManager, confInstInfo, reqId, senderID)
        }
    }

    override fun OnReceiveRequestToStartSummaryMsg(confInstInfo: ConfInstInfo, requestID: String, senderID: Long) {
        val dialog = shown<ZmAicReceiveRequestToStartSummaryMsgDialogFragment>(AicDialogFragmentType.ZmAicReceiveRequestToStartSummaryMsgDialogFragment)
        when {
            dialog != null -> dialog.updateRequest(confInstInfo, requestID, senderID)
            canShow() -> ZmAicReceiveRequestToStartSummaryMsgDialogFragment.showRequestToStartSummary(activity.supportFragmentManager, confInstInfo, requestID, senderID)
        }
    }

    /**
     * If a questions request (2) is open and an AI request comes in, the open dialog gets
     * updateFeature with 3 instead of a second dialog opening.
     */
    private fun showEnable(confInstInfo: ConfInstInfo, senderID: Long, feature: Int) {
        val dialog = shown<ZmAicReceiveEnableDialogFragment>(AicDialogFragmentType.ZmAicReceiveEnableDialogFragment)
        when {
            dialog != null -> dialog.updateFeature(confInstInfo, senderID, feature)
            canShow() -> ZmAicReceiveEnableDialogFragment.show(activity.supportFragmentManager, confInstInfo, senderID, feature)
        }
    }

    private companion object {
        // The request dialogs' features: 2 AI questions, 3 the whole companion (1 is the summary).
        const val FEATURE_QUERY = 2
        const val FEATURE_ALL = 3
    }
}
