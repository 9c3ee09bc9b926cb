package us.zoom.proguard;

/** One entry of a popup menu: its label, the group it sits in and the tag its click handler reads. */
public class PopupMenuItem implements MenuItem2 {
    private final String text;
    private int groupIndex;
    private Object tag;
    private int itemId;
    private MenuIcon icon;
    private final StyleOptions styleOptions = new StyleOptions();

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

    /** What a web page's menu item stands for: its action id (a string, or an int for the app's own). */
    private Object actionId;

    public Object getActionId() {
        return actionId;
    }

    public void setActionId(Object actionId) {
        this.actionId = actionId;
    }

    public void setAction(int action) {
        this.actionId = action;
    }

    /** The int action set with setAction, or -1. */
    public int getAction() {
        return actionId instanceof Integer ? (Integer) actionId : -1;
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

    /** How the item shows: as an action (not an option), checkable, with a divider before it. */
    public StyleOptions styleOptions() {
        return styleOptions;
    }

    public static class StyleOptions {
        private boolean actionStyle;
        private boolean checkable = true;
        private boolean showDivider;

        public boolean isActionStyle() {
            return actionStyle;
        }

        public void setActionStyle(boolean actionStyle) {
            this.actionStyle = actionStyle;
        }

        public boolean isCheckable() {
            return checkable;
        }

        public void setCheckable(boolean checkable) {
            this.checkable = checkable;
        }

        public boolean isShowDivider() {
            return showDivider;
        }

        public void setShowDivider(boolean showDivider) {
            this.showDivider = showDivider;
        }
    }
}
