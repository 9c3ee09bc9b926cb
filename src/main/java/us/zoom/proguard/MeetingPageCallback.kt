package us.zoom.proguard

/** A host of the meeting page that it can ask to close. */
interface MeetingPageCallback : PageHost
