/*
 * Turns the signed-in user's signature into screen state. refresh() sets visibility, text and
 * description together, onMoreClicked() publishes a one-item menu, and choosing that item fires
 * customStatusOpen.
 */
package us.zoom.proguard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import us.zoom.videomeetings.R
import us.zoom.zimmsg.module.ZimMsgModule

/**
 * My personal note (my signature, as the engine keeps it) over the team chat: shown while I have one. Its More
 * button offers the note's menu; editing opens the custom status page.
 */
class NoteStatusViewModel : ViewModel() {
    private val _chatApps = MutableLiveData<List<ActionMenuItem>?>()
    val chatApps: LiveData<List<ActionMenuItem>?> = _chatApps
    private val _customStatusOpen = MutableLiveData<Unit>()
    val customStatusOpen: LiveData<Unit> = _customStatusOpen
    private val _personalNoteVisible = MutableLiveData<Boolean>()
    val personalNoteVisible: LiveData<Boolean> = _personalNoteVisible
    private val _noteText = MutableLiveData<CharSequence?>()
    val noteText: LiveData<CharSequence?> = _noteText
    /**
     * This is the same object as noteText, so both names deliver identical updates.
     */
    val noteTextLiveData: LiveData<CharSequence?> = _noteText
    private val _noteDescription = MutableLiveData<CharSequence?>()
    val noteDescription: LiveData<CharSequence?> = _noteDescription

    fun refresh() {
        val note = ZimMsgModule.getInstance().zoomMessenger?.myself?.signature
        // A null messenger, user or signature, or an empty signature, hides the note and clears
        // the description.
        _personalNoteVisible.value = !note.isNullOrEmpty()
        _noteText.value = note
        _noteDescription.value = if (note.isNullOrEmpty()) null else AppContextHolder.getString(R.string.zm_personal_note_description_chatsheets, note)
    }

    fun onLineCountChanged(lineCount: Int) {
        Logger2.info("NoteStatusViewModel", "personal note lines: $lineCount")
    }

    fun onMoreClicked() {
        _chatApps.value = listOf(ActionMenuItemImpl(0, AppContextHolder.getString(R.string.zm_personal_note_edit_chatsheets)))
    }

    fun onMenuItemSelected(position: Int) {
        // Position 0 is the edit item, the menu's only one; any other position does nothing.
        if (position == 0) {
            // Unit carries no data; observers react to the event itself.
            _customStatusOpen.value = Unit
        }
    }
}
