package us.zoom.component.businessline.meeting.feature.bar.tool.menu.info

/** The toolbar's meeting info is the top bar's one class. */
typealias MeetingInfoMenu = us.zoom.component.businessline.meeting.feature.bar.top.menu.info.MeetingInfoMenu
