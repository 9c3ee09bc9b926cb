/*
 * Shows the members of one chat mail group in a full-screen dialog fragment and lets the user
 * remove a member after confirming. The group id from the arguments keys a GroupViewModel. The
 * fragment observes the view model's group, filtered member list, loading flag and event stream,
 * and feeds them to the top bar title, the list adapter, a waiting dialog and toasts. Search swaps
 * the default top bar for a search top bar, and each text change updates the view model's filter.
 * Views are bound in onCreateView, and onViewCreated must finish setting up the list and listeners
 * before it starts observing.
 */
package us.zoom.zphone.zpbx.ui.chatmail

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.belrozo.videobox.SimpleActivity
import kotlinx.coroutines.launch
import us.zoom.prism.dialog.PrismDialogBuilder
import us.zoom.prism.layout.ZMPrismLinearLayout
import us.zoom.prism.recyclerview.ZMPrismLinearLayoutManager
import us.zoom.prism.recyclerview.ZMPrismRecyclerView
import us.zoom.prism.toast.ZMPrismToast
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.prism.topbar.ZMPrismSearchTopBar
import us.zoom.proguard.ChatMailItemDecoration
import us.zoom.proguard.ChatMailMemberAdapter
import us.zoom.proguard.FragmentUtil
import us.zoom.proguard.KeyboardUtils
import us.zoom.proguard.Logger2
import us.zoom.uicommon.fragment.WaitingDialog
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmPbxChatmailGroupMemberFragmentBinding
import us.zoom.zphone.zpbx.chatmail.ChatMailGroup
import us.zoom.zphone.zpbx.chatmail.CmmChatMailGroupMemberBean

open class PBXChatMailGroupMemberFragment : ZMDialogFragment() {
    private lateinit var topBar: ZMPrismDefaultTopBar
    private lateinit var searchTopBar: ZMPrismSearchTopBar
    private lateinit var searchBar: ZMPrismLinearLayout
    private lateinit var listView: ZMPrismRecyclerView
    private lateinit var adapter: ChatMailMemberAdapter

