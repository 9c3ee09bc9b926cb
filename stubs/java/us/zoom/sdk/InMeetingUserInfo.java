/* Stand-in for the embedded meeting SDK (the maker's, not in the tree): a meeting attendee. Only what App 1 calls. */
package us.zoom.sdk;

public class InMeetingUserInfo {
    public enum InMeetingUserRole { USERROLE_NONE, USERROLE_HOST, USERROLE_COHOST, USERROLE_ATTENDEE }

    long userId;
    String userName;
    InMeetingUserRole role = InMeetingUserRole.USERROLE_NONE;

    public long getUserId() { return userId; }
    public String getUserName() { return userName; }
    public InMeetingUserRole getInMeetingUserRole() { return role; }
}
