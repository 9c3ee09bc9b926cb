package us.zoom.component.businessline.meeting.layout.common.page

import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.MeetingTipPageController
import us.zoom.proguard.PageHost

/** The meeting's tips: the meeting screen's tip bar shows them. */
class ZmMeetingTipPage(controller: MeetingTipPageController, host: PageHost, parent: ZmAbsComposePage?) :
    ZmAbsComposePage(controller, host, parent)
