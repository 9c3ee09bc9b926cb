package us.zoom.proguard;

/** One row of the call-history filter menu: a call-log type and whether it is selected. */
public class CallLogFilterItem {
    private int type;
    private boolean selected;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
