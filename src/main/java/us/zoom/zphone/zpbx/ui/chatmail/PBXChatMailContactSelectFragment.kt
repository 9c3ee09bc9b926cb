/*
 * Runs a bottom sheet where the user picks contacts for a chat mail in one of four modes: a new
 * conversation, editing preselected members, adding members to an existing group, or forwarding a
 * voicemail. Tapping a row in the list toggles the contact in the view model and adds or removes a
 * ContactSpan chip in the etSelectedContact field. A TextWatcher on that field deselects contacts
 * whose chips the user deleted and sends the remaining typed text to the view model as the search
 * keyword. LiveData from the view model drives the list, the OK button, the warning text, chip
 * state refresh and dismissal. On confirm, the arguments decide the output: a group update, a
 * fragment result, or a new draft followed by navigation.
 */
package us.zoom.zphone.zpbx.ui.chatmail

import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrozo.videobox.ptapp.PhoneProtos
import kotlin.jvm.JvmStatic
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.module.api.IMainService
import us.zoom.prism.bottomsheet.ZMPrismBottomSheetDialogFragment
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.ContactListAdapter
import us.zoom.proguard.ContactSpan
import us.zoom.proguard.EditTextUtils
import us.zoom.proguard.KeyboardUtils
import us.zoom.proguard.PrismBottomSheetDialog
import us.zoom.proguard.SelectableContact
import us.zoom.proguard.ServiceLocator
import us.zoom.proguard.StringUtils
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmPbxNewChatmailBottomSheetBinding
import us.zoom.zphone.zpbx.chatmail.CmmChatMailManager
import us.zoom.zphone.zpbx.fragment.tablet.PhoneTabFragment
import us.zoom.zphone.zpbx.ui.chatmail.thread.CmmChatMailSessionThreadFragment

