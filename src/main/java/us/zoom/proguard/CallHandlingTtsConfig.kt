package us.zoom.proguard

/** One text-to-speech greeting being edited: the chosen voice and language and the text it speaks. */
data class CallHandlingTtsConfig(
    var voiceName: String?,
    var voiceId: String?,
    var languageCode: String?,
    var languageName: String?,
    var audioText: String?,
)
