/*
 * Binds the transfer-call list item, whose root is a ZMPrismRelativeLayout containing a selection
 * icon, an action area and two labels. inflate loads the layout and forwards it to bind. bind
 * takes callerItemLayout from the root itself and looks up the other four views by id. If any of
 * them is absent, it throws with that view's resource name.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.layout.ZMPrismLinearLayout;
import us.zoom.prism.layout.ZMPrismRelativeLayout;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.videomeetings.R;

public final class ZmPbxTransferCallListItemBinding implements ViewBinding {
    @NonNull
    private final ZMPrismRelativeLayout rootView;

    /**
     * Refers to the same object as rootView, because bind assigns both from the one root cast.
     */
    @NonNull
    public final ZMPrismRelativeLayout callerItemLayout;

    @NonNull
    public final ImageView ivSelect;

    @NonNull
    public final ZMPrismLinearLayout transferCallAction;

    @NonNull
    public final ZMPrismTextView txtLabel;

    @NonNull
    public final ZMPrismTextView txtSubLabel;

    private ZmPbxTransferCallListItemBinding(@NonNull ZMPrismRelativeLayout rootView,
            @NonNull ZMPrismRelativeLayout callerItemLayout,
            @NonNull ImageView ivSelect,
            @NonNull ZMPrismLinearLayout transferCallAction,
            @NonNull ZMPrismTextView txtLabel,
            @NonNull ZMPrismTextView txtSubLabel) {
        this.rootView = rootView;
        this.callerItemLayout = callerItemLayout;
        this.ivSelect = ivSelect;
        this.transferCallAction = transferCallAction;
        this.txtLabel = txtLabel;
        this.txtSubLabel = txtSubLabel;
    }

    @Override
    @NonNull
    public ZMPrismRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZmPbxTransferCallListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZmPbxTransferCallListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so parent only supplies layout params.
        // Attaching is done explicitly afterwards, and with attachToParent true the parent must be
        // non-null.
        View root = inflater.inflate(R.layout.zm_pbx_transfer_call_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZmPbxTransferCallListItemBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the error.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root of another type throws
            // ClassCastException at once, before any missing-view check. A cast is needed because
            // findChildViewById searches only below the root and cannot find the root by its own
            // id.
            ZMPrismRelativeLayout callerItemLayout = (ZMPrismRelativeLayout) rootView;

            id = R.id.ivSelect;
            ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivSelect == null) {
                break missingId;
            }

            id = R.id.transfer_call_action;
            ZMPrismLinearLayout transferCallAction = ViewBindings.findChildViewById(rootView, id);
            if (transferCallAction == null) {
                break missingId;
            }

            id = R.id.txtLabel;
            ZMPrismTextView txtLabel = ViewBindings.findChildViewById(rootView, id);
            if (txtLabel == null) {
                break missingId;
            }

            id = R.id.txtSubLabel;
            ZMPrismTextView txtSubLabel = ViewBindings.findChildViewById(rootView, id);
            if (txtSubLabel == null) {
                break missingId;
            }

            return new ZmPbxTransferCallListItemBinding((ZMPrismRelativeLayout) rootView,
                    callerItemLayout, ivSelect, transferCallAction, txtLabel, txtSubLabel);
        }
        // id is the last one assigned before the break. So for a root missing only txtSubLabel,
        // the message names txtSubLabel's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
