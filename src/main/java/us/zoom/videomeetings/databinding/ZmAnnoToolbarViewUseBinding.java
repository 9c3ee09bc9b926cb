/*
 * Binds a merge layout for the annotation toolbar, giving typed access to the toolbar view, a
 * recycler view, an entrance image, up and down arrow images and a more image. A merge layout has
 * no root, so the caller's parent becomes the root. inflate adds the views into that parent, and
 * bind looks them up under it.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import us.zoom.feature.annotate.toolbar.toolbar.AnnoReallyToolbar;
import us.zoom.videomeetings.R;

/** Binds zm_anno_toolbar_view_use (a merge layout), the annotation toolbar: its bar, entry point and arrows. */
public final class ZmAnnoToolbarViewUseBinding implements ViewBinding {
    /**
     * Holds the parent the layout was merged into, not a view declared in the layout.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final AnnoReallyToolbar flReallyBar;
    @NonNull
    public final RecyclerView mRecyclerView;
    @NonNull
    public final ImageView btnEntrance;
    @NonNull
    public final ImageView ivUp;
    @NonNull
    public final ImageView ivDown;
    @NonNull
    public final ImageView moreBtn;

    private ZmAnnoToolbarViewUseBinding(@NonNull View rootView, @NonNull AnnoReallyToolbar flReallyBar,
            @NonNull RecyclerView mRecyclerView, @NonNull ImageView btnEntrance, @NonNull ImageView ivUp,
            @NonNull ImageView ivDown, @NonNull ImageView moreBtn) {
        this.rootView = rootView;
        this.flReallyBar = flReallyBar;
        this.mRecyclerView = mRecyclerView;
        this.btnEntrance = btnEntrance;
        this.ivUp = ivUp;
        this.ivDown = ivDown;
        this.moreBtn = moreBtn;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ZmAnnoToolbarViewUseBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The annotation is not checked at runtime, so a null parent is rejected explicitly; a
        // merge layout cannot be inflated without one.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the merged children directly to parent.
        inflater.inflate(R.layout.zm_anno_toolbar_view_use, parent);
        return bind(parent);
    }

    @NonNull
    public static ZmAnnoToolbarViewUseBinding bind(@NonNull View rootView) {
        // Each view is found by its ID and passed to the constructor in the order of its
        // parameters.
        return new ZmAnnoToolbarViewUseBinding(rootView, rootView.findViewById(R.id.flReallyBar),
                rootView.findViewById(R.id.mRecyclerView), rootView.findViewById(R.id.btnEntrance),
                rootView.findViewById(R.id.ivUp), rootView.findViewById(R.id.ivDown),
                rootView.findViewById(R.id.moreBtn));
    }
}
