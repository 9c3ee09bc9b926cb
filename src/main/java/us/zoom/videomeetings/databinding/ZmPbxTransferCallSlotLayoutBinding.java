/*
 * Binds the transfer-call slot layout, a ZMPrismLinearLayout with a description text, a recipient
 * area, a switch with its tip text and a transfer button. inflate loads the layout, optionally
 * attaches it to a parent, and passes the root to bind. bind resolves all five children by id in a
 * fixed order. The first one missing stops it with a NullPointerException naming that id, so a
 * returned binding never has a null field. Here no field is taken from the root itself.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.button.ZMPrismButton;
import us.zoom.prism.layout.ZMPrismConstraintLayout;
import us.zoom.prism.layout.ZMPrismLinearLayout;
import us.zoom.prism.prismswitch.ZMPrismSwitch;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.videomeetings.R;

public final class ZmPbxTransferCallSlotLayoutBinding implements ViewBinding {
    @NonNull
    private final ZMPrismLinearLayout rootView;

    @NonNull
    public final ZMPrismTextView transferCallDesc;

    @NonNull
    public final ZMPrismConstraintLayout transferCallRecipientLayout;

    @NonNull
    public final ZMPrismSwitch transferCallSlotSwitch;

    @NonNull
    public final ZMPrismTextView transferCallSlotSwitchTips;

    @NonNull
    public final ZMPrismButton transferCallTransferBtn;

    private ZmPbxTransferCallSlotLayoutBinding(@NonNull ZMPrismLinearLayout rootView,
            @NonNull ZMPrismTextView transferCallDesc,
            @NonNull ZMPrismConstraintLayout transferCallRecipientLayout,
            @NonNull ZMPrismSwitch transferCallSlotSwitch,
            @NonNull ZMPrismTextView transferCallSlotSwitchTips,
            @NonNull ZMPrismButton transferCallTransferBtn) {
        this.rootView = rootView;
        this.transferCallDesc = transferCallDesc;
        this.transferCallRecipientLayout = transferCallRecipientLayout;
        this.transferCallSlotSwitch = transferCallSlotSwitch;
        this.transferCallSlotSwitchTips = transferCallSlotSwitchTips;
        this.transferCallTransferBtn = transferCallTransferBtn;
    }

    @Override
    @NonNull
    public ZMPrismLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZmPbxTransferCallSlotLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZmPbxTransferCallSlotLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching, so parent only shapes its layout params. The
        // addView below is the one attach step, and it throws NullPointerException when
        // attachToParent is true but parent is null.
        View root = inflater.inflate(R.layout.zm_pbx_transfer_call_slot_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZmPbxTransferCallSlotLayoutBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the error.
        int id;
        // A null lookup breaks out of this block to the code after it, which reads id. Since id is
        // assigned right before each lookup, it always names the view that failed.
        missingId: {
            id = R.id.transfer_call_desc;
            ZMPrismTextView transferCallDesc = ViewBindings.findChildViewById(rootView, id);
            if (transferCallDesc == null) {
                break missingId;
            }

            id = R.id.transfer_call_recipient_layout;
            ZMPrismConstraintLayout transferCallRecipientLayout = ViewBindings.findChildViewById(rootView, id);
            if (transferCallRecipientLayout == null) {
                break missingId;
            }

            id = R.id.transfer_call_slot_switch;
            ZMPrismSwitch transferCallSlotSwitch = ViewBindings.findChildViewById(rootView, id);
            if (transferCallSlotSwitch == null) {
                break missingId;
            }

            id = R.id.transfer_call_slot_switch_tips;
            ZMPrismTextView transferCallSlotSwitchTips = ViewBindings.findChildViewById(rootView, id);
            if (transferCallSlotSwitchTips == null) {
                break missingId;
            }

            // Example: if every view but the transfer button resolves, id ends as
            // R.id.transfer_call_transfer_btn and that name appears in the thrown message.
            id = R.id.transfer_call_transfer_btn;
            ZMPrismButton transferCallTransferBtn = ViewBindings.findChildViewById(rootView, id);
            if (transferCallTransferBtn == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed. The root cast throws ClassCastException
            // if the view is not a ZMPrismLinearLayout.
            return new ZmPbxTransferCallSlotLayoutBinding((ZMPrismLinearLayout) rootView,
                    transferCallDesc, transferCallRecipientLayout, transferCallSlotSwitch,
                    transferCallSlotSwitchTips, transferCallTransferBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
