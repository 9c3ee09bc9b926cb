package us.zoom.zimmsg.teamchat

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import us.zoom.proguard.ChatListRequest
import us.zoom.proguard.TabIconMapper
import us.zoom.proguard.TabServiceFactory
import us.zoom.proguard.TeamChatViewModel
import us.zoom.videomeetings.R
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zimmsg.teamchat.tab.def.MMCLTabItemDef
import us.zoom.zimmsg.teamchat.tabreorder.ReorderTabBarFragment
import androidx.lifecycle.lifecycleScope

/**
 * The page of the team chat's More chip: the tabs that are off the tab bar (those saved under More, then Sent while
 * the account has it, and Bookmarks), one row each; a tap goes along a path to that tab, which the tab bar opens over
 * the tabs. "Edit tabs" opens the tab reorder page.
 */
class IMMoreTabsFragment : Fragment() {
    private var rows: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rows = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        this.rows = rows
        return ScrollView(inflater.context).apply { addView(rows) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A saved tab order moves tabs on or off the bar.
        TeamChatViewModel.getInstance(requireActivity()).subfragmentModel.refreshEvent.observe(viewLifecycleOwner) {
            showTabs()
        }
    }

    override fun onResume() {
        super.onResume()
        showTabs()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        rows = null
    }

    /** The keys of the tabs off the bar, in the saved order. */
    fun tabsOffTheBar(): List<String> {
        val onBar = (parentFragment as? IMTeamChatFragment)?.body?.tabViewModel?.tabs?.map { it.item.tag }.orEmpty()
        val service = TabServiceFactory().create(lifecycleScope)
        val saved = (service.getCustomizedTabList() ?: service.getDefaultTabList()).sortedBy { it.ordinal }
            .filter { it.tabBarSetting == 0 }.map { it.key }
        val sent = ZimMsgModule.getInstance().zoomMessenger?.isEnableDedicatedSentMessage() == true
        return (saved + listOfNotNull(MMCLTabItemDef.SENT.tabKey().takeIf { sent }, MMCLTabItemDef.BOOKMARKS.tabKey()))
            .distinct()
            .filter { it !in onBar && it != MMCLTabItemDef.MORE.tabKey() && TabIconMapper.hasPermission(it) }
    }

    private fun showTabs() {
        val rows = rows ?: return
        rows.removeAllViews()
        for (key in tabsOffTheBar()) {
            val def = MMCLTabItemDef.findByKey(key) ?: continue
            rows.addView(row(getString(def.tabNameRes()), def.tab.iconResId) { openTab(key) })
        }
        rows.addView(row(getString(R.string.navigation_more_reorder), 0) {
            parentFragment?.let { ReorderTabBarFragment.show(it.childFragmentManager) }
        })
    }

    /** As a path into the team chat: the tab bar opens a tab that is off the bar as a sub-page. */
    private fun openTab(key: String) {
        (parentFragment as? IMTeamChatFragment)?.body?.subPageData?.pageLocator?.value = ChatListRequest().addPath(key)
    }

    private fun row(title: String, icon: Int, onClick: () -> Unit): TextView {
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        return TextView(requireContext()).apply {
            text = title
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding, padding, padding)
            compoundDrawablePadding = padding
            if (icon != 0) setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
            setOnClickListener { onClick() }
        }
    }
}
