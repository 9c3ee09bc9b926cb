package us.zoom.proguard

/** The meeting SDK's provider; its users call nothing on it yet. */
interface MeetingSdkProvider
