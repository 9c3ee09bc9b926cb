/*
 * Shows a full-height bottom sheet where the user adds a note to one fax or views and deletes that
 * fax's notes. The show method passes a fax id and a starting action. onViewCreated reads them,
 * loads the fax and its notes from FaxManager, asks for a note sync and registers a listener with
 * IPBXFaxEventSinkUI, which onDestroyView removes. Save, sync and delete requests go to
 * FaxManager, and their results come back through the listener callbacks. These reload the fax,
 * refresh the adapter and call updateMode to switch between the editor and the list. On back, the
 * latest fax info is passed to the view model shared with the activity.
 */
package us.zoom.zphone.zpbx.ui.efax.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrozo.videobox.dialog.ConfirmAlertDialog
import us.zoom.prism.bottomsheet.ZMPrismBottomSheetDialogFragment
import us.zoom.prism.button.ZMPrismButton
import us.zoom.prism.layout.ZMPrismLinearLayout
import us.zoom.prism.recyclerview.ZMPrismRecyclerView
import us.zoom.prism.text.textfield.ZMPrismTextField
import us.zoom.prism.toast.ZMPrismToast
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.AppContextHolder
import us.zoom.proguard.ConfirmClickListener
import us.zoom.proguard.FaxEventListener
import us.zoom.proguard.FaxHistoryItem
import us.zoom.proguard.FaxManager
import us.zoom.proguard.FaxNoteItem
import us.zoom.proguard.Logger2
import us.zoom.proguard.MenuIcon
import us.zoom.proguard.NoteItemClickListener
import us.zoom.proguard.NoteListAdapter
import us.zoom.proguard.PopupMenu2
import us.zoom.proguard.PopupMenuItem
import us.zoom.proguard.PrismBottomSheetDialog
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmPbxFaxNoteFragmentBinding
import us.zoom.zphone.zpbx.efax.IPBXFaxEventSinkUI
import us.zoom.zphone.zpbx.ui.efax.PbxFaxHistoryViewModel

class FaxNoteFragment : ZMPrismBottomSheetDialogFragment(), NoteItemClickListener {
    /**
     * Scoped to the hosting activity, so the fax info committed on back and the tip shown there
     * reach the activity-level view model.
     */
    private val viewModel: PbxFaxHistoryViewModel by activityViewModels()
    private lateinit var binding: ZmPbxFaxNoteFragmentBinding
    private lateinit var btnSave: ZMPrismButton
    private lateinit var layoutAddNote: ZMPrismLinearLayout
    private lateinit var textField: ZMPrismTextField
    private lateinit var listView: ZMPrismRecyclerView
    private lateinit var adapter: NoteListAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Kept so that opening a new item menu first closes any previous one. The menu's dismiss
     * listener sets it back to null.
     */
    private var actionMenu: PopupMenu2? = null

    /**
     * Stays null when the arguments carry no id. Each callback compares its faxId against this
     * value and ignores events for other faxes.
     */
    private var faxId: String? = null
    private var faxInfo: FaxHistoryItem? = null
    private var notes: List<FaxNoteItem>? = null
    /**
     * ACTION_ADD shows the editor and the save button. Any other value, including ACTION_VIEW,
     * shows the note list instead.
     */
    private var noteAction: String = ACTION_ADD
    /**
     * Set to true after a successful add or delete, and never reset. onBack reads it to decide
     * whether to show the saved tip.
     */
    private var savePending: Boolean = false

    companion object {
        const val TAG = "FaxNoteFragment"
        private const val ARG_ID = "arg_fax_id"
        private const val ARG_ACTION = "arg_note_action"
        const val ACTION_ADD = "Add"
        const val ACTION_VIEW = "View"

        @JvmStatic
        fun show(
            fragmentManager: FragmentManager,
            faxID: String?,
            action: String?
        ) {
            val fragment = FaxNoteFragment()
            val bundle = Bundle().apply {
                putString(ARG_ID, faxID)
                putString(ARG_ACTION, action)
            }
            fragment.arguments = bundle
            // showNow commits the transaction at once, so the fragment is already attached when
            // this returns.
            fragment.showNow(fragmentManager, TAG)
        }
    }

