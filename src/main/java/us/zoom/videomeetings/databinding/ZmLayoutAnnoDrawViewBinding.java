/*
 * Puts the annotation drawing views straight into a ViewGroup supplied by the caller and binds
 * four of them. inflate attaches the inflated children to parent, then passes parent itself to
 * bind, so parent becomes the binding's root. bind stores the four findViewById results as
 * returned. It therefore needs a root that already contains those views.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import us.zoom.component.businessline.meeting.feature.annotatetextbox.AnnoTextBox;
import us.zoom.feature.annotate.core.view.AnnoRenderViewContainer;
import us.zoom.feature.annotate.legal.AnnoLegalNoticePanelView;
import us.zoom.feature.annotate.toolbar.toolbar.AnnoToolbarContainer;
import us.zoom.videomeetings.R;

/** Binds zm_layout_anno_draw_view (a merge layout): the canvas, the text box, the legal notice and the toolbar. */
public final class ZmLayoutAnnoDrawViewBinding implements ViewBinding {
    /**
     * After inflate this is the caller's parent, not a view created by the layout.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final AnnoRenderViewContainer annoCoreViewContainer;
    @NonNull
    public final AnnoTextBox annotateTextBox;
    @NonNull
    public final AnnoLegalNoticePanelView annotateLegalNotice;
    @NonNull
    public final AnnoToolbarContainer annotateToolbar;

    private ZmLayoutAnnoDrawViewBinding(@NonNull View rootView, @NonNull AnnoRenderViewContainer annoCoreViewContainer,
            @NonNull AnnoTextBox annotateTextBox, @NonNull AnnoLegalNoticePanelView annotateLegalNotice,
            @NonNull AnnoToolbarContainer annotateToolbar) {
        this.rootView = rootView;
        this.annoCoreViewContainer = annoCoreViewContainer;
        this.annotateTextBox = annotateTextBox;
        this.annotateLegalNotice = annotateLegalNotice;
        this.annotateToolbar = annotateToolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ZmLayoutAnnoDrawViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Fails fast with the message parent before any inflation. The views must go into an
        // existing ViewGroup.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the views to parent, which a merge layout needs. The
        // returned view is dropped because parent serves as the root.
        inflater.inflate(R.layout.zm_layout_anno_draw_view, parent);
        return bind(parent);
    }

    @NonNull
    public static ZmLayoutAnnoDrawViewBinding bind(@NonNull View rootView) {
        // Each lookup searches rootView's whole tree and takes the first view with that id. When
        // the root is a shared parent, a view with the same id elsewhere under it could be
        // matched.
        return new ZmLayoutAnnoDrawViewBinding(rootView, rootView.findViewById(R.id.annoCoreViewContainer),
                rootView.findViewById(R.id.annotateTextBox), rootView.findViewById(R.id.annotateLegalNotice),
                rootView.findViewById(R.id.annotateToolbar));
    }
}
