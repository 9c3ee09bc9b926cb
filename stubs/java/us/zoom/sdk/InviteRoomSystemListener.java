/* Stand-in for the embedded meeting SDK (the maker's, not in the tree): its listener, every callback optional. Only what App 1 calls. */
package us.zoom.sdk;

public interface InviteRoomSystemListener {
    default void onCallOutRoomSystemStatusChanged(InviteRoomSystemHelper.CallOutRoomSystemStatus status) { }
    default void onParingRoomSystemResult(InviteRoomSystemHelper.PairingRoomSystemResult result, long userId) { }
}
