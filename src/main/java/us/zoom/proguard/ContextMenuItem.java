package us.zoom.proguard;

/** An entry of a message's or a draft's context menu: its label and the action it stands for. */
public class ContextMenuItem extends PopupMenuItem {
    public final String label;
    public final int action;

    /** An entry told apart by its item id. */
    public ContextMenuItem(String label) {
        this(label, 0);
    }

    public ContextMenuItem(String label, int action) {
        super(label);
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

    public String getLabel() {
        return label;
    }
}
