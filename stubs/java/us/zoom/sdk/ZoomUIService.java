/* Stand-in for the embedded meeting SDK (the maker's, not in the tree): the meeting UI settings: which activity is the meeting screen. Only what App 1 calls. */
package us.zoom.sdk;

public class ZoomUIService {
    Class<?> newMeetingUI;
    ZoomUIDelegate delegate;

    public void setNewMeetingUI(Class<?> activity) { newMeetingUI = activity; }
    public void setZoomUIDelegate(ZoomUIDelegate delegate) { this.delegate = delegate; }
    public void disablePIPMode(boolean disable) { }
    public void enableMinimizeMeeting(boolean enable) { }
    public void hideMiniMeetingWindow() { }
}
