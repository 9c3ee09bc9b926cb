/* Stand-in for the embedded meeting SDK (the maker's, not in the tree): the pre-meeting service; direct share to a room needs the engine, so it never starts. Only what App 1 calls. */
package us.zoom.sdk;

public class PreMeetingService {
    private final DirectShareService directShareService = new DirectShareService();

    public DirectShareService getDirectShareService() { return directShareService; }

    public static class DirectShareService {
        private IDirectShareServiceHelperEvent event;

        public void setEvent(IDirectShareServiceHelperEvent event) { this.event = event; }
        public boolean canStartDirectShare() { return false; }
        public boolean isDirectShareInProgress() { return false; }
        public void stopDirectShare() { }

        public void startDirectShare() {
            if (event != null) {
                event.onDirectShareStatusUpdate(DirectShareStatus.DirectShare_Other_Error, null);
            }
        }
    }
}