class PBXChatMailContactSelectFragment : ZMPrismBottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every helper that touches views
     * returns early when it is null.
     */
    private var binding: ZmPbxNewChatmailBottomSheetBinding? = null
    private var contactAdapter: ContactListAdapter? = null
    /**
     * Set while this class rewrites the field text itself, so afterTextChanged skips those edits
     * instead of reading dropped spans as user deletions.
     */
    private var updatingSpans = false
    /**
     * The top bar's OK action, kept here so updateDoneEnabled can change it; onCreateDialog
     * creates it disabled at alpha 0.5.
     */
    private var doneButton: View? = null
    /**
     * Both mode flags are read from the arguments in onCreateDialog, which a DialogFragment runs
     * before onCreateView, so setupViews sees their final values.
     */
    private var isGroupEdit = false
    private var isVoicemailForward = false

    /**
     * Either factory argument can be null, for example when the sheet is opened through show()
     * with no arguments at all.
     */
    private val viewModel: PBXChatMailContactSelectViewModel by viewModels {
        PBXChatMailContactSelectViewModel.ViewModelFactory(
            arguments?.getStringArrayList(PRESELECTED_JIDS_ARG),
            arguments?.getString(GROUP_ID_ARG)
        )
    }

    companion object {
        private const val TAG = "PBXChatMailNewCreateFragment"
        private const val TOPIC_ARG = "topic"
        private const val GROUP_ID_ARG = "group_id"
        /**
         * EDIT_CONTACTS_RESULT and VOICEMAIL_FORWARD_RESULT each serve as both the fragment-result
         * request key and the bundle key, so callers listen on the same string they read.
         */
        const val PRESELECTED_JIDS_ARG = "preselected_jids"
        const val IS_VOICEMAIL_FORWARD_ARG = "is_voicemail_forward"
        const val EDIT_CONTACTS_RESULT = "edit_contacts"
        const val VOICEMAIL_FORWARD_RESULT = "voicemail_forward_contacts"

        /**
         * Opens with no arguments: no group id, no forward flag and no preselection, so confirming
         * creates a new draft.
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            val dialog = PBXChatMailContactSelectFragment()
            dialog.showNow(fragmentManager, "PBXChatMailContactSelectFragment")
        }

        /**
         * Marks the sheet as a voicemail forward; confirming then publishes the selected JIDs
         * instead of touching any draft.
         */
        @JvmStatic
        fun showWithJids(fragmentManager: FragmentManager, preselectedJids: List<String>) {
            val dialog = PBXChatMailContactSelectFragment()
            val args = Bundle()
            args.putStringArrayList(PRESELECTED_JIDS_ARG, ArrayList(preselectedJids))
            args.putBoolean(IS_VOICEMAIL_FORWARD_ARG, true)
            dialog.arguments = args
            dialog.showNow(fragmentManager, "PBXChatMailContactSelectFragment")
        }

        /**
         * Sets no forward flag, so confirming with a non-empty preselection goes to
         * publishEditResult; an empty list falls through to saveNewGroupDraft.
         */
        @JvmStatic
        fun showWithJidsAndTopic(fragmentManager: FragmentManager, preselectedJids: List<String>, topic: String = "") {
            val dialog = PBXChatMailContactSelectFragment()
            val args = Bundle()
            args.putStringArrayList(PRESELECTED_JIDS_ARG, ArrayList(preselectedJids))
            args.putString(TOPIC_ARG, topic)
            dialog.arguments = args
            dialog.showNow(fragmentManager, "PBXChatMailContactSelectFragment")
        }

        /**
         * A non-empty group id switches to group edit mode: the topic field is hidden and
         * confirming sends a group update.
         */
        @JvmStatic
        fun showForGroup(fragmentManager: FragmentManager, groupId: String) {
            val dialog = PBXChatMailContactSelectFragment()
            val args = Bundle()
            args.putString(GROUP_ID_ARG, groupId)
            dialog.arguments = args
            dialog.showNow(fragmentManager, "PBXChatMailContactSelectFragment")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ZmPbxNewChatmailBottomSheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
        contactAdapter?.refresh()
    }

    /**
     * Decides the mode before any view exists, because the title, the later topic visibility and
     * the confirm path all depend on these flags.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): PrismBottomSheetDialog {
        val builder = PrismBottomSheetDialog(requireContext(), R.style.ZMPrismBottomSheetDialog_Modal_NOFLOATING)

        isGroupEdit = !StringUtils.isEmptyOrNull(arguments?.getString(GROUP_ID_ARG))
        isVoicemailForward = arguments?.getBoolean(IS_VOICEMAIL_FORWARD_ARG, false) ?: false

        builder.setSheetHeight(-1)
        builder.topBar.apply {
            visibility = View.VISIBLE
            setTitle(
                when {
                    isGroupEdit -> getString(R.string.zm_pbx_voicemail_forward_select_title_330349)
                    isVoicemailForward -> getString(R.string.zm_pbx_voicemail_forward_select_title_330349)
                    else -> getString(R.string.zm_pbx_chatmail_new_voicemail_title_976866)
                }
            )
            // The action stays disabled until allSelected emits true; pressing it runs
            // onConfirmClick.
            this.addAction(R.string.zm_btn_ok).apply {
                setOnClickListener { onConfirmClick() }
                isEnabled = false
                alpha = 0.5f
                doneButton = this
            }
            setActionListener(TopBarCallback(this, this@PBXChatMailContactSelectFragment))
        }

        return builder
    }

    /**
     * Back and cancel both hide the keyboard for the contact field and then dismiss; binding is
     * read at call time, so a destroyed view just passes null.
     */
    private class TopBarCallback(
        private val bar: ZMPrismDefaultTopBar,
        private val fragment: PBXChatMailContactSelectFragment
    ) : ZMPrismDefaultTopBar.TopBarActionListener {
        override fun onBack() {
            KeyboardUtils.hideSoftKeyboard(bar.context, fragment.binding?.etSelectedContact)
            fragment.dismiss()
        }

        override fun onCancel() {
            KeyboardUtils.hideSoftKeyboard(bar.context, fragment.binding?.etSelectedContact)
            fragment.dismiss()
        }
    }

    private fun setupViews() {
        val binding = this.binding ?: return

        binding.rvContactList.layoutManager = LinearLayoutManager(context)
        // The view model is toggled first, and toggleContact then reads contact.isChecked, so the
        // chip follows whatever state that call leaves.
        contactAdapter = ContactListAdapter { contact ->
            viewModel.toggleContact(contact)
            toggleContact(contact)
        }
        binding.rvContactList.adapter = contactAdapter

        // Pre-fill topic if provided
        val topic = arguments?.getString(TOPIC_ARG, "")
        if (!topic.isNullOrEmpty()) {
            binding.etConversationTopic.setText(topic)
        }

        // Hide topic field in group edit mode and voicemail forward mode
        if (isGroupEdit || isVoicemailForward) {
            binding.etConversationTopic.visibility = android.view.View.GONE
        } else {
            binding.etConversationTopic.visibility = android.view.View.VISIBLE
        }

        binding.etSelectedContact.addTextChangedListener(object : TextWatcher {
            // Snapshot of the chips taken just before each edit, compared with the chips left
            // afterwards to find the ones the edit removed.
            private var previousSpans: List<ContactSpan> = emptyList()

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Only Spanned text refreshes the snapshot; otherwise the previous list is kept.
                if (s is Spanned) {
                    previousSpans = s.getSpans(0, s.length, ContactSpan::class.java).toList()
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (updatingSpans) return

                val currentSpans = s?.getSpans(0, s.length, ContactSpan::class.java)?.toList() ?: emptyList()
                // Example: backspacing into the chip "Ann" removes its span, so it shows up here
                // and deselectJid unchecks that contact in the view model.
                val removedSpans = previousSpans.filter { it !in currentSpans }

                // Contacts whose chips were deleted by editing get deselected
                for (removed in removedSpans) {
                    deselectJid(removed.jid)
                }

                // Whatever text sits outside the chips becomes the search keyword, so typing
                // filters the list while the chips stay in place.
                val plainText = getPlainText(s)
                viewModel.updateKeyword(plainText)
            }
        })

        // Expose the warning text together with the selected contacts to accessibility
        ViewCompat.setAccessibilityDelegate(
            binding.etSelectedContact,
            WarningAccessibilityDelegate(binding)
        )
    }

    /**
     * A checked contact gets a chip and the keyword is cleared, because insertContactSpan drops
     * any typed search text; an unchecked contact loses its chip.
     */
    private fun toggleContact(contact: SelectableContact) {
        if (contact.isChecked) {
            insertContactSpan(contact)
            viewModel.updateKeyword("")
        } else {
            removeSpanForJid(contact.jid)
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so none of them fires after onDestroyView has
     * cleared binding.
     */
    private fun observeViewModel() {
        viewModel.contacts.observe(viewLifecycleOwner) { contactList ->
            updateAdapter(contactList)
        }

        viewModel.allSelected.observe(viewLifecycleOwner) { hasSelected ->
            updateDoneEnabled(hasSelected)
        }

        viewModel.hasUnselected.observe(viewLifecycleOwner) { showWarning ->
            updateWarningVisibility(showWarning)
        }

        viewModel.finishEvent.observe(viewLifecycleOwner) { event ->
            if (event.peekContent() == true) {
                dismiss()
            }
        }

        viewModel.noResultEvent.observe(viewLifecycleOwner) { event ->
            event.peekContent()
        }

        viewModel.updateEventLiveData.observe(viewLifecycleOwner) { event ->
            if (event.peekContent() != null) {
                syncSpans()
            }
        }

        viewModel.searchResults.observe(viewLifecycleOwner) { contacts ->
            if (contacts != null) {
                for (contact in contacts) {
                    insertContactSpan(contact)
                }
            }
        }
    }

    /**
     * Replaces the whole list each time; a null list leaves the adapter empty.
     */
    private fun updateAdapter(contactList: List<SelectableContact>?) {
        contactAdapter?.clear()
        if (contactList != null) {
            contactAdapter?.addContacts(contactList)
        }
    }

    private fun updateDoneEnabled(hasSelected: Boolean) {
        doneButton?.apply {
            isEnabled = hasSelected
            // The dimmed alpha mirrors the disabled state so the button looks inactive.
            alpha = if (hasSelected) 1.0f else 0.5f
        }
    }

    private fun updateWarningVisibility(show: Boolean) {
        binding?.tvWarning?.visibility = if (show) View.VISIBLE else View.GONE
        // When the warning appears, focus moves to the contact field.
        if (show == true) {
            EditTextUtils.requestFocus(binding?.etSelectedContact)
        }
    }

    /**
     * Checks run in order: an empty selection only dismisses, a group id wins over the forward
     * flag, and a non-empty preselection picks edit over new draft. Example: showWithJidsAndTopic
     * with ["a"] leads to publishEditResult. Every path ends in dismiss().
     */
    private fun onConfirmClick() {
        val selected = viewModel.selectedContacts
        if (selected.isEmpty()) {
            dismiss()
            return
        }

        val groupId = arguments?.getString(GROUP_ID_ARG)
        if (groupId != null) {
            sendGroupUpdate(groupId, selected)
        } else if (isVoicemailForward) {
            publishVoicemailForwardResult(selected)
        } else {
            val preselectedJids = arguments?.getStringArrayList(PRESELECTED_JIDS_ARG)
            if (!preselectedJids.isNullOrEmpty()) {
                publishEditResult()
            } else {
                saveNewGroupDraft(selected)
            }
        }

        dismiss()
    }

    /**
     * Every selected contact becomes an added member stamped with groupId, and all of them go to
     * CmmChatMailManager in a single updateGroup call.
     */
    private fun sendGroupUpdate(groupId: String, selected: Set<SelectableContact>) {
        val manager = CmmChatMailManager.instance
        val param = PhoneProtos.CmmChatMailGroupUpdateParam.newBuilder().run {
            setGroupId(groupId)
            val members = selected.map {
                PhoneProtos.CmmChatMailGroupMemberProto.newBuilder()
                    .setGroupId(groupId)
                    .setJid(it.jid)
                    .setDisplayName(it.screenName)
                    .build()
            }
            addAllAddMembers(members)
            build()
        }
        manager.updateGroup(param)
    }

    /**
     * Stores the selected contacts in the current draft and publishes the edit result.
     */
    private fun publishEditResult() {
        // Reads the selection from the view model rather than from a parameter. When no draft
        // exists, nothing is stored and no result is published.
        val manager = CmmChatMailManager.instance
        val existingDraft = manager.getDraft()
        if (existingDraft != null) {
            val newMembers = viewModel.selectedContacts.map { contact ->
                PhoneProtos.CmmChatMailGroupMemberProto.newBuilder()
                    .setJid(contact.jid)
                    .setDisplayName(contact.screenName)
                    .build()
            }
            existingDraft.setMembers(newMembers)
            // An empty topic leaves the draft's existing group name unchanged.
            binding?.etConversationTopic?.text.toString().let { topic ->
                if (topic.isNotEmpty()) {
                    existingDraft.setGroupName(topic)
                }
            }
            val result = Bundle().apply { putBoolean(EDIT_CONTACTS_RESULT, true) }
            parentFragmentManager.setFragmentResult(EDIT_CONTACTS_RESULT, result)
        }
    }

    private fun publishVoicemailForwardResult(selected: Set<SelectableContact>) {
        // The JIDs are copied into an ArrayList because Bundle.putStringArrayList requires one.
        val jids = ArrayList(selected.map { it.jid })
        val result = Bundle().apply {
            putStringArrayList(VOICEMAIL_FORWARD_RESULT, jids)
        }
        parentFragmentManager.setFragmentResult(VOICEMAIL_FORWARD_RESULT, result)
    }

    /**
     * Returns before any navigation when createDraft gives null. Unlike the edit path, the topic
     * is written even when it is empty.
     */
    private fun saveNewGroupDraft(selected: Set<SelectableContact>) {
        val manager = CmmChatMailManager.instance
        val draft = manager.createDraft() ?: return

        val members = selected.map { contact ->
            PhoneProtos.CmmChatMailGroupMemberProto.newBuilder()
                .setJid(contact.jid)
                .setDisplayName(contact.screenName)
                .build()
        }
        draft.setMembers(members)

        binding?.etConversationTopic?.text?.toString()?.let { topic ->
            draft.setGroupName(topic)
        }

        // On phones the thread fragment opens directly from this fragment; on tablets a routing
        // request is posted to the phone tab's fragment manager.
        if (!ZmDeviceUtils.isTabletNew(context)) {
            // Phone: open the thread fragment directly
            CmmChatMailSessionThreadFragment.launch(this, null)
        } else {
            // Tablet: route through the phone tab's fragment manager
            val mainService = ServiceLocator.getInstance().getService(IMainService::class.java)
            val tabletFragment = mainService?.tabletPhoneTabFragment
            // When the service is missing or the tablet fragment is not a PhoneTabFragment, the
            // draft is saved but no thread is opened.
            if (tabletFragment is PhoneTabFragment) {
                val bundle = Bundle().apply {
                    putString("group_id", null)
                    putString("route_classname", CmmChatMailSessionThreadFragment::class.java.name)
                    putString("route_action", "fragment_route_open")
                    putBoolean("fragment_route_args_returnable", true)
                    putBoolean("fragment_route_args_clear_all_stack", true)
                }
                // The routing bundle is delivered as a fragment result under
                // "tablet_phone_fragment_route".
                tabletFragment.getFragmentManagerByType(2)?.setFragmentResult("tablet_phone_fragment_route", bundle)
            }
        }
    }

    /**
     * Removes the first chip with this JID and one separator next to it. Example: in "Ann, Bob, Cy
     * " Bob spans 5..8 and ", " sits at 3..5, so 3..8 is deleted, leaving "Ann, Cy ". For Ann at
     * 0..3 there is no leading separator, so the trailing one is taken: 0..5 is deleted, leaving
     * "Bob, Cy ".
     */
    private fun removeSpanForJid(contactJid: String) {
        val binding = this.binding ?: return
        val editText = binding.etSelectedContact

        updatingSpans = true

        val text = editText.text ?: return

        val spans = text.getSpans(0, text.length, ContactSpan::class.java)
        for (span in spans) {
            if (span.jid == contactJid) {
                val start = text.getSpanStart(span)
                val end = text.getSpanEnd(span)

                // Delete span + leading ", " separator, or the trailing one if there is no leading one
                var deleteStart = start
                var deleteEnd = end
                var removedLeadingSeparator = false

                // A leading separator needs two characters before the chip; a chip at the start of
                // the field can only take a trailing one.
                if (deleteStart > 0 && deleteStart >= 2) {
                    val sep = text.subSequence(deleteStart - 2, deleteStart).toString()
                    if (sep == ", ") {
                        deleteStart -= 2
                        removedLeadingSeparator = true
                    }
                }
                if (!removedLeadingSeparator && deleteEnd < text.length && deleteEnd + 2 <= text.length) {
                    val sep = text.subSequence(deleteEnd, deleteEnd + 2).toString()
                    if (sep == ", ") {
                        deleteEnd += 2
                    }
                }

                text.delete(deleteStart, deleteEnd)
                break
            }
        }

        // The edited text is set back and the caret moved to the end while updatingSpans is still
        // true, so the watcher ignores the rewrite.
        editText.setText(text)
        editText.setSelection(editText.text?.length ?: 0)
        updatingSpans = false
    }

    /**
     * Ignores null or unknown JIDs. The view model is toggled only while the contact is still
     * checked, so a deleted chip can never re-select its contact.
     */
    private fun deselectJid(contactJid: String?) {
        if (contactJid == null) return
        val contacts = viewModel.contacts.value ?: return
        val contact = contacts.find { it.jid == contactJid } ?: return
        if (contact.isChecked) {
            viewModel.toggleContact(contact)
        }
    }

    /**
     * Rebuilds the whole field: the existing chips in text order joined by ", ", then the new
     * chip, then a trailing space. Any typed search text is dropped. Example: "Ann" plus the typed
     * "bo", then selecting Bob, gives "Ann, Bob ".
     */
    private fun insertContactSpan(contact: SelectableContact) {
        val binding = this.binding ?: return
        val editText = binding.etSelectedContact

        updatingSpans = true

        val text: Editable = editText.text ?: SpannableStringBuilder()

        // Rebuild the text: keep existing ContactSpans, add new name + ContactSpan
        val newText = SpannableStringBuilder()

        // Collect all existing ContactSpans and sort by their start position
        val existingSpans = text.getSpans(0, text.length, ContactSpan::class.java)
            .sortedWith(compareBy { text.getSpanStart(it) })

        for (i in existingSpans.indices) {
            val span = existingSpans[i]
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)

            if (i > 0) {
                newText.append(", ")
            }
            val spanText = text.subSequence(start, end).toString()
            newText.append(spanText)

            val chipStart = newText.length - spanText.length
            val chipEnd = newText.length
            // Spans are recreated from viewModel.selectedContacts; a chip whose JID is not found
            // there keeps its text but loses its span.
            val originalContact = viewModel.selectedContacts.find { it.jid == span.jid }
            if (originalContact != null) {
                newText.setSpan(
                    ContactSpan(context, originalContact.screenName, originalContact.jid, originalContact.getSpanState()),
                    chipStart, chipEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        // Append ", " separator + new contact name
        if (newText.isNotEmpty()) {
            // The separator goes in only when a chip comes before it, so the first chip starts at
            // index 0.
            newText.append(", ")
        }
        val chipStart = newText.length
        newText.append(contact.screenName)
        val chipEnd = newText.length
        newText.setSpan(
            ContactSpan(context, contact.screenName, contact.jid, contact.getSpanState()),
            chipStart, chipEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Append trailing space so cursor is outside the new span
        newText.append(" ")

        editText.setText(newText)
        val endPos = editText.text?.length ?: 0
        // The caret is moved only when the new text is non-empty and the position is within
        // bounds.
        if (endPos > 0 && endPos <= editText.length()) {
            editText.setSelection(endPos)
        }
        updatingSpans = false
    }

    /**
     * Updates each chip's state from the matching selected contact and skips chips whose JID is no
     * longer selected. The text is then set again so the changed spans are redrawn, and the caret
     * goes back to the end.
     */
    private fun syncSpans() {
        val binding = this.binding ?: return
        val editText = binding.etSelectedContact
        val text = editText.text ?: return

        val spans = text.getSpans(0, text.length, ContactSpan::class.java)
        for (span in spans) {
            val jid = span.jid
            val contact = viewModel.selectedContacts.find { it.jid == jid } ?: continue
            span.updateState(contact.getSpanState())
        }

        editText.invalidate()
        editText.setText(text)
        val len = editText.text?.length ?: 0
        if (len > 0 && len <= editText.length()) {
            editText.setSelection(len)
        }
    }

    // plain text without span characters
    private fun getPlainText(editable: Editable?): String {
        if (editable == null) return ""
        val spans = editable.getSpans(0, editable.length, ContactSpan::class.java)
        val result = StringBuilder()
        var lastIndex = 0

        // Sort spans by start position
        val sorted = spans.map { span ->
            Pair(editable.getSpanStart(span), editable.getSpanEnd(span))
        }.sortedBy { it.first }

        for ((start, end) in sorted) {
            if (lastIndex < start) {
                result.append(editable.subSequence(lastIndex, start).toString())
            }
            lastIndex = end + 1
        }
        if (lastIndex < editable.length) {
            result.append(editable.subSequence(lastIndex, editable.length).toString())
        }
        return result.toString().trim()
    }

    /**
     * Builds the node text from the current field text and appends ", " and the warning only while
     * the warning is visible and non-empty. The values are read each time the node info is built,
     * so they match what is on screen.
     */
    private class WarningAccessibilityDelegate(
        private val binding: ZmPbxNewChatmailBottomSheetBinding
    ) : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            val etText = binding.etSelectedContact.text?.toString() ?: ""
            val warning = if (binding.tvWarning.visibility == View.VISIBLE) {
                binding.tvWarning.text?.toString()?.takeIf { it.isNotEmpty() } ?: ""
            } else ""
            info.text = if (warning.isNotEmpty()) "$etText, $warning" else etText
        }
    }
}
