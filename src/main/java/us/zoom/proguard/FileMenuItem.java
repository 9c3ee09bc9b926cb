package us.zoom.proguard;

/** An entry of a file message's menu. */
public class FileMenuItem extends ContextMenuItem {
    public FileMenuItem(String label, int action) {
        super(label, action);
    }
}
