/*
 * Supplies the host tools panel with chat permission labels, item states and action entry points,
 * taken from the meeting session and helper utilities. getChatPrivilegeText turns a numeric
 * privilege into a string resource ID for each chat mode. The state getters copy the shown,
 * enabled and checked flags from ZmHostToolsUtils results into IHostToolsAPI.ItemState, and the
 * remaining methods pass straight through to helpers.
 */
package com.belrozo.videobox.confapp.new_arc_api

import com.belrozo.videobox.confapp.meeting.moreactionhelper.ZmMoreActionMultiInstHelper
import com.belrozo.videobox.dialog.conf.ZmHostToolsUtils
import us.zoom.component.businessline.meeting.api.temp.IHostToolsAPI
import us.zoom.component.businessline.meeting.feature.hosttools.data.ChatWithMode
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.proguard.AudioProfileHelper
import us.zoom.proguard.ChatPermissionUtil
import us.zoom.proguard.FocusModeHelper
import us.zoom.videomeetings.R

object ZmHostToolsAPIImpl : IHostToolsAPI {

    /**
     * Reads the session's conference instance once and passes it to whichever privilege query the
     * mode needs. Each branch returns directly from the function.
     */
    override fun getChatPrivilegeText(mode: ChatWithMode): Int? {
        val zmMeetingSDKSession = ZmMeetingSDKMgr.getInstance().getMeetingSession()

        val confInstInfo = zmMeetingSDKSession.getConfInst()
        return when (mode) {
            ChatWithMode.MEETING -> {
                // Meeting mode maps codes 3, 5, 1 and 4 to labels, and any other code yields null,
                // so callers must handle a missing label.
                return when (zmMeetingSDKSession.getChatApi().getChatPrivilege(confInstInfo)) {
                    3 -> {
                        R.string.zm_webinar_txt_hosts_and_cohosts_245295
                    }

                    5 -> {
                        ChatPermissionUtil.getEveryoneTextRes()
                    }

                    1 -> {
                        ChatPermissionUtil.getEveryoneAndDirectTextRes()
                    }

                    4 -> {
                        R.string.zm_mi_no_one_65892
                    }

                    else -> {
                        null
                    }

                }
            }

            ChatWithMode.WEBINAR_PARTICIPANT -> {
                // Panelist mode uses the separate panelist privilege query: 1 gives the
                // hosts-and-panelists text, 2 gives the everyone text, and anything else gives
                // null.
                return when (zmMeetingSDKSession.getChatApi().getPanelistChatPrivilege(confInstInfo)) {
                    1 -> R.string.zm_webinar_txt_hosts_and_panelists_245295
                    2 -> ChatPermissionUtil.getEveryoneTextRes()
                    else -> null
                }
            }

            ChatWithMode.WEBINAR_ATTENDEE -> {
                // Attendee mode reads the same privilege as meeting mode but maps it differently.
                // Here 1 gives the everyone text rather than the everyone-and-direct text, and
                // unmatched codes fall back to hosts and panelists, so this mode never returns
                // null.
                return when (zmMeetingSDKSession.getChatApi().getChatPrivilege(confInstInfo)) {
                    1 -> ChatPermissionUtil.getEveryoneTextRes()
                    4 -> R.string.zm_mi_no_one_65892
                    else -> R.string.zm_webinar_txt_hosts_and_panelists_245295
                }
            }
        }
    }

    /**
     * Each ItemState getter passes its arguments in the order shown, enabled, checked, and
     * swapping them would mislabel the item without any error.
     */
    override fun getRecordPermissionState(): IHostToolsAPI.ItemState {
        val result = ZmHostToolsUtils.getRecordPermissionState()
        return IHostToolsAPI.ItemState(
            result.isShown(),
            result.isEnabled(),
            result.isChecked(),
        )
    }

    override fun getLocalRecordState(): IHostToolsAPI.ItemState {
        val result = ZmHostToolsUtils.getLocalRecordState()
        return IHostToolsAPI.ItemState(
            result.isShown(),
            result.isEnabled(),
            result.isChecked(),
        )
    }

    override fun getNotesState(): IHostToolsAPI.ItemState {
        val result = ZmHostToolsUtils.getNotesState()
        return IHostToolsAPI.ItemState(
            result.isShown(),
            result.isEnabled(),
            result.isChecked(),
        )
    }

    /**
     * Whether the enhanced multishare button shows is decided by the proctoring mode panel check.
     */
    override fun canShowEnhanceMultishareModeBtn(): Boolean {
        return ZmMoreActionMultiInstHelper.getInstance().canShowProctoringModePanel()
    }

    override fun startEnhanceMultishareMode(isAllowParticipantView: Boolean) {
        ZmHostToolsUtils.startEnhanceMultishareMode(isAllowParticipantView)
    }

    override fun canShowAudioSetting(): Boolean {
        return AudioProfileHelper.canShowAudioSetting()
    }

    override fun getRtmsShareMeetingContentState(): IHostToolsAPI.ItemState {
        val result = ZmHostToolsUtils.getRtmsShareMeetingContentState()
        return IHostToolsAPI.ItemState(
            result.isShown(),
            result.isEnabled(),
            result.isChecked(),
        )
    }

    override fun shouldShowRtmsDisableDialog(): Boolean {
        return ZmHostToolsUtils.shouldShowRtmsDisableDialog()
    }

    override fun canShowFocusModeBtn(): Boolean {
        return FocusModeHelper.canShowFocusModeBtn()
    }
}
