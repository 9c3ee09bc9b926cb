/*
 * Lets the user rename a chat mail group and closes once the rename succeeds. onCreate loads the
 * group from the GROUP_ID_ARG argument through CmmChatMailManager. setupViews fills the text field
 * and enables Save only when the text differs from the current name, and Save sends an update
 * request built from the trimmed text. The reply arrives later through a listener that is
 * registered on CmmChatMailResponseSinkUI in onViewCreated and removed in onDestroyView. A
 * successful update for this group closes the screen by popping a container back stack, dismissing
 * a dialog or finishing the fragment, depending on the device and the host.
 */
package us.zoom.zphone.zpbx.ui.chatmail

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.ptapp.PhoneProtos
import kotlin.jvm.JvmStatic
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.prism.button.ZMPrismButton
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.StringUtils
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.uicommon.fragment.ZmContainerDialogFragment
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmPbxChatmailEditTopicBinding
import us.zoom.zphone.zpbx.chatmail.ChatMailGroup
import us.zoom.zphone.zpbx.chatmail.CmmChatMailManager
import us.zoom.zphone.zpbx.chatmail.CmmChatMailResponseSinkUI

open class CmmChatMailEditTopicFragment : ZMDialogFragment() {
    companion object {
        private const val TAG = "CmmChatMailEditTopicFragment"

        const val GROUP_ID_ARG = "ARG_GROUP_ID"

        @JvmStatic
        fun show(fragment: Fragment, groupId: String?) {
            // A null or empty id returns without opening anything, so this path never starts the
            // screen without a group.
            if (groupId.isNullOrEmpty()) {
                return
            }

            val bundle = Bundle().apply {
                putString(GROUP_ID_ARG, groupId)
            }
            SimpleActivity.show(
                fragment,
                CmmChatMailEditTopicFragment::class.java.name,
                bundle,
                0,
                3,
                false,
                0
            )
        }
    }

    /**
     * Set once in onCreate. It stays null when the group proto is not found, and then Save sends
     * nothing.
     */
    private var thread: ChatMailGroup? = null
    /**
     * Non-null only between onCreateView and onDestroyView; getBinding throws outside that window.
     */
    private var binding: ZmPbxChatmailEditTopicBinding? = null
    private var saveButton: ZMPrismButton? = null

    /**
     * An update that fails, or one for another group, leaves the screen open. Only a success whose
     * group id matches this thread closes it.
     */
    private var responseListener: CmmChatMailResponseSinkUI.DefaultResponseListener = object : CmmChatMailResponseSinkUI.DefaultResponseListener() {
        override fun onGroupUpdated(
            success: Boolean,
            updateParam: PhoneProtos.CmmChatMailGroupUpdateParam
        ) {
            if (success) {
                if (StringUtils.isSameString(updateParam.groupId, thread?.getId())) {
                    closeSelf()
                }
            }
        }
    }

    private fun getBinding(): ZmPbxChatmailEditTopicBinding {
        return binding!!
    }

    // On tablets pop the container's back stack or dismiss the dialog; on phones finish the fragment.
    private fun closeSelf() {
        if (ZmDeviceUtils.isTabletNew(context)) {
            val parentFragment = parentFragment
            if (parentFragment is ZmContainerDialogFragment) {
                // If the manager from getFragmentManagerByType(1) has back stack entries, one is
                // popped to return within the container. With an empty stack, the whole container
                // dialog is dismissed instead.
                getFragmentManagerByType(1)?.takeIf { it.backStackEntryCount > 0 }?.let { manager ->
                    manager.popBackStackImmediate()
                    return
                }
                parentFragment.dismissAllowingStateLoss()
                return
            }
            // On a tablet whose parent is not a container, this fragment dismisses itself as a
            // dialog.
            dismissAllowingStateLoss()
            return
        }
        finishFragment(true)
    }

    private fun submitTopic() {
        // Without a loaded group, no request is sent.
        val id = thread?.getId() ?: return
        // Surrounding spaces are dropped, so "  Team  " is sent as "Team". A null text becomes an
        // empty name.
        val topic = getBinding().etTopic.text?.toString()?.trim() ?: ""

        // The screen is not closed here. It closes only when onGroupUpdated reports success for
        // this group.
        CmmChatMailManager.instance
            .updateGroup(
                PhoneProtos.CmmChatMailGroupUpdateParam.newBuilder()
                    .setGroupId(id)
                    .setGroupName(topic)
                    .build()
            )
    }

    private fun setupViews() {
        with(getBinding()) {
            topBar.apply {
                setTitle(getString(R.string.zm_pbx_chatmail_thread_info_topic_desc_976866))
                setActionListener(object : ZMPrismDefaultTopBar.TopBarActionListener {
                    override fun onBack() {
                        closeSelf()
                    }

                    override fun onCancel() {
                        closeSelf()
                    }
                })
                saveButton = addAction(R.string.zm_btn_save)
                saveButton?.setOnClickListener {
                    submitTopic()
                }
            }

            // Save starts disabled and is enabled only by the text watcher below.
            saveButton?.isEnabled = false

            // The current name is filled in before the watcher is attached, so this first fill
            // does not enable Save.
            this@CmmChatMailEditTopicFragment.thread?.getGroupName2()?.let {
                etTopic.text = Editable.Factory.getInstance().newEditable(it)
            }
            etTopic.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun afterTextChanged(p0: Editable?) {
                    // Compares the untrimmed text with the stored name. For example, adding a
                    // trailing space enables Save, even though submitTopic trims the text back to
                    // the same name.
                    saveButton?.isEnabled = etTopic.text.toString() != thread?.getGroupName2()
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val groupId = arguments?.getString(GROUP_ID_ARG)
        // When getGroupProto returns null, thread stays null and the screen shows an empty field.
        CmmChatMailManager.instance.getGroupProto(groupId)?.let {
            thread = ChatMailGroup.Factory.fromProto(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ZmPbxChatmailEditTopicBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Pairs with addListener in onViewCreated, so no update reply reaches this fragment after
        // its view is gone.
        CmmChatMailResponseSinkUI.getInstance().removeListener(responseListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Registered after setupViews, so update replies are handled only while the view exists.
        CmmChatMailResponseSinkUI.getInstance().addListener(responseListener)
    }
}
