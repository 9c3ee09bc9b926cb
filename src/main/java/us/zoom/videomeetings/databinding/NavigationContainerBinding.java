/*
 * Binds the navigation_container layout. Its root is the navigation container and holds a view
 * pager, a tab bar, a custom bottom area and a coordinator layout for the more sheet. inflate
 * produces the tree and forwards the root to bind. bind resolves each required child and returns a
 * binding whose navigationContainer field is the root itself. The root is kept as a plain View, so
 * no root type is assumed.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import us.zoom.prism.layout.ZMPrismFrameLayout;
import us.zoom.prism.navigationbar.ZMPrismNavigationBar;
import us.zoom.videomeetings.R;

public final class NavigationContainerBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final CoordinatorLayout moreSheetContainer;

    /**
     * Always the same object as rootView; bind assigns the root here without a lookup.
     */
    @NonNull
    public final View navigationContainer;

    @NonNull
    public final ZMPrismFrameLayout navigationCustomBottomContainer;

    @NonNull
    public final ZMPrismNavigationBar navigationTabs;

    @NonNull
    public final ViewPager2 viewPager;

    private NavigationContainerBinding(@NonNull View rootView,
            @NonNull CoordinatorLayout moreSheetContainer, @NonNull View navigationContainer,
            @NonNull ZMPrismFrameLayout navigationCustomBottomContainer,
            @NonNull ZMPrismNavigationBar navigationTabs, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.moreSheetContainer = moreSheetContainer;
        this.navigationContainer = navigationContainer;
        this.navigationCustomBottomContainer = navigationCustomBottomContainer;
        this.navigationTabs = navigationTabs;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static NavigationContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavigationContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so parent only provides layout params. A true attachToParent needs a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.navigation_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavigationContainerBinding bind(@NonNull View rootView) {
        int id;
        // Each required lookup sets id first so a failure can name it. For example, a layout
        // without a tab bar leaves id at R.id.navigationTabs, and the message reports that name.
        missingId: {
            id = R.id.moreSheetContainer;
            CoordinatorLayout moreSheetContainer = ViewBindings.findChildViewById(rootView, id);
            if (moreSheetContainer == null) {
                break missingId;
            }

            // No lookup is needed because the container is the root view itself. This step cannot
            // fail and leaves id unchanged.
            View navigationContainer = rootView;

            id = R.id.navigationCustomBottomContainer;
            ZMPrismFrameLayout navigationCustomBottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (navigationCustomBottomContainer == null) {
                break missingId;
            }

            id = R.id.navigationTabs;
            ZMPrismNavigationBar navigationTabs = ViewBindings.findChildViewById(rootView, id);
            if (navigationTabs == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root and navigationContainer are passed as the same reference.
            return new NavigationContainerBinding(rootView, moreSheetContainer, navigationContainer,
                    navigationCustomBottomContainer, navigationTabs, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
