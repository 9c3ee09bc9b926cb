/*
 * Binds unify_webview_test_fragment, exposing two buttons, a FrameLayout content area, two chip
 * tab layouts and a default top bar under a ZMPrismLinearLayout root. inflate builds the tree from
 * resources and passes it to bind, which may also be called on a tree inflated elsewhere. bind
 * resolves the six children in a fixed order and throws a NullPointerException naming the first ID
 * it cannot find. A returned binding therefore has every field set.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.button.ZMPrismButton;
import us.zoom.prism.chip.tab.ZMPrismChipTabLayout;
import us.zoom.prism.layout.ZMPrismLinearLayout;
import us.zoom.prism.topbar.ZMPrismDefaultTopBar;
import us.zoom.videomeetings.R;

public final class UnifyWebviewTestFragmentBinding implements ViewBinding {
    @NonNull
    public final ZMPrismButton addV1;
    @NonNull
    public final ZMPrismButton addV2;
    @NonNull
    public final FrameLayout content;
    @NonNull
    public final ZMPrismChipTabLayout detailSubNavigation;
    @NonNull
    public final ZMPrismDefaultTopBar detailTopBar;
    @NonNull
    public final ZMPrismChipTabLayout testFragments;

    @NonNull
    private final ZMPrismLinearLayout rootView;

    /**
     * The argument order follows the fields alphabetically and must match the call in bind. Two
     * buttons share a type and two chip tab layouts share a type, so swapping either pair would
     * still compile but bind the wrong views.
     */
    private UnifyWebviewTestFragmentBinding(@NonNull ZMPrismLinearLayout zMPrismLinearLayout, @NonNull ZMPrismButton zMPrismButton, @NonNull ZMPrismButton zMPrismButton2, @NonNull FrameLayout frameLayout, @NonNull ZMPrismChipTabLayout zMPrismChipTabLayout, @NonNull ZMPrismDefaultTopBar zMPrismDefaultTopBar, @NonNull ZMPrismChipTabLayout zMPrismChipTabLayout2) {
        this.rootView = zMPrismLinearLayout;
        this.addV1 = zMPrismButton;
        this.addV2 = zMPrismButton2;
        this.content = frameLayout;
        this.detailSubNavigation = zMPrismChipTabLayout;
        this.detailTopBar = zMPrismDefaultTopBar;
        this.testFragments = zMPrismChipTabLayout2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ZMPrismLinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static UnifyWebviewTestFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent and no attaching, so the root gets no container layout params and the caller
        // must add getRoot() to a hierarchy.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static UnifyWebviewTestFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so the inflated view is this layout's own root, which bind needs.
        // With z true, addView attaches it afterwards, and that call needs a non-null viewGroup.
        View viewInflate = layoutInflater.inflate(R.layout.unify_webview_test_fragment, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public static UnifyWebviewTestFragmentBinding bind(@NonNull View view) {
        // Each lookup first stores its ID in i, so when one returns null, control skips to the
        // throw with i naming that view. For example, if add_v1 and add_v2 are found but content
        // is missing, i is left at R.id.content.
        int i = R.id.add_v1;
        ZMPrismButton zMPrismButton = (ZMPrismButton) ViewBindings.findChildViewById(view, i);
        if (zMPrismButton != null) {
            i = R.id.add_v2;
            ZMPrismButton zMPrismButton2 = (ZMPrismButton) ViewBindings.findChildViewById(view, i);
            if (zMPrismButton2 != null) {
                i = R.id.content;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
                if (frameLayout != null) {
                    i = R.id.detail_sub_navigation;
                    ZMPrismChipTabLayout zMPrismChipTabLayout = (ZMPrismChipTabLayout) ViewBindings.findChildViewById(view, i);
                    if (zMPrismChipTabLayout != null) {
                        i = R.id.detail_top_bar;
                        ZMPrismDefaultTopBar zMPrismDefaultTopBar = (ZMPrismDefaultTopBar) ViewBindings.findChildViewById(view, i);
                        if (zMPrismDefaultTopBar != null) {
                            i = R.id.test_fragments;
                            ZMPrismChipTabLayout zMPrismChipTabLayout2 = (ZMPrismChipTabLayout) ViewBindings.findChildViewById(view, i);
                            if (zMPrismChipTabLayout2 != null) {
                                // Reached only when all six lookups succeeded. Casting the root to
                                // ZMPrismLinearLayout throws ClassCastException if the root has
                                // another type.
                                return new UnifyWebviewTestFragmentBinding((ZMPrismLinearLayout) view, zMPrismButton, zMPrismButton2, frameLayout, zMPrismChipTabLayout, zMPrismDefaultTopBar, zMPrismChipTabLayout2);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the int ID in i into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
