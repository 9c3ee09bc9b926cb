package us.zoom.proguard;

/** One entry of a popup menu: its label, the group it sits in and the tag its click handler reads. */
public class PopupMenuItem extends ActionMenuItem implements MenuItem2 {
    private final String text;
    private int groupIndex;
    private Object tag;
    private int itemId;
    private MenuIcon icon;
    private final StyleOptions styleOptions = new StyleOptions();
    private final State state = new State();
    private String subtitle;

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

    /** The item's id (the same as its item id): what a menu's click handler dispatches on. */
    public int getId() {
        return itemId;
    }

    public void setId(int id) {
        this.itemId = id;
    }

    /** The mark shown at the item's end (a check, or an arrow to a submenu), or null. */
    private MenuIcon checkIcon;

    public MenuIcon getCheckIcon() {
        return checkIcon;
    }

    public void setCheckIcon(MenuIcon checkIcon) {
        this.checkIcon = checkIcon;
    }

    /** A line drawn under the title in the menu row (e.g. the time left of a snooze), or null. */
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    /** The icon the top bar's icon menu shows for the item, or null. */
    public MenuIcon getMenuIcon() {
        return icon;
    }

    /** What a screen reader says for the item: its label. */
    public CharSequence getContentDescription() {
        return text;
    }

    /** How the item shows: as an action (not an option), checkable, with a divider before it. */
    public StyleOptions styleOptions() {
        return styleOptions;
    }

    public StyleOptions style() {
        return styleOptions;
    }

    public StyleOptions getStyle() {
        return styleOptions;
    }

    /** The line under the title, or null. */
    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /** Whether the item can be checked (several at once), is checked, enabled, and the order of its parts. */
    public State state() {
        return state;
    }

    public State getState() {
        return state;
    }

    public static class State {
        private boolean checkable;
        private boolean multiSelect;
        private boolean checked;
        private boolean enabled = true;
        private boolean showDivider;
        private MenuElementOrder elementOrder;
        private boolean subOption;

        /** An option of a submenu (drawn indented). */
        public boolean isSubOption() {
            return subOption;
        }

        public void setSubOption(boolean subOption) {
            this.subOption = subOption;
        }


        private boolean iconVisible;
        /** Whether a tap on the item closes its menu; null (not set) leaves it to the menu. */
        private Boolean dismissOnClick;

        public boolean isIconVisible() {
            return iconVisible;
        }

        public void setIconVisible(boolean iconVisible) {
            this.iconVisible = iconVisible;
        }

        /** The menu closes when this item is tapped. */
        public boolean isDismissOnClick() {
            return Boolean.TRUE.equals(dismissOnClick);
        }

        /** The item's own choice, or null when it leaves it to the menu. */
        public Boolean getDismissOnClick() {
            return dismissOnClick;
        }

        public void setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
        }

        public boolean isCheckable() {
            return checkable;
        }

        public void setCheckable(boolean checkable) {
            this.checkable = checkable;
        }

        public boolean isMultiSelect() {
            return multiSelect;
        }

        public void setMultiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isShowDivider() {
            return showDivider;
        }

        public void setShowDivider(boolean showDivider) {
            this.showDivider = showDivider;
        }

        public MenuElementOrder getElementOrder() {
            return elementOrder;
        }

        public void setElementOrder(MenuElementOrder elementOrder) {
            this.elementOrder = elementOrder;
        }
    }

    public static class StyleOptions {
        private boolean actionStyle;
        private boolean destructive;

        /** Drawn as an action that deletes or ends something. */
        public boolean isDestructive() {
            return destructive;
        }

        public void setDestructive(boolean destructive) {
            this.destructive = destructive;
        }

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
