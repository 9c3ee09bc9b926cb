/*
 * Supplies the apps tab of the chat list by filling in the hooks of IMCommChatListFragment: a tab
 * definition, a filter view model, a filter, a paged data source and an empty state. One
 * AppsDataFilter is created per fragment instance. The lazily built AppsDataSource and
 * getDataFilter share that one filter, so both work on the same filter state. showAsActivity opens
 * the fragment by class name through SimpleActivity with an empty argument bundle.
 */
package us.zoom.zimmsg.teamchat.chatlist.app

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.belrozo.videobox.SimpleActivity
import us.zoom.proguard.AppsDataFilter
import us.zoom.proguard.AppsDataSource
import us.zoom.proguard.AppsFilterViewModel
import us.zoom.proguard.ChatListItem
import us.zoom.proguard.DataFilter
import us.zoom.proguard.EmptyConfig
import us.zoom.videomeetings.R
import us.zoom.zimmsg.teamchat.chatlist.IMCommChatListFragment
import us.zoom.zimmsg.teamchat.tab.def.MMCLTabItemDef
import us.zoom.zmsg.list.PageLoader

class CLAppsFragment : IMCommChatListFragment() {
    companion object {
        private const val TAG = "CLAppsFragment"

        @JvmStatic
        fun showAsActivity(fragment: Fragment) {
            val args = Bundle()

            SimpleActivity.show(
                fragment,
                CLAppsFragment::class.java.name,
                args, 0, false, true
            )
        }
    }

    override val logTag: String
        get() = TAG

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so it outlives configuration
     * changes but not the fragment itself.
     */
    override val filterViewModel: AppsFilterViewModel by lazy {
        ViewModelProvider(this)[AppsFilterViewModel::class.java]
    }

    private val dataFilter = AppsDataFilter()

    /**
     * Built on first access, so the base class's dataStore is read only then and not during
     * construction.
     */
    override val dataSource: PageLoader<String, ChatListItem> by lazy {
        AppsDataSource(
            dataFilter,
            dataStore,
        )
    }

    override fun getTabDef(): MMCLTabItemDef {
        return MMCLTabItemDef.APPS
    }

    override fun getDataFilter(): DataFilter {
        return dataFilter
    }

    override fun getEmptyConfigNoFilter(): EmptyConfig {
        return EmptyConfig(
            R.drawable.ic_im_chat_list_empty_apps,
            R.string.zm_im_tab_empty_tips_apps_902560
        )
    }
}
