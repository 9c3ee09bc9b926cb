/*
 * Turns caption events from the meeting SDK into a single status item under "ltt_lid_status" that
 * shows the current speaking language name. onInitialize starts observing caption events and
 * onCleanup stops. A confirmed language change puts the item with a white icon, and a
 * recognizer-identified language puts it with a red icon. When the language is identified while
 * LID is not fetched, a confirm dialog is posted. The dialog's buttons either apply
 * detectedLanguage, which is stored when the dialog is built, or post an event that opens a
 * language list popup, depending on LID state read from ConfAppHub at click time.
 */
package us.zoom.component.businessline.meeting.feature.bar.status.manager.business

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import us.zoom.component.businessline.meeting.events.ZmMeetingDialogEvent
import us.zoom.component.businessline.meeting.events.ZmMeetingPopupEvent
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.proguard.BaseStatusManager
import us.zoom.proguard.CaptionEventListener
import us.zoom.proguard.CaptionPermission
import us.zoom.proguard.ConfAppHub
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.EventBus2
import us.zoom.proguard.LanguageDialogParam
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingSdk
import us.zoom.proguard.StatusItem
import us.zoom.videomeetings.R

/**
 * 语言状态管理器
 *
 * 负责管理语言相关状态逻辑（LTT/LID）
 */
