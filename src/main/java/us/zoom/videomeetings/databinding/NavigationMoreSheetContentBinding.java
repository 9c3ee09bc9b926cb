/*
 * Binds the navigation_more_sheet_content layout: a linear root with a paged area and its page
 * indicator, a reorder text, and a placeholder stub with the frame that hosts a subscription
 * banner. It can be inflated on its own or bound on a root found inside another layout, as
 * NavigationMoreSheetBinding does for its included content. bind returns only when all five
 * required children exist.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import us.zoom.android.navigation.IndicatorView;
import us.zoom.prism.layout.ZMPrismLinearLayout;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.videomeetings.R;

public final class NavigationMoreSheetContentBinding implements ViewBinding {
    @NonNull
    private final ZMPrismLinearLayout rootView;

    @NonNull
    public final IndicatorView moreSheetIndicator;

    @NonNull
    public final ViewPager2 moreSheetPages;

    @NonNull
    public final ZMPrismTextView moreSheetReorder;

    /**
     * Holds the stub as found at bind time. A ViewStub removes itself from the hierarchy when
     * inflated, so afterwards this field refers to the detached stub, not the banner view.
     */
    @NonNull
    public final ViewStub optionSubscriptionBanner;

    @NonNull
    public final FrameLayout optionSubscriptionBannerParent;

    private NavigationMoreSheetContentBinding(@NonNull ZMPrismLinearLayout rootView,
            @NonNull IndicatorView moreSheetIndicator, @NonNull ViewPager2 moreSheetPages,
            @NonNull ZMPrismTextView moreSheetReorder,
            @NonNull ViewStub optionSubscriptionBanner,
            @NonNull FrameLayout optionSubscriptionBannerParent) {
        this.rootView = rootView;
        this.moreSheetIndicator = moreSheetIndicator;
        this.moreSheetPages = moreSheetPages;
        this.moreSheetReorder = moreSheetReorder;
        this.optionSubscriptionBanner = optionSubscriptionBanner;
        this.optionSubscriptionBannerParent = optionSubscriptionBannerParent;
    }

    @Override
    @NonNull
    public ZMPrismLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavigationMoreSheetContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavigationMoreSheetContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so parent only provides layout params. The explicit addView below
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.navigation_more_sheet_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavigationMoreSheetContentBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so the first absent view is the one reported. For example,
        // if the pages exist but moreSheetReorder does not, the message names
        // R.id.moreSheetReorder.
        missingId: {
            id = R.id.moreSheetIndicator;
            IndicatorView moreSheetIndicator = ViewBindings.findChildViewById(rootView, id);
            if (moreSheetIndicator == null) {
                break missingId;
            }

            id = R.id.moreSheetPages;
            ViewPager2 moreSheetPages = ViewBindings.findChildViewById(rootView, id);
            if (moreSheetPages == null) {
                break missingId;
            }

            id = R.id.moreSheetReorder;
            ZMPrismTextView moreSheetReorder = ViewBindings.findChildViewById(rootView, id);
            if (moreSheetReorder == null) {
                break missingId;
            }

            // The stub is a required lookup. Binding after the stub has been inflated finds it
            // only if some other view now carries this ID.
            id = R.id.optionSubscriptionBanner;
            ViewStub optionSubscriptionBanner = ViewBindings.findChildViewById(rootView, id);
            if (optionSubscriptionBanner == null) {
                break missingId;
            }

            id = R.id.optionSubscriptionBannerParent;
            FrameLayout optionSubscriptionBannerParent = ViewBindings.findChildViewById(rootView, id);
            if (optionSubscriptionBannerParent == null) {
                break missingId;
            }

            // The cast requires the root to be a ZMPrismLinearLayout; any other root type throws
            // ClassCastException.
            return new NavigationMoreSheetContentBinding((ZMPrismLinearLayout) rootView,
                    moreSheetIndicator, moreSheetPages, moreSheetReorder, optionSubscriptionBanner,
                    optionSubscriptionBannerParent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
