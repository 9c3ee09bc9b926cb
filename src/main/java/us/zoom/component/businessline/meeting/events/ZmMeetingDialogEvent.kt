package us.zoom.component.businessline.meeting.events

import us.zoom.proguard.CommonDialogParam

/** Posted on the meeting's EventBus2 to show or close one of the meeting's dialogs. */
sealed class ZmMeetingDialogEvent {

    enum class Action { SHOW, HIDE }

    abstract val action: Action

    data class CommonDialog(override val action: Action, val param: CommonDialogParam) : ZmMeetingDialogEvent()

    /** The speaking-language (LTT/LID) dialog. */
    data class LttLidDialog(override val action: Action, val dialogParam: us.zoom.proguard.LanguageDialogParam) : ZmMeetingDialogEvent()
}
