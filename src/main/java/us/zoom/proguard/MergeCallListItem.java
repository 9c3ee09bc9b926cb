package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.zphone.ZMPhoneSearchHelper;
import us.zoom.zphone.server.CmmSIPCallManager;
import us.zoom.zphone.ui.ZMListAdapter;

/** A call the current one can be merged with, shown by its peer's name and number. */
public class MergeCallListItem implements ZMListAdapter.ListItem {
    @NonNull
    private final String id;
    @Nullable
    private String label;
    @Nullable
    private String number;

    public MergeCallListItem(@NonNull String id) {
        this.id = id;
    }

    @NonNull
    public String getId() {
        return id;
    }

    /** Reads the call's peer number from the engine and the contact name it has. */
    public void init(@NonNull Context context) {
        number = CmmSIPCallManager.getInstance().getPeerNumber(id);
        String name = number == null ? null : ZMPhoneSearchHelper.getInstance().getDisplayNameByNumber(number);
        label = name == null || name.isEmpty() ? number : name;
    }

    @Override
    @Nullable
    public String getLabel() {
        return label == null || label.isEmpty() ? id : label;
    }

    @Override
    @Nullable
    public String getSubLabel() {
        return label != null && !label.equals(number) ? number : null;
    }
}
