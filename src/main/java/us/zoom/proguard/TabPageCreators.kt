package us.zoom.proguard

import android.os.Bundle
import androidx.fragment.app.Fragment
import us.zoom.zimmsg.teamchat.pager.FragmentCreator

/**
 * Creators of the team-chat pages, one a tab key: each names the fragment class of its page, which
 * the default fragment factory instantiates. Files has no page class in the tree: it gives an
 * empty page.
 */
abstract class TabPageCreator(override val name: String, private val className: String?) : FragmentCreator {
    override val labelFunction: (Any?) -> String get() = { className.orEmpty() }

    override fun createFragmentInstance(className: String?, args: Bundle?): Fragment? =
        if (this.className == null) Fragment() else null
}

class AllPageCreator : TabPageCreator("All", "us.zoom.zimmsg.teamchat.chatlist.all.CLAllFragment")
class MentionsPageCreator : TabPageCreator("Mentions", "us.zoom.zimmsg.teamchat.mention.IMMentionFragment")
class DirectMessagesPageCreator : TabPageCreator("DMs", "us.zoom.zimmsg.teamchat.chatlist.dm.CLDMsFragment")
class ChannelsPageCreator : TabPageCreator("Channels", "us.zoom.zimmsg.teamchat.chatlist.channels.CLChannelsFragment")
class MeetingChatsPageCreator : TabPageCreator("Meeting chats", "us.zoom.zimmsg.teamchat.chatlist.meetingchats.CLMeetingChatFragment")
class SharedSpacesPageCreator : TabPageCreator("Shared spaces", "us.zoom.zimmsg.teamchat.sharedspaces.IMShareSpaceChannelsFragment")
class StarredPageCreator : TabPageCreator("Starred", "us.zoom.zimmsg.teamchat.chatlist.starred.CLStarredFragment")
class FoldersPageCreator : TabPageCreator("Folders", "us.zoom.zimmsg.teamchat.chatlist.folders.CLFoldersFragment")
class AppsPageCreator : TabPageCreator("Apps", "us.zoom.zimmsg.teamchat.chatlist.app.CLAppsFragment")
class DraftsPageCreator : TabPageCreator("Drafts", "us.zoom.zimmsg.draft.MMDraftsTabViewPagerFragment")
class SentPageCreator : TabPageCreator("Sent", "us.zoom.zimmsg.teamchat.sent.MMRecentSentMessagesFragment")
class BookmarksPageCreator : TabPageCreator("Bookmarks", "us.zoom.zimmsg.teamchat.bookmarks.IMBookmarkFragment")
class FilesPageCreator : TabPageCreator("Files", null)
/**
 * The reactive reminders page while the messenger has its reminder module (that page closes itself without one), else
 * the plain one.
 */
class RemindersPageCreator : TabPageCreator("Reminders", "us.zoom.zimmsg.teamchat.reminders.IMReminderContainerFragment") {
    override val labelFunction: (Any?) -> String
        get() = {
            if ((us.zoom.zimmsg.module.ZimMsgModule.getInstance().zoomMessenger?.GetReminderModuleHandle() ?: 0L) != 0L) {
                "us.zoom.zimmsg.teamchat.reminders.IMReactiveReminderContainerFragment"
            } else {
                "us.zoom.zimmsg.teamchat.reminders.IMReminderContainerFragment"
            }
        }
}
class ExternalPageCreator : TabPageCreator("External", "us.zoom.zimmsg.teamchat.external.IMExternalFragment")
class MorePageCreator : TabPageCreator("More", "us.zoom.zimmsg.teamchat.IMMoreTabsFragment")
