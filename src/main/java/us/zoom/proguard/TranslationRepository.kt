package us.zoom.proguard

import java.util.Locale

/** A translation target language: its code, its name in my language, and whether it is the one chosen. */
class TranslationLanguage(val code: String, val name: String) {
    private var selected = false

    fun isSelected(): Boolean = selected

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }
}

/** The languages a module's messenger translates messages into. */
class TranslationRepository(private val messenger: Messenger) {
    /** By language code, in the engine's order; empty while the engine has no translation. */
    fun getLanguages(): LinkedHashMap<String, TranslationLanguage> {
        val languages = LinkedHashMap<String, TranslationLanguage>()
        messenger.zoomMessenger?.translationMgr?.getTranslationLanguages()?.forEach {
            languages[it] = TranslationLanguage(it, Locale.forLanguageTag(it).getDisplayLanguage(Locale.getDefault()))
        }
        return languages
    }
}

object TranslationRepositoryProvider {
    @JvmStatic
    fun provideRepository(messenger: Messenger, navContext: NavContext): TranslationRepository = TranslationRepository(messenger)
}
