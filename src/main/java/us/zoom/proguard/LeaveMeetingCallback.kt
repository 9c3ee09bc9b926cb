package us.zoom.proguard

/** A meeting screen that leaves the meeting through [MeetingLeaveHelper]. */
interface LeaveMeetingCallback : IConfActivity
