/*
 * Wraps the list filter bar layout so callers get its filter button, the selected-option area with
 * its name text, and a cancel button as typed fields, found once. Both inflate methods end in
 * bind, and bind can also be called on a root that is already inflated. bind looks up each view
 * and throws a NullPointerException naming the first ID it cannot find.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import us.zoom.prism.button.ZMPrismButton;
import us.zoom.prism.text.ZMPrismTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import us.zoom.videomeetings.R;

/** Binds layout_zm_list_filter_bar: the views its callers look up. */
public final class LayoutZmListFilterBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ZMPrismButton btnFilter;
    @NonNull
    public final View viewFilterOpt;
    @NonNull
    public final ZMPrismTextView tvOptName;
    @NonNull
    public final ZMPrismButton btnOptCancel;

    private LayoutZmListFilterBarBinding(@NonNull LinearLayout rootView, @NonNull ZMPrismButton btnFilter, @NonNull View viewFilterOpt, @NonNull ZMPrismTextView tvOptName, @NonNull ZMPrismButton btnOptCancel) {
        this.rootView = rootView;
        this.btnFilter = btnFilter;
        this.viewFilterOpt = viewFilterOpt;
        this.tvOptName = tvOptName;
        this.btnOptCancel = btnOptCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutZmListFilterBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout params from the XML are dropped and the
        // view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutZmListFilterBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes the root's layout params here. Attaching is done by hand below, so
        // parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_zm_list_filter_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutZmListFilterBarBinding bind(@NonNull View rootView) {
        // findViewById on the root also matches the root itself. The four IDs are checked in
        // order, and the first missing one stops bind before the later lookups run.
        ZMPrismButton btnFilter = rootView.findViewById(R.id.btnFilter);
        if (btnFilter == null) {
            throw new NullPointerException("Missing required view with ID: btnFilter");
        }
        View viewFilterOpt = rootView.findViewById(R.id.viewFilterOpt);
        if (viewFilterOpt == null) {
            throw new NullPointerException("Missing required view with ID: viewFilterOpt");
        }
        ZMPrismTextView tvOptName = rootView.findViewById(R.id.tvOptName);
        if (tvOptName == null) {
            throw new NullPointerException("Missing required view with ID: tvOptName");
        }
        ZMPrismButton btnOptCancel = rootView.findViewById(R.id.btnOptCancel);
        if (btnOptCancel == null) {
            throw new NullPointerException("Missing required view with ID: btnOptCancel");
        }
        // The cast assumes the layout's root is a LinearLayout; any other root type throws
        // ClassCastException.
        return new LayoutZmListFilterBarBinding((LinearLayout) rootView, btnFilter, viewFilterOpt, tvOptName, btnOptCancel);
    }
}
