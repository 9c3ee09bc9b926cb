package us.zoom.proguard

/** The meeting now joined, as the meeting SDK hands it to feature code. */
class ConfContext(val confInstInfo: ConfInstInfo)
