package us.zoom.proguard;

/** One row of the room connection behaviour page: the behaviour's value, its title, and whether it is chosen. */
public class ZMCConnectionBehaviorItem {
    private final int behavior;
    private final String title;
    private boolean selected;

    public ZMCConnectionBehaviorItem(int behavior, String title, boolean selected) {
        this.behavior = behavior;
        this.title = title;
        this.selected = selected;
    }

    public int getBehavior() {
        return behavior;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
