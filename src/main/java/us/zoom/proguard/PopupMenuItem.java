package us.zoom.proguard;

/** One entry of a popup menu: its label, the group it sits in and the tag its click handler reads. */
public class PopupMenuItem {
    private final String text;
    private int groupIndex;
    private Object tag;
    private int itemId;
    private MenuIcon icon;

    public PopupMenuItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public MenuIcon getIcon() {
        return icon;
    }

    public void setIcon(MenuIcon icon) {
        this.icon = icon;
    }
}
