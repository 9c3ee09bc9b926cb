package us.zoom.proguard

/** The message SDK's message-info side; its users call nothing on it yet. */
interface MessageInfoProvider
