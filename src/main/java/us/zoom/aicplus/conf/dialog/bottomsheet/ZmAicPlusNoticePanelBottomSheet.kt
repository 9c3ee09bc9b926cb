/*
 * Shows a bottom sheet with the AI companion notice: a description, a learn-more line, a list of
 * AI items and a stop button. While the sheet is at least STARTED, onCreate collects two view
 * model flows: a dismiss-all UI event closes the sheet, and each notice change rebuilds its
 * content. onViewCreated binds the views and the adapter, then calls refreshContent.
 * refreshContent parses the notice bytes from the meeting SDK, fills the text views, hands the
 * items to the adapter and then sets the stop button. It does nothing until the views are bound,
 * and it dismisses the sheet when the parsed description is null or empty.
 */
package us.zoom.aicplus.conf.dialog.bottomsheet

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belrozo.videobox.confapp.ConfAppProtos

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.launch

import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.aicplus.conf.viewmodel.AicPlusMeetingUiLayerViewModel
import us.zoom.aicplus.conf.viewmodel.AicPlusReceiveConfViewModel
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.proguard.AccessibilityHelper
import us.zoom.proguard.ActivityUtils
import us.zoom.proguard.AicNoticeUiData
import us.zoom.proguard.AicNoticeUiItem
import us.zoom.proguard.AicPlusConfState
import us.zoom.proguard.AicPlusStopAction
import us.zoom.proguard.AicPlusUiLayerEvent
import us.zoom.proguard.ConfViewModelProvider
import us.zoom.proguard.Logger2
import us.zoom.proguard.StringUtils
import us.zoom.proguard.ViewDecoratorProvider
import us.zoom.proguard.WebPageOpener
import us.zoom.uicommon.fragment.ZMBaseBottomSheetFragment
import us.zoom.uicommon.widget.recyclerview.BaseRecyclerViewAdapter
import us.zoom.uicommon.widget.view.ZMTextView
import us.zoom.videomeetings.R

open class ZmAicPlusNoticePanelBottomSheet : ZMBaseBottomSheetFragment() {

    protected lateinit var aiItemsRecyclerView: RecyclerView
    protected lateinit var txtAiAppsDesc: TextView
    protected lateinit var txtAiAppsLearnMore: TextView
    protected lateinit var btnStopAiFeatures: TextView

    protected lateinit var adapter: NoticeItemAdapter

    /**
     * Holds the last result of parseNotice; openLearnMore reads linkUrl from it when the user
     * clicks.
     */
    protected var notice: AicNoticeUiData? = null
    protected var items: List<AicNoticeUiItem>? = null

    companion object {
        const val TAG = "ZmAicPlusNoticePanelBottomSheet"

        @JvmStatic
        fun dismiss(fm: FragmentManager?): Boolean {
            var dismissed = false
            fm?.findFragmentByTag(TAG)
                ?.let { it as? ZmAicPlusNoticePanelBottomSheet }
                ?.let { sheet ->
                    // The action is created here and invoked right away.
                    val dismissAction = {
                        sheet.dismiss()
                        dismissed = true
                    }
                    dismissAction()
                }
            return dismissed
        }

        @JvmStatic
        fun show(fm: FragmentManager) {
            // Any fragment already under TAG blocks a second sheet. showNow commits at once, so
            // the next call's lookup finds this one.
            if (fm.findFragmentByTag(TAG) != null) {
                return
            }
            ZmAicPlusNoticePanelBottomSheet().showNow(fm, TAG)
        }
    }

