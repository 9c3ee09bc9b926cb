/*
 * Binds phone_top_toolbar_layout, whose root LinearLayout holds an included subtree bound by
 * ZmConfControlViewTopbarBinding. bind finds the subtree's root by ID, hands it to that binding's
 * own bind, and wraps the result together with the root. inflate builds the tree from resources
 * and routes it through bind, so both entry points end in the same lookup.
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

public final class PhoneTopToolbarLayoutBinding implements ViewBinding {
    @NonNull
    public final ZmConfControlViewTopbarBinding phoneTopToolbarLayout;
    @NonNull
    public final LinearLayout phoneTopToolbarWrapper;

    @NonNull
    private final LinearLayout rootView;

    private PhoneTopToolbarLayoutBinding(@NonNull LinearLayout linearLayout, @NonNull ZmConfControlViewTopbarBinding zmConfControlViewTopbarBinding, @NonNull LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.phoneTopToolbarLayout = zmConfControlViewTopbarBinding;
        this.phoneTopToolbarWrapper = linearLayout2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PhoneTopToolbarLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PhoneTopToolbarLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View viewInflate = layoutInflater.inflate(R.layout.phone_top_toolbar_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public static PhoneTopToolbarLayoutBinding bind(@NonNull View view) {
        View viewFindChildViewById = ViewBindings.findChildViewById(view, R.id.phoneTopToolbarLayout);
        if (viewFindChildViewById != null) {
            // Only the subtree's root view is passed on, so the nested binding works from that
            // view rather than from the whole tree.
            ZmConfControlViewTopbarBinding zmConfControlViewTopbarBindingBind = ZmConfControlViewTopbarBinding.bind(viewFindChildViewById);
            LinearLayout linearLayout = (LinearLayout) view;
            return new PhoneTopToolbarLayoutBinding(linearLayout, zmConfControlViewTopbarBindingBind, linearLayout);
        }
        // Reached when no descendant has the phoneTopToolbarLayout ID. The message carries that
        // ID's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.phoneTopToolbarLayout)));
    }
}
