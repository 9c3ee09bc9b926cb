package us.zoom.prism.chip.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import us.zoom.prism.badge.NotifierBadgeStyle;
import us.zoom.proguard.ChipItem;

/**
 * A scrolling row of chips of which one is selected. Each chip is a {@link TabChip} (title, tag, badge) shown by a
 * {@link ChipItem} view; a click selects it. On a change of selection the listener hears onSelect of the new chip
 * (selectedIndex already points at it), then onUnselect of the one it replaces.
 */
public class ZMPrismChipTabLayout extends us.zoom.prism.chip.ZMPrismChipLayout {
    /** Hears the selection of chips. */
    public interface OnChipTabSelectListener {
        void onSelect(@NonNull TabChip chip, @NonNull ZMPrismChipTabLayout parent);

        default void onUnselect(@NonNull TabChip chip, @NonNull ZMPrismChipTabLayout parent) {
        }
    }

    /** A chip that its host finds by id. */
    public static class ChipTab extends TabChip {
        private int tabId;

        public ChipTab(CharSequence title) {
            super(title);
        }

        public int getTabId() { return tabId; }
        public void setTabId(int tabId) { this.tabId = tabId; }
    }

    /** One chip: its title, tag and badge; its view, once shown, redraws when the badge changes. */
    public static class TabChip {
        private CharSequence title;
        private int index = -1;
        private Object tag;
        private NotifierBadgeStyle badgeStyle = NotifierBadgeStyle.NONE;
        private int badgeCount;
        private int maxBadgeCount = Integer.MAX_VALUE;
        private Object badgeOptions;
        private WeakReference<View> viewReference;

        public TabChip(CharSequence title) {
            this.title = title;
        }

        public CharSequence getTitle() { return title; }
        public void setTitle(CharSequence title) { this.title = title; refresh(); }
        /** The number its owner gives the chip (e.g. the order it was added in); -1 for none. */
        public int getIndex() { return index; }
        public void setIndex(int index) { this.index = index; }
        /** The same count as getBadgeCount. */
        public int getBadgeNumber() { return badgeCount; }
        public void setBadgeNumber(int badgeNumber) { setBadgeCount(badgeNumber); }
        public Object getTag() { return tag; }
        public void setTag(Object tag) { this.tag = tag; }
        public NotifierBadgeStyle getBadgeStyle() { return badgeStyle; }
        public void setBadgeStyle(NotifierBadgeStyle badgeStyle) { this.badgeStyle = badgeStyle; refresh(); }
        public int getBadgeCount() { return badgeCount; }
        public void setBadgeCount(int badgeCount) { this.badgeCount = badgeCount; refresh(); }
        public int getMaxBadgeCount() { return maxBadgeCount; }
        public void setMaxBadgeCount(int maxBadgeCount) { this.maxBadgeCount = maxBadgeCount; refresh(); }
        public Object getBadgeOptions() { return badgeOptions; }
        public void setBadgeOptions(Object badgeOptions) { this.badgeOptions = badgeOptions; }
        @Nullable public WeakReference<View> getViewReference() { return viewReference; }

        /** The badge as shown: "" for none, "•" for a dot, else the count capped as "max+". */
        @NonNull
        public String getBadgeText() {
            if (badgeStyle == NotifierBadgeStyle.DOT) {
                return "\u2022";
            }
            if (badgeStyle == NotifierBadgeStyle.NUMBER && badgeCount > 0) {
                return badgeCount > maxBadgeCount ? maxBadgeCount + "+" : String.valueOf(badgeCount);
            }
            return "";
        }

        private void refresh() {
            View view = viewReference == null ? null : viewReference.get();
            if (view instanceof ChipItem) {
                ((ChipItem) view).bind(this);
            }
        }
    }

    private final List<TabChip> chips = new ArrayList<>();
    private final LinearLayout row;
    private int selectedIndex = -1;
    @Nullable private OnChipTabSelectListener listener;

