/*
 * Adds the colour-picker float views directly into a caller-supplied ViewGroup and binds four of
 * them: two arrow images and two ShapePopupChildView lists. inflate attaches the layout's children
 * to parent and passes parent to bind, so parent becomes the binding's root. bind stores each
 * findViewById result as returned.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import us.zoom.feature.annotate.toolbar.popup.toolbarpopup.ShapePopupChildView;
import us.zoom.videomeetings.R;

/** Binds zm_layout_share_screen_draw_color_float_view (a merge layout): arrows, colour and width lists. */
public final class ZmLayoutShareScreenDrawColorFloatViewBinding implements ViewBinding {
    /**
     * Refers to the parent given to inflate, or whatever view was passed to bind.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView showArrowUp;
    @NonNull
    public final ShapePopupChildView mColorView;
    @NonNull
    public final ShapePopupChildView mWidthView;
    @NonNull
    public final ImageView showArrowDown;

    private ZmLayoutShareScreenDrawColorFloatViewBinding(@NonNull View rootView, @NonNull ImageView showArrowUp,
            @NonNull ShapePopupChildView mColorView, @NonNull ShapePopupChildView mWidthView,
            @NonNull ImageView showArrowDown) {
        this.rootView = rootView;
        this.showArrowUp = showArrowUp;
        this.mColorView = mColorView;
        this.mWidthView = mWidthView;
        this.showArrowDown = showArrowDown;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ZmLayoutShareScreenDrawColorFloatViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Fails with the message parent before inflating; a merge layout needs an existing
        // ViewGroup to receive its views.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the views to parent, so the returned view is not kept.
        inflater.inflate(R.layout.zm_layout_share_screen_draw_color_float_view, parent);
        return bind(parent);
    }

    @NonNull
    public static ZmLayoutShareScreenDrawColorFloatViewBinding bind(@NonNull View rootView) {
        // Each id is searched across the whole tree under rootView. With a shared parent as root,
        // the first view carrying that id anywhere under it is the one bound.
        return new ZmLayoutShareScreenDrawColorFloatViewBinding(rootView, rootView.findViewById(R.id.showArrowUp),
                rootView.findViewById(R.id.mColorView), rootView.findViewById(R.id.mWidthView),
                rootView.findViewById(R.id.showArrowDown));
    }
}
