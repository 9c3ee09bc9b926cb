/* Stand-in for the embedded meeting SDK (the maker's, not in the tree): its listener, every callback optional. Only what App 1 calls. */
package us.zoom.sdk;

public interface IDirectShareServiceHelperEvent {
    default void onDirectShareStatusUpdate(DirectShareStatus status, IDirectShareViaMeetingIDOrPairingCodeHandler handler) { }
}