    inner class NoticeItemViewHolder(itemView: View) : BaseRecyclerViewAdapter.BaseViewHolder(itemView) {

        private var item: AicNoticeUiItem? = null

        private val iconView: AppCompatImageView? = itemView.findViewById(R.id.imgAiIcon)
        /**
         * Taken from the inflated layout when the holder is built, so a recycled holder that
         * showed the special icon can be reset to the layout's own drawable.
         */
        private val defaultIcon = iconView?.drawable
        private val nameView: TextView? = itemView.findViewById(R.id.txtAiNoticeName)
        private val serviceView: TextView? = itemView.findViewById(R.id.txtAiNoticeService)
        private val openUrlButton: ImageButton? = itemView.findViewById(R.id.imgOpenUrl)

        fun bindItem(position: Int, item: AicNoticeUiItem?) {
            // Binding is skipped if any required view is missing or the item is null;
            // openUrlButton is optional.
            if (iconView == null || nameView == null || serviceView == null || item == null) return
            Logger2.info(TAG, "Performance, refresh $position start")
            // Kept so that the click handler reads the url and title of the item bound at click
            // time.
            this.item = item

            // Only id 2048 gets the dedicated drawable. Every other id resets to defaultIcon,
            // because holders are reused across positions.
            if (item.id == 2048L) {
                iconView.setImageResource(R.drawable.icon_voice_notes_in_aic)
            } else {
                iconView.setImageDrawable(defaultIcon)
            }

            nameView.text = item.title
            serviceView.text = item.servicesText

            openUrlButton?.apply {
                // A null or empty url hides the button; otherwise it is shown and its listener
                // opens the page through WebPageOpener.
                if (item.learnMoreUrl.isNullOrEmpty()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    setOnClickListener { onOpenUrlClicked(this@ZmAicPlusNoticePanelBottomSheet, this@NoticeItemViewHolder, it) }
                }
            }

            ViewDecoratorProvider.getDecorator()?.decorate(itemView)
        }

        private fun onOpenUrlClicked(sheet: ZmAicPlusNoticePanelBottomSheet, holder: NoticeItemViewHolder, view: View) {
            WebPageOpener.open(sheet, holder.item?.learnMoreUrl, holder.item?.title)
        }
    }

    inner class NoticeItemAdapter(context: Context?) : BaseRecyclerViewAdapter<AicNoticeUiItem>(context) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewAdapter.BaseViewHolder {
            // The layout is chosen from the conference type each time a holder is created;
            // viewType is not used.
            val confInst = ZmMeetingSDKMgr.getMeetingSdk().getConfModule().getConfInstType()
            val layout = if (ZmMeetingSDKMgr.getMeetingSdk().getConfModule().getConfStatusApi().isVoiceRecorderConf(confInst)) {
                R.layout.zm_voice_recorder_ai_companion_notice_item
            } else {
                R.layout.zm_ai_companion_notice_item
            }
            val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
            return NoticeItemViewHolder(view)
        }

