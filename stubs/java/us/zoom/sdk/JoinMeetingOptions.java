/* Stand-in for the embedded meeting SDK (the maker's, not in the tree): options of a join. Only what App 1 calls. */
package us.zoom.sdk;

public class JoinMeetingOptions extends MeetingOptions {
    public String webinar_token;
    public boolean no_webinar_register_dialog;
}
