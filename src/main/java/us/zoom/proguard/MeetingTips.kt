package us.zoom.proguard

import us.zoom.component.businessline.meeting.layout.common.data.MeetingTipsID
import us.zoom.component.businessline.meeting.layout.common.data.MeetingTipsPosition

/** A tip that the meeting screen shows over the meeting. */
sealed class MeetingTipsData {

    abstract val id: MeetingTipsID

    /**
     * A tip with a title and buttons: a secondary one (onSecondaryAction) and, when btnAdmitTitle
     * is set, a main one (onMainBtnClick).
     */
    data class ButtonTip(
        override val id: MeetingTipsID,
        val title: String,
        val btnSecondaryTitle: String,
        val onSecondaryAction: () -> Unit,
        val position: MeetingTipsPosition,
        val btnAdmitTitle: String? = null,
        val onMainBtnClick: () -> Unit = {},
    ) : MeetingTipsData()
}

/** Posted on the meeting's EventBus2 to show or remove a tip. */
sealed class MeetingTipsEvent {

    data class Show(val tips: MeetingTipsData) : MeetingTipsEvent()

    data class Remove(val id: MeetingTipsID) : MeetingTipsEvent()
}
