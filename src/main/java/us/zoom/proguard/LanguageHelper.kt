package us.zoom.proguard

import java.util.Locale

/**
 * The languages captions are said and translated in, by the engine's language id (the index here), and
 * how each is written.
 */
object LanguageHelper {
    private val TAGS = listOf("en", "zh", "ja", "de", "fr", "ru", "pt", "es", "ko", "it", "nl", "uk", "vi", "ar", "he")
    private val RTL = setOf("ar", "he")

    /** All language ids. */
    @JvmStatic
    fun getLanguageIds(): List<Int> = TAGS.indices.toList()

    /** The language's name in the user's own language, or "" for an unknown id. */
    @JvmStatic
    fun getLanguageName(id: Int): String =
        TAGS.getOrNull(id)?.let { Locale(it).getDisplayLanguage(Locale.getDefault()) } ?: ""

    /** 0: written left to right; 1: right to left. */
    @JvmStatic
    fun getLayoutDirection(language: Long): Int = if (TAGS.getOrNull(language.toInt()) in RTL) 1 else 0

    /** The app's language, as the web pages take it. */
    @JvmStatic
    fun getLanguage(): String = LanguageUtils.getLanguage()

    /** The language my captions are shown in (my caption language). */
    @JvmStatic
    fun getCurrentLanguage(): Int = CaptionController.getTranslationLanguage()
}
