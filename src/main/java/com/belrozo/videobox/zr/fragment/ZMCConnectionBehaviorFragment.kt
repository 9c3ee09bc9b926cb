/*
 * Lets the user pick one connection behavior from a single-choice list and writes the choice to
 * integer policy 103. onViewCreated wires the top bar, builds the adapter and layout manager, then
 * loadItems reads the stored value and builds rows with the matching one marked selected.
 * onItemClick moves the selection, saves the new value at once, announces it for accessibility and
 * refreshes only the changed rows. Back, cancel and dismiss all leave through finishBehaviorPage,
 * which tells the activity-scoped view model the page is finishing.
 */
package com.belrozo.videobox.zr.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.util.ZMPolicyDataHelper
import us.zoom.prism.recyclerview.ZMPrismLinearLayoutManager
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.AccessibilityHelper
import us.zoom.proguard.ZMCConnectionBehaviorAdapter
import us.zoom.proguard.ZMCConnectionBehaviorItem
import us.zoom.proguard.ZMCConnectionBehaviorUtils
import us.zoom.proguard.ZMCConnectionBehaviorViewModel
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R

/**
 * ZMCConnectionBehaviorFragment class is responsible for displaying the connection behavior settings page
 * where users pick one of the connection behavior options, which is stored as policy 103.
 */
class ZMCConnectionBehaviorFragment : ZMDialogFragment(), ZMCConnectionBehaviorAdapter.OnItemClickListener {

    /**
     * Stays 0 when the policy query fails; otherwise holds the stored value and follows each new
     * selection.
     */
    var selectedValue = 0
    var adapter: ZMCConnectionBehaviorAdapter? = null
    /**
     * onItemClick uses the adapter position as an index into this list, so its order has to match
     * the rows the adapter shows.
     */
    var items: MutableList<ZMCConnectionBehaviorItem> = mutableListOf()
    /**
     * Stays null until the end of onViewCreated, so leaving the page before then skips
     * onPageFinished.
     */
    var viewModel: ZMCConnectionBehaviorViewModel? = null

    companion object {
        const val TAG = "ZMCConnectionBehaviorFragment"

        /**
         * Show the fragment
         */
        fun show(activity: ZMActivity, requestCode: Int) {
            // The bundle stays empty because the page reads its state from the policy, not from
            // arguments.
            val args = Bundle()
            SimpleActivity.show(
                activity, ZMCConnectionBehaviorFragment::class.java.getName(),
                args, requestCode, 3,
                false, 0
            )
        }
    }

    /**
     * Shared exit path: the view model is told first, then the fragment finishes with code 0.
     */
    private fun finishBehaviorPage() {
        viewModel?.onPageFinished()
        finishFragment(0)
    }

    private fun loadItems() {
        // A failed query leaves selectedValue unchanged, 0 on first load.
        var result = ZMPolicyDataHelper.getInstance().queryIntPolicy(103)
        if (result.isSuccess) {
            selectedValue = result.result
        }

        // If the policy returns 2, only the row whose action equals 2 is built selected; if no
        // action matches, no row is selected.
        ZMCConnectionBehaviorUtils.getZMCConnectionBehaviorItems().forEach { action ->
            items.add(
                ZMCConnectionBehaviorItem(
                    action,
                    getString(ZMCConnectionBehaviorUtils.getZMCConnectionBehaviorTitleRes(action)),
                    selectedValue == action,
                )
            )
        }
        // The safe call skips this when the adapter is missing; onViewCreated creates the adapter
        // before calling here.
        adapter?.setItems(items)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.zm_fragment_device_connection_behavior, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        finishBehaviorPage()
    }

    /**
     * Tapping the row that is already selected does nothing: no policy write, no announcement, no
     * refresh.
     */
    override fun onItemClick(view: View, position: Int) {
        val item = items[position]
        if (!item.isSelected()) {
            // Find the item that is currently selected, we need to deselect it
            val previousSelectedIndex = items.indexOfFirst { it.isSelected() }
            items.forEachIndexed { index, commonQAModel ->
                if (index == position) {
                    commonQAModel.setSelected(true)
                    selectedValue = commonQAModel.getBehavior()
                    // The value is saved on every selection change, not when the page closes.
                    ZMPolicyDataHelper.getInstance().setIntValue(103, selectedValue)
                    // The announcement is made only while attached to an activity and with
                    // accessibility on.
                    if (activity != null && AccessibilityHelper.isAccessibilityEnabled(context)) {
                        AccessibilityHelper.announceForAccessibility(
                            view,
                            commonQAModel.getTitle() + " " + getString(R.string.zm_accessibility_icon_item_selected_19247)
                        )
                    }
                } else {
                    commonQAModel.setSelected(false)
                }
            }
            // The -1 guard skips the old row when none existed; moving from row 0 to row 2
            // refreshes just rows 0 and 2.
            if (previousSelectedIndex >= 0) {
                adapter?.notifyItemChanged(previousSelectedIndex)
            }
            adapter?.notifyItemChanged(position)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.behaviorRecycler)
        val topBar = view.findViewById<ZMPrismDefaultTopBar>(R.id.behaviorTopBar)
        topBar?.setActionListener(object : ZMPrismDefaultTopBar.DefaultTopBarActionListener {
            override fun onBack() {
                super.onBack()
                finishBehaviorPage()
            }

            override fun onCancel() {
                super.onCancel()
                finishBehaviorPage()
            }
        })

        // This same flag decides the adapter's accessibility mode and the stable-id setup below.
        val isA11y = AccessibilityHelper.isAccessibilityEnabled(context)
        adapter = ZMCConnectionBehaviorAdapter(isA11y).also { it.setOnItemClickListener(this) }

        val context = requireContext()
        val layoutManager = ZMPrismLinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager

        // setHasStableIds has to run before the adapter is attached below, because RecyclerView
        // throws if it changes while the adapter has observers.
        if (isA11y && adapter != null) {
            recyclerView.itemAnimator = null
            // Use stable ids so items keep their identity
            adapter!!.setHasStableIds(true)

            // Accessibility handling for item positions
            layoutManager.setAccessibilityItemHelper(
                ZMPrismLinearLayoutManager.AccessibilityItemHelper(layoutManager, adapter!!)
            )
        }

        recyclerView.adapter = adapter

        // Loads after the adapter is attached, so setItems reaches the live list.
        loadItems()

        val factory = ViewModelProvider.NewInstanceFactory()
        // The provider is scoped to the host activity, so other users of that activity get this
        // same view model instance.
        viewModel = ViewModelProvider(requireActivity(), factory).get(ZMCConnectionBehaviorViewModel::class.java)
    }
}
