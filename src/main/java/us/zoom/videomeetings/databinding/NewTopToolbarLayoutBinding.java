/*
 * Wraps the new_top_toolbar_layout view tree, exposing its root LinearLayout and the one
 * ComposeView child that bind requires. inflate builds the tree from resources and passes it to
 * bind. bind can also be called on a tree inflated elsewhere, and it throws a NullPointerException
 * naming composeTopbarView when that child is absent.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.videomeetings.R;

public final class NewTopToolbarLayoutBinding implements ViewBinding {
    @NonNull
    public final ComposeView composeTopbarView;

    @NonNull
    private final LinearLayout rootView;

    private NewTopToolbarLayoutBinding(@NonNull LinearLayout linearLayout, @NonNull ComposeView composeView) {
        this.rootView = linearLayout;
        this.composeTopbarView = composeView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static NewTopToolbarLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static NewTopToolbarLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflates with attachToRoot false so the returned view is the layout's own root. When z
        // is true, addView does the attaching, which needs a non-null viewGroup.
        View viewInflate = layoutInflater.inflate(R.layout.new_top_toolbar_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public static NewTopToolbarLayoutBinding bind(@NonNull View view) {
        ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(view, R.id.composeTopbarView);
        if (composeView != null) {
            // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
            return new NewTopToolbarLayoutBinding((LinearLayout) view, composeView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.composeTopbarView)));
    }
}
