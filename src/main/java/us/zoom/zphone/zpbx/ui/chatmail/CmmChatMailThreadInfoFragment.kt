/*
 * Shows one chat-mail group's details and offers actions on it: edit topic, list and add members,
 * assign an owner, leave and delete. The group ID comes from the fragment arguments. A session
 * listener is registered in onViewCreated and removed in onDestroyView, so manager notifications
 * reach the fragment only while its view exists. Those notifications either refresh the cached
 * groupModel and redraw, or close the screen when this group goes away. updateViews reloads the
 * group on every call and shows owner-only controls only when isOwnedByMe is true. closeFragment
 * picks between popping a back stack, dismissing a dialog and finishing, depending on tablet
 * layout and the parent fragment.
 */
package us.zoom.zphone.zpbx.ui.chatmail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.prism.dialog.PrismDialogBuilder
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.ActionSheetDialog
import us.zoom.proguard.ActionSheetItem
import us.zoom.proguard.AssignOwnerDialog
import us.zoom.proguard.FaxFeatureFlags
import us.zoom.proguard.FeatureFlags
import us.zoom.proguard.StringUtils
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.uicommon.fragment.ZmContainerDialogFragment
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmPbxChatmailThreadInfoBinding
import us.zoom.zphone.server.PbxServiceProvider
import us.zoom.zphone.zpbx.chatmail.ChatMailGroup
import us.zoom.zphone.zpbx.chatmail.CmmChatMailManager
import us.zoom.zphone.zpbx.chatmail.CmmChatMailSessionServiceSinkUI

