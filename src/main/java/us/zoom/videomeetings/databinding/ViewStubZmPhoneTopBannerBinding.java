/*
 * Binds a layout whose only view is a ZMPrismBannerView root, exposing that view both through
 * getRoot and as panelTopBanner. The inflate overloads create the view and pass it to bind, which
 * only checks for null and casts.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import us.zoom.prism.banner.ZMPrismBannerView;
import us.zoom.videomeetings.R;

public final class ViewStubZmPhoneTopBannerBinding implements ViewBinding {
    @NonNull
    private final ZMPrismBannerView rootView;

    /**
     * Same object as rootView, because bind hands the one cast view to both constructor
     * parameters.
     */
    @NonNull
    public final ZMPrismBannerView panelTopBanner;

    private ViewStubZmPhoneTopBannerBinding(@NonNull ZMPrismBannerView rootView,
            @NonNull ZMPrismBannerView panelTopBanner) {
        this.rootView = rootView;
        this.panelTopBanner = panelTopBanner;
    }

    @Override
    @NonNull
    public ZMPrismBannerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewStubZmPhoneTopBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewStubZmPhoneTopBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here; a true attachToParent with a null parent
        // makes addView throw.
        View root = inflater.inflate(R.layout.view_stub_zm_phone_top_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewStubZmPhoneTopBannerBinding bind(@NonNull View rootView) {
        // Rejects null explicitly despite the annotation, throwing NullPointerException with the
        // message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup is needed here: a view that is not a ZMPrismBannerView fails this cast
        // with ClassCastException.
        ZMPrismBannerView panelTopBanner = (ZMPrismBannerView) rootView;

        return new ViewStubZmPhoneTopBannerBinding((ZMPrismBannerView) rootView, panelTopBanner);
    }
}
