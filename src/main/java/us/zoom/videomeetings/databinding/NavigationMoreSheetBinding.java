/*
 * Binds the navigation_more_sheet layout, a bottom-sheet root that includes a nested content
 * layout. bind finds the included content root by ID and delegates to
 * NavigationMoreSheetContentBinding.bind, exposing the result as moreContent. A failure in the
 * nested lookups surfaces from that call. moreSheet and the root are the same bottom-sheet object.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.bottomsheet.ZMPrismStandardBottomSheet;
import us.zoom.videomeetings.R;

public final class NavigationMoreSheetBinding implements ViewBinding {
    @NonNull
    private final ZMPrismStandardBottomSheet rootView;

    @NonNull
    public final NavigationMoreSheetContentBinding moreContent;

    @NonNull
    public final ZMPrismStandardBottomSheet moreSheet;

    private NavigationMoreSheetBinding(@NonNull ZMPrismStandardBottomSheet rootView,
            @NonNull NavigationMoreSheetContentBinding moreContent,
            @NonNull ZMPrismStandardBottomSheet moreSheet) {
        this.rootView = rootView;
        this.moreContent = moreContent;
        this.moreSheet = moreSheet;
    }

    @Override
    @NonNull
    public ZMPrismStandardBottomSheet getRoot() {
        return rootView;
    }

    @NonNull
    public static NavigationMoreSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavigationMoreSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params; the explicit addView needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.navigation_more_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavigationMoreSheetBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Only the nested content's root is looked up here; its children are checked by the
            // nested bind.
            id = R.id.moreContent;
            View moreContent = ViewBindings.findChildViewById(rootView, id);
            if (moreContent == null) {
                break missingId;
            }

            // The nested bind throws its own NullPointerException if any of its required views is
            // missing, so this method can fail even after the moreContent lookup succeeds.
            NavigationMoreSheetContentBinding binding_moreContent = NavigationMoreSheetContentBinding.bind(moreContent);

            // The cast assumes the root is the bottom sheet; another root type throws
            // ClassCastException.
            ZMPrismStandardBottomSheet moreSheet = (ZMPrismStandardBottomSheet) rootView;

            return new NavigationMoreSheetBinding((ZMPrismStandardBottomSheet) rootView,
                    binding_moreContent, moreSheet);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
