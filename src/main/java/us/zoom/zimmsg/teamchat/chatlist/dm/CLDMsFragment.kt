/*
 * Sets up the direct-messages tab of the team chat list, which can also be opened on its own in a
 * separate activity. A single filter object serves both getDataFilter and the paged data source,
 * and the filter view model is scoped to this fragment. When the list is empty with no filter
 * applied, the empty state offers an action that starts a new chat.
 */
package us.zoom.zimmsg.teamchat.chatlist.dm

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.belrozo.videobox.SimpleActivity

import us.zoom.proguard.DataFilter
import us.zoom.proguard.DmDataFilter
import us.zoom.proguard.DmFilterViewModel
import us.zoom.proguard.EmptyConfig
import us.zoom.proguard.FilterDataSource
import us.zoom.proguard.ChatListItem
import us.zoom.videomeetings.R
import us.zoom.zimmsg.teamchat.chatlist.IMCommChatListFragment
import us.zoom.zimmsg.teamchat.tab.def.MMCLTabItemDef
import us.zoom.zmsg.list.PageLoader

class CLDMsFragment : IMCommChatListFragment() {

    companion object {
        private const val TAG = "CLDMsFragment"

        /**
         * 在独立的 Activity 中打开该列表，并显示独立顶栏。
         */
        @JvmStatic
        fun showAsActivity(fragment: Fragment) {
            val args = Bundle().apply {
                // The only argument passed; the method's KDoc ties it to the list having its own
                // top bar.
                putBoolean("show_sub_topbar", true)
            }
            SimpleActivity.show(
                fragment,
                CLDMsFragment::class.java.name,
                args, 0, false, true,
            )
        }
    }

    override val logTag: String
        get() = TAG

    override fun getTabDef(): MMCLTabItemDef {
        return MMCLTabItemDef.DIRECTION_MESSAGES
    }

    private val dataFilter: DataFilter = DmDataFilter()

    override fun getDataFilter(): DataFilter = dataFilter

    /**
     * ViewModelProvider(this) ties the view model to this fragment, so it outlives configuration
     * changes but not the fragment.
     */
    override val filterViewModel: DmFilterViewModel by lazy {
        ViewModelProvider(this)[DmFilterViewModel::class.java]
    }

    /**
     * Built on first access from the same filter object that getDataFilter returns, so both read
     * one shared instance.
     */
    override val dataSource: PageLoader<String, ChatListItem> by lazy {
        FilterDataSource(dataFilter, dataStore)
    }

    override fun getEmptyConfigNoFilter(): EmptyConfig {
        return EmptyConfig(
            R.drawable.ic_im_chat_list_empty_all,
            R.string.zm_im_tab_empty_tips_all_902560,
            0,
            R.string.zm_btn_channel_start_new_chat_323431,
            {
                // The action hands off to the shared team chat view model instead of handling the
                // new chat here.
                teamChatViewModel.startNewChat()
            }
        )
    }
}