    public ZMPrismChipTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public ZMPrismChipTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZMPrismChipTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void setOnChipTabSelectListener(@Nullable OnChipTabSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    public List<TabChip> getChips() {
        return Collections.unmodifiableList(chips);
    }

    @Nullable
    public TabChip getChipAt(int index) {
        return index >= 0 && index < chips.size() ? chips.get(index) : null;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Nullable
    public TabChip getSelectedChip() {
        return getChipAt(selectedIndex);
    }

    public int indexOfTag(@Nullable Object tag) {
        for (int i = 0; i < chips.size(); i++) {
            if (Objects.equals(chips.get(i).getTag(), tag)) {
                return i;
            }
        }
        return -1;
    }

    @Nullable
    public TabChip findChipByTag(@Nullable Object tag) {
        return getChipAt(indexOfTag(tag));
    }

    public void addChip(@NonNull TabChip chip) {
        addChip(chip, chips.size());
    }

    /** Inserts the chip at index (0..size); the selected chip stays selected. */
    public void addChip(@NonNull TabChip chip, int index) {
        if (index < 0 || index > chips.size()) {
            throw new IndexOutOfBoundsException(index + " out of 0.." + chips.size());
        }
        ChipItem item = new ChipItem(getContext());
        item.setOnClickListener(v -> selectChipAt(chips.indexOf(chip)));
        chip.viewReference = new WeakReference<>(item);
        item.bind(chip);
        chips.add(index, chip);
        row.addView(item, index);
        if (selectedIndex >= index) {
            selectedIndex++;
        }
    }

    /** Removes the chip at index; an index out of range does nothing. Removing the selected chip leaves none selected. */
    public void removeChipAt(int index) {
        if (index < 0 || index >= chips.size()) {
            return;
        }
        chips.remove(index).viewReference = null;
        row.removeViewAt(index);
        if (selectedIndex == index) {
            selectedIndex = -1;
        } else if (selectedIndex > index) {
            selectedIndex--;
        }
    }

    public void removeChip(@NonNull TabChip chip) {
        removeChipAt(chips.indexOf(chip));
    }

    /** Shows exactly these chips, in this order. */
    public void setChips(@NonNull List<? extends TabChip> newChips) {
        removeAllChips();
        for (TabChip chip : newChips) {
            addChip(chip);
        }
    }

    public void removeAllChips() {
        for (TabChip chip : chips) {
            chip.viewReference = null;
        }
        chips.clear();
        row.removeAllViews();
        selectedIndex = -1;
    }

    public void selectChipAt(int index) {
        selectChipAt(index, true);
    }

    /**
     * Selects the chip at index (out of range: nothing). With notify the listener hears onSelect, also when the chip
     * was selected already, so that its host can sync its pages; then onUnselect of the chip selected before.
     */
    public void selectChipAt(int index, boolean notify) {
        TabChip chip = getChipAt(index);
        if (chip == null) {
            return;
        }
        TabChip previous = getSelectedChip();
        selectedIndex = index;
        for (int i = 0; i < row.getChildCount(); i++) {
            ((ChipItem) row.getChildAt(i)).setChecked(i == index);
        }
        if (notify && listener != null) {
            listener.onSelect(chip, this);
            if (previous != null && previous != chip) {
                listener.onUnselect(previous, this);
            }
        }
    }

    public void selectChip(@NonNull TabChip chip) {
        selectChipAt(chips.indexOf(chip));
    }

    public void selectChipByTag(@Nullable Object tag) {
        selectChipAt(indexOfTag(tag), true);
    }

    public void selectChipByTag(@Nullable Object tag, boolean notify) {
        selectChipAt(indexOfTag(tag), notify);
    }

    /** Checks the chip (selects it and tells the listener); false leaves the selection as it is. */
    public void setChecked(@NonNull TabChip chip, boolean checked) {
        if (checked) {
            selectChip(chip);
        }
    }

    public void setCheckedAt(int index) {
        selectChipAt(index);
    }

    /** The chip with this id (a ChipTab), or null. */
    @Nullable
    public TabChip findChipById(int id) {
        for (TabChip chip : chips) {
            if (chip instanceof ChipTab && ((ChipTab) chip).getTabId() == id) {
                return chip;
            }
        }
        return null;
    }

    @Override
    public void selectChip(int id) {
        TabChip chip = findChipById(id);
        if (chip != null) {
            selectChip(chip);
        }
    }

    public void clearChips() {
        removeAllChips();
    }

    /** The badge style of every chip. */
    public void setBadgeStyle(@NonNull NotifierBadgeStyle style) {
        for (TabChip chip : chips) {
            chip.setBadgeStyle(style);
        }
    }
}
