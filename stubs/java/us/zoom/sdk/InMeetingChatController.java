/* Stand-in for the embedded meeting SDK (the maker's, not in the tree): chat of the running meeting. Only what App 1 calls. */
package us.zoom.sdk;

public class InMeetingChatController {
    public enum MobileRTCChatGroup { MobileRTCChatGroup_All, MobileRTCChatGroup_Panelists, MobileRTCChatGroup_Waiting_Room }

    public enum MobileRTCWebinarPanelistChatPrivilege { Panelist_Chat_Privilege_All_Panelists, Panelist_Chat_Privilege_Panelists_And_Attendees }
}
