/*
 * Gives typed access to the views of the zm_pbx_network_alert_bottom_slot_layout layout. bind()
 * casts the root first, then requires two descendants by ID and throws at the first one missing.
 * The root fills both rootView and layoutNetwork, so those two fields are always the same object.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.layout.ZMPrismLinearLayout;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.videomeetings.R;

public final class ZmPbxNetworkAlertBottomSlotLayoutBinding implements ViewBinding {
    @NonNull
    public final ZMPrismLinearLayout layoutNetwork;
    @NonNull
    private final ZMPrismLinearLayout rootView;
    @NonNull
    public final ZMPrismTextView tvReportProblem;
    @NonNull
    public final ZMPrismTextView tvSwitchToCarrier;

    private ZmPbxNetworkAlertBottomSlotLayoutBinding(@NonNull ZMPrismLinearLayout rootView, @NonNull ZMPrismLinearLayout layoutNetwork, @NonNull ZMPrismTextView tvReportProblem, @NonNull ZMPrismTextView tvSwitchToCarrier) {
        this.rootView = rootView;
        this.layoutNetwork = layoutNetwork;
        this.tvReportProblem = tvReportProblem;
        this.tvSwitchToCarrier = tvSwitchToCarrier;
    }

    @NonNull
    public static ZmPbxNetworkAlertBottomSlotLayoutBinding bind(@NonNull View view) {
        // The root view doubles as layoutNetwork.
        ZMPrismLinearLayout rootView = (ZMPrismLinearLayout) view;
        // The root cast above runs before any lookup, so a root of the wrong class fails with
        // ClassCastException before either ID is checked.
        int id = R.id.tvReportProblem;
        ZMPrismTextView tvReportProblem = (ZMPrismTextView) ViewBindings.findChildViewById(view, id);
        if (tvReportProblem != null) {
            id = R.id.tvSwitchToCarrier;
            ZMPrismTextView tvSwitchToCarrier = (ZMPrismTextView) ViewBindings.findChildViewById(view, id);
            if (tvSwitchToCarrier != null) {
                // rootView goes in twice: as the private root and as layoutNetwork.
                return new ZmPbxNetworkAlertBottomSlotLayoutBinding(rootView, rootView, tvReportProblem, tvSwitchToCarrier);
            }
        }
        // id names the lookup that failed: if tvReportProblem is missing, the second lookup never
        // runs and the message names R.id.tvReportProblem.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ZmPbxNetworkAlertBottomSlotLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ZmPbxNetworkAlertBottomSlotLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates detached; the parent, if any, only shapes the root's layout params.
        View view = layoutInflater.inflate(R.layout.zm_pbx_network_alert_bottom_slot_layout, viewGroup, false);
        if (attachToParent) {
            // A null viewGroup with attachToParent true fails here.
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ZMPrismLinearLayout getRoot() {
        return this.rootView;
    }
}
