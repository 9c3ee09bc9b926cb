package us.zoom.proguard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The sort record of one navigation item: its id, name, priority (higher sorts first), whether it is
 * enabled and whether the user may move it. The reorder page receives and returns these; as a
 * SortableTab its position follows its priority.
 */
public class ZmNavigationItem implements Parcelable, SortableTab {
    public static final int MAX_PRIORITY = 255;

    private final String uniqueId;
    private final int nameResId;
    private int priority;
    private final boolean enabled;
    private final boolean orderChangeable;

    public ZmNavigationItem(String uniqueId, int nameResId, int priority, boolean enabled, boolean orderChangeable) {
        this.uniqueId = uniqueId;
        this.nameResId = nameResId;
        this.priority = priority;
        this.enabled = enabled;
        this.orderChangeable = orderChangeable;
    }

    protected ZmNavigationItem(Parcel in) {
        this(in.readString(), in.readInt(), in.readInt(), in.readInt() != 0, in.readInt() != 0);
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean getOrderChangeable() {
        return orderChangeable;
    }

    @Override
    public String getTabUniqueId() {
        return uniqueId;
    }

    /** 1 for the highest priority, counting up as the priority falls. */
    @Override
    public int getPosition() {
        return MAX_PRIORITY - priority + 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uniqueId);
        dest.writeInt(nameResId);
        dest.writeInt(priority);
        dest.writeInt(enabled ? 1 : 0);
        dest.writeInt(orderChangeable ? 1 : 0);
    }

    @Override
    public String toString() {
        return "ZmNavigationItem(" + uniqueId + ", " + priority + ")";
    }

    public static final Creator<ZmNavigationItem> CREATOR = new Creator<ZmNavigationItem>() {
        @Override
        public ZmNavigationItem createFromParcel(Parcel in) {
            return new ZmNavigationItem(in);
        }

        @Override
        public ZmNavigationItem[] newArray(int size) {
            return new ZmNavigationItem[size];
        }
    };
}
