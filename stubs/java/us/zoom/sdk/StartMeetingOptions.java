/* Stand-in for the embedded meeting SDK (the maker's, not in the tree): options of a start. Only what App 1 calls. */
package us.zoom.sdk;

public class StartMeetingOptions extends MeetingOptions {
}
