/* Stand-in for the embedded meeting SDK (the maker's, not in the tree): share control (no screen share here: sharing is a state its listeners hear). Only what App 1 calls. */
package us.zoom.sdk;

public class InMeetingShareController {
    public interface InMeetingShareListener {
        default void onSharingStatus(ZoomSDKSharingSourceInfo info) { }
        default void onShareUserReceivingStatus(long userId) { }
        default void onShareSettingTypeChanged(ShareSettingType type) { }
        default void onShareContentChanged(ZoomSDKSharingSourceInfo info) { }
    }

    private boolean sharing;
    private final java.util.List<InMeetingShareListener> listeners = new java.util.ArrayList<>();

    public void addListener(InMeetingShareListener listener) { listeners.add(listener); }
    public void removeListener(InMeetingShareListener listener) { listeners.remove(listener); }
    public boolean isSharingOut() { return sharing; }

    void toggleShare() {
        sharing = !sharing;
        for (InMeetingShareListener listener : new java.util.ArrayList<>(listeners)) listener.onSharingStatus(new ZoomSDKSharingSourceInfo());
    }
}
