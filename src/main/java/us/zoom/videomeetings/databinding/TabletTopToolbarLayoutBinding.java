/*
 * Binds tablet_top_toolbar_layout, whose root LinearLayout contains an included subtree bound
 * through ZmConfControlViewTopbarTabletBinding. bind finds the subtree's root by ID, delegates to
 * that binding's bind, and stores the nested binding alongside the root. inflate builds the tree
 * from resources and forwards it to bind, so both entry points share this lookup.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.videomeetings.R;

public final class TabletTopToolbarLayoutBinding implements ViewBinding {
    @NonNull
    public final ZmConfControlViewTopbarTabletBinding tabletTopToolbarLayout;
    @NonNull
    public final LinearLayout tabletTopToolbarWrapper;

    @NonNull
    private final LinearLayout rootView;

    private TabletTopToolbarLayoutBinding(@NonNull LinearLayout linearLayout, @NonNull ZmConfControlViewTopbarTabletBinding zmConfControlViewTopbarTabletBinding, @NonNull LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.tabletTopToolbarLayout = zmConfControlViewTopbarTabletBinding;
        this.tabletTopToolbarWrapper = linearLayout2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TabletTopToolbarLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TabletTopToolbarLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View viewInflate = layoutInflater.inflate(R.layout.tablet_top_toolbar_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public static TabletTopToolbarLayoutBinding bind(@NonNull View view) {
        // This method checks only that the included root exists. That view is then handed whole to
        // the nested binding.
        View viewFindChildViewById = ViewBindings.findChildViewById(view, R.id.tabletTopToolbarLayout);
        if (viewFindChildViewById != null) {
            ZmConfControlViewTopbarTabletBinding zmConfControlViewTopbarTabletBindingBind = ZmConfControlViewTopbarTabletBinding.bind(viewFindChildViewById);
            LinearLayout linearLayout = (LinearLayout) view;
            // A root that is not a LinearLayout makes this cast throw ClassCastException.
            return new TabletTopToolbarLayoutBinding(linearLayout, zmConfControlViewTopbarTabletBindingBind, linearLayout);
        }
        // Reached when no descendant carries the tabletTopToolbarLayout ID. The message names that
        // resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tabletTopToolbarLayout)));
    }
}
