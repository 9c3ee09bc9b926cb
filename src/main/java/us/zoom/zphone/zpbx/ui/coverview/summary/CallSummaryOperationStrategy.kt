/*
 * Runs actions on one call summary: it sends rate, delete, detail and document create or restore
 * requests to the shared SummaryRepository under the current summary id, then turns the matching
 * results from the AI companion event sink into calls on a CallSummaryCallbacks host. initialize
 * must run first, since it sets the id and context and registers the listener; release
 * unregisters, cancels the auto-hide timer, closes the loading dialog and drops the context. The
 * context is held weakly, so dialogs, toasts and clipboard steps do nothing once it is gone.
 * Document work sets a host loading flag to true before a create or restore request, and clears it
 * when the result arrives or the user cancels.
 */
package us.zoom.zphone.zpbx.ui.coverview.summary

import android.app.ProgressDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.belrozo.videobox.ptapp.PhoneProtos
import java.lang.ref.WeakReference
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.module.api.IMainService
import us.zoom.prism.dialog.DialogClickListener
import us.zoom.prism.dialog.PrismDialogBuilder
import us.zoom.prism.dialog.PrismDialogInterface
import us.zoom.prism.toast.ZMPrismToast
import us.zoom.proguard.CallSummaryDetailBean
import us.zoom.proguard.DialogFactory2
import us.zoom.proguard.DocumentInfo
import us.zoom.proguard.FeatureFlags
import us.zoom.proguard.Logger2
import us.zoom.proguard.ServiceLocator3
import us.zoom.proguard.SummaryRepository
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R
import us.zoom.zphone.zpbx.fragment.tablet.PhoneTabFragment
import us.zoom.zphone.zpbx.server.ISIPAICompanionEventSinkUI

/**
 * Extends SimpleEventListener, so only the result handlers overridden below react to sink events.
 */
