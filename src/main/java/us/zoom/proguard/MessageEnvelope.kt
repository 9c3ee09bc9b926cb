package us.zoom.proguard

/** A message passed between modules: its type and what it carries. */
class MessageEnvelope<T>(val type: Int, val body: T?)
