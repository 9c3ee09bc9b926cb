/*
 * Binds the mobile_new_toolbar_layout tree, a LinearLayout root holding one ComposeView, so
 * callers can set Compose content on composeToolbarView without looking it up. Both inflate
 * overloads inflate the layout and hand the root to bind. bind is also the entry point for an
 * already-inflated view.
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

public final class MobileNewToolbarLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ComposeView composeToolbarView;

    private MobileNewToolbarLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ComposeView composeToolbarView) {
        this.rootView = rootView;
        this.composeToolbarView = composeToolbarView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MobileNewToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MobileNewToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so layout params still come from parent. If attachToParent is true and
        // parent is null, addView fails.
        View root = inflater.inflate(R.layout.mobile_new_toolbar_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MobileNewToolbarLayoutBinding bind(@NonNull View rootView) {
        int id;
        // If composeToolbarView is missing, control breaks out of this block and the
        // NullPointerException below names its resource ID. The root is cast to LinearLayout only
        // after the lookup succeeds.
        missingId: {
            id = R.id.composeToolbarView;
            ComposeView composeToolbarView = ViewBindings.findChildViewById(rootView, id);
            if (composeToolbarView == null) {
                break missingId;
            }

            return new MobileNewToolbarLayoutBinding((LinearLayout) rootView, composeToolbarView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
