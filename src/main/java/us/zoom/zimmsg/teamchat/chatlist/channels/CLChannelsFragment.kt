/*
 * Supplies the channels tab of the chat list by filling in the hooks of IMCommChatListFragment: a
 * tab definition, a fragment-scoped filter view model, a filter, a paged data source and an empty
 * state. A single ChannelsDataFilter is shared by the lazily built ChannelsDataSource and
 * getDataFilter, so both work on one filter state. Besides an icon and a tip, the empty state
 * carries a join-public-channel label and an action that hands the join to teamChatViewModel.
 */
package us.zoom.zimmsg.teamchat.chatlist.channels

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.belrozo.videobox.SimpleActivity
import us.zoom.proguard.ChannelsDataFilter
import us.zoom.proguard.ChannelsDataSource
import us.zoom.proguard.ChannelsFilterViewModel
import us.zoom.proguard.ChatListItem
import us.zoom.proguard.DataFilter
import us.zoom.proguard.EmptyConfig
import us.zoom.videomeetings.R
import us.zoom.zimmsg.teamchat.chatlist.IMCommChatListFragment
import us.zoom.zimmsg.teamchat.tab.def.MMCLTabItemDef
import us.zoom.zmsg.list.PageLoader

class CLChannelsFragment : IMCommChatListFragment() {
    companion object {
        private const val TAG = "CLChannelsFragment"

        @JvmStatic
        fun showAsActivity(fragment: Fragment) {
            val args = Bundle()

            SimpleActivity.show(
                fragment,
                CLChannelsFragment::class.java.name,
                args, 0, false, true
            )
        }
    }

    override val logTag: String
        get() = TAG

    override val filterViewModel: ChannelsFilterViewModel by lazy {
        ViewModelProvider(this)[ChannelsFilterViewModel::class.java]
    }

    private val dataFilter = ChannelsDataFilter()

    /**
     * Lazy, so dataStore is read on first use rather than when the fragment is constructed.
     */
    override val dataSource: PageLoader<String, ChatListItem> by lazy {
        ChannelsDataSource(
            dataFilter,
            dataStore,
        )
    }

    override fun getTabDef(): MMCLTabItemDef {
        return MMCLTabItemDef.CHANNELS
    }

    override fun getDataFilter(): DataFilter {
        return dataFilter
    }

    override fun getEmptyConfigNoFilter(): EmptyConfig {
        return EmptyConfig(
            R.drawable.ic_im_chat_list_empty_channels,
            R.string.zm_im_tab_empty_tips_channels_902560,
            0,
            R.string.zm_btn_join_public_group_326355
        ) {
            // The action paired with the join-channel label above; it only delegates to
            // teamChatViewModel.
            teamChatViewModel.joinPublicChannel()
        }
    }
}
