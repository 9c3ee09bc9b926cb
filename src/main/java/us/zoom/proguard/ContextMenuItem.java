package us.zoom.proguard;

/** An entry of a message's context (share) menu: its label and the action it stands for. */
public class ContextMenuItem implements ActionMenuItem {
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

    /** The label's colour (0: the menu's own). */
    public int textColor;

    public ContextMenuItem(String label, int action, int textColor) {
        this(label, action);
        this.textColor = textColor;
    }

    @Override
    public int getAction() {
        return action;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
