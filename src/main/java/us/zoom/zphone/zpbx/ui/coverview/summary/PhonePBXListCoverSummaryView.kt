/*
 * Shows a call-history entry's call summary inside an expandable list cover. The summary is either
 * a loading or failed placeholder, or the full recap with next steps, an edited tag, action
 * buttons and votes. bindItem is the entry point: it stores the item and summary id, registers a
 * PT app listener and a translation listener, and initializes the operation controller. It then
 * either binds the cached summary or shows a placeholder and requests the detail. The controller
 * answers through the CallSummaryCallbacks overrides, and every rebind goes through bindSummary,
 * which drops beans for any other summary id. isShowingTranslation selects the original from
 * SummaryRepository or a translated bean built from PBXTranslationManager data, and the owner must
 * call release to unregister both listeners.
 */
package us.zoom.zphone.zpbx.ui.coverview.summary

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isGone
import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.ktx.isGroupVisible
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.module.api.IMainService
import us.zoom.prism.layout.ZMPrismScrollView
import us.zoom.proguard.CallLogItem
import us.zoom.proguard.CallSummaryDetailBean
import us.zoom.proguard.DocumentInfo
import us.zoom.proguard.DurationFormatter
import us.zoom.proguard.Logger
import us.zoom.proguard.PTAppListener
import us.zoom.proguard.ServiceLocator
import us.zoom.proguard.SummaryRepository
import us.zoom.proguard.TabletHost
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmSipPbxHistoryExpandItemSummaryViewBinding
import us.zoom.zphone.zpbx.fragment.tablet.PhoneTabFragment
import us.zoom.zphone.zpbx.history.PbxCallHistoryManager
import us.zoom.zphone.zpbx.translation.CmmTranslationResponseSinkUI
import us.zoom.zphone.zpbx.translation.PBXTranslationManager
import us.zoom.zphone.zpbx.ui.ListCoverView
import us.zoom.zphone.zpbx.ui.coverview.CoverExpandType
import us.zoom.zphone.zpbx.ui.coverview.ExpandPhase

/**
 * Implements CallSummaryCallbacks so that the CallSummaryOperationStrategy created with this
 * instance can push loaded details, rate failures and document loading state back into the view.
 */