class CallSummaryOperationStrategy(
    private val callbacks: CallSummaryCallbacks
) : ISIPAICompanionEventSinkUI.SimpleEventListener() {

    /**
     * Stays null until initialize runs. Requests pass it unchanged, and most result handlers
     * compare incoming ids against it to drop events for other summaries.
     */
    private var callSummaryId: String? = null

    private val requestManager: SummaryRepository = SummaryRepository.getInstance()

    private var loadingDialog: ProgressDialog? = null

    /**
     * A weak reference, so this object does not keep an activity alive; every UI helper checks it
     * with get() and skips its work when the result is null.
     */
    private var contextRef: WeakReference<Context>? = null

    /**
     * Makes a second release call a no-op; initialize sets it back to false so the object can be
     * reused.
     */
    private var released = false

    /**
     * Bound to the main looper, so the delayed auto-hide runs on the UI thread, where the dialog
     * must be dismissed.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private val hideDialogRunnable = Runnable {
        Logger2.info(TAG, "Auto hide loading dialog after 5 seconds")
        dismissLoadingDialog()
    }

    /**
     * Any earlier reference is cleared before the new one is stored. The listener is added on
     * every call, so results start arriving only after this runs.
     */
    fun initialize(context: Context, summaryId: String?) {
        released = false
        contextRef?.let {
            contextRef?.clear()
            contextRef = null
        }
        contextRef = WeakReference(context)
        callSummaryId = summaryId
        ISIPAICompanionEventSinkUI.getInstance().addListener(this)
        Logger2.info(TAG, "initialize summaryId = $callSummaryId")
    }

    fun release() {
        if (released) return
        released = true
        Logger2.info(TAG, "release")
        ISIPAICompanionEventSinkUI.getInstance().removeListener(this)
        // Remove any pending callbacks for hiding dialog
        mainHandler.removeCallbacks(hideDialogRunnable)
        // Dismissing here means a dialog opened by deleteCallSummary does not outlive the screen
        // after the listener that would close it is removed.
        dismissLoadingDialog()
        contextRef?.clear()
        contextRef = null
    }

    fun requestCallSummaryDetail() {
        Logger2.info(TAG, "requestCallSummaryDetail")
        requestManager.requestCallSummaryDetail(callSummaryId)
    }

    fun rateCallSummary(upVote: Boolean) {
        Logger2.info(TAG, "rateCallSummary upVote = $upVote")
        requestManager.rateCallSummary(callSummaryId, upVote)
    }

    /**
     * The loading dialog is closed by onRequestDeleteCallSummary or by the 5000 ms auto-hide,
     * whichever happens first.
     */
    fun deleteCallSummary() {
        Logger2.info(TAG, "deleteCallSummary")
        requestManager.deleteCallSummary(callSummaryId)
        showLoadingDialog()
    }

    fun restoreSummaryDoc() {
        Logger2.info(TAG, "restoreSummaryDoc summaryId = $callSummaryId")
        requestManager.restoreSummaryDoc(callSummaryId)
    }

    fun createSummaryDoc(callWith: String?, createdTime: Long) {
        Logger2.info(TAG, "createSummaryDoc summaryId = $callSummaryId, callWith = $callWith")
        requestManager.createSummaryDoc(callSummaryId, callWith, createdTime)
    }

    /**
     * Needs both a front activity and a summary id. Phones open the share screen in the activity.
     * Tablets use the fragment manager of type 2 from the tablet phone tab, and nothing opens if
     * that fragment is not a PhoneTabFragment or has no such manager.
     */
    fun shareSummary() {
        val activity = getFrontActivity()
        val summaryId = callSummaryId
        if (activity != null && summaryId != null) {
            if (!ZmDeviceUtils.isTabletNew(activity)) {
                PbxHistorySummaryShareFragment.showInActivity(activity, summaryId)
            } else {
                getTabletPhoneFragment()?.let { parentFragment ->
                    if (parentFragment is PhoneTabFragment) {
                        parentFragment.getFragmentManagerByType(2)?.let {
                            PbxHistorySummaryShareFragment.showInFragmentManager(it, summaryId)
                        }
                    }
                }
            }
        }
    }

    /**
     * The range bounds default to -1 and are passed through unchanged, so callers give only the
     * ranges they have. Routing between phone and tablet matches shareSummary.
     */
    fun showEditSummary(
        isTranslation: Boolean,
        quickRecapStart: Int = -1,
        quickRecapEnd: Int = -1,
        nextStepsStart: Int = -1,
        nextStepsEnd: Int = -1,
        summaryStart: Int = -1,
        summaryEnd: Int = -1,
    ) {
        val activity = getFrontActivity()
        val summaryId = callSummaryId
        if (activity != null && summaryId != null) {
            if (!ZmDeviceUtils.isTabletNew(activity)) {
                PbxHistorySummaryEditFragment.showInActivity(
                    activity, summaryId, isTranslation,
                    quickRecapStart, quickRecapEnd, nextStepsStart, nextStepsEnd, summaryStart, summaryEnd
                )
            } else {
                getTabletPhoneFragment()?.let { parentFragment ->
                    if (parentFragment is PhoneTabFragment) {
                        parentFragment.getFragmentManagerByType(2)?.let {
                            PbxHistorySummaryEditFragment.showInFragmentManager(
                                it, summaryId, isTranslation,
                                quickRecapStart, quickRecapEnd, nextStepsStart, nextStepsEnd, summaryStart, summaryEnd
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Shown only when the weak context is a ZMActivity that DialogFactory2 allows dialogs on. The
     * destructive button calls deleteCallSummary, which also opens the loading dialog.
     */
    fun showDeleteConfirmDialog() {
        contextRef?.get()?.let { context ->
            if (context is ZMActivity && DialogFactory2.canShowDialog(context)) {
                PrismDialogBuilder(context)
                    .setMessage(R.string.zm_pbx_history_summary_delete_title_611081)
                    .setCancelable(true)
                    .setNegativeButton(R.string.zm_btn_cancel, null)
                    .setColoredButton(
                        R.string.zm_btn_delete,
                        context.getColorStateList(R.color.zm_v2_txt_desctructive)
                    ) { _, _ ->
                        deleteCallSummary()
                    }
                    .show()
            }
        }
    }

    /**
     * Chooses one of three paths. An existing doc opens directly, a deleted doc asks to recover or
     * recreate, and a missing or null docInfo creates a new one at once. doCreate is built once so
     * both the last branch and the dialog's create-new button share it.
     */
    fun handleCreateDoc(callWith: String?, createdTime: Long, docInfo: DocumentInfo?) {
        val doCreate = {
            callbacks.setDocLoadingState(true)
            createSummaryDoc(callWith, createdTime)
        }
        if (docInfo != null && docInfo.hasDoc()) {
            // The link opens only when the weak context is an active ZMActivity. Otherwise the
            // call does nothing and does not change the loading state.
            if (contextRef?.get()?.takeIf { it is ZMActivity }
                    ?.let { (it as ZMActivity).isActive() } == true
            ) {
                jumpToDoc(docInfo.getDocLink())
            }
        } else if (docInfo != null && docInfo.isDocDeleted()) {
            showRecoverDialog(doCreate)
        } else {
            doCreate()
        }
    }

    /**
     * Positive restores the old doc, negative runs the given create action, and neutral clears the
     * loading state. Any other button value returns before dismiss, leaving the dialog open.
     */
    private fun showRecoverDialog(action: () -> Unit) {
        contextRef?.get()?.let { context ->
            val onDialogClick = object : PrismDialogInterface.OnClickListener {
                override fun onClick(dialog: DialogClickListener, which: Int) {
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            callbacks.setDocLoadingState(true)
                            restoreSummaryDoc()
                        }

                        DialogInterface.BUTTON_NEGATIVE -> {
                            action()
                        }

                        DialogInterface.BUTTON_NEUTRAL -> {
                            callbacks.setDocLoadingState(false)
                        }

                        else -> return
                    }
                    dialog.dismiss()
                }
            }

            PrismDialogBuilder(context)
                .setTitle(R.string.zm_pbx_call_summary_doc_recover_title_991023)
                .setMessage(R.string.zm_pbx_call_summary_doc_recover_msg_991023)
                .setPositiveButton(R.string.zm_pbx_call_summary_doc_recover_btn_991023, onDialogClick)
                .setNegativeButton(
                    R.string.zm_pbx_call_summary_doc_recover_btn_create_new_doc_991023,
                    onDialogClick
                )
                .setNeutralButton(R.string.zm_btn_cancel, onDialogClick)
                .setButtonLayout(R.layout.zm_prism_alert_dialog_vertical_actions)
                .show()
        }
    }

    /**
     * The finally block clears the host loading state whether the URL opened or threw, so the
     * spinner never sticks after a jump attempt.
     */
    private fun jumpToDoc(docLink: String?) {
        Logger2.info(TAG, "jumpToDoc $docLink")
        try {
            FeatureFlags.openUrl(docLink)
        } catch (e: Exception) {
            Logger2.error(TAG, "jumpToDoc failed", e)
            showErrorToast(R.string.zm_pbx_call_summary_doc_created_failed_991023)
        } finally {
            callbacks.setDocLoadingState(false)
        }
    }

    /**
     * Null or empty content returns before the clipboard is touched, and no toast is shown.
     */
    fun copyToClipboard(content: String?) {
        contextRef?.get()?.let { context ->
            if (content.isNullOrEmpty()) {
                return
            }
            val clipboard =
                context
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("SUMMARY_COPY_CONTENT", content)
            clipboard.setPrimaryClip(clip)
            showToast(R.string.zm_pbx_history_summary_copy_toast_611081)
        }
    }

    /**
     * Passes the string resource and 0 to ZMPrismToast.dismiss, and only when the context is still
     * available.
     */
    fun showToast(stringRes: Int) {
        contextRef?.get()?.let { context ->
            ZMPrismToast.dismiss(context, stringRes, 0)
        }
    }

    private fun getFrontActivity(): ZMActivity? = ZMActivity.getFrontActivity()

    /**
     * Works only for an active ZMActivity. Each call removes any pending auto-hide before posting
     * a new one, so the 5000 ms countdown restarts from the latest call.
     */
    fun showLoadingDialog() {
        contextRef?.get()?.let { context ->
            if (context is ZMActivity && (context as ZMActivity).isActive()) {
                loadingDialog = DialogFactory2.showWaitingDialog(context, R.string.zm_msg_waiting)
                // Auto-dismiss loading dialog after 5 seconds
                mainHandler.removeCallbacks(hideDialogRunnable)
                mainHandler.postDelayed(hideDialogRunnable, AUTO_HIDE_DELAY_MS)
            }
        }
    }

    /**
     * The timer is cancelled first so a stale runnable cannot fire later. With no dialog, the
     * null-safe call makes this a no-op.
     */
    fun dismissLoadingDialog() {
        mainHandler.removeCallbacks(hideDialogRunnable)
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    fun showErrorToast(resId: Int) {
        contextRef?.get()?.let { ctx ->
            ZMPrismToast
                .create(ctx, resId, 0)
                .setToastSentiment(3)
                .show()
        }
    }

    private fun getTabletPhoneFragment(): Fragment? = ServiceLocator3.getInstance().getService(IMainService::class.java)?.getTabletPhoneTabFragment()

    /**
     * The loading dialog is not touched here because rateCallSummary never opens one.
     */
    override fun onRequestRateCallSummary(result: Int, reqId: String?, summaryId: String?) {
        if (summaryId != callSummaryId) {
            return
        }
        Logger2.info(TAG, "OnRequestRateCallSummary result = $result, reqId = $reqId")
        if (result == 0) {
            showToast(R.string.zm_pbx_history_summary_vote_successful_611081)
            callbacks.onRateSuccess()
        } else {
            callbacks.onRateFailed()
        }
    }

    /**
     * The loading dialog is dismissed before the branch, so it closes on both success and failure.
     */
    override fun onRequestEditCallSummary(result: Int, reqId: String?, summaryId: String?) {
        if (summaryId != callSummaryId) {
            return
        }
        Logger2.info(TAG, "OnRequestEditCallSummary result = $result, reqId = $reqId")
        dismissLoadingDialog()
        if (result == 0) {
            showToast(R.string.zm_pbx_history_summary_edit_successful_611081)
            callbacks.onEditSuccess()
        } else {
            callbacks.onEditFailed()
        }
    }

    override fun onRequestDeleteCallSummary(result: Int, reqId: String?, summaryId: String?) {
        if (summaryId != callSummaryId) {
            return
        }
        Logger2.info(TAG, "OnRequestDeleteCallSummary result = $result, reqId = $reqId")
        dismissLoadingDialog()
        if (result == 0) {
            callbacks.onDeleteSuccess()
        } else {
            callbacks.onDeleteFailed()
        }
    }

    /**
     * No early id filter here. On success the bean is built and passed on only when its own id
     * equals callSummaryId. On failure onDetailError gets the current id, whatever summary the
     * event was for.
     */
    override fun onRequestCallSummaryDetail(
        result: Int,
        reqId: String?,
        detail: PhoneProtos.CallSummaryDetailProto?
    ) {
        Logger2.info(TAG, "OnRequestCallSummaryDetail result = $result, reqId = $reqId")

        if (result == 0) {
            CallSummaryDetailBean(detail).takeIf {
                it.getCallSummaryId() == callSummaryId
            }?.let {
                callbacks.onDetailLoaded(it)
            }
        } else {
            callbacks.onDetailError(callSummaryId)
        }
    }

    override fun onRequestCreateSummaryDoc(
        result: Int,
        reqId: String?,
        param: PhoneProtos.CreateSummaryDocParamProto?,
        resp: PhoneProtos.CreateSummaryDocResponseProto?
    ) {
        // A null param gives a null id, which passes only when callSummaryId is also null; for
        // example, before initialize sets an id, a null-param result would continue.
        if (param?.summaryId != callSummaryId) {
            return
        }
        Logger2.info(TAG, "OnRequestCreateSummaryDoc result = $result, reqId = $reqId")
        if (result == 0) {
            // On success the link opens only for an active ZMActivity, and jumpToDoc then clears
            // the loading state. Otherwise the state is cleared directly.
            if (contextRef?.get()?.takeIf { it is ZMActivity }?.let { (it as ZMActivity).isActive() } == true) {
                jumpToDoc(resp?.docLink)
            } else {
                callbacks.setDocLoadingState(false)
            }
        } else {
            showErrorToast(R.string.zm_pbx_call_summary_doc_created_failed_991023)
            callbacks.setDocLoadingState(false)
        }
    }

    /**
     * Mirrors onRequestCreateSummaryDoc, but id is non-null and the failure toast uses the restore
     * message.
     */
    override fun onRequestRestoreSummaryDoc(
        result: Int,
        reqId: String?,
        id: String,
        resp: PhoneProtos.RestoreSummaryDocResponseProto?
    ) {
        if (id != callSummaryId) {
            return
        }
        Logger2.info(TAG, "OnRequestRestoreSummaryDoc result = $result, reqId = $reqId")
        if (result == 0) {
            if (contextRef?.get()?.takeIf { it is ZMActivity }?.let { (it as ZMActivity).isActive() } == true) {
                jumpToDoc(resp?.docLink)
            } else {
                callbacks.setDocLoadingState(false)
            }
        } else {
            showErrorToast(R.string.zm_pbx_call_summary_doc_restored_failed_991023)
            callbacks.setDocLoadingState(false)
        }
    }

    /**
     * Every method has an empty default except setDocLoadingState, which each host must implement
     * because the document flows rely on it.
     */
    interface CallSummaryCallbacks {
        fun onRateSuccess() {}
        fun onRateFailed() {}
        fun onEditSuccess() {}
        fun onEditFailed() {}
        fun onDeleteSuccess() {}
        fun onDeleteFailed() {}
        fun onDetailLoaded(detail: CallSummaryDetailBean) {}
        fun onDetailError(summaryId: String?) {}
        fun setDocLoadingState(loading: Boolean)
    }

    companion object {
        const val TAG = "CallSummaryOperationStrategy"

        // Auto dismiss loading dialog after 5 seconds
        const val AUTO_HIDE_DELAY_MS = 5000L
    }
}
