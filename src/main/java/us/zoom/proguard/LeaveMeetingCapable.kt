package us.zoom.proguard

/** A meeting screen that hosts leaving the meeting ([LeaveMeetingHelper.leaveMeetingFromHost]). */
interface LeaveMeetingCapable : IConfActivity
