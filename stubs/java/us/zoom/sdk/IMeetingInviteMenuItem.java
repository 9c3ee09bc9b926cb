/* Stand-in for the embedded meeting SDK (the maker's, not in the tree): a handle it passes to callbacks. Only what App 1 calls. */
package us.zoom.sdk;

public interface IMeetingInviteMenuItem {
}
