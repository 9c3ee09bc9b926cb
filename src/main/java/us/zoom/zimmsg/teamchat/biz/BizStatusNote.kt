/*
 * Binds a personal status note in the team chat screen to LiveData from a NoteStatusViewModel.
 * Observers on the fragment's view lifecycle show or hide the note and push text and content
 * description into its TextView. They also report the rendered line count back to the model and
 * open a chat-app context menu or the custom-status screen when the model signals. The note layout
 * is inflated lazily from a ViewStub the first time visibility turns true, and until then text
 * updates have no effect. initStatusNote needs the fragment's view to exist, because it reads
 * viewLifecycleOwner.
 */
package us.zoom.zimmsg.teamchat.biz

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import kotlinx.coroutines.launch
import us.zoom.proguard.ActionMenuItem
import us.zoom.proguard.AppContextHolder3
import us.zoom.proguard.BaseBizPresenter
import us.zoom.proguard.Logger2
import us.zoom.proguard.MenuItemListener
import us.zoom.proguard.NoteStatusViewModel
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmImTeamChatBinding
import us.zoom.zmsg.view.SimpleContextMenuDialog

class BizStatusNote(statusNoteViewModel: NoteStatusViewModel) : BaseBizPresenter() {
    companion object {
        private const val TAG = "BizStatusNote"

        private const val GONE_VISIBILITY = View.GONE
    }

    private val viewModel = statusNoteViewModel

    /**
     * Stays null until the note is first inflated, and is then reused so that later shows only
     * change visibility.
     */
    private var layoutRoot: View? = null
    private var statusTextView: TextView? = null
    private var btnMoreStatus: ImageFilterButton? = null

    fun initStatusNote(fragment : Fragment, binding: ZmImTeamChatBinding?) {
        if (binding == null) {
            Logger2.error(TAG, "binding is null")
            return
        }

        // Tying observers to the view lifecycle removes them when the view is destroyed, even if
        // the fragment instance lives on.
        val lifeCycleOwner = fragment.viewLifecycleOwner
        viewModel.chatApps.observe(lifeCycleOwner, ::onChatAppsChanged)
        viewModel.customStatusOpen.observe(lifeCycleOwner) { onOpenCustomStatus(fragment) }
        viewModel.personalNoteVisible.observe(lifeCycleOwner) { onVisibilityChanged(binding, it) }
        viewModel.noteText.observe(lifeCycleOwner, ::onNoteTextChanged)

        viewModel.noteTextLiveData.observe(lifeCycleOwner) { updateNoteText(it) }
        viewModel.noteDescription.observe(lifeCycleOwner) { updateNoteDescription(it) }

        // Refresh once the view lifecycle has reached RESUMED
        lifeCycleOwner.lifecycleScope.launch {
            // If the view is destroyed before reaching RESUMED, the coroutine is cancelled and
            // refresh does not run.
            lifeCycleOwner.lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                viewModel.refresh()
            }
        }
    }

    private fun updateNoteText(noteText: CharSequence?) {
        statusTextView?.text = noteText
    }

    private fun updateNoteDescription(contentDescription: CharSequence?) {
        statusTextView?.contentDescription = contentDescription
    }

    private fun hideNote() {
        layoutRoot?.setVisibility(GONE_VISIBILITY)
    }

    private fun onChatAppsChanged(list: List<ActionMenuItem>?) {
        // The listener forwards the selected item's position to the view model; an empty list
        // opens no dialog.
        showContextMenu(list!!, MenuItemListener { _, offset ->
            viewModel.onMenuItemSelected(offset)
        })
    }

    private fun onOpenCustomStatus(fragment: Fragment) {
        AppContextHolder3
            .getInstance()
            .getZoomUIFactoryService()
            .showCustomStatusFragment(fragment, fragmentManager, 0)
    }

    private fun onVisibilityChanged(binding: ZmImTeamChatBinding, visible: Boolean) {
        if (visible) {
            inflateNote(binding.personalNoteViewStub)
        } else {
            hideNote()
        }
    }

    private fun onNoteTextChanged(@Suppress("UNUSED_PARAMETER") noteText: CharSequence?) {
        // Does nothing while the note is not inflated, so no line count is reported then.
        statusTextView?.let {
            // Posting defers the read until after the pending layout pass, so lineCount reflects
            // the new text rather than the previous layout.
            it.post { reportLineCount(it) }
        }
    }

    private fun reportLineCount(noteTextView: TextView) {
        val lineCount = noteTextView.lineCount
        viewModel.onLineCountChanged(lineCount)
    }

    private fun inflateNote(viewStub: ViewStub) {
        // A local copy allows a smart cast of the mutable property.
        val layoutRoot = layoutRoot
        if (layoutRoot != null) {
            layoutRoot.visibility = View.VISIBLE
            return
        }

        // ViewStub.inflate removes the stub from its parent, so it can succeed only once; the
        // cached layoutRoot above prevents a second call.
        val newLayoutRoot = viewStub.inflate()

        // 找到控件并且设置点击事件
        statusTextView = newLayoutRoot.findViewById(R.id.tv_personalNote)

        btnMoreStatus = newLayoutRoot.findViewById<ImageFilterButton>(R.id.btn_more).apply {
            setOnClickListener(::onMoreClicked)
        }

        newLayoutRoot.visibility = View.VISIBLE
        this.layoutRoot = newLayoutRoot
    }

    private fun onMoreClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.onMoreClicked()
    }

    private fun showContextMenu(menuList: List<ActionMenuItem>, menuListener: MenuItemListener) {
        // Uses the activity and fragmentManager inherited from BaseBizPresenter; without an
        // activity the menu is silently skipped.
        val activity: ZMActivity = this.activity ?: return
        if (menuList.isEmpty()) return

        val adapter = ChatAppMenuAdapter(activity)
        adapter.addAll(menuList)

        val contentDialog = SimpleContextMenuDialog.builder(activity)
            .setAdapter(adapter, menuListener)
            .build()

        contentDialog.show(fragmentManager)
    }
}
