/*
 * Implements MeetingSettingsApi by delegating audio profile, microphone mode and display queries
 * to helpers and by broadcasting settings changes. Annotation changes go either to the new event
 * hub or to the legacy notifier, depending on a feature check. Meeting-controls and show-time
 * changes are sent as UI command events keyed by the current conference instance type.
 */
package com.belrozo.videobox.confapp.new_arc_api

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType
import com.belrozo.videobox.dialog.conf.ConfDialogHelper
import us.zoom.common.setting.audio.AudioSettingHelper
import us.zoom.proguard.AnnotationEventHub
import us.zoom.proguard.AnnotationHelper
import us.zoom.proguard.AudioProfileHelper
import us.zoom.proguard.ConfInstanceMgr
import us.zoom.proguard.ConfUICmdEvent
import us.zoom.proguard.ConfUICmdKey
import us.zoom.proguard.ConfUIEventCenter
import us.zoom.proguard.LegacyAnnotationNotifier
import us.zoom.proguard.MeetingSettingsApi

object ZmMeetingSettingsAPIImpl : MeetingSettingsApi {
    override fun getCurAudioProfileType(): Int {
        return AudioProfileHelper.getCurAudioProfileType()
    }

    /**
     * Only modes 1, 2 and 4 switch anything, and any other value, such as 0 or 3, is ignored
     * without error.
     */
    override fun setMicrophoneModes(mode: Int) {
        when (mode) {
            1 -> AudioSettingHelper.getInstance().switchToStandardMode()
            2 -> AudioSettingHelper.getInstance().switchToVoiceIsolationMode()
            4 -> AudioSettingHelper.getInstance().switchToWideBandMode()
        }
    }

    override fun notifyAnnotationState() {
        // The feature check selects exactly one notification path, so a single call never triggers
        // both.
        if (AnnotationHelper.isNewAnnotationEnabled()) {
            val event = AnnotationEventHub.getAnnotationEvents()
            // Setting Unit on the state-changed holder signals its observers, and if either the
            // events object or its holder is null nothing is sent.
            event?.getStateChanged()?.setValue(Unit)
        } else {
            LegacyAnnotationNotifier.notifyAnnotationState()
        }
    }

    override fun isPAIEnabled(): Boolean {
        return AudioSettingHelper.getInstance().isPAIEnabled(true)
    }

    override fun getShowMyVideoState(): MeetingSettingsApi.ItemState {
        val result = ConfDialogHelper.getShowMyVideoState()
        return MeetingSettingsApi.ItemState(
            result.isShown(),
            result.isEnabled(),
            result.isChecked(),
        )
    }

    override fun isRoomIconSettingsEnabled(): Boolean {
        return ConfDialogHelper.isRoomIconSettingsEnabled()
    }

    override fun isZoomRoomSettingsSectionVisible(): Boolean {
        return ConfDialogHelper.isZoomRoomSettingsSectionVisible()
    }

    /**
     * The command is keyed by whichever instance type is current at dispatch time, and the
     * trailing true is carried in the event alongside that key.
     */
    override fun onMeetingControlsStateChanged() {
        ConfUIEventCenter.getInstance().getCmdDispatcher().dispatch(
            ConfUICmdEvent(
                ConfUICmdKey(
                    ConfInstanceMgr.getInstance().getCurrentInstType(),
                    ZmConfUICmdType.ON_MEETING_CONTROLS_STATE_CHANGED
                ), true
            )
        )
    }

    /**
     * Works the same way as the meeting-controls dispatch and differs only in the command type it
     * sends.
     */
    override fun onMeetingShowTimeStateChanged() {
        ConfUIEventCenter.getInstance().getCmdDispatcher().dispatch(
            ConfUICmdEvent(
                ConfUICmdKey(
                    ConfInstanceMgr.getInstance().getCurrentInstType(),
                    ZmConfUICmdType.ON_MEETING_SHOWTIME_STATE_CHANGED
                ), true
            )
        )
    }

}
