package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import us.zoom.common.render.views.ZmAbsRenderView;
import us.zoom.videomeetings.R;

/** The present-mode viewer's layout: the main render view and the panel container above it. */
public final class PresentModeViewerFragmentBinding implements ViewBinding {
    @NonNull
    public final FrameLayout abovePanelContainer;
    @NonNull
    public final ZmAbsRenderView mainGLRenderView;
    @NonNull
    private final FrameLayout rootView;

    private PresentModeViewerFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout abovePanelContainer,
            @NonNull ZmAbsRenderView mainGLRenderView) {
        this.rootView = rootView;
        this.abovePanelContainer = abovePanelContainer;
        this.mainGLRenderView = mainGLRenderView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PresentModeViewerFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.present_mode_viewer_fragment, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PresentModeViewerFragmentBinding bind(@NonNull View view) {
        return new PresentModeViewerFragmentBinding((FrameLayout) view,
                (FrameLayout) view.findViewById(R.id.abovePanelContainer),
                (ZmAbsRenderView) view.findViewById(R.id.mainGLRenderView));
    }
}
