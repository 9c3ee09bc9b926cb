package us.zoom.proguard

/** The data a chat component's message action carries. */
interface MessageData
