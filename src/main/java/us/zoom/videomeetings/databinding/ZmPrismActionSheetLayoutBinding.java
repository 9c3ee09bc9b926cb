/*
 * Inflates or binds zm_prism_action_sheet_layout and holds typed references to its
 * ZMPrismLinearLayout root and four child views. Both inflate overloads end in bind. bind resolves
 * message, recyclerView, title and titleBar in that order and throws naming the first one that is
 * absent. It constructs the binding only when all four are present.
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
import us.zoom.prism.recyclerview.ZMPrismRecyclerView;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.videomeetings.R;

/** Binds zm_prism_action_sheet_layout. */
public final class ZmPrismActionSheetLayoutBinding implements ViewBinding {
    @NonNull
    private final ZMPrismLinearLayout rootView;

    @NonNull
    public final ZMPrismTextView message;

    @NonNull
    public final ZMPrismRecyclerView recyclerView;

    @NonNull
    public final ZMPrismTextView title;

    @NonNull
    public final ZMPrismLinearLayout titleBar;

    private ZmPrismActionSheetLayoutBinding(@NonNull ZMPrismLinearLayout rootView, @NonNull ZMPrismTextView message, @NonNull ZMPrismRecyclerView recyclerView, @NonNull ZMPrismTextView title, @NonNull ZMPrismLinearLayout titleBar) {
        this.rootView = rootView;
        this.message = message;
        this.recyclerView = recyclerView;
        this.title = title;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ZMPrismLinearLayout getRoot() {
        return rootView;
    }

    /**
     * The one-argument form inflates with no parent and never attaches.
     */
    @NonNull
    public static ZmPrismActionSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZmPrismActionSheetLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating unattached and then adding by hand keeps the inflated view as the binding's
        // root in both cases, while parent still shapes its layout params.
        View root = inflater.inflate(R.layout.zm_prism_action_sheet_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZmPrismActionSheetLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves this block with id set to the lookup that failed. For example, if title
        // is absent, message and recyclerView were found and the error names R.id.title; titleBar
        // is never searched for.
        missingId: {
            id = R.id.message;
            ZMPrismTextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            ZMPrismRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.title;
            ZMPrismTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.titleBar;
            ZMPrismLinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The root cast runs last, so a wrong root class shows as ClassCastException only when
            // all four children exist.
            return new ZmPrismActionSheetLayoutBinding((ZMPrismLinearLayout) rootView, message, recyclerView, title, titleBar);
        }
        // getResourceName gives the id's full package:id/name form, which is added to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
