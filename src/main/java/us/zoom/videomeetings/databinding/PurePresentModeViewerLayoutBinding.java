/*
 * Binds pure_present_mode_viewer_layout, which has no children looked up by ID. The root
 * FrameLayout itself serves as both rootView and container. inflate builds the tree and forwards
 * it to bind, which only checks for null and casts.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import us.zoom.videomeetings.R;

public final class PurePresentModeViewerLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout container;

    @NonNull
    private final FrameLayout rootView;

    private PurePresentModeViewerLayoutBinding(@NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2) {
        this.rootView = frameLayout;
        this.container = frameLayout2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PurePresentModeViewerLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PurePresentModeViewerLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View viewInflate = layoutInflater.inflate(R.layout.pure_present_mode_viewer_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public static PurePresentModeViewerLayoutBinding bind(@NonNull View view) {
        // Casting null succeeds without error, so without this check both non-null fields would
        // hold null.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        FrameLayout frameLayout = (FrameLayout) view;
        // Passing the same view twice makes container and getRoot() the same FrameLayout.
        return new PurePresentModeViewerLayoutBinding(frameLayout, frameLayout);
    }
}