class ZmLttLidStatusManager(
    private val sdk: MeetingSdk,
    private val eventBus: EventBus2,
    private val displayScope: CoroutineScope,
    private val appCtx: Context,
) : BaseStatusManager(STATUS_KEY), CaptionEventListener {

    companion object {
        private const val TAG = "ZmLttLidStatusManager"
        private const val STATUS_KEY = "ltt_lid_status"
    }

    private var isLidEnabled = false
    /**
     * Starts at -1 and is written only in buildDialogParam. The positive button applies it, so it
     * acts on the language of the most recently built dialog.
     */
    private var detectedLanguage = -1

    override fun onInitialize() {
        Logger2.debug(TAG, "onInitialize: ")
        sdk.confEvents().captionEvents().observe(this)
    }

    override fun onCleanup() {
        sdk.confEvents().captionEvents().unobserve(this)
    }

    /**
     * Always returns exactly one entry. enable is true only while LID is not fetched. The title
     * falls back to "" when the language name is null or empty.
     */
    override fun createStatusItems(): Map<String, StatusItem> {
        val enable = !isLanguageDetectionEnabled()
        val title = CaptionPermission.getSpeakingLanguageName().takeIf { !it.isNullOrEmpty() } ?: ""
        // updateStatusItem swaps this for a white color after speaking-language updates.
        val iconId = R.color.zm_v1_red_550

        return mapOf(
            STATUS_KEY to StatusItem(
                key = STATUS_KEY,
                title = title,
                iconId = iconId,
                actionTextClick = { resetDetectedLanguage() },
                actionTextLongClick = {},
                displayAsTitle = false,
                enable = enable,
                isFixedDisplay = false
            )
        )
    }

    /**
     * A confirmed language change shows the item with the white icon.
     */
    override fun OnMeetingSpeakingLanguageUpdated(confInstInfo: ConfInstInfo, newLanguage: Int, oldLanguage: Int) {
        Logger2.debug(
            TAG,
            "OnMeetingSpeakingLanguageUpdated() called with: confInstInfo = $confInstInfo, newLanguage = $newLanguage, oldLanguage = $oldLanguage"
        )
        updateStatusItem(true)
    }

    override fun OnASRIdentifiedSpeakingLanguage(confInstInfo: ConfInstInfo, speakingLanguage: Int) {
        Logger2.debug(
            TAG,
            "OnASRIdentifiedSpeakingLanguage() called with: confInstInfo = $confInstInfo, speakingLanguage = $speakingLanguage"
        )

        // The dialog is only shown while LID is not fetched. On this path buildDialogParam
        // therefore picks the confirm texts, unless the LID state changes in between.
        if (!isLanguageDetectionEnabled()) {
            showLanguageDialog(speakingLanguage)
        }
        //更新状态
        updateStatusItem(false)
    }

    override fun OnMeetingSpeakingLanguageUpdatedByRoster(
        confInstInfo: ConfInstInfo,
        newLanguage: Int
    ) {
        Logger2.debug(
            TAG,
            "OnMeetingSpeakingLanguageUpdatedByRoster() called with: confInstInfo = $confInstInfo, newLanguage = $newLanguage"
        )
        updateStatusItem(true)
    }

    /**
     * true gives the white icon (the language was set); false keeps the red icon from
     * createStatusItems (the language was only identified).
     */
    private fun updateStatusItem(isSpeakingLanguageUpdated:Boolean) {
        val statusItemMap = createStatusItems()
        if (statusItemMap.isNotEmpty()) {
            statusItemMap[STATUS_KEY]?.let {
                Logger2.debug(TAG, "OnASRIdentifiedSpeakingLanguage: it = $it")
                if (isSpeakingLanguageUpdated) {
                    putStatusItem(
                        it.copy(
                            iconId = R.color.zm_v1_white_500
                        )
                    )
                } else {
                    putStatusItem(it)
                }
            }
        } else {
            removeStatusItem(STATUS_KEY)
            Logger2.debug(TAG, "OnASRIdentifiedSpeakingLanguage: removeStatusItem")
        }
    }

    /**
     * 构建语言确认对话框参数
     */
    private fun buildDialogParam(
        speakingLanguage: Int,
    ): LanguageDialogParam {
        // Unsupported values fall back to the current speaking language of the current conference
        // instance type. For example, if -1 from resetDetectedLanguage is not supported, the
        // dialog offers the language already in use.
        detectedLanguage =
            if (CaptionPermission.isSupportedSpeakingLanguage(speakingLanguage)) speakingLanguage else CaptionPermission.getSpeakingLanguage(
                ZmMeetingSDKMgr.getMeetingSdk().service().getCurrentConfInstInfo().confInstType
            )
        // Select mode needs LID both fetched and asking for a manual choice. Otherwise the dialog
        // asks to confirm detectedLanguage.
        val shouldSelectSpeakingLanguage =
            ConfAppHub.instance.confStatus().captionInfo().lidInfo().isLidFetched() &&
                ConfAppHub.instance.confStatus().captionInfo().lidInfo().shouldSelectSpeakingLanguage()
        val title =
            if (shouldSelectSpeakingLanguage) appCtx.getString(R.string.zm_caption_lid_select_speaking_language_title_940554)
            else appCtx.getString(R.string.zm_caption_lid_confirm_speaking_language_title_940554)
        val message =
            if (shouldSelectSpeakingLanguage) appCtx.getString(R.string.zm_caption_lid_select_speaking_language_msg_940554)
            else appCtx.getString(R.string.zm_caption_lid_confirm_speaking_language_msg_940554)
        // In confirm mode this text names detectedLanguage, so detectedLanguage must be assigned
        // above before this point.
        val positionText =
            if (shouldSelectSpeakingLanguage) appCtx.getString(R.string.zm_caption_lid_select_speaking_language_select_940554)
            else appCtx.getString(
                R.string.zm_caption_lid_confirm_speaking_language_change_940554,
                CaptionPermission.getLanguageName(
                    ZmMeetingSDKMgr.getMeetingSdk().service().getCurrentConfInstInfo().confInstType,
                    detectedLanguage
                )
            )
        // Select mode has no neutral button text, and neutralButtonOnClick returns early under the
        // same condition.
        val neutralText =
            if (shouldSelectSpeakingLanguage) "" else appCtx.getString(R.string.zm_caption_lid_confirm_speaking_language_select_other_940554)
        val negativeText = appCtx.getString(R.string.zm_btn_cancel)

        val dialogParam = LanguageDialogParam(
            messageId = detectedLanguage,
            title = title,
            message = message,
            positionText = positionText,
            positiveButtonAction = this::positionButtonOnClick,
            neutralText = neutralText,
            neutralButtonAction = this::neutralButtonOnClick,
            negativeText = negativeText,
            negativeButtonAction = this::negativeButtonOnClick
        )
        return dialogParam
    }

    /**
     * Posted on displayScope; the dialog content is computed at post time, including the update to
     * detectedLanguage.
     */
    private fun showLanguageDialog(speakingLanguage: Int) {
        eventBus.post(
            displayScope,
            ZmMeetingDialogEvent.LttLidDialog(
                action = ZmMeetingDialogEvent.Action.SHOW,
                dialogParam = buildDialogParam(speakingLanguage)
            )
        )
    }

    private fun showLanguagePopup() {
        eventBus.post(
            displayScope,
            ZmMeetingPopupEvent.SpeakingLanguagePopup(
                action = ZmMeetingPopupEvent.Action.SHOW,
            )
        )
    }

    private fun isLanguageDetectionEnabled(): Boolean {
        return ConfAppHub.instance.confStatus().captionInfo().lidInfo().isLidFetched()
    }

    /**
     * Passing -1 makes buildDialogParam fall back to the current speaking language when -1 is not
     * supported.
     */
    private fun resetDetectedLanguage() {
        showLanguageDialog(-1)
    }

    /**
     * The condition is re-evaluated at click time, so it can differ from the mode the dialog was
     * built in.
     */
    private fun positionButtonOnClick() {
        if (ConfAppHub.instance.confStatus().captionInfo().lidInfo()
                .isLidFetched() && ConfAppHub.instance.confStatus().captionInfo().lidInfo()
                .shouldSelectSpeakingLanguage()
        ) {//支持lid,需要手动选择需弹出语言列表
            showLanguagePopup()
        } else {
            // Applies the language stored when the dialog was built, for the current conference
            // instance type.
            CaptionPermission.setSpeakingLanguage(
                ZmMeetingSDKMgr.getMeetingSdk().service().getCurrentConfInstInfo().confInstType,
                detectedLanguage
            )
        }
    }

    /**
     * In confirm mode this opens the language list so the user can pick a language other than the
     * detected one.
     */
    private fun neutralButtonOnClick() {
        if (ConfAppHub.instance.confStatus().captionInfo().lidInfo().isLidFetched() &&
            ConfAppHub.instance.confStatus().captionInfo().lidInfo().shouldSelectSpeakingLanguage()
        ) {//lid取到并且需要自己手动选择才不需要显示中性按钮
            return
        }
        showLanguagePopup()
    }

    private fun negativeButtonOnClick() {
    }
}
