package us.zoom.proguard

/** The shared space whose channels a page lists. */
class SharedSpaceChannelsArgs(val spaceId: String?, val spaceName: String?)
