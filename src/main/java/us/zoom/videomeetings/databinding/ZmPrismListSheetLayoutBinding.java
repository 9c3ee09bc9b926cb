/*
 * Wraps the inflated list sheet layout so callers reach its root linear layout and its one
 * recycler view through fields instead of repeated lookups. inflate builds the view tree and
 * passes the new root to bind. bind can also be called on a tree that is already inflated; it
 * checks that the recycler view exists and throws otherwise.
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
import us.zoom.videomeetings.R;

/** Binds zm_prism_list_sheet_layout. */
public final class ZmPrismListSheetLayoutBinding implements ViewBinding {
    @NonNull
    private final ZMPrismLinearLayout rootView;

    @NonNull
    public final ZMPrismRecyclerView recyclerView;

    private ZmPrismListSheetLayoutBinding(@NonNull ZMPrismLinearLayout rootView, @NonNull ZMPrismRecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ZMPrismLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZmPrismListSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZmPrismListSheetLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply layout params. The
        // view is attached by hand below only when asked, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.zm_prism_list_sheet_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZmPrismListSheetLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.recyclerView;
            // findChildViewById searches the root's descendants, not the root itself, and returns
            // null when none matches.
            ZMPrismRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a
            // ZMPrismLinearLayout.
            return new ZmPrismListSheetLayoutBinding((ZMPrismLinearLayout) rootView, recyclerView);
        }
        // Reached only by the break, with id still holding the id whose lookup failed.
        // getResourceName turns it into a full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
