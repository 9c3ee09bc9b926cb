package us.zoom.proguard

/** A recording waiting in a draft: its file, length in seconds and whether it goes out private. */
data class MediaInfo(val filePath: String, val duration: Int, val isPrivate: Boolean)

/** The thread page hands the recording to its record view under this name. */
typealias RecordPlayInfo = MediaInfo
