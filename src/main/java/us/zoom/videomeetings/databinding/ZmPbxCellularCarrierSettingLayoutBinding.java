/*
 * Holds references to the mode switches and setting rows of a carrier setting layout. inflate is
 * the one factory shown: it inflates the layout, optionally attaches it, and hands the root to the
 * private constructor. The constructor resolves all nine fields once, by id, from that root. No
 * separate bind step exists, so the object can only be made from a freshly inflated tree.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import us.zoom.prism.prismswitch.ZMPrismSwitch;
import us.zoom.videomeetings.R;

/** Binding for the cellular mode (network access) setting: the mode rows, the number rows and the contact access row. */
public final class ZmPbxCellularCarrierSettingLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout addPhoneNumberLayout;
    @NonNull
    public final LinearLayout cellularModeLayout;
    @NonNull
    public final ZMPrismSwitch cellularModeOption;
    @NonNull
    public final LinearLayout contactAccessLayout;
    @NonNull
    public final TextView contactPermissionName;
    @NonNull
    public final LinearLayout validateNumberLayout;
    @NonNull
    public final TextView validateNumberTxt;
    @NonNull
    public final LinearLayout wifiModeLayout;
    @NonNull
    public final ZMPrismSwitch wifiModeOption;

    /**
     * Each field takes the result of findViewById on the root, which matches the root itself or
     * any descendant with that id. The lookups run once at construction, so a view swapped into
     * the tree later is not picked up by these fields.
     */
    private ZmPbxCellularCarrierSettingLayoutBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        addPhoneNumberLayout = rootView.findViewById(R.id.addPhoneNumberLayout);
        cellularModeLayout = rootView.findViewById(R.id.cellularModeLayout);
        cellularModeOption = rootView.findViewById(R.id.cellularModeOption);
        contactAccessLayout = rootView.findViewById(R.id.contactAccessLayout);
        contactPermissionName = rootView.findViewById(R.id.contactPermissionName);
        validateNumberLayout = rootView.findViewById(R.id.validateNumberLayout);
        validateNumberTxt = rootView.findViewById(R.id.validateNumberTxt);
        wifiModeLayout = rootView.findViewById(R.id.wifiModeLayout);
        wifiModeOption = rootView.findViewById(R.id.wifiModeOption);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZmPbxCellularCarrierSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZmPbxCellularCarrierSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params during inflation. Attaching is done by hand
        // below, and a null parent with attachToParent true makes addView throw
        // NullPointerException.
        View root = inflater.inflate(R.layout.zm_pbx_cellular_carrier_setting_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root must be a LinearLayout, or this cast throws ClassCastException. The cast comes
        // after the optional addView, so on that failure the view is already attached to the
        // parent.
        return new ZmPbxCellularCarrierSettingLayoutBinding((LinearLayout) root);
    }
}
