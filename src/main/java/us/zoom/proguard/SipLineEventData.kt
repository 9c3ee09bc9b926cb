package us.zoom.proguard

/** What happened on a phone line, as the engine's line manager reports it: its event code. */
class SipLineEventData(val event: Int)
