/*
 * Holds the typed views of the reorder sheet layout: a recycler view of items, a frame holding the
 * navigation reorder dock, and a reorder button. inflate builds the view tree and hands it to
 * bind. bind resolves each required child once and either returns a complete binding or throws, so
 * a caller never receives a binding with a missing field.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import us.zoom.android.navigation.NavigationReorderDock;
import us.zoom.prism.button.ZMPrismButton;
import us.zoom.videomeetings.R;

/** Binds navigation_more_sheet_reorder: the grid of more items, the tab bar dock and the done button. */
public final class NavigationMoreSheetReorderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView rvContent;
    @NonNull
    public final FrameLayout flNavigationParent;
    @NonNull
    public final NavigationReorderDock llNavigation;
    @NonNull
    public final ZMPrismButton pbtnReorder;

    private NavigationMoreSheetReorderBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvContent,
            @NonNull FrameLayout flNavigationParent, @NonNull NavigationReorderDock llNavigation,
            @NonNull ZMPrismButton pbtnReorder) {
        this.rootView = rootView;
        this.rvContent = rvContent;
        this.flNavigationParent = flNavigationParent;
        this.llNavigation = llNavigation;
        this.pbtnReorder = pbtnReorder;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavigationMoreSheetReorderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params. When attachToParent is true the root is added by
        // hand, which requires a non-null parent.
        View root = inflater.inflate(R.layout.navigation_more_sheet_reorder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavigationMoreSheetReorderBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up, so after a break out of the labeled block it
        // names the view that was absent.
        int id;
        missingId: {
            id = R.id.rvContent;
            // ViewBindings.findChildViewById searches below the root, so the root itself never
            // matches.
            RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
            if (rvContent == null) {
                break missingId;
            }
            id = R.id.flNavigationParent;
            FrameLayout flNavigationParent = ViewBindings.findChildViewById(rootView, id);
            if (flNavigationParent == null) {
                break missingId;
            }
            id = R.id.llNavigation;
            NavigationReorderDock llNavigation = ViewBindings.findChildViewById(rootView, id);
            if (llNavigation == null) {
                break missingId;
            }
            id = R.id.pbtnReorder;
            ZMPrismButton pbtnReorder = ViewBindings.findChildViewById(rootView, id);
            if (pbtnReorder == null) {
                break missingId;
            }
            // Reached only when all four lookups succeeded. The root must be a LinearLayout or the
            // cast throws.
            return new NavigationMoreSheetReorderBinding((LinearLayout) rootView, rvContent, flNavigationParent,
                    llNavigation, pbtnReorder);
        }
        // getResourceName turns the numeric ID into its package:type/entry name. For example, a
        // missing dock yields a message ending in id/llNavigation.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
