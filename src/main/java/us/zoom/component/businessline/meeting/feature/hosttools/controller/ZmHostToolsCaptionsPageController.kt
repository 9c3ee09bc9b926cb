/*
 * Backs the Captions page of host tools with a StateFlow of toggle menu items. buildItems always
 * adds an allow-captions toggle and, when language locking is supported, a lock-language toggle
 * whose texts depend on whether the speaking language is enabled. The toggles write straight
 * through CaptionPermission for the current conference instance and do not rebuild the list
 * themselves. The list is rebuilt on start, on resume and on every caption event. onStart
 * registers a status listener and a caption listener and onStop removes both, so events reach this
 * page only between those calls. The status listener closes the parent host-tools UI once the user
 * is no longer host or co-host.
 */
package us.zoom.component.businessline.meeting.feature.hosttools.controller

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.proguard.CaptionEventListener
import us.zoom.proguard.CaptionMenuItem
import us.zoom.proguard.CaptionPermission
import us.zoom.proguard.CaptionSettings
import us.zoom.proguard.CaptionsUtil
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfStatusListener
import us.zoom.proguard.EventBus2
import us.zoom.proguard.HostToolsController
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingSdk
import us.zoom.proguard.ToggleMenuItem
import us.zoom.videomeetings.R

/**
 * Page controller for the Captions page of the host tools.
 */
class ZmHostToolsCaptionsPageController(
    private val parentCtrl: HostToolsController,
    private val sdk: MeetingSdk,
    private val eventBus: EventBus2,
    private val appCtx: Context,
    private val mainScope: CoroutineScope,
) : ZmAbsComposePageController() {

    companion object {
        private const val TAG = "ZmHostToolsCaptionsPageController"
    }

    /**
     * The initial value is computed during construction, so sdk must already be usable when the
     * controller is created.
     */
    private val _items = MutableStateFlow<List<CaptionMenuItem>>(buildItems())
    val items: StateFlow<List<CaptionMenuItem>> = _items

    /**
     * Holds the speaking-language setting as it was read when the controller was built.
     */
    private val _isCaptionEnabled = MutableStateFlow(CaptionSettings.isSpeakingLanguageEnabled())
    val isCaptionEnabled: StateFlow<Boolean> = _isCaptionEnabled

    private val confStatusListener = object : ConfStatusListener {
        override fun OnConfStatusChanged(confInstInfo: ConfInstInfo, cmd: Int, ret: Long) {
            Logger2.log(TAG, "[OnConfStatusChanged()] cmd=$cmd, ret=$ret")
        }

        override fun OnUserStatusChanged(
            confInstInfo: ConfInstInfo,
            cmd: Int,
            userID: Long,
            userAction: Int,
            isMyself: Boolean,
        ) {
            // Only these three command codes trigger the host check. Any other cmd is ignored.
            if (cmd == 1
                || cmd == 37
                || cmd == 96
            ) {
                Logger2.log(TAG, "[OnUserStatusChanged] cmd=$cmd, userID=$userID, isMyself=$isMyself")
                // When the user has lost host or co-host rights, the whole host-tools parent is
                // dismissed, not just this page.
                if (!CaptionsUtil.isHostOrCoHost()) {
                    parentCtrl.dismiss()
                }
            }
        }
    }

    private val captionListener = object : CaptionEventListener {
        // The list is rebuilt whatever the success flag is.
        override fun SinkSub(confInstInfo: ConfInstInfo, language: Int, source: Int, success: Boolean) {
            refreshItems()
        }

        override fun OnStatusUpdated(confInstInfo: ConfInstInfo, status: Int) {
            Logger2.log(TAG, "OnStatusUpdated() called with: confInstInfo = $confInstInfo, status = $status")
            refreshItems()
        }
    }

    private fun buildItems(): List<CaptionMenuItem> {
        val list = mutableListOf<CaptionMenuItem>()
        // The checked state is read from CaptionPermission on every build, so a rebuild shows the
        // latest permission.
        list.add(ToggleMenuItem(
            titleRes = R.string.zm_host_captions_allow_478812,
            descriptionRes = R.string.zm_host_captions_allow_des_561470,
            isChecked = CaptionPermission.isCaptionsAllowed(),
            onCheckedChange = { toggle -> onToggleAllowCaptions(toggle) },
        ))
        createLockCaptionLanguageItem()?.let { list.add(it) }
        return list
    }

    private fun createLockCaptionLanguageItem(): CaptionMenuItem? {
        // When locking is unsupported this returns null, and the page shows only the allow toggle.
        if (!CaptionSettings.isLanguageLockSupported()) return null
        val hasSpeakingLang = CaptionSettings.isSpeakingLanguageEnabled()

        val meetingInfo = sdk.service().getCurrentConfInstInfo()
        val isLocked = CaptionPermission.isCaptionLanguageLocked(meetingInfo)

        // The speaking-language setting picks the strings. When it is enabled, the lock item uses
        // the speaking-language title and description; otherwise it uses the caption-language
        // pair.
        val (titleRes, descRes) = if (hasSpeakingLang) {
            Pair(R.string.zm_host_contorl_lock_speaking_language_1058377, R.string.zm_host_contorl_lock_speaking_language_des_1058377)
        } else {
            Pair(R.string.zm_host_contorl_lock_caption_language_1058377, R.string.zm_host_contorl_lock_caption_language_des_1058377)
        }

        return ToggleMenuItem(
            titleRes = titleRes,
            descriptionRes = descRes,
            isChecked = isLocked,
            onCheckedChange = { toggle -> onToggleLockCaptionLanguage(toggle) },
        )
    }

    /**
     * Receives the value passed to onCheckedChange and stores it as the allow flag of the current
     * conf instance.
     */
    private fun onToggleAllowCaptions(currentValue: Boolean) {
        val meetingInfo = sdk.service().getCurrentConfInstInfo()
        CaptionPermission.setAllowCaptions(meetingInfo, currentValue)
    }

    private fun onToggleLockCaptionLanguage(currentValue: Boolean) {
        val meetingInfo = sdk.service().getCurrentConfInstInfo()
        // The toggle value is stored unchanged as the new lock state.
        val locked = currentValue
        CaptionPermission.setCaptionLanguageLocked(meetingInfo, locked)
    }

    /**
     * The list is replaced as a whole, so collectors of items get a fresh list rather than a
     * mutated one.
     */
    private fun refreshItems() { _items.value = buildItems() }

    override fun onStart() {
        super.onStart()
        // The list is rebuilt before the listeners are registered, so the page reflects the
        // current state even if no event arrives.
        refreshItems()
        sdk.confEvents().statusEvents().observe(confStatusListener)
        sdk.confEvents().captionEvents().observe(captionListener)
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding on resume picks up permission changes made while the page was not in front.
        refreshItems()
    }

    override fun onStop() {
        super.onStop()
        // Unregisters the same listener objects that onStart registered, which keeps registrations
        // balanced across repeated start and stop cycles.
        sdk.confEvents().statusEvents().unobserve(confStatusListener)
        sdk.confEvents().captionEvents().unobserve(captionListener)
    }

    override fun getContext(): Context = appCtx

    /**
     * Delegates to the parent, closing the host-tools UI rather than only this page.
     */
    fun dismiss() { parentCtrl.dismiss() }
}