open class CmmChatMailThreadInfoFragment : ZMDialogFragment(), View.OnClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView; getBinding asserts non-null, so any
     * call outside that window throws.
     */
    private var binding: ZmPbxChatmailThreadInfoBinding? = null
    /**
     * Cached group, replaced whenever the manager returns a proto for it; while it is null, the
     * action methods return early and owner-only controls stay hidden.
     */
    private var groupModel: ChatMailGroup? = null

    /**
     * Kept in a field so that the instance passed to addSessionListener is the same one later
     * passed to removeSessionListener.
     */
    private val sessionListener : CmmChatMailSessionServiceSinkUI.ListenerAdapter =
        object : CmmChatMailSessionServiceSinkUI.ListenerAdapter() {

            override fun onChatMailGroupMemberUpdated(notifications: List<PhoneProtos.CmmGroupMemberNotificationProto?>?) {
                super.onChatMailGroupMemberUpdated(notifications)
                // A member change in any group triggers a full reload, which also refreshes the
                // member count.
                updateViews()
            }

            override fun onChatMailGroupUpdated(notifications: List<PhoneProtos.CmmGroupNotificationProto?>?) {
                if (notifications != null) {
                    for (notification in notifications.filterNotNull()) {
                        // Notifications for other groups are skipped; a match on either the
                        // updated item ID or the deleted ID lets both update and delete types
                        // through to the when below.
                        if ((StringUtils.isSameString(notification.groupItem.id, groupModel?.getId())
                                    || StringUtils.isSameString(notification.deletedId, groupModel?.getId()))
                        ) {
                            val deleteId = notification.deletedId
                            when (notification.notifyType) {
                                // group removed
                                4 -> if (StringUtils.isSameString(
                                        groupModel?.getId(),
                                        deleteId
                                    )
                                ) {
                                    closeFragment()
                                }

                                // group updated
                                3 -> {
                                    // Fetches the latest proto by the cached ID; if the manager no
                                    // longer has one, the old model and views are kept unchanged.
                                    val groupProto = CmmChatMailManager.getLazyInstance()
                                        .getGroupProto(groupModel?.getId())
                                    if (groupProto != null) {
                                        groupModel = ChatMailGroup.Factory.fromProto(groupProto)
                                        updateViews()
                                    }
                                }
                            }
                        }
                    }
                }
            }

            override fun onChatMailGroupDeleted(groupIds: List<String>) {
                // Closes at most once per callback, even if several listed IDs match, because any
                // stops at the first match.
                if (groupIds.any { StringUtils.isSameString(it, groupModel?.getId()) }) {
                    closeFragment()
                }
            }
        }

    private fun closeFragment() {
        // On tablets the screen may sit inside a container dialog. In that case the top back-stack
        // entry of the manager from getFragmentManagerByType(1) is popped if one exists; otherwise
        // the whole container is dismissed. A tablet without that parent dismisses this dialog
        // itself, and phones finish the fragment.
        if (ZmDeviceUtils.isTabletNew(context)) {
            val parentFragment = parentFragment
            if (parentFragment is ZmContainerDialogFragment) {
                val fragmentManager = getFragmentManagerByType(1)
                if (fragmentManager != null && fragmentManager.backStackEntryCount > 0) {
                    // The immediate pop runs synchronously, so this entry is gone before the click
                    // or callback that asked for the close returns.
                    fragmentManager.popBackStackImmediate()
                } else {
                    parentFragment.dismissAllowingStateLoss()
                }
            } else {
                dismissAllowingStateLoss()
            }
        } else {
            finishFragment(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached here; the fragment manager adds the returned root to container itself.
        binding = ZmPbxChatmailThreadInfoBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    private fun getBinding(): ZmPbxChatmailThreadInfoBinding {
        return binding!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Pairs with the add in onViewCreated. Without it, a later notification would reach
        // updateViews, and getBinding would throw on the null binding.
        CmmChatMailManager.getLazyInstance().removeSessionListener(sessionListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The first render comes from a direct fetch in updateViews, before the listener exists,
        // not from a notification.
        initViews()

        CmmChatMailManager.getLazyInstance().addSessionListener(sessionListener)
    }

    private fun initViews() {
        getBinding().apply {
            topBar.setTitle(getString(R.string.zm_pbx_chatmail_thread_info_title_976866))
            topBar.setActionListener(object :
                ZMPrismDefaultTopBar.TopBarActionListener {
                override fun onBack() {
                    closeFragment()
                }

                override fun onCancel() {
                    closeFragment()
                }
            })

            updateViews()

            catTopics.setOnClickListener(this@CmmChatMailThreadInfoFragment)
            optionDisplayLocation.setOnClickListener(this@CmmChatMailThreadInfoFragment)
            optionMembers.setOnClickListener(this@CmmChatMailThreadInfoFragment)
            btnAddMembers.setOnClickListener(this@CmmChatMailThreadInfoFragment)
            btnAssignOwner.setOnClickListener(this@CmmChatMailThreadInfoFragment)
            btnLeaveConversation.setOnClickListener(this@CmmChatMailThreadInfoFragment)
            btnDeleteConversation.setOnClickListener(this@CmmChatMailThreadInfoFragment)
        }
    }

    private fun updateViews() {
        // The ID is read from the arguments on every call, not from groupModel, so the first call
        // can build the model from nothing. If no proto is found, the previous groupModel stays.
        val groupId = arguments?.getString(GROUP_ID_ARG)
        CmmChatMailManager.getLazyInstance().getGroupProto(groupId)?.let {
            groupModel = ChatMailGroup.Factory.fromProto(it)
        }

        getBinding().apply {
            // A null model counts as not owned, so owner-only rows and buttons stay hidden until
            // the group loads.
            if (groupModel?.isOwnedByMe() == true) {
                catTopics.visibility = View.VISIBLE
                catAssignOwner.visibility = View.VISIBLE
                btnAddMembers.visibility = View.VISIBLE
                btnDeleteConversation.visibility = View.VISIBLE
            } else {
                catTopics.visibility = View.GONE
                catAssignOwner.visibility = View.GONE
                btnAddMembers.visibility = View.GONE
                btnDeleteConversation.visibility = View.GONE
                btnLeaveConversation.setTextColor(resources.getColor(R.color.text_text_error))
            }
            // Example: a group with three active members formats the string with 3; with no model
            // loaded, the count shown is 0.
            tvMembers.text =
                getString(
                    R.string.zm_pbx_chatmail_thread_info_member_desc_976866,
                    groupModel?.getActiveMembers()?.size ?: 0
                )
            tvTopic.text = groupModel?.getGroupName2() ?: ""
        }
    }

    override fun onClick(v: View?) {
        // A null view, or an ID without a branch here, leads to no action.
        when (v?.id) {
            R.id.optionDisplayLocation -> editTopic()
            R.id.optionMembers -> openMemberList()

            R.id.btnAddMembers -> showContactSelector()
            R.id.btnAssignOwner -> showGroupInfoDialog()
            R.id.btnLeaveConversation -> showLeaveOptions()
            R.id.btnDeleteConversation -> confirmDeleteConversation()
        }
    }

    private fun openMemberList() {
        // Tablets show the member list as a dialog on the parent's fragment manager, and phones
        // launch it from this fragment. A null ID is passed on unchecked.
        if (ZmDeviceUtils.isTabletNew(context)) {
            PBXChatMailGroupMemberDialogFragment.showGroupMemberDialog(parentFragmentManager, groupModel?.getId())
        } else {
            PBXChatMailGroupMemberFragment.launch(this, groupModel?.getId())
        }
    }

    private fun confirmDeleteConversation() {
        val group = groupModel ?: return
        val context = context ?: return

        // With trash enabled, the text states the retention period. For 30 retention days, the
        // plural form is chosen for 30, and 30 is also the format argument; without trash, a fixed
        // string is used.
        val trashEnabled = FaxFeatureFlags.isChatMailTrashEnabled()
        val contactCount = PbxServiceProvider.getTrashRetentionDays()
        val description = if (trashEnabled) {
            context.resources.getQuantityString(
                R.plurals.zm_pbx_chatmail_group_delete_conversation_enable_trash_desc_1046048,
                contactCount,
                contactCount
            )
        } else {
            getString(R.string.zm_pbx_chatmail_group_delete_conversation_desc_976866)
        }

        // Delete asks the manager to remove the group by ID and closes at once, without waiting
        // for a deletion notification; Cancel only dismisses the dialog.
        PrismDialogBuilder(context)
            .setTitle(
                getString(
                    R.string.zm_pbx_chatmail_group_delete_conversation_title_976866,
                    group.getGroupName2()
                )
            )
            .setMessage(description)
            .setPositiveButton(
                R.string.zm_btn_delete,
                context.getColorStateList(R.color.zm_prism_basic_button_tertiary_danger_text_color)
            ) { dialog, which ->
                CmmChatMailManager.getLazyInstance().deleteGroup(group.getId())
                closeFragment()
            }
            .setNegativeButton(R.string.zm_btn_cancel, null)
            .show()
    }

    private fun showLeaveOptions() {
        val group = groupModel ?: return
        val context = context ?: return
        // Ownership decides both the sheet items and the description. Owners get assign-new-owner
        // and delete, and other members get only leave.
        val isOwner = group.isOwnedByMe()

        val menu = arrayListOf<ActionSheetItem>()
        if (isOwner) {
            menu.add(ActionSheetItem(context.getString(R.string.zm_pbx_chatmail_group_assign_new_owner_976866)).apply {
                setAction(ACTION_ASSIGN_NEW_OWNER)
            })
            menu.add(ActionSheetItem(context.getString(R.string.zm_pbx_chatmail_group_delete_conversation_976866)).apply {
                setAction(ACTION_DELETE_GROUP)
                setDestructive(true)
            })
        } else {
            menu.add(ActionSheetItem(context.getString(R.string.zm_pbx_chatmail_group_leave_conversation_976866)).apply {
                setAction(ACTION_LEAVE_GROUP)
                setDestructive(true)
            })
        }

        val descriptionId =
            if (isOwner) R.string.zm_pbx_chatmail_group_leave_conversation_owner_desc_976866
            else R.string.zm_pbx_chatmail_group_leave_conversation_member_desc_976866

        ActionSheetDialog.Builder(context)
            .setTitle(
                context.getString(
                    R.string.zm_pbx_chatmail_group_leave_conversation_title_976866,
                    group.getGroupName2()
                )
            )
            .setMessage(descriptionId)
            .setItems(menu)
            .setOnItemClickListener { item ->
                when (item.getAction()) {
                    // Leaving is sent as a group update that removes the current user from the
                    // members. If the user ID is empty or null, nothing is sent and the screen
                    // stays open.
                    ACTION_LEAVE_GROUP -> {
                        val myUserId = FeatureFlags.getSelfUserId()
                        if (!StringUtils.isEmptyOrNull(myUserId)) {
                            val participantParam =
                                PhoneProtos.CmmChatMailGroupUpdateParam.newBuilder()
                                    .setGroupId(group.getId())
                                    .addDeleteMembers(myUserId)
                                    .build()

                            val chatHandler = CmmChatMailManager.getLazyInstance()
                            chatHandler.updateGroup(participantParam)
                            closeFragment()
                        }
                    }
                    ACTION_DELETE_GROUP -> {
                        // Deletion chosen from the sheet still goes through the confirmation
                        // dialog before anything is sent.
                        confirmDeleteConversation()
                    }
                    ACTION_ASSIGN_NEW_OWNER -> {
                        showOwnerInfo()
                    }
                }
            }
            .build()
            .show()
    }

    /**
     * Ownership is checked again here before the dialog opens, whereas showGroupInfoDialog opens
     * it for any loaded group.
     */
    private fun showOwnerInfo() {
        val group = groupModel ?: return

        if (group.isOwnedByMe()) {
            val context = context ?: return
            AssignOwnerDialog(context, group).show()
        }
    }

    private fun showGroupInfoDialog() {
        val context = context ?: return
        val group = groupModel ?: return

        AssignOwnerDialog(context, group).show()
    }

    private fun showContactSelector() {
        val groupId = groupModel?.getId()
        if (groupId != null) {
            // When no group has loaded, the ID is null and nothing is shown.
            PBXChatMailContactSelectFragment.showForGroup(parentFragmentManager, groupId)
        }
    }

    private fun editTopic() {
        val groupId = groupModel?.getId()
        // Same tablet and phone split as openMemberList; the ID may be null and is passed on
        // unchecked.
        if (ZmDeviceUtils.isTabletNew(context)) {
            CmmChatMailEditTopicDialogFragment.show(parentFragmentManager, groupId)
        } else {
            CmmChatMailEditTopicFragment.show(this, groupId)
        }
    }

    companion object {
        private const val TAG = "CmmChatMailThreadInfoFragment"

        /**
         * Set by showThreadInfo and read by updateViews each time the group is reloaded.
         */
        const val GROUP_ID_ARG = "ARG_GROUP_ID"

        /**
         * Action codes stored on the action-sheet items and matched in the item click listener of
         * showLeaveOptions; they only need to differ from one another.
         */
        private const val ACTION_LEAVE_GROUP: Int = 1001
        private const val ACTION_DELETE_GROUP: Int = 1002
        private const val ACTION_ASSIGN_NEW_OWNER: Int = 1003

        @JvmStatic
        fun showThreadInfo(fragment: Fragment, groupId: String?) {
            // Null or empty IDs open nothing, since updateViews could never load a group from
            // them.
            if (!groupId.isNullOrEmpty()) {
                val args = Bundle().apply {
                    putString(GROUP_ID_ARG, groupId)
                }
                SimpleActivity.show(
                    fragment,
                    CmmChatMailThreadInfoFragment::class.java.name,
                    args,
                    0,
                    3,
                    false,
                    0
                )
            }
        }
    }


}
