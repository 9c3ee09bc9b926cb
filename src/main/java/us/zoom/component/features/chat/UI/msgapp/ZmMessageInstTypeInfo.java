package us.zoom.component.features.chat.UI.msgapp;

/** Which chat instance of the engine a messenger is (2 takes its own delete confirmation text). */
public class ZmMessageInstTypeInfo {
    private final int zmMessageInstType;

    public ZmMessageInstTypeInfo(int zmMessageInstType) {
        this.zmMessageInstType = zmMessageInstType;
    }

    public int getZmMessageInstType() {
        return zmMessageInstType;
    }
}
