/*
 * Holds typed references to the views of the navigation_parent_fragment layout, so callers do not
 * have to look them up by ID. A caller gets an instance in one of two ways. The inflate methods
 * build the layout from resources and pass the new tree to bind, or the caller calls bind directly
 * on a tree that already exists. bind finds each child by ID and throws a NullPointerException
 * naming the first required view it cannot find. Only searchTopBar may be absent. The result keeps
 * the root coordinator layout and every child reference in final fields, so it reflects the tree
 * as it stood when bind ran.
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

import com.google.android.material.appbar.AppBarLayout;

import us.zoom.android.navigation.ZmNavigationBannerView;
import us.zoom.prism.button.ZMPrismButton;
import us.zoom.prism.chip.tab.ZMPrismChipTabLayout;
import us.zoom.prism.indicators.ZMPrismProgressIndicatorView;
import us.zoom.prism.layout.ZMPrismCoordinatorLayout;
import us.zoom.prism.layout.ZMPrismFrameLayout;
import us.zoom.prism.topbar.ZMPrismMainScreenTopBar;
import us.zoom.prism.topbar.ZMPrismSearchTopBar;
import us.zoom.videomeetings.R;

public final class NavigationParentFragmentBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ZMPrismChipTabLayout chipLayout;
    @NonNull
    public final ZMPrismButton fab;
    @NonNull
    public final View fragmentContainer;
    @NonNull
    public final ZmNavigationBannerView navigationBanner;
    @NonNull
    public final ZMPrismFrameLayout navigationFragment;
    @NonNull
    public final ZMPrismProgressIndicatorView progressBar;
    /**
     * Nullable because bind accepts a tree without this view. Callers must null-check it before
     * use, unlike every other field here.
     */
    @Nullable
    public final ZMPrismSearchTopBar searchTopBar;
    @NonNull
    public final FrameLayout skeletonContainer;
    @NonNull
    public final ZMPrismMainScreenTopBar topBar;

    /**
     * The view passed to bind, cast to the coordinator layout type. getRoot returns it to satisfy
     * the ViewBinding contract.
     */
    @NonNull
    private final ZMPrismCoordinatorLayout rootView;

    /**
     * Private, so instances come only from bind, which has already confirmed that every non-null
     * argument was found.
     */
    private NavigationParentFragmentBinding(@NonNull ZMPrismCoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout,
                                            @NonNull ZMPrismChipTabLayout zMPrismChipTabLayout, @NonNull ZMPrismButton zMPrismButton,
                                            @NonNull View fragmentContainerView, @NonNull ZmNavigationBannerView zmNavigationBannerView,
                                            @NonNull ZMPrismFrameLayout zMPrismFrameLayout, @NonNull ZMPrismProgressIndicatorView zMPrismProgressIndicatorView,
                                            @Nullable ZMPrismSearchTopBar zMPrismSearchTopBar, @NonNull FrameLayout frameLayout,
                                            @NonNull ZMPrismMainScreenTopBar zMPrismMainScreenTopBar) {
        this.rootView = rootView;
        this.appBar = appBarLayout;
        this.chipLayout = zMPrismChipTabLayout;
        this.fab = zMPrismButton;
        this.fragmentContainer = fragmentContainerView;
        this.navigationBanner = zmNavigationBannerView;
        this.navigationFragment = zMPrismFrameLayout;
        this.progressBar = zMPrismProgressIndicatorView;
        this.searchTopBar = zMPrismSearchTopBar;
        this.skeletonContainer = frameLayout;
        this.topBar = zMPrismMainScreenTopBar;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ZMPrismCoordinatorLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static NavigationParentFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static NavigationParentFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false here. When z is true the view is attached by addView below
        // instead, so the parent still supplies layout params during inflation. bind then receives
        // the layout's own root rather than the parent, which inflate would return if it attached.
        View viewInflate = layoutInflater.inflate(R.layout.navigation_parent_fragment, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public static NavigationParentFragmentBinding bind(@NonNull View view) {
        // i always holds the ID being looked up, so when a lookup returns null the exception below
        // reports that exact ID. For example, if chip_layout is missing, i equals R.id.chip_layout
        // when control falls through to the throw.
        int i = R.id.appBar;
        // findChildViewById searches only the descendants of view, not view itself.
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, i);
        if (appBarLayout != null) {
            i = R.id.chip_layout;
            ZMPrismChipTabLayout zMPrismChipTabLayout = (ZMPrismChipTabLayout) ViewBindings.findChildViewById(view, i);
            if (zMPrismChipTabLayout != null) {
                i = R.id.fab;
                ZMPrismButton zMPrismButton = (ZMPrismButton) ViewBindings.findChildViewById(view, i);
                if (zMPrismButton != null) {
                    i = R.id.fragment_container;
                    View viewFindChildViewById = ViewBindings.findChildViewById(view, i);
                    if (viewFindChildViewById != null) {
                        i = R.id.navigation_banner;
                        ZmNavigationBannerView zmNavigationBannerView = (ZmNavigationBannerView) ViewBindings.findChildViewById(view, i);
                        if (zmNavigationBannerView != null) {
                            i = R.id.navigation_fragment;
                            ZMPrismFrameLayout zMPrismFrameLayout = (ZMPrismFrameLayout) ViewBindings.findChildViewById(view, i);
                            if (zMPrismFrameLayout != null) {
                                i = R.id.progress_bar;
                                ZMPrismProgressIndicatorView zMPrismProgressIndicatorView = (ZMPrismProgressIndicatorView) ViewBindings.findChildViewById(view, i);
                                if (zMPrismProgressIndicatorView != null) {
                                    // the search top bar is optional and may be null
                                    ZMPrismSearchTopBar zMPrismSearchTopBar = (ZMPrismSearchTopBar) ViewBindings.findChildViewById(view, R.id.searchTopBar);
                                    // The optional searchTopBar lookup above does not assign i, so
                                    // a missing searchTopBar never reaches the exception.
                                    i = R.id.skeleton_container;
                                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
                                    if (frameLayout != null) {
                                        i = R.id.topBar;
                                        ZMPrismMainScreenTopBar zMPrismMainScreenTopBar = (ZMPrismMainScreenTopBar) ViewBindings.findChildViewById(view, i);
                                        if (zMPrismMainScreenTopBar != null) {
                                            // The root is cast to ZMPrismCoordinatorLayout. A
                                            // layout whose root has another type would throw
                                            // ClassCastException here rather than the
                                            // NullPointerException below.
                                            return new NavigationParentFragmentBinding((ZMPrismCoordinatorLayout) view, appBarLayout, zMPrismChipTabLayout, zMPrismButton, viewFindChildViewById, zmNavigationBannerView, zMPrismFrameLayout, zMPrismProgressIndicatorView, zMPrismSearchTopBar, frameLayout, zMPrismMainScreenTopBar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required lookup returned null. getResourceName turns the numeric ID
        // in i into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
