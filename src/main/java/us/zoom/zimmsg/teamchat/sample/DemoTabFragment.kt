/*
 * Builds a demo multi-tab screen under the team chat title, with no filter view model or tab key.
 * Two tabs are listed with ids 0 and 1, and createTabFragment maps each of those ids to a new
 * CLAllFragment. Any other id yields null, so the ids in getTabList and the cases in
 * createTabFragment must be kept in step.
 */
package us.zoom.zimmsg.teamchat.sample

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.belrozo.videobox.SimpleActivity
import us.zoom.proguard.FilterViewModel2
import us.zoom.proguard.TabData
import us.zoom.proguard.TabFilter
import us.zoom.videomeetings.R
import us.zoom.zimmsg.teamchat.chatlist.all.CLAllFragment
import us.zoom.zmsg.list.AbsMultiTabFragment
import us.zoom.zmsg.list.TopBarConfig

class DemoTabFragment : AbsMultiTabFragment<Unit, TabFilter>() {
    companion object {
        @JvmStatic
        fun showAsActivity(fragment: Fragment, args: Bundle) {
            // Opens this fragment inside a SimpleActivity by its class name, passing the caller's
            // arguments through.
            SimpleActivity.show(
                fragment,
                DemoTabFragment::class.java.name,
                args,
                0,
                false,
                true
            )
        }
    }

    override fun getFilterViewModel(): FilterViewModel2<TabFilter>? = null

    override fun getTabKey(): String? = null

    override fun createTabFragment(data: TabData): Fragment? {
        return when (data.tabId) {
            0 -> CLAllFragment()
            1 -> CLAllFragment()
            else -> null
        }
    }

    override fun getTabList(): List<TabData> {
        return listOf(
            TabData(0, R.string.zm_tab_content_team_chat_419860, ""),
            TabData(1, R.string.zm_tab_content_team_chat_419860, ""),
        )
    }

    override fun getTopBarConfig(): TopBarConfig =
        TopBarConfig().apply {
            setTitleRes(R.string.zm_tab_content_team_chat_419860)
        }
}
