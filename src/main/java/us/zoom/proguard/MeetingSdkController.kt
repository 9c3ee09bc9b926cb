package us.zoom.proguard

/** The meeting SDK's controller; its users call nothing on it yet. */
interface MeetingSdkController
