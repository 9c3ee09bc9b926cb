package us.zoom.proguard

/** An audio file chosen as a phone greeting: its name and path, and the language it is spoken in. */
data class PBXAudioFileInfo(
    var fileName: String,
    var filePath: String,
    var languageCode: String,
    var languageName: String,
)
