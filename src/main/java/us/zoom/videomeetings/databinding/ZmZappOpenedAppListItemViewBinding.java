/*
 * Wraps the views of the zm_zapp_opened_app_list_item_view resource in typed fields. The inflate
 * overloads create the view tree and pass its root to bind. bind looks up the text, icon and
 * selection views by ID and either returns the binding or throws naming the first missing ID. The
 * root is a ConstraintLayout and is exposed only through getRoot().
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.image.ZMPrismImageView;
import us.zoom.videomeetings.R;

public final class ZmZappOpenedAppListItemViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView contentTextView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ZMPrismImageView selectedImageView;

    private ZmZappOpenedAppListItemViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView contentTextView, @NonNull ImageView iconView, @NonNull ZMPrismImageView selectedImageView) {
        this.rootView = rootView;
        this.contentTextView = contentTextView;
        this.iconView = iconView;
        this.selectedImageView = selectedImageView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZmZappOpenedAppListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form: inflates with no parent, so the root gets no parent layout params and
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZmZappOpenedAppListItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches manually; attachToParent true with a null parent makes
        // addView throw NullPointerException.
        View root = inflater.inflate(R.layout.zm_zapp_opened_app_list_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZmZappOpenedAppListItemViewBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks out of this block with id holding the missing ID. The checks run
        // contentTextView, iconView, selectedImageView, so the first gap wins.
        missingId: {
            id = R.id.contentTextView;
            TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
            if (contentTextView == null) {
                break missingId;
            }

            id = R.id.iconView;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.selectedImageView;
            ZMPrismImageView selectedImageView = ViewBindings.findChildViewById(rootView, id);
            if (selectedImageView == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout, otherwise
            // ClassCastException is thrown here.
            return new ZmZappOpenedAppListItemViewBinding((ConstraintLayout) rootView,
                    contentTextView, iconView, selectedImageView);
        }
        // Maps the leftover numeric ID to its resource name so the error says which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
