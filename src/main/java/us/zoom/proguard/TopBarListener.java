package us.zoom.proguard;

import us.zoom.prism.button.ZMPrismButton;

/** A page's answers to its navigation top bar: its icon menu, the tab chosen, phone and AI states. */
public interface TopBarListener {
    /** The item of the top bar's icon button, or null for none. */
    default PopupMenuItem onCreateIconMenu(ZMPrismButton button) {
        return null;
    }

    default void onSelected(String tabName) {
    }

    default boolean isSipCallAvailable() {
        return false;
    }

    default boolean isAicPlusEnabled() {
        return false;
    }
}
