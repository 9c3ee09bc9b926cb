/*
 * Wraps the reaction-labels layout's LinearLayout root and binds no child views. inflate creates
 * the view, optionally attaches it, and passes it to bind. bind checks the root for null and casts
 * it.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import us.zoom.videomeetings.R;

/** Binds zm_message_reaction_labels_view_layout, included by other layouts; its callers use only the root. */
public final class ZmMessageReactionLabelsViewLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ZmMessageReactionLabelsViewLayoutBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZmMessageReactionLabelsViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so parent only lends layout params; attachment, when asked, is the
        // addView below and needs a non-null parent.
        View root = inflater.inflate(R.layout.zm_message_reaction_labels_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZmMessageReactionLabelsViewLayoutBinding bind(@NonNull View rootView) {
        // Gives a NullPointerException with the message rootView for a null root. Without it, the
        // cast below would pass null through unchecked.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast requires the root to be a LinearLayout; any other type throws
        // ClassCastException.
        return new ZmMessageReactionLabelsViewLayoutBinding((LinearLayout) rootView);
    }
}
