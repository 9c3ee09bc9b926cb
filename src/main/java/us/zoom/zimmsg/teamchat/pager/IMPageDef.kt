/*
 * Lists the IM pager pages as enum constants, each holding a PageInfo built around its own page
 * creator. Enum constants are created once, so each creator instance is shared by every lookup of
 * that page. Lookups do not scan the constants: they read PageDefRegistry's map by tab key and
 * cast the value. findPageCreator is findPageDef followed by reading pageInfo.creator.
 */
package us.zoom.zimmsg.teamchat.pager

import us.zoom.proguard.AllPageCreator
import us.zoom.proguard.AppsPageCreator
import us.zoom.proguard.BookmarksPageCreator
import us.zoom.proguard.ChannelsPageCreator
import us.zoom.proguard.DirectMessagesPageCreator
import us.zoom.proguard.DraftsPageCreator
import us.zoom.proguard.ExternalPageCreator
import us.zoom.proguard.FilesPageCreator
import us.zoom.proguard.FoldersPageCreator
import us.zoom.proguard.MeetingChatsPageCreator
import us.zoom.proguard.MentionsPageCreator
import us.zoom.proguard.MorePageCreator
import us.zoom.proguard.PageDefRegistry
import us.zoom.proguard.PageInfo
import us.zoom.proguard.RemindersPageCreator
import us.zoom.proguard.SentPageCreator
import us.zoom.proguard.SharedSpacesPageCreator
import us.zoom.proguard.StarredPageCreator

enum class IMPageDef(val pageInfo: PageInfo) {

    PAGE_ALL(PageInfo(AllPageCreator())),

    PAGE_MENTIONS(PageInfo(MentionsPageCreator())),   // Mentions
    PAGE_DMs(PageInfo(DirectMessagesPageCreator())),   // DMs
    PAGE_CHANNELS(PageInfo(ChannelsPageCreator())),    // Channels
    PAGE_MEETING_CHATS(PageInfo(MeetingChatsPageCreator())),   // Meeting Chats
    PAGE_SHARED_SPACES(PageInfo(SharedSpacesPageCreator())),  // Shared Spaces

    PAGE_STARRED(PageInfo(StarredPageCreator())),     // Starred Messages
    PAGE_FOLDERS(PageInfo(FoldersPageCreator())),      // Folders
    PAGE_APPS(PageInfo(AppsPageCreator())),    // Apps
    PAGE_DRAFTS(PageInfo(DraftsPageCreator())),    // Drafts
    PAGE_SENT(PageInfo(SentPageCreator())),  // Sent Messages
    PAGE_BOOKMARKS(PageInfo(BookmarksPageCreator())), // Bookmarks

    PAGE_FILES(PageInfo(FilesPageCreator())), // Files

    PAGE_REMINDERS(PageInfo(RemindersPageCreator())),    // Reminders

    PAGE_EXTERNAL(PageInfo(ExternalPageCreator())),

    PAGE_MORE(PageInfo(MorePageCreator()));   // More

    companion object {
        /**
         * Gives null for an absent key. The map must hold IMPageDef values under these keys, since
         * any other non-null value makes the cast throw ClassCastException.
         */
        fun findPageDef(tabKey: String): IMPageDef? {
            return PageDefRegistry.getPageDefMap()[tabKey] as IMPageDef?
        }


        /**
         * Null whenever findPageDef finds no page for the key.
         */
        fun findPageCreator(tabKey: String): FragmentCreator? {
            return findPageDef(tabKey)?.pageInfo?.creator
        }
    }

}