    private val eventListener = object : FaxEventListener {

        override fun onAddNoteDone(faxId: String, note: ByteArray?, reqId: String, result: Int) {
            Logger2.e(TAG, "[OnAddNoteDone] faxId: $faxId, note: $note, result: $result")
            if (faxId == this@FaxNoteFragment.faxId) {
                // A result of 0 counts as success. Any other value shows a general error toast in
                // the dialog's window, but only while the dialog exists.
                if (result == 0) {
                    noteAction = ACTION_VIEW
                    // The list is reloaded from FaxManager rather than built from the note bytes
                    // passed to the callback. A successful add then switches to view mode so the
                    // new note shows.
                    faxInfo = FaxManager.getFax(faxId)
                    this@FaxNoteFragment.notes = faxInfo?.notes
                    // If the reloaded fax has no notes list, the adapter keeps its old items but
                    // is still notified.
                    notes?.let { adapter.setItems(it) }
                    adapter.notifyDataSetChanged()
                    updateMode()
                    savePending = true
                } else {
                    dialog?.window?.let {
                        val toast =
                            getString(R.string.zm_psi_avaya_general_error_917955)
                        ZMPrismToast.show(it, toast)
                    }
                }
            }
        }

        override fun onSyncNoteDone(faxId: String, reqId: String, result: Int) {
            Logger2.e(TAG, "[OnSyncNoteDone] faxId: $faxId, result: $result")
            if (faxId == this@FaxNoteFragment.faxId) {
                if (result == 0) {
                    // A sync only refreshes the list. It changes neither the mode nor savePending.
                    faxInfo = FaxManager.getFax(faxId)
                    this@FaxNoteFragment.notes = faxInfo?.notes
                    notes?.let { adapter.setItems(it) }
                    adapter.notifyDataSetChanged()
                } else {
                    dialog?.window?.let {
                        val toast =
                            getString(R.string.zm_psi_avaya_general_error_917955)
                        ZMPrismToast.show(it, toast)
                    }
                }
            }
        }

        override fun onDeleteNoteDone(noteId: String, faxId: String, reqId: String, result: Int) {
            Logger2.e(TAG, "[OnDeleteNoteDone] faxId: $faxId, noteId: $noteId, result: $result")
            if (faxId == this@FaxNoteFragment.faxId) {
                if (result == 0) {
                    faxInfo = FaxManager.getFax(faxId)
                    this@FaxNoteFragment.notes = faxInfo?.notes
                    // When the last note is deleted, the sheet goes back to add mode, so the user
                    // sees the editor instead of an empty list.
                    if (notes.isNullOrEmpty()) {
                        noteAction = ACTION_ADD
                    }
                    notes?.let { adapter.setItems(it) }
                    adapter.notifyDataSetChanged()
                    updateMode()
                    savePending = true
                } else {
                    dialog?.window?.let {
                        val toast =
                            getString(R.string.zm_psi_avaya_general_error_917955)
                        ZMPrismToast.show(it, toast)
                    }
                }
            }
        }
    }
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        override fun afterTextChanged(s: Editable?) {
            val note = s?.toString() ?: ""
            // Each edit rechecks the length rule in updateSaveEnabled, so the save button follows
            // the current text.
            updateSaveEnabled(note)
        }
    }

    /**
     * Sends the current text without clearing the field. The outcome arrives later in
     * onAddNoteDone. Nothing is sent when faxId is null.
     */
    private fun saveNoteText() {
        val note = textField.text.toString()
        faxId?.let { FaxManager.saveNote(it, note) }
    }

    private fun updateMode() {
        if (ACTION_ADD == noteAction) {
            btnSave.visibility = View.VISIBLE
            layoutAddNote.visibility = View.VISIBLE
            listView.visibility = View.GONE

            // On entering add mode, the save button is checked against the text already in the
            // field, not only against later edits.
            val text = textField.text.toString()
            updateSaveEnabled(text)
        } else {
            btnSave.visibility = View.GONE
            layoutAddNote.visibility = View.GONE
            listView.visibility = View.VISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The views assigned here are used by onViewCreated and updateMode, so this must run
        // before them.
        binding = ZmPbxFaxNoteFragmentBinding.inflate(inflater, container, false)
        layoutAddNote = binding.layoutAddNote
        textField = binding.textField
        listView = binding.listView
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with addListener in onViewCreated, so callbacks stop updating views once they are
        // destroyed.
        IPBXFaxEventSinkUI.getInstance().removeListener(eventListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the id argument is missing, dismiss is requested and faxId stays null. Later steps
        // then skip the sync and save calls.
        arguments?.run {
            val id = getString(ARG_ID)
            if (id == null) {
                dismiss()
            } else {
                faxId = id
                faxInfo = FaxManager.getFax(id)
                notes = faxInfo?.notes
            }
            // If the action argument is missing, noteAction keeps its default, ACTION_ADD.
            getString(ARG_ACTION)?.let { noteAction = it }
        }
        // The sync result comes back through onSyncNoteDone, which replaces the list shown from
        // the cached notes below.
        faxId?.let { FaxManager.syncNote(it) }
        adapter = NoteListAdapter(requireContext())
        layoutManager = LinearLayoutManager(context)
        listView.adapter = adapter
        listView.layoutManager = layoutManager
        // With no item animator, notifyDataSetChanged redraws the list without change animations.
        listView.itemAnimator = null
        adapter.setItemClickListener(this)
        notes?.let { adapter.setItems(it) }
        updateMode()
        textField.editText.addTextChangedListener(textWatcher)
        IPBXFaxEventSinkUI.getInstance().addListener(eventListener)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): PrismBottomSheetDialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setBackgroundColor(
                AppContextHolder.getColor(R.color.background_bg_darker_neutral)
            )
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            topBar.apply {
                visibility = View.VISIBLE
                setTitle(getString(R.string.zm_pbx_fax_note_title_note_1029227))
                setNavigationAction(1)
                setActionListener(object : ZMPrismDefaultTopBar.TopBarActionListener {
                    override fun onBack() {
                        // The current fax info is committed whenever the user goes back, even if
                        // no note changed.
                        faxInfo?.let { viewModel.commitFaxInfo(it) }
                        if (savePending) {
                            val toast =
                                getString(R.string.zm_pbx_fax_note_toast_save_1029227)
                            viewModel.showTip(toast)
                        }
                        dismiss()
                    }
                })
                // DialogFragment builds the dialog before onCreateView, so btnSave already exists
                // when onViewCreated calls updateMode.
                btnSave = addButton(getString(R.string.zm_wb_share_save_289013))
                btnSave.setOnClickListener { saveNoteText() }
            }
        }
    }

    private fun updateSaveEnabled(text: String) {
        // Example: empty text disables save, 200 characters enables it, and 201 characters
        // disables it again.
        val enabled = text.isNotEmpty() && text.length <= 200
        // The property is written only when the state actually changes.
        if (btnSave.isEnabled != enabled) {
            btnSave.isEnabled = enabled
        }
    }

    override fun onItemClick(view: View, pos: Int, item: FaxNoteItem) {

    }

    private fun showDeleteConfirm(item: FaxNoteItem) {
        ConfirmAlertDialog.show(
            requireContext(),
            getString(R.string.zm_pbx_fax_note_dialog_title_1029227),
            getString(R.string.zm_pbx_fax_note_dialog_content_1029227),
            getString(R.string.zm_btn_delete),
            getString(R.string.zm_btn_cancel),
            DeleteNoteConfirmListener(item)
        )
    }

    override fun showItemMenu(v: View, item: FaxNoteItem) {
        // Returns without showing a menu when the fragment has no context, for example after it is
        // detached.
        val context = context ?: return
        dismissActionMenu()
        val menu = PopupMenu2.PopupMenuShower.create(context)

        val menuItem = PopupMenuItem(getString(R.string.zm_btn_delete))
        menuItem.setIcon(MenuIcon(R.drawable.zm_fax_note_icon_trash))
        menu.setMenuItems(listOf(menuItem))
        // Clears the reference so dismissActionMenu never dismisses a menu that is already gone.
        menu.setOnDismissListener {
            actionMenu = null
        }
        // The menu has one item, so any click leads to the delete confirmation.
        menu.setOnMenuItemClickListener {
            showDeleteConfirm(item)
        }
        menu.show(v)
        actionMenu = menu
    }

    private fun dismissActionMenu() {
        // Does nothing while the fragment is not added. A stale actionMenu is then left as it is.
        if (!isAdded) return
        actionMenu?.dismiss()
        actionMenu = null
    }

    /**
     * A nested class, not an inner one, so it holds only the note item and no reference to the
     * fragment. The deletion result reaches the fragment through onDeleteNoteDone.
     */
    class DeleteNoteConfirmListener(private val item: FaxNoteItem) : ConfirmClickListener {
        override fun onPositiveClick() {
            item.noteId?.let { noteId ->
                item.faxId?.let { faxId ->
                    if (noteId.isNotEmpty() && faxId.isNotEmpty()) {
                        FaxManager.deleteNote(noteId, faxId)
                    }
                }
            }
        }
    }
}
