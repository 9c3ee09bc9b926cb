package us.zoom.proguard;

/** An entry of a message's context (share) menu: its label and the action it stands for. */
public class ContextMenuItem {
    public final String label;
    public final int action;

    public ContextMenuItem(String label, int action) {
        this.label = label;
        this.action = action;
    }

    @Override
    public String toString() {
        return label;
    }
}
