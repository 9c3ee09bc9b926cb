/*
 * Gives typed access to layout_zm_list_empty_view: an icon and three text views under a
 * LinearLayout root. Both inflate forms end in bind. bind looks up each view by ID and throws
 * NullPointerException naming the first ID it cannot find, so a binding it returns never holds a
 * null field. The one-argument inflate builds a detached view for the caller to place.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import us.zoom.prism.image.ZMPrismImageView;
import us.zoom.prism.text.ZMPrismTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import us.zoom.videomeetings.R;

/** Binds layout_zm_list_empty_view: the views its callers look up. */
public final class LayoutZmListEmptyViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ZMPrismImageView ivIcon;
    @NonNull
    public final ZMPrismTextView tvTips;
    @NonNull
    public final ZMPrismTextView tvSubTips;
    @NonNull
    public final ZMPrismTextView tvReact;

    private LayoutZmListEmptyViewBinding(@NonNull LinearLayout rootView, @NonNull ZMPrismImageView ivIcon, @NonNull ZMPrismTextView tvTips, @NonNull ZMPrismTextView tvSubTips, @NonNull ZMPrismTextView tvReact) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvTips = tvTips;
        this.tvSubTips = tvSubTips;
        this.tvReact = tvReact;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutZmListEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and attach set to false, the root is inflated without parent layout
        // params and left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutZmListEmptyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here. The root is added to the parent afterwards only when
        // attachToParent is true, and bind still receives the root, not the parent.
        View root = inflater.inflate(R.layout.layout_zm_list_empty_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutZmListEmptyViewBinding bind(@NonNull View rootView) {
        // Checks run in field order, starting with ivIcon. For example, a layout lacking both
        // tvTips and tvReact fails with the tvTips message.
        ZMPrismImageView ivIcon = rootView.findViewById(R.id.ivIcon);
        if (ivIcon == null) {
            throw new NullPointerException("Missing required view with ID: ivIcon");
        }
        ZMPrismTextView tvTips = rootView.findViewById(R.id.tvTips);
        if (tvTips == null) {
            throw new NullPointerException("Missing required view with ID: tvTips");
        }
        ZMPrismTextView tvSubTips = rootView.findViewById(R.id.tvSubTips);
        if (tvSubTips == null) {
            throw new NullPointerException("Missing required view with ID: tvSubTips");
        }
        ZMPrismTextView tvReact = rootView.findViewById(R.id.tvReact);
        if (tvReact == null) {
            throw new NullPointerException("Missing required view with ID: tvReact");
        }
        // The cast needs the layout's root to be a LinearLayout; any other root throws
        // ClassCastException.
        return new LayoutZmListEmptyViewBinding((LinearLayout) rootView, ivIcon, tvTips, tvSubTips, tvReact);
    }
}
