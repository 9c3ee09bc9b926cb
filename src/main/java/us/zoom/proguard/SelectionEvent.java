package us.zoom.proguard;

/** What a list's selection is now: how many rows are selected and whether all (2), none (3) or some (0). */
public class SelectionEvent {
    private int state;
    private int selectedCount;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    @Override
    public String toString() {
        return "SelectionEvent{state=" + state + ", selectedCount=" + selectedCount + "}";
    }
}