        override fun onBindViewHolder(holder: BaseRecyclerViewAdapter.BaseViewHolder, position: Int) {
            (holder as? NoticeItemViewHolder)?.bindItem(position, getItem(position))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Register to auto dismiss
        val uiLayerViewModel = ConfViewModelProvider.getInstance()
            .getViewModel(this, AicPlusMeetingUiLayerViewModel::class.java) as AicPlusMeetingUiLayerViewModel
        // Collection is registered only if the fragment has an activity during onCreate.
        activity?.let { act ->
            lifecycleScope.launch {
                // Collection follows the sheet's lifecycle. It pauses below STARTED and resumes
                // when the sheet starts again.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    uiLayerViewModel.uiLayerEventFlow.collect {
                        // Other events are ignored. isAdded guards a detached fragment, and
                        // dismissAllowingStateLoss still works after state has been saved.
                        if (it == AicPlusUiLayerEvent.DismissAll && isAdded) {
                            dismissAllowingStateLoss()
                        }
                    }
                }
            }
        }

        // Register to update content
        val confViewModel = ConfViewModelProvider.getInstance()
            .getViewModel(this, AicPlusReceiveConfViewModel::class.java) as AicPlusReceiveConfViewModel
        activity?.let { act ->
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    confViewModel.noticeChangedFlow.collect {
                        // Each emission triggers a full reparse; the emitted value itself is not
                        // read.
                        refreshContent()
                    }
                }
            }
        }
    }

    override fun onGetContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.zm_aic_plus_notice_panel_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        aiItemsRecyclerView = view.findViewById(R.id.recycler_view_ai)
        txtAiAppsDesc = view.findViewById(R.id.txt_ai_apps_desc)
        txtAiAppsLearnMore = view.findViewById(R.id.txt_ai_apps_learn_more)
        btnStopAiFeatures = view.findViewById(R.id.btn_stop_ai_features)

        adapter = NoticeItemAdapter(context)
        aiItemsRecyclerView.apply {
            visibility = View.VISIBLE
            layoutManager = LinearLayoutManager(this@ZmAicPlusNoticePanelBottomSheet.context)
            // With accessibility on, item animations are turned off and stable ids are set.
            // setHasStableIds must come before the adapter is attached, because RecyclerView
            // throws if the adapter already has observers.
            if (AccessibilityHelper.isAccessibilityEnabled(this@ZmAicPlusNoticePanelBottomSheet.context)) {
                itemAnimator = null
                this@ZmAicPlusNoticePanelBottomSheet.adapter.setHasStableIds(true)
            }
            adapter = this@ZmAicPlusNoticePanelBottomSheet.adapter
        }
        // This is the first real fill, since the earlier flow emissions returned early at
        // refreshContent's guards.
        refreshContent()

        btnStopAiFeatures.setOnClickListener { onStopClicked(this, it) }

        ViewDecoratorProvider.getDecorator()?.decorateContentView(view)
    }

    private fun closeSheet() {
        // The stop action runs with the current activity before the sheet is dismissed.
        AicPlusStopAction.perform(activity)
        dismiss()
    }

    private fun updateStopButton() {
        // Whether to display Stop AI Features button or not
        if (this::adapter.isInitialized &&
            adapter.itemCount > 0 &&
            AicPlusConfState.isAiFeatureOn() &&
            AicPlusConfState.isStopButtonEnabled()) {
            btnStopAiFeatures.visibility = View.VISIBLE
        } else {
            btnStopAiFeatures.visibility = View.GONE
        }

        // When the user cannot stop directly but can ask the host, the button hides while a
        // request is pending and otherwise reads ask-host. In every other case it hides only if a
        // request is pending and a direct stop is impossible; otherwise it reads host-stop. The
        // content description repeats the label for accessibility.
        if (!AicPlusConfState.canStopDirectly() &&
            AicPlusConfState.canAskHostToStop()) {
            if (!AicPlusConfState.isStopRequestPending()) {
                btnStopAiFeatures.setText(R.string.zm_aic_plus_ask_host_stop_features_806694)
                btnStopAiFeatures.contentDescription = getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_aic_plus_ask_host_stop_features_806694))
            } else {
                btnStopAiFeatures.visibility = View.GONE
            }
        } else {
            if (AicPlusConfState.isStopRequestPending() &&
                !AicPlusConfState.canStopDirectly()) {
                btnStopAiFeatures.visibility = View.GONE
            } else {
                btnStopAiFeatures.setText(R.string.zm_aic_plus_host_stop_features_806694)
                btnStopAiFeatures.contentDescription = getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_aic_plus_host_stop_features_806694))
            }
        }

        // Update UI
        ViewDecoratorProvider.getDecorator()?.decorate(btnStopAiFeatures)
    }

    /**
     * If the SDK returns no bytes or they fail to parse, it returns empty strings and an empty
     * list. refreshContent treats that empty description as a reason to dismiss.
     */
    protected fun parseNotice(): AicNoticeUiData {
        val confInst = ZmMeetingSDKMgr.getMeetingSdk().getConfModule().getConfInstType()
        val noticeProto = ZmMeetingSDKMgr.getMeetingSdk().getConfModule().getAicPlusApi().getAICompanionNotice(confInst)
        if (noticeProto != null) {
            try {
                val notice = ConfAppProtos.AICompanionNotice.parseFrom(noticeProto)
                // Each proto item keeps its id, title, learn-more url and services list for the
                // adapter.
                val items = notice.getAICompanionItemsList().map { item ->
                    AicNoticeUiItem(
                        item.id,
                        item.title,
                        item.learnMoreUrl,
                        item.servicesList
                    )
                }

                return AicNoticeUiData(
                    notice.description,
                    notice.linkUrl,
                    notice.linkText,
                    items
                )
            } catch (e: InvalidProtocolBufferException) {
                Logger2.error(TAG, "parse proto error: ${e.message}")
            }
        }
        return AicNoticeUiData("", "", "", ArrayList())
    }

    open fun refreshContent() {
        // The lateinit views are assigned only in onViewCreated, so flow emissions before that do
        // nothing. btnStopAiFeatures is assigned before adapter, so an initialized adapter also
        // means the button is ready.
        if (!this::aiItemsRecyclerView.isInitialized || !this::adapter.isInitialized) {
            return
        }
        if (!this::txtAiAppsDesc.isInitialized || !this::txtAiAppsLearnMore.isInitialized) {
            return
        }
        notice = parseNotice()

        // A notice without a description closes the sheet instead of showing empty content.
        if (notice?.description.isNullOrEmpty()) {
            dismiss()
            return
        }

        // Set up description and Learn More text
        notice?.description?.let {
            // The marker splits the description into two parts. For example, description
            // "A<br><br>%@ B" with linkText "Learn more" puts "A" in txtAiAppsDesc and "Learn more
            // B" in txtAiAppsLearnMore. Only the first 10 characters are styled as a link.
            if (it.contains("<br><br>%@")) {
                val descSplit = it.split("<br><br>%@")
                if (descSplit.isNotEmpty()) {
                    txtAiAppsDesc.text = descSplit[0]
                }
                if (descSplit.size >= 2) {
                    // The movement method lets the span take touch events.
                    txtAiAppsLearnMore.movementMethod = ZMTextView.LinkMovementHelper.getInstance()

                    val learnMore = StringUtils.safeString(notice?.linkText)
                    val txt = SpannableString(StringBuffer(learnMore).append(descSplit[1]))
                    // The span only styles the link: it sets the link color and removes the
                    // underline. Its onClick does nothing, and the whole TextView's click listener
                    // opens linkUrl.
                    txt.setSpan(object : ClickableSpan() {

                        override fun updateDrawState(ds: TextPaint) {
                            // The color is applied only while attached to an activity; otherwise
                            // the paint is left unchanged.
                            activity?.let { act ->
                                ds.color = ContextCompat.getColor(act, R.color.zm_template_link)
                                ds.isUnderlineText = false
                            }

                        }

                        override fun onClick(widget: View) {
                            //noop
                        }
                    }, 0, learnMore.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    txtAiAppsLearnMore.text = txt
                    txtAiAppsLearnMore.setOnClickListener { openLearnMore(this, it) }
                } else {
                    txtAiAppsLearnMore.visibility = View.GONE
                }
            } else {
                // Without the marker the whole description goes to txtAiAppsDesc, and the
                // learn-more view is not touched.
                txtAiAppsDesc.text = it
            }
        }

        // Update items
        items = notice?.items
        // An empty list leaves itemCount at 0, which hides the stop button below.
        adapter.setData(items)

        // This must follow setData, because updateStopButton reads adapter.itemCount.
        updateStopButton()
    }

    /**
     * This is a public entry that runs the same guarded refresh.
     */
    fun refresh() {
        refreshContent()
    }

    private fun onStopClicked(sheet: ZmAicPlusNoticePanelBottomSheet, view: View) {
        // Clicking the button both performs the stop action and closes the sheet.
        sheet.closeSheet()
    }

    private fun openLearnMore(sheet: ZmAicPlusNoticePanelBottomSheet, view: View) {
        // The url is read from notice at click time, so it reflects the most recent refresh.
        ActivityUtils.openUrl(sheet.context, sheet.notice?.linkUrl)
    }
}
