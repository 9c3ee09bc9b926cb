/*
 * Binds tablet_toolbar_layout, giving typed access to its root LinearLayout and to the
 * ZmTabletMeetingBottomControlLayout child with ID tabletToolbarLayout. inflate builds the tree
 * from resources and passes it to bind. bind looks up that one child and throws a
 * NullPointerException naming the ID when it is missing.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrozo.videobox.conference.ui.view.ZmTabletMeetingBottomControlLayout;

import us.zoom.videomeetings.R;

public final class TabletToolbarLayoutBinding implements ViewBinding {
    @NonNull
    public final ZmTabletMeetingBottomControlLayout tabletToolbarLayout;

    @NonNull
    private final LinearLayout rootView;

    private TabletToolbarLayoutBinding(@NonNull LinearLayout linearLayout, @NonNull ZmTabletMeetingBottomControlLayout zmTabletMeetingBottomControlLayout) {
        this.rootView = linearLayout;
        this.tabletToolbarLayout = zmTabletMeetingBottomControlLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TabletToolbarLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TabletToolbarLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot stays false so bind receives the layout's own root. When z is true, addView
        // attaches the view afterwards, and viewGroup has still supplied layout params during
        // inflation.
        View viewInflate = layoutInflater.inflate(R.layout.tablet_toolbar_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public static TabletToolbarLayoutBinding bind(@NonNull View view) {
        // The lookup covers only the descendants of view, and the result is cast. A view with this
        // ID but of another type would throw ClassCastException.
        ZmTabletMeetingBottomControlLayout zmTabletMeetingBottomControlLayout = (ZmTabletMeetingBottomControlLayout) ViewBindings.findChildViewById(view, R.id.tabletToolbarLayout);
        if (zmTabletMeetingBottomControlLayout != null) {
            // The root is cast to LinearLayout, so a layout with a different root type fails here.
            return new TabletToolbarLayoutBinding((LinearLayout) view, zmTabletMeetingBottomControlLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tabletToolbarLayout)));
    }
}
