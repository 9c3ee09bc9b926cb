package us.zoom.proguard;

/** Share-side calls of the native annotation engine. */
public class AnnoShareManager {

    /** The old whiteboard keeps its own window size. */
    public void setWbWndSize(int wbHandle, long renderViewHandle, int width, int height) {
        nativeSetWbWndSize(wbHandle, renderViewHandle, width, height);
    }

    private native void nativeSetWbWndSize(int wbHandle, long renderViewHandle, int width, int height);
}
