/*
 * Defines the fixed set of chat list tabs, each entry wrapping a ZmTab built from a string, a name
 * string resource, an icon and a TabStyle. The companion finds an entry by comparing a given
 * string with each entry's tab.key. The instance methods tabKey and tabNameRes read through to the
 * wrapped ZmTab. The tab group helpers copy these tabs into TabInfo rows and build their key lists
 * from these entries.
 */
package us.zoom.zimmsg.teamchat.tab.def

import us.zoom.proguard.TabStyle
import us.zoom.proguard.ZmTab
import us.zoom.videomeetings.R

/**
 * Each entry passes the same string as its first argument and as its TabStyle key. Entry order is
 * declaration order, which is the order entries and findByKey walk.
 */
enum class MMCLTabItemDef(val tab: ZmTab) {

    ALL(
        ZmTab(
            "All",
            R.string.zm_mm_cl_tab_item_all_868475,
            0,
            iconResId = R.drawable.zm_ic_cl_tab_all_custom,
            style = TabStyle(
                key = "All",
                0,
            )
        )
    ),

    /**
     * The entry is named Mention but its strings are "Mentions". Lookups go by the string, so
     * renaming the entry does not change what findByKey matches.
     */
    Mention(
        ZmTab(
            "Mentions",
            R.string.zm_mm_cl_tab_item_mentions_868475,
            0,
            iconResId = R.drawable.zm_ic_cl_tab_mentions_custom,
            style = TabStyle(
                key = "Mentions",
                0,
            )
        )
    ),


    /**
     * The strings here are "DMs", not the entry name, so a lookup by key for this tab must pass
     * "DMs".
     */
    DIRECTION_MESSAGES(
        ZmTab(
            "DMs",
            R.string.zm_mm_cl_tab_item_direct_messages_1017557,
            0,
            iconResId = R.drawable.zm_ic_cl_tab_dms_custom,
            style = TabStyle(
                key = "DMs",
                0,
            )
        )
    ),

    CHANNELS(
        ZmTab(
            "Channels",
            R.string.zm_mm_cl_tab_item_channels_868475,
            0,
            iconResId = R.drawable.zm_ic_cl_tab_channels_custom,
            style = TabStyle(
                key = "Channels",
                0,
            )
        )
    ),

    MEETING_CHATS(
        ZmTab(
            "Meeting chats",
            R.string.zm_mm_cl_tab_item_meeting_chats_868475,
            0,
            iconResId = R.drawable.zm_ic_cl_tab_meeting_chats_custom,
            style = TabStyle(
                key = "Meeting chats",
                0,
            )
        )
    ),

    SHARED_SPACES(
        ZmTab(
            "Shared spaces",
            R.string.zm_mm_cl_tab_item_shared_spaces_868475,
            0,
            iconResId = R.drawable.zm_ic_cl_tab_shared_spaces_custom,
            style = TabStyle(
                key = "Shared spaces",
                0
            )
        )
    ),

    APPS(
        ZmTab(
            "Apps",
            R.string.zm_mm_cl_tab_item_apps_868475,
            0,
            iconResId = R.drawable.zm_ic_cl_tab_apps_custom,
            style = TabStyle(
                key = "Apps",
                0,
            )
        )
    ),

    STARRED(
        ZmTab(
            "Starred",
            R.string.zm_mm_cl_tab_item_starred_868475,
            0,
            iconResId = R.drawable.zm_ic_cl_tab_starred_custom,
            style = TabStyle(
                key = "Starred",
                0,
            )
        )
    ),

    FOLDERS(
        ZmTab(
            "Folders",
            R.string.zm_mm_cl_tab_item_folders_868475,
            0,
            iconResId = R.drawable.zm_ic_cl_tab_folders_custom,
            style = TabStyle(
                key = "Folders",
                0,
            )
        )
    ),

    DRAFTS(
        ZmTab(
            "Drafts",
            R.string.zm_mm_cl_tab_item_drafts_868475,
            0,
            iconResId = R.drawable.zm_ic_cl_tab_drafts_custom,
            style = TabStyle(
                key = "Drafts",
                0,
            )
        )
    ),

    /**
     * SENT, BOOKMARKS and FILES are in neither the default key list nor the allowed key list built
     * by the tab group helpers.
     */
    SENT(
        ZmTab(
            "Sent",
            R.string.zm_mm_cl_tab_item_sent_868475,
            0,
            iconResId = R.drawable.zm_ic_cl_tab_sent_custom,
            style = TabStyle(
                key = "Sent",
                0,
            )
        )
    ),

    BOOKMARKS(
        ZmTab(
            "Bookmarks",
            R.string.zm_mm_cl_tab_item_bookmarks_868475,
            0,
            iconResId = R.drawable.zm_ic_cl_tab_bookmarks_custom,
            style = TabStyle(
                key = "Bookmarks",
                0,
            )
        )
    ),
    FILES(
        ZmTab(
            "Files",
            R.string.zm_mm_cl_tab_item_files_868475,
            0,
            iconResId = R.drawable.zm_ic_cl_tab_files_custom,
            style = TabStyle(
                key = "Files",
                0,
            )
        )
    ),

    /**
     * REMINDERS and EXTERNAL are in the allowed key list but not the default one, and their
     * strings form the default hidden key list.
     */
    REMINDERS(
        ZmTab(
            "Reminders",
            R.string.zm_mm_cl_tab_item_reminders_868475,
            0,
            iconResId = R.drawable.zm_ic_cl_tab_reminders_custom,
            style = TabStyle(
                key = "Reminders",
                0,
            )
        )
    ),

    EXTERNAL(
        ZmTab(
            "External",
            R.string.zm_mm_cl_tab_item_external_868475,
            0,
            iconResId = R.drawable.zm_ic_cl_tab_external_custom,
            style = TabStyle(
                key = "External",
                0,
            )
        )
    ),

    /**
     * MORE reuses the More group's title string as its name and, unlike the other entries, has
     * icon id 0. createMoreTab copies this tab.
     */
    MORE(
        ZmTab(
            "More",
            R.string.zm_cl_customize_tab_order_more_bar_868475,
            0,
            iconResId = 0,
            style = TabStyle(key = "More", 0)
        )
    );

    companion object {
        /**
         * Walks entries in declaration order and returns the first whose tab.key equals tabKey
         * exactly, with case counting. Otherwise it returns null. For example, "Mentions" gives
         * Mention, but "mentions" or "Mention" give null.
         */
        fun findByKey(tabKey: String): MMCLTabItemDef? {
            return entries.firstOrNull { tabKey == it.tab.key }
        }

        /**
         * Runs the same lookup under a second name, and also returns null when nothing matches.
         */
        fun fromKey(tabKey: String): MMCLTabItemDef? = findByKey(tabKey)

    }

    /**
     * Returns the wrapped tab's key, which is the value findByKey compares, so
     * findByKey(x.tabKey()) gives back x as long as keys stay distinct.
     */
    fun tabKey(): String {
        return tab.key
    }

    /**
     * Returns the wrapped tab's name string resource id.
     */
    fun tabNameRes(): Int {
        return tab.nameRes
    }

}
