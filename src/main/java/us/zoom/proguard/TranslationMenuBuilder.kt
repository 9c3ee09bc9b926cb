package us.zoom.proguard

import android.content.Context
import androidx.fragment.app.Fragment
import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.zmsg.view.SimpleContextMenuDialog
import us.zoom.zphone.zpbx.history.PbxCallHistoryManager
import us.zoom.zphone.zpbx.translation.PBXTranslationManager
import us.zoom.zphone.zpbx.ui.HistoryContextMenuAdapter

/**
 * Menus of the languages the engine translates into: one to pick a translation language for a row,
 * one to set a recording's transcript language. Null when the engine offers no languages.
 */
class TranslationMenuBuilder(private val context: Context) {
    private fun languages(excluded: String?): List<PhoneProtos.PhoneTranscriptionLanguageDetailProto> =
        PBXTranslationManager.getInstance().getSupportedLanguages().orEmpty().filter { it.code != excluded }

    private fun build(
        languages: List<PhoneProtos.PhoneTranscriptionLanguageDetailProto>,
        action: Int,
        onPicked: (String) -> Unit
    ): SimpleContextMenuDialog? {
        if (languages.isEmpty()) return null
        val adapter = object : HistoryContextMenuAdapter(context, null) {}
        languages.forEach { adapter.add(HistoryContextMenuItem(it.name.ifEmpty { it.code }, action)) }
        return SimpleContextMenuDialog.builder(context)
            .setMenuAdapter(adapter) { _, index -> languages.getOrNull(index)?.let { onPicked(it.code) } }
            .build()
    }

    /**
     * The translation languages for the call log [callLogId] of the page [from] (source [type], 5:
     * call history); [currentLang] (the text's own language) is left out, [translationState] is the
     * row's. The picked language becomes the preferred one and goes to [onLanguageSelected].
     */
    fun buildTranslationMenu(
        from: Fragment,
        type: Int,
        callLogId: String?,
        currentLang: String?,
        translationState: Int,
        onLanguageSelected: (String) -> Unit
    ): SimpleContextMenuDialog? {
        if (callLogId.isNullOrEmpty() || !from.isAdded) return null
        return build(languages(currentLang), type) { lang ->
            PBXTranslationManager.getInstance().setCurrentLanguage(lang)
            onLanguageSelected(lang)
        }
    }

    /** The transcript languages of the recording [recordingId] ([type] 1: a call recording). */
    fun buildLanguageMenu(type: Int, recordingId: String?, currentLang: String?): SimpleContextMenuDialog? {
        if (recordingId.isNullOrEmpty()) return null
        return build(languages(currentLang), type) { lang ->
            PbxCallHistoryManager.getInstance().setTranscriptLanguage(
                PhoneProtos.CmmSIPCallTranscriptLangParam.newBuilder().setRecordingId(recordingId).setLanguage(lang).build()
            )
        }
    }
}