    /**
     * Created lazily on first access through the factory below, so the arguments must already be
     * set by then. Launch is the path that sets them.
     */
    private val viewModel by viewModels<GroupViewModel> { createViewModelFactory() }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // A missing argument gives an empty id here instead of throwing.
        val sessionId = arguments?.getString(GROUP_ID_KEY).orEmpty()
        return GroupViewModel.GroupViewModelFactory(sessionId)
    }

    companion object {
        private const val TAG = "PBXChatMailGroupMemberFragment"
        const val GROUP_ID_KEY = "group_id"

        @JvmStatic
        fun launch(fragment: Fragment, groupId: String?) {
            // Null or empty ids are logged and nothing is opened, so the view model never sees
            // such an id through this path.
            if (groupId.isNullOrEmpty()) {
                Logger2.log(TAG, "groupId must not be null or empty.")
                return
            }
            val bundle = Bundle().apply {
                putString(GROUP_ID_KEY, groupId)
            }
            // Hosts this fragment by class name inside SimpleActivity and passes the bundle on, so
            // the factory can read the group id later.
            SimpleActivity.show(
                fragment,
                PBXChatMailGroupMemberFragment::class.java.name,
                bundle,
                0,
                1,
                false,
                0
            )
        }
    }

    private fun dismissWaitingDialog() {
        val fragmentManager = FragmentUtil.getFragmentManager(this)
        fragmentManager?.let {
            // The tag must match the one used in showWaitingDialog. Only a ZMDialogFragment found
            // under it is dismissed. Allowing state loss lets this run from onDestroyView even
            // after the host's state may have been saved.
            val fragment = it.findFragmentByTag("WaitingDialog")
            if (fragment is ZMDialogFragment) {
                fragment.dismissAllowingStateLoss()
            }
        }
    }

    private fun showWaitingDialog() {
        val fragmentManager = FragmentUtil.getFragmentManager(this) ?: return
        val dialog = WaitingDialog.newInstance(R.string.zm_msg_waiting)
        // The user can cancel the spinner, which hides it without changing the view model's
        // loading flag.
        dialog.isCancelable = true
        dialog.show(fragmentManager, "WaitingDialog")
    }

    private fun setupSearchBar() {
        searchBar.setOnClickListener {
            onSearchClicked(it)
        }
        searchTopBar.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The whole current text is sent on every change, not just the edited part, so the
                // view model always filters on the full query.
                viewModel.setSearchFilter(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
                // Do nothing
            }
        })
        searchTopBar.setActionListener(object : ZMPrismSearchTopBar.SearchActionListener {
            override fun onBack() {
                topBar.visibility = View.VISIBLE
                searchBar.visibility = View.VISIBLE
                searchTopBar.visibility = View.GONE
                // Clearing the text triggers onTextChanged with empty text, which resets the
                // filter so the full list shows again once search is closed.
                searchTopBar.edtSearch.setText(null)
                KeyboardUtils.hideSoftKeyboard(context, searchTopBar.edtSearch)
            }
        })
    }

    private fun observeViewModel() {
        viewModel.group.observe(viewLifecycleOwner) {
            // A null group is skipped, so the title and owner keep their previous values.
            onThreadInfoChanged(it ?: return@observe)
        }
        viewModel.filteredMemberList.observe(viewLifecycleOwner) {
            onMembersChanged(it)
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            onLoadingChanged(it)
        }
        // This runs in the view's scope, so it is cancelled with the view. The context becomes null
        // once the fragment is detached, and the toast is then skipped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect {
                val ctx = context
                if (ctx != null) {
                    ZMPrismToast.show(ctx, it)
                }
            }
        }
    }

    private fun onSearchClicked(view: View) {
        topBar.visibility = View.GONE
        searchBar.visibility = View.GONE
        searchTopBar.visibility = View.VISIBLE
        searchTopBar.edtSearch.requestFocus()
    }

    private fun onThreadInfoChanged(group: ChatMailGroup) {
        // The title is formatted with the number of active members. For example, a group with 3
        // active members puts 3 into the string.
        topBar.setTitle(getString(R.string.zm_pbx_chatmail_thread_info_member_desc_976866, group.getActiveMembers().size))

        adapter.setOwnerUserId(group.getOwnerUserId2())
    }

    private fun onMembersChanged(list: List<CmmChatMailGroupMemberBean>) {
        adapter.setMembers(list)
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        // Each true value shows a new waiting dialog. A false value dismisses whatever dialog is
        // found under the shared tag.
        if (isLoading) {
            showWaitingDialog()
        } else {
            dismissWaitingDialog()
        }
    }

    /**
     * Only the positive button calls removeMember. Cancel just closes the dialog and leaves the
     * group unchanged.
     */
    private fun showRemoveMemberDialog(ctx: Context, item: CmmChatMailGroupMemberBean) {
        PrismDialogBuilder(ctx)
            .setTitle(getString(R.string.zm_pbx_chat_mail_member_group_remove_user_title_1005370, item.displayName))
            .setMessage(getString(R.string.zm_pbx_chat_mail_member_group_remove_user_msg_1005370, item.displayName))
            .setPositiveButton(R.string.zm_btn_remove, ctx.getColorStateList(R.color.zm_prism_basic_button_tertiary_danger_text_color))
            { _, _ -> removeMember(item) }
            .setNegativeButton(R.string.zm_btn_cancel, null)
            .show()
    }

    private fun removeMember(item: CmmChatMailGroupMemberBean) {
        viewModel.removeMember(item)
    }

    private fun closeFragment(showAanimation: Boolean) {
        finishFragment(showAanimation)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding itself is not kept. Its views are copied into the lateinit fields, which
        // must be assigned here before onViewCreated reads them.
        val binding = ZmPbxChatmailGroupMemberFragmentBinding.inflate(inflater, container, false).apply {
            this@PBXChatMailGroupMemberFragment.topBar = this.topBar
            this@PBXChatMailGroupMemberFragment.searchTopBar = this.searchTopBar
            this@PBXChatMailGroupMemberFragment.searchBar = this.searchBar
            this@PBXChatMailGroupMemberFragment.listView = this.listView
        }
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses any waiting dialog that is still open, so the spinner does not outlive the
        // view.
        dismissWaitingDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This context is captured by the item click listener and reused for every remove dialog.
        val ctx = requireContext()
        listView.layoutManager = ZMPrismLinearLayoutManager(ctx)
        listView.addItemDecoration(
            ChatMailItemDecoration(ctx)
        )
        adapter = ChatMailMemberAdapter()
        listView.adapter = adapter
        // Tapping any member opens the remove confirmation for that member.
        adapter.setOnItemClickListener { item ->
            showRemoveMemberDialog(ctx, item)
        }
        topBar.setActionListener(object : ZMPrismDefaultTopBar.TopBarActionListener {
            override fun onBack() {
                closeFragment(true)
            }
        })

        setupSearchBar()

        // Runs last because the observers write to the adapter and the top bar, which must already
        // be set up above.
        observeViewModel()
    }
}
