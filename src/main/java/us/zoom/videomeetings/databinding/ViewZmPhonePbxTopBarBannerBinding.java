/*
 * Binds a banner layout whose ZMPrismConstraintLayout root holds an action button, a checkbox, a
 * close button, an icon, a message and a title. The root is exposed twice, through getRoot and as
 * panelTopBanner. The inflate overloads create the tree and call bind; bind casts the root, then
 * finds the six children by id in a fixed order and throws a NullPointerException naming the first
 * one that is missing, so a returned binding has every field set.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.button.ZMPrismButton;
import us.zoom.prism.checkbox.ZMPrismCheckBox;
import us.zoom.prism.image.ZMPrismImageView;
import us.zoom.prism.layout.ZMPrismConstraintLayout;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.videomeetings.R;

public final class ViewZmPhonePbxTopBarBannerBinding implements ViewBinding {
    @NonNull
    private final ZMPrismConstraintLayout rootView;

    /**
     * Same object as rootView, since bind casts the root once and passes it for both constructor
     * parameters.
     */
    @NonNull
    public final ZMPrismConstraintLayout panelTopBanner;

    @NonNull
    public final ZMPrismButton prismAction;

    @NonNull
    public final ZMPrismCheckBox prismCheckBox;

    @NonNull
    public final ZMPrismButton prismClose;

    @NonNull
    public final ZMPrismImageView prismIcon;

    @NonNull
    public final ZMPrismTextView prismMessage;

    @NonNull
    public final ZMPrismTextView prismTitle;

    private ViewZmPhonePbxTopBarBannerBinding(@NonNull ZMPrismConstraintLayout rootView,
            @NonNull ZMPrismConstraintLayout panelTopBanner, @NonNull ZMPrismButton prismAction,
            @NonNull ZMPrismCheckBox prismCheckBox, @NonNull ZMPrismButton prismClose,
            @NonNull ZMPrismImageView prismIcon, @NonNull ZMPrismTextView prismMessage,
            @NonNull ZMPrismTextView prismTitle) {
        this.rootView = rootView;
        this.panelTopBanner = panelTopBanner;
        this.prismAction = prismAction;
        this.prismCheckBox = prismCheckBox;
        this.prismClose = prismClose;
        this.prismIcon = prismIcon;
        this.prismMessage = prismMessage;
        this.prismTitle = prismTitle;
    }

    @Override
    @NonNull
    public ZMPrismConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewZmPhonePbxTopBarBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root is created without container layout parameters and is
        // left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewZmPhonePbxTopBarBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent lends the new root its layout parameters; attachment is done separately below and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_zm_phone_pbx_top_bar_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewZmPhonePbxTopBarBannerBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, so the error names the missing one.
        int id;
        missingId: {
            // The root is cast before any lookup, so a root of the wrong class fails with
            // ClassCastException before any id is checked.
            ZMPrismConstraintLayout panelTopBanner = (ZMPrismConstraintLayout) rootView;
            // Children are checked in field order: if prismAction and prismTitle are both absent,
            // the message names prismAction.
            id = R.id.prismAction;
            ZMPrismButton prismAction = ViewBindings.findChildViewById(rootView, id);
            if (prismAction == null) {
                break missingId;
            }

            id = R.id.prismCheckBox;
            ZMPrismCheckBox prismCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (prismCheckBox == null) {
                break missingId;
            }

            id = R.id.prismClose;
            ZMPrismButton prismClose = ViewBindings.findChildViewById(rootView, id);
            if (prismClose == null) {
                break missingId;
            }

            id = R.id.prismIcon;
            ZMPrismImageView prismIcon = ViewBindings.findChildViewById(rootView, id);
            if (prismIcon == null) {
                break missingId;
            }

            id = R.id.prismMessage;
            ZMPrismTextView prismMessage = ViewBindings.findChildViewById(rootView, id);
            if (prismMessage == null) {
                break missingId;
            }

            id = R.id.prismTitle;
            ZMPrismTextView prismTitle = ViewBindings.findChildViewById(rootView, id);
            if (prismTitle == null) {
                break missingId;
            }

            // This second cast cannot fail, because the same cast already succeeded at the top of
            // the block.
            return new ViewZmPhonePbxTopBarBannerBinding((ZMPrismConstraintLayout) rootView,
                    panelTopBanner, prismAction, prismCheckBox, prismClose, prismIcon,
                    prismMessage, prismTitle);
        }
        // Reached only through a break, with id holding the first id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
