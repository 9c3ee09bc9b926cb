package us.zoom.proguard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import us.zoom.zphone.server.PBXMediaDiagnosticService
import us.zoom.zphone.zpbx.server.IPBXModule

/**
 * The problem report shared by its screens (choose, fix, report): the report for the call that
 * PhoneDiagnosticsHelper names, whether it was sent, and the close signal of the fix screen.
 */
class ProblemSelectionViewModel : ViewModel() {
    private val bean = MutableLiveData<ProblemBean>()
    private val submitted = MutableLiveData(false)
    private val close = MutableLiveData(false)

    /** The report, started afresh when PhoneDiagnosticsHelper names another call. */
    fun problemBean(): LiveData<ProblemBean> {
        val current = bean.value
        if (current == null || current.callId != PhoneDiagnosticsHelper.getCallId() ||
            current.createTime != PhoneDiagnosticsHelper.getCreateTime()
        ) {
            bean.value = ProblemBean(
                PhoneDiagnosticsHelper.getFrom(), PhoneDiagnosticsHelper.getCallId(),
                PhoneDiagnosticsHelper.getCallUuid(), PhoneDiagnosticsHelper.getCreateTime()
            )
            submitted.value = false
            close.value = false
        }
        return bean
    }

    /** The report with the problem chosen on the first screen. */
    val selectedProblem: LiveData<ProblemBean>
        get() = problemBean()

    fun problemSubmitted(): LiveData<Boolean> = submitted

    val closeEvent: LiveData<Boolean>
        get() = close

    /** Sends the report to the engine's media diagnostics; once it is taken, the report's screens close. */
    fun submit(): Boolean {
        val report = bean.value ?: return false
        val service: PBXMediaDiagnosticService = IPBXModule.fromEngine()?.getMediaDiagnosticService() ?: return false
        if (!service.submitNpsFeedback(report.toJson())) return false
        PhoneDiagnosticsHelper.clear()
        submitted.value = true
        close.value = true
        return true
    }
}
