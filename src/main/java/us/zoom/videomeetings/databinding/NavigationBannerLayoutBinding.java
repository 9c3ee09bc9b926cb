/*
 * Binds the navigation_banner_layout tree: a ConstraintLayout holding a banner's action button,
 * close image, title and subtitle, plus an optional text container. inflate produces the tree and
 * passes its root to bind. bind resolves the children in a fixed order and stops at the first
 * required one that is absent. Callers must null-check navigationBannerTextContainer before using
 * it. Every other field is non-null once a binding exists.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.button.ZMPrismButton;
import us.zoom.prism.image.ZMPrismImageView;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.videomeetings.R;

public final class NavigationBannerLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ZMPrismButton navigationBannerAction;

    @NonNull
    public final ZMPrismImageView navigationBannerClose;

    @NonNull
    public final ZMPrismTextView navigationBannerSubtitle;

    /**
     * The only field that may be null, because bind never rejects its absence.
     */
    @Nullable
    public final LinearLayout navigationBannerTextContainer;

    @NonNull
    public final ZMPrismTextView navigationBannerTitle;

    private NavigationBannerLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ZMPrismButton navigationBannerAction,
            @NonNull ZMPrismImageView navigationBannerClose,
            @NonNull ZMPrismTextView navigationBannerSubtitle,
            @Nullable LinearLayout navigationBannerTextContainer,
            @NonNull ZMPrismTextView navigationBannerTitle) {
        this.rootView = rootView;
        this.navigationBannerAction = navigationBannerAction;
        this.navigationBannerClose = navigationBannerClose;
        this.navigationBannerSubtitle = navigationBannerSubtitle;
        this.navigationBannerTextContainer = navigationBannerTextContainer;
        this.navigationBannerTitle = navigationBannerTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavigationBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavigationBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. If attachToParent is true and parent is null,
        // addView fails.
        View root = inflater.inflate(R.layout.navigation_banner_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavigationBannerLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current required lookup so the exception can name it. For example, if the
        // title is missing, id equals R.id.navigation_banner_title when control leaves the block.
        missingId: {
            id = R.id.navigation_banner_action;
            ZMPrismButton navigationBannerAction = ViewBindings.findChildViewById(rootView, id);
            if (navigationBannerAction == null) {
                break missingId;
            }

            id = R.id.navigation_banner_close;
            ZMPrismImageView navigationBannerClose = ViewBindings.findChildViewById(rootView, id);
            if (navigationBannerClose == null) {
                break missingId;
            }

            id = R.id.navigation_banner_subtitle;
            ZMPrismTextView navigationBannerSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (navigationBannerSubtitle == null) {
                break missingId;
            }

            // Optional view: may be absent in some layout variants
            LinearLayout navigationBannerTextContainer = ViewBindings.findChildViewById(rootView,
                    R.id.navigation_banner_text_container);

            // The optional lookup above never assigns id, so a missing text container can never
            // reach the exception.
            id = R.id.navigation_banner_title;
            ZMPrismTextView navigationBannerTitle = ViewBindings.findChildViewById(rootView, id);
            if (navigationBannerTitle == null) {
                break missingId;
            }

            // The root cast requires the layout's root to be a ConstraintLayout; any other type
            // throws ClassCastException.
            return new NavigationBannerLayoutBinding((ConstraintLayout) rootView, navigationBannerAction,
                    navigationBannerClose, navigationBannerSubtitle, navigationBannerTextContainer,
                    navigationBannerTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
