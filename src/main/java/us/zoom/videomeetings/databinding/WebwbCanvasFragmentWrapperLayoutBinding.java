/*
 * Wraps a layout with a frame root and no bound children, giving callers that root as a
 * FrameLayout.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import us.zoom.videomeetings.R;

/** webwb_canvas_fragment_wrapper_layout: the whiteboard scene, holding the canvas page (canvasUiFragment). */
public final class WebwbCanvasFragmentWrapperLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Only the root is kept; any views inside it must be found by the caller.
     */
    private WebwbCanvasFragmentWrapperLayoutBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebwbCanvasFragmentWrapperLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // There is no parent and no bind step: the root is inflated detached and cast straight to
        // FrameLayout.
        View root = inflater.inflate(R.layout.webwb_canvas_fragment_wrapper_layout, null, false);
        return new WebwbCanvasFragmentWrapperLayoutBinding((FrameLayout) root);
    }
}
