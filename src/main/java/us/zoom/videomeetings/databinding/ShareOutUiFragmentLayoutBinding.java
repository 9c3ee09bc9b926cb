/*
 * Gives the share-out page typed access to a frame container for the shared content and an image
 * button over it, under a constraint layout root. Either inflate method ends in bind. bind checks
 * that both children exist before it builds the binding.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.videomeetings.R;

/** share_out_ui_fragment_layout: the container of the shared content and the flashlight button over it. */
public final class ShareOutUiFragmentLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton flashLightButton;

    @NonNull
    public final FrameLayout shareOutUiContainer;

    private ShareOutUiFragmentLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton flashLightButton,
            @NonNull FrameLayout shareOutUiContainer) {
        this.rootView = rootView;
        this.flashLightButton = flashLightButton;
        this.shareOutUiContainer = shareOutUiContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShareOutUiFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout params are dropped and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShareOutUiFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root, and bind receives it
        // rather than parent. Attaching afterwards requires a non-null parent.
        View root = inflater.inflate(R.layout.share_out_ui_fragment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShareOutUiFragmentLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The button is checked before the container, so if both are absent the error names
            // the button.
            id = R.id.flashLightButton;
            ImageButton flashLightButton = ViewBindings.findChildViewById(rootView, id);
            if (flashLightButton == null) {
                break missingId;
            }

            id = R.id.shareOutUiContainer;
            FrameLayout shareOutUiContainer = ViewBindings.findChildViewById(rootView, id);
            if (shareOutUiContainer == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout.
            return new ShareOutUiFragmentLayoutBinding((ConstraintLayout) rootView, flashLightButton, shareOutUiContainer);
        }
        // id still holds the ID whose lookup failed, which getResourceName turns into a readable
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
