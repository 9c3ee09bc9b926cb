/*
 * Inflates or binds zm_prism_action_sheet_list_item_layout and holds typed references to its
 * ZMPrismLinearLayout root and two child views. Both inflate paths end in bind. bind checks action
 * and then leadingIcon, throwing on the first that is absent, and otherwise builds the binding.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.image.ZMPrismImageView;
import us.zoom.prism.layout.ZMPrismLinearLayout;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.videomeetings.R;

/** Binds zm_prism_action_sheet_list_item_layout. */
public final class ZmPrismActionSheetListItemLayoutBinding implements ViewBinding {
    @NonNull
    private final ZMPrismLinearLayout rootView;

    @NonNull
    public final ZMPrismTextView action;

    @NonNull
    public final ZMPrismImageView leadingIcon;

    private ZmPrismActionSheetListItemLayoutBinding(@NonNull ZMPrismLinearLayout rootView, @NonNull ZMPrismTextView action, @NonNull ZMPrismImageView leadingIcon) {
        this.rootView = rootView;
        this.action = action;
        this.leadingIcon = leadingIcon;
    }

    @Override
    @NonNull
    public ZMPrismLinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attachment.
     */
    @NonNull
    public static ZmPrismActionSheetListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZmPrismActionSheetListItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false and adding by hand means the root returned by the
        // inflater is always the item view, never parent.
        View root = inflater.inflate(R.layout.zm_prism_action_sheet_list_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZmPrismActionSheetListItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it names the view that was not
        // found. If only leadingIcon is absent, the error names R.id.leadingIcon.
        missingId: {
            id = R.id.action;
            ZMPrismTextView action = ViewBindings.findChildViewById(rootView, id);
            if (action == null) {
                break missingId;
            }

            id = R.id.leadingIcon;
            ZMPrismImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
            if (leadingIcon == null) {
                break missingId;
            }

            // The root must be a ZMPrismLinearLayout, otherwise this cast throws
            // ClassCastException after both lookups succeed.
            return new ZmPrismActionSheetListItemLayoutBinding((ZMPrismLinearLayout) rootView, action, leadingIcon);
        }
        // The numeric id is turned into its package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
