/* Stand-in for the embedded meeting SDK (the maker's, not in the tree): parameters of a call. Only what App 1 calls. */
package us.zoom.sdk;

public class JoinMeetingParam4WithoutLogin {
    public String zoomAccessToken;
    public int userType;
    public String displayName;
    public String meetingNo;
    public String password;
}