class PhonePBXListCoverSummaryView : ZMPrismScrollView, View.OnClickListener,
    CallSummaryOperationStrategy.CallSummaryCallbacks {
    
    companion object {
        const val TAG = "PhonePBXListCoverSummaryView"
        const val SUMMARY_COPY_CONTENT_KEY = "SUMMARY_COPY_CONTENT"
        const val CALL_SUMMARY_ID_KEY = "CALL_SUMMARY_ID"
        const val IS_SHOWING_TRANSLATION_KEY = "IS_SHOWING_TRANSLATION"
    }
    
    /**
     * Inflated in the constructor with attachToRoot set to true, so the summary layout becomes
     * this scroll view's child before initViews wires the buttons.
     */
    private lateinit var binding: ZmSipPbxHistoryExpandItemSummaryViewBinding
    
    /**
     * Taken from the bean in each bindSummary and passed to handleCreateDoc on a document click;
     * it stays null until a ready summary with document info has been bound.
     */
    private var docInfo: DocumentInfo? = null
    
    private var currentItem: CallLogItem? = null
    /**
     * Holds the summary id currently on screen. bindSummary, onDetailLoaded and the translation
     * listener compare incoming ids against it and ignore any that differ.
     */
    private var callSummaryId: String? = ""
    
    /**
     * Shared store of original, untranslated summaries keyed by summary id; translated versions
     * come from PBXTranslationManager instead.
     */
    private val summaryCache = SummaryRepository.getInstance()
    
    /**
     * The controller needs initialize from bindItem with the current id before its request, share,
     * edit, delete or rate calls act on the right summary.
     */
    private val summaryController: CallSummaryOperationStrategy =
        CallSummaryOperationStrategy(this)
    
    /**
     * Used as the EXACTLY width when layoutSummary is measured, so the owner sets it to the
     * cover's width before binding; at 0 the layout is measured at zero width.
     */
    var maxWidth: Int = 0
    
    // Translation state
    private var isShowingTranslation: Boolean = false
    
    /**
     * Added in bindItem and removed in release. Events with a nonzero result are ignored, and a
     * matching event rebinds whichever version getSummaryBean selects.
     */
    private val ptAppListener = object : PTAppListener {
        override fun onPTAppEvent(type: Int, result: Long) {
            if (result != 0L) return
            // Rebind the current summary after a successful PT app event 126
            if (type == 126) {
                val detailBean = getSummaryBean(callSummaryId) ?: return
                bindSummary(detailBean)
            }
        }
    }
    
    /**
     * Notified with EXPAND_PHASE_CONTENT_CHANGED once a requested detail arrives, so the cover can
     * react to the new content height.
     */
    var coverViewExpandedCallback: ListCoverView.ExpandedCallback? = null
    
    /**
     * Asked to expand to the summary cover when the show-original button is tapped, through
     * toggleOriginalSummary with syncToUIController set to true.
     */
    var coverViewUIController: ListCoverView.UIController? = null
    
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding =
            ZmSipPbxHistoryExpandItemSummaryViewBinding.inflate(LayoutInflater.from(context), this, true)
        callSummaryId = ""
        initViews()
    }
    
    /**
     * Every button, including the full-summary link, is routed to this view's onClick; the link's
     * content description is built from its text as set when the views are initialized.
     */
    private fun initViews() {
        binding.apply {
            btnSummaryDoc.setOnClickListener(this@PhonePBXListCoverSummaryView)
            btnSummaryShare.setOnClickListener(this@PhonePBXListCoverSummaryView)
            btnSummaryCopy.setOnClickListener(this@PhonePBXListCoverSummaryView)
            btnSummaryEdit.setOnClickListener(this@PhonePBXListCoverSummaryView)
            btnSummaryDelete.setOnClickListener(this@PhonePBXListCoverSummaryView)
            btnUpVote.setOnClickListener(this@PhonePBXListCoverSummaryView)
            btnDownVote.setOnClickListener(this@PhonePBXListCoverSummaryView)
            tvViewFullSummary.setOnClickListener(this@PhonePBXListCoverSummaryView)
            tvViewFullSummary.contentDescription = context.getString(R.string.zm_accessibility_button_99142, tvViewFullSummary.text)
            // Register translation toggle listener
            btnShowOriginal.setOnClickListener(this@PhonePBXListCoverSummaryView)
        }
    }
    
    /**
     * May run again on the same view, since onDetailError calls it with an updated status. Both
     * listeners are added before the early return, so they are registered even when nothing is
     * shown. Example: with status 1 the loading text is shown and the detail is requested, with
     * status 4 the failed text is shown without a request, and with status 2 the cached original
     * is bound.
     */
    fun bindItem(item: CallLogItem) {
        currentItem = item
        callSummaryId = item.callSummaryId
        
        val iMainService = ServiceLocator.getInstance().getService(IMainService::class.java)
        iMainService?.addPTUIListener(ptAppListener)
        
        // Register translation listener
        CmmTranslationResponseSinkUI.getInstance().addListener(translationListener)
        
        // The controller is initialized before the status check, so actions use this id even when
        // bindItem then returns without showing anything.
        summaryController.initialize(context, this.callSummaryId)
        
        // Summary status: 0 = none, 1 = in process, 2 = ready, 4 = failed
        val status = item.summaryStatus
        // For status 0 or a missing id the view keeps whatever content it showed before; only the
        // stored item and id change.
        if (status == 0 || callSummaryId.isNullOrEmpty()) return
        
        // The view is reused for other items, so the scroll position is reset to the top.
        scrollTo(0, 0)
        
        // Hide translate button by default for new summary
        binding.btnShowOriginal.visibility = GONE
        // Hiding the toggle and clearing isShowingTranslation means the next successful
        // translation response for this id passes the listener's shouldUpdate check and is shown.
        isShowingTranslation = false
        
        binding.apply {
            if (status == 2) {
                // If the repository has no entry for a ready summary, nothing is rebound and the
                // earlier content remains.
                val detailBean = summaryCache.getSummary(this@PhonePBXListCoverSummaryView.callSummaryId) ?: return
                bindSummary(detailBean)
            } else {
                tvSummaryTag.text = context.getString(R.string.zm_pbx_history_cover_summary_tag_611081)
                
                tvSummary.text = if (status == 4) {
                    context.getString(R.string.zm_pbx_history_cover_summary_failed_611081)
                } else {
                    context.getString(R.string.zm_pbx_history_cover_summary_loading_611081)
                }
                tvViewFullSummary.visibility = GONE
                tvEditedTag.visibility = GONE
                groupNextSteps.visibility = GONE
                groupBtns.visibility = GONE
                btnSummaryDoc.visibility = GONE
                groupVote.visibility = GONE
                if (status == 1) {
                    summaryController.requestCallSummaryDetail()
                }
                
                // Remeasures after the visibility changes so layoutSummary's measured height
                // matches the shorter placeholder content.
                measureSummaryLayout()
            }
        }
    }
    
    /**
     * Exact width with unspecified height, so layoutSummary reports the full height its content
     * needs at maxWidth.
     */
    private fun measureSummaryLayout() {
        binding.layoutSummary.measure(
            MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
    }
    
    /**
     * Controller callback that switches the spinner state of the document button while a document
     * is being created.
     */
    override fun setDocLoadingState(isLoading: Boolean) {
        binding.btnSummaryDoc.setLoading(isLoading)
    }
    
    /**
     * Returns the translated bean only while a translation is displayed and one can be built;
     * otherwise it returns the repository original. When a translation is cached, the call goes
     * through getTranslatedSummaryBean, which calls createRecordingTranslation before reading the
     * cache.
     */
    private fun getSummaryBean(callSummaryId: String?): CallSummaryDetailBean? {
        // If showing translated summary, return from translation cache
        val translatedBean = if (hasTranslationCache(callSummaryId)) {
            getTranslatedSummaryBean(callSummaryId)
        } else {
            null
        }
        return if (isShowingTranslation && translatedBean != null) {
            translatedBean
        } else {
            summaryCache.getSummary(callSummaryId)
        }
    }
    
    private fun openSummaryDocument() {
        // Needs a bound item. docInfo comes from the last bindSummary, so it is null if only a
        // placeholder has been shown.
        val item = currentItem ?: return
        summaryController.handleCreateDoc(item.docKey, item.docTime, docInfo)
    }
    
    private fun openFullSummary() {
        // Acts only when the front activity is a TabletHost; otherwise the click does nothing. On
        // tablets the full summary opens through the phone tab fragment's fragment manager, and
        // elsewhere it opens with the activity itself.
        when (val activity = ZMActivity.getFrontActivity()) {
            is TabletHost -> {
                if (ZmDeviceUtils.isTabletNew(activity)) {
                    val fragment = activity.tabletPhoneTabFragment
                    if (fragment is PhoneTabFragment) {
                        fragment.getFragmentManagerByType(2)?.let {
                            // Pass translation flag
                            PbxHistorySummaryFullFragment.show(it, currentItem, isShowingTranslation)
                        }
                    }
                } else {
                    // Pass translation flag
                    PbxHistorySummaryFullFragment.show(activity, currentItem, isShowingTranslation)
                }
            }
        }
    }
    
    private fun copySummaryText() {
        // Starts from the visible tag and summary text. When the next-steps group is visible, it
        // adds the next-steps tag, each step, the summary tag string and the full summary text.
        // Example result: "recap tag\nrecap\nnext steps tag\nstep 1\nstep 2\nsummary tag\nfull
        // text".
        val clipboardString = binding.run {
            StringBuilder(tvSummaryTag.text)
                .append("\n${tvSummary.text}").apply {
                    if (groupNextSteps.isGroupVisible()) {
                        // Read through getSummaryBean, so the copied steps and full text belong to
                        // the same version, original or translated, that is displayed.
                        val callSummaryDetailBean = getSummaryBean(callSummaryId)
                        append("\n${tvNextStepsTag.text}")
                        callSummaryDetailBean?.run {
                            nextSteps.forEach { step ->
                                append("\n${step.text}")
                            }
                        }
                        append("\n${context.getString(R.string.zm_pbx_history_cover_summary_tag_611081)}")
                        append("\n${callSummaryDetailBean?.fullSummaryText ?: ""}")
                    }
                }
        }.toString()
        summaryController.copyToClipboard(clipboardString)
    }
    
    /**
     * Dispatches on view id; a null view or an unknown id is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnSummaryDoc -> {
                openSummaryDocument()
            }
            
            R.id.btnSummaryShare -> {
                summaryController.shareSummary()
            }
            
            R.id.btnSummaryCopy -> {
                copySummaryText()
            }
            
            R.id.btnSummaryEdit -> {
                // Pass translation state to summary controller
                summaryController.showEditSummary(isShowingTranslation)
            }
            
            R.id.btnSummaryDelete -> {
                summaryController.showDeleteConfirmDialog()
            }
            
            R.id.btnUpVote -> {
                voteSummary(true)
            }
            
            R.id.btnDownVote -> {
                voteSummary(false)
            }
            
            R.id.tvViewFullSummary -> {
                openFullSummary()
            }
            
            // Handle show original/translation button
            R.id.btnShowOriginal -> {
                // Passes true so the UI controller also expands the cover to the summary after the
                // version switch.
                toggleOriginalSummary(true)
            }
        }
    }
    
    private fun voteSummary(isUpVote: Boolean) {
        // The current vote is read from the repository original, where rateStatus is true for up,
        // false for down and null for no vote. Example: with rateStatus true, tapping up returns
        // at once and tapping down sends a rate request.
        val detailBean = summaryCache.getSummary(callSummaryId)
        if (detailBean?.rateStatus == isUpVote) return
        summaryController.rateCallSummary(isUpVote)
        // Both buttons stay disabled until a rebind runs updateVoteState or onRateFailed enables
        // them again.
        binding.btnUpVote.setEnabled(false)
        binding.btnDownVote.setEnabled(false)
    }
    
    /**
     * Renders both originals and translated beans. The id check drops beans that arrive after the
     * view has been rebound to another summary.
     */
    private fun bindSummary(detailBean: CallSummaryDetailBean) {
        binding.apply {
            if (callSummaryId != detailBean.callSummaryId) return
            tvViewFullSummary.visibility = VISIBLE
            tvSummaryTag.text = context.getString(R.string.zm_pbx_history_call_summary_quick_recap_tag_711090)
            tvSummary.text = if (detailBean.summaryText.isNullOrEmpty()) {
                context.getString(R.string.zm_pbx_history_call_summary_quick_recap_is_not_available_711090)
            } else {
                detailBean.summaryText
            }
            
            // The group is shown in every case, but the steps are bound only when the current item
            // has a call log id.
            groupNextSteps.visibility = VISIBLE
            currentItem?.apply {
                callLogId?.let {
                    tvNextSteps.bindNextSteps(it, detailBean)
                }
            }
            
            if (detailBean.isEdited) {
                tvEditedTag.visibility = VISIBLE
                val editedTime = detailBean.editTime
                tvEditedTag.text = context.getString(
                    R.string.zm_pbx_history_call_summary_full_edit_tag_711090,
                    DurationFormatter.formatTime(context, editedTime)
                )
            } else {
                tvEditedTag.visibility = GONE
            }
            groupBtns.visibility = VISIBLE
            btnSummaryDoc.visibility = if (detailBean.isDocAvailable) VISIBLE else GONE
            
            // Replaced on every bind and becomes null when the bean has no document info; when
            // info is present, its loading flag is copied to the document button.
            docInfo = detailBean.docInfo?.apply {
                btnSummaryDoc.setLoading(isLoading)
            }
            
            groupVote.visibility = VISIBLE
            updateVoteState(detailBean.rateStatus)
            // Remeasures so the measured height includes the now visible next steps, buttons and
            // votes.
            measureSummaryLayout()
        }
    }
    
    /**
     * Re-enables both buttons and checks at most one. Example: null unchecks both, true checks
     * only up, false checks only down.
     */
    private fun updateVoteState(rateStatus: Boolean?) {
        binding.apply {
            btnUpVote.setEnabled(true)
            btnDownVote.setEnabled(true)
            btnUpVote.isChecked = (rateStatus == true)
            btnDownVote.isChecked = (rateStatus == false)
        }
    }
    
    /**
     * Must be called by the owner when the view is discarded, so the listeners added in bindItem
     * stop reaching this view.
     */
    fun release() {
        summaryController.release()
        
        val iMainService = ServiceLocator.getInstance().getService(IMainService::class.java)
        iMainService?.removePTUIListener(ptAppListener)
        CmmTranslationResponseSinkUI.getInstance().removeListener(translationListener)
    }
    
    // ============================================================
    // Translation Integration
    // ============================================================
    
    private val translationListener = object : CmmTranslationResponseSinkUI.EmptyTranslationResponseListener() {
        // Responses for other summary ids, or without an id, are ignored.
        override fun onPbxTranslationTaskResponse(responseProto: PhoneProtos.PBXTranslationTaskResponseProto) {
            super.onPbxTranslationTaskResponse(responseProto)
            
            val responseCallSummaryId = responseProto.callSummaryId
            
            if (responseCallSummaryId.isNullOrEmpty() || responseCallSummaryId != callSummaryId) {
                Logger.d(TAG, "[onRequestDoneForCreatePBXTranslationTask] Ignoring result for different call summary")
                return
            }
            
            // On success the translation is shown only when the toggle is hidden, meaning no
            // version switch has happened since the last bindItem, or when a translation is
            // already displayed. Example: if the user has switched back to the original, the
            // toggle is visible and isShowingTranslation is false, so the response does not
            // override the original.
            if (responseProto.result == 0 && responseProto.hasTranslatedSummary()) {
                
                val shouldUpdate = binding.btnShowOriginal.visibility == GONE || isShowingTranslation
                
                Logger.d(TAG, "[onRequestDoneForCreatePBXTranslationTask] " +
                    "success shouldUpdateTranslation = $shouldUpdate, " +
                    "btnShowOriginal.isGone = ${binding.btnShowOriginal.isGone}, " +
                    "isShowingTranslation = $isShowingTranslation")
                
                if (shouldUpdate) {
                    // Convert translated summary proto to bean
                    val translatedSummary = responseProto.translatedSummary
                    // The bean is built from the response proto itself rather than read back from
                    // PBXTranslationManager.
                    val translatedBean = CallSummaryDetailBean(translatedSummary)
                    isShowingTranslation = true
                    currentItem?.translationVisible = true
                    bindSummary(translatedBean)
                    updateShowOriginalButton(hasCache = true, isShowingTranslation = true)
                }
                Logger.d(TAG, "[onRequestDoneForCreatePBXTranslationTask] Translated summary loaded for callSummaryId: $responseCallSummaryId")
            } else {
                Logger.w(TAG, "[onRequestDoneForCreatePBXTranslationTask] Translation failed with result: ${responseProto.result}")
                val summaryBean = SummaryRepository.getInstance().getSummary(callSummaryId)
                if (summaryBean != null) {
                    isShowingTranslation = false
                    currentItem?.translationVisible = false
                    bindSummary(summaryBean)
                    updateShowOriginalButton(hasCache = false, isShowingTranslation = false)
                }
            }
        }
    }
    
    /**
     * Toggle between original and translated summary
     */
    fun toggleTranslation(callSummaryId: String?, showTranslation: Boolean): Boolean {
        // Returns true when a version was bound, false when nothing could be done, and otherwise
        // the result of the translation request, whose translated summary arrives later through
        // translationListener. A request is sent only when no translation is cached and the item
        // has a translationLanguage.
        if (callSummaryId == null) {
            return false
        }
        
        val item = currentItem ?: return false
        
        Logger.d(TAG, "[toggleTranslation] callSummaryId: $callSummaryId, showTranslation: $showTranslation")
        
        return if (showTranslation) {
            val cachedTranslation = PBXTranslationManager.getInstance().getCallSummary(callSummaryId)
            if (cachedTranslation != null) {
                val translatedBean = CallSummaryDetailBean(cachedTranslation)
                isShowingTranslation = true
                bindSummary(translatedBean)
                updateShowOriginalButton(hasCache = true, isShowingTranslation = true)
                Logger.d(TAG, "[toggleTranslation] Showing cached translation for callSummaryId: $callSummaryId")
                true
            } else {
                val lastLanguage = item.translationLanguage
                if (lastLanguage.isNullOrEmpty()) {
                    Logger.v(TAG, "[toggleTranslation] No target language set for callSummaryId: $callSummaryId")
                    false
                } else {
                    Logger.d(TAG, "[toggleTranslation] Requesting translation for callSummaryId: $callSummaryId, language: $lastLanguage")
                    PBXTranslationManager.getInstance().createRecordingTranslation(
                        item.callLogId, null, callSummaryId, lastLanguage)
                }
            }
        } else {
            // The original is looked up with the view's own callSummaryId rather than the
            // parameter, while the toggle's visibility below uses the parameter.
            val originalBean = summaryCache.getSummary(this.callSummaryId)
            if (originalBean != null) {
                isShowingTranslation = false
                bindSummary(originalBean)
                updateShowOriginalButton(hasCache = hasTranslationCache(callSummaryId), isShowingTranslation = false)
                Logger.d(TAG, "[toggleTranslation] Showing original summary for callSummaryId: $callSummaryId")
                true
            } else {
                false
            }
        }
    }
    
    /**
     * Update the Show Original button visibility and text
     */
    private fun updateShowOriginalButton(hasCache: Boolean, isShowingTranslation: Boolean) {
        // Visibility follows hasCache, and the text names the version the user can switch to: show
        // original while a translation is displayed, show translated otherwise.
        binding.btnShowOriginal.visibility = if (hasCache) VISIBLE else GONE
        if (isShowingTranslation) {
            binding.btnShowOriginal.text = context.getString(R.string.zm_pbx_translation_show_original_1028837)
        } else {
            binding.btnShowOriginal.text = context.getString(R.string.zm_pbx_translation_show_translated_1028837)
        }
    }
    
    /**
     * Handle the Show Original button click
     * 
     * @param syncToUIController if true, notify the cover view UI controller about the summary cover
     */
    fun toggleOriginalSummary(syncToUIController: Boolean = false) {
        // Flips the displayed version according to isShowingTranslation and records the requested
        // state on the item in translationVisible, whatever toggleTranslation returns.
        val item = currentItem ?: return
        val id = item.callSummaryId
        if (id.isNullOrEmpty()) {
            Logger.v(TAG, "[onClickShowOriginal] callSummaryId is null or empty")
            return
        }
        
        if (isShowingTranslation) {
            toggleTranslation(id, false)
            item.translationVisible = false
        } else {
            toggleTranslation(id, true)
            item.translationVisible = true
        }
        
        if (syncToUIController) {
            coverViewUIController?.expandTo(CoverExpandType.TYPE_SUMMARY)
        }
    }
    
    /**
     * Controller callback that follows requestCallSummaryDetail; a detail for another id is
     * ignored.
     */
    override fun onDetailLoaded(detailBean: CallSummaryDetailBean) {
        if (detailBean.callSummaryId != callSummaryId) return
        Logger.i(
            TAG,
            "onCallSummaryDetailReceived detailBean.id = ${detailBean.callSummaryId}"
        )
        
        // A cached translation replaces the fresh detail only while isShowingTranslation is true.
        // When a translation is cached, it is built, which calls createRecordingTranslation, even
        // if the original is then shown.
        val detail = if (hasTranslationCache(detailBean.callSummaryId)) {
            getTranslatedSummaryBean(detailBean.callSummaryId) ?: detailBean
        } else {
            detailBean
        }
        bindSummary(if (isShowingTranslation) detail else detailBean)
        coverViewExpandedCallback?.onExpandPhaseChanged(ExpandPhase.EXPAND_PHASE_CONTENT_CHANGED, true)
    }
    
    /**
     * Re-enables the vote buttons disabled in voteSummary; their checked states stay as they were.
     */
    override fun onRateFailed() {
        binding.btnUpVote.setEnabled(true)
        binding.btnDownVote.setEnabled(true)
    }
    
    /**
     * Status is reloaded from call history, but it is overwritten only if the log still points to
     * the bound summary. A status still reported as 1 is treated as failed, so bindItem shows the
     * failed text without requesting the detail again.
     */
    override fun onDetailError(callSummaryId: String?) {
        currentItem?.apply {
            // Without a call log id, or when the history manager has no log for it, nothing is
            // rebound and the loading placeholder remains.
            val logId = callLogId ?: return
            val log = PbxCallHistoryManager.getLazyInstance().getCallLog(logId)
            if (log != null) {
                if (this@PhonePBXListCoverSummaryView.callSummaryId == log.callSummaryId) {
                    summaryStatus = log.summaryStatus
                }
                if (summaryStatus == 1) {
                    summaryStatus = 4
                }
                // Rebinding reruns bindItem with the corrected status, which also adds the
                // listeners and initializes the controller again for this item.
                bindItem(this)
            }
        }
    }
    
    /**
     * Needs a bound item with a translationLanguage. It calls createRecordingTranslation first and
     * reads the cached translation only when that call returns true, so it returns null after a
     * failed create even if a translation is cached.
     */
    private fun getTranslatedSummaryBean(targetCallSummaryId: String?): CallSummaryDetailBean? {
        if (targetCallSummaryId == null) {
            return null
        }
        val item = currentItem ?: return null
        
        Logger.v(TAG, "[updateTranslationSummaryBean:$item] callSummaryId: $targetCallSummaryId")
        
        // Check if we have language info to generate translation
        val targetLanguage = item.translationLanguage
        if (targetLanguage.isNullOrEmpty()) {
            Logger.v(TAG, "[updateTranslationSummaryBean] No target language set for callSummaryId: $targetCallSummaryId")
            return null
        }
        
        var translation: CallSummaryDetailBean? = null
        val createSuccess = PBXTranslationManager.getInstance().createRecordingTranslation(
            item.callLogId,
            null,
            targetCallSummaryId,
            targetLanguage
        )
        if (createSuccess) {
            val info = PBXTranslationManager.getInstance().getCallSummary(targetCallSummaryId)
            if (info != null) {
                translation = CallSummaryDetailBean(info)
            }
        }
        return translation
    }
    
    /**
     * Reports whether PBXTranslationManager currently holds a translated summary for the id; no
     * request is made here.
     */
    private fun hasTranslationCache(callSummaryId: String?) : Boolean {
        return null != PBXTranslationManager.getInstance().getCallSummary(callSummaryId)
    }

}
