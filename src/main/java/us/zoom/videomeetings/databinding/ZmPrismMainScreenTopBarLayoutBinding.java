/*
 * Gives typed access to the eight views of a top bar layout whose contents are merged into a
 * parent the caller supplies. inflate adds the layout's children directly to that parent and then
 * runs bind on the parent, so the binding's root is the parent rather than a view the layout
 * created. bind looks up each view in a fixed order, stops at the first one missing and throws
 * with its resource name. An instance is built only when every lookup succeeds, and its fields are
 * set once in the constructor.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.avatar.ZMPrismAvatarView;
import us.zoom.prism.layout.ZMPrismConstraintLayout;
import us.zoom.prism.layout.ZMPrismFrameLayout;
import us.zoom.prism.searchbar.ZMPrismFakeSearchBar;
import us.zoom.prism.searchbar.ZMPrismSearchBar;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.videomeetings.R;

/**
 * Binds zm_prism_main_screen_top_bar_layout, a merge layout: its views go straight into the top
 * bar that inflates it, and that parent is the root.
 */
public final class ZmPrismMainScreenTopBarLayoutBinding implements ViewBinding {
    /**
     * The parent that received the merged views; getRoot returns this same view.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final Flow iconFlow;

    @NonNull
    public final ZMPrismAvatarView prismAvatar;

    @NonNull
    public final ZMPrismFrameLayout prismBannerContainer;

    @NonNull
    public final ZMPrismFakeSearchBar prismFakeSearchBar;

    @NonNull
    public final ZMPrismSearchBar prismSearchBar;

    /**
     * Kept typed as a ViewStub. Once a stub inflates its own layout it leaves the hierarchy, so
     * this field keeps pointing at the stub, not at what replaced it.
     */
    @NonNull
    public final ViewStub stubTitleContainer;

    @NonNull
    public final ZMPrismTextView title;

    @NonNull
    public final ZMPrismConstraintLayout titleBar;

    private ZmPrismMainScreenTopBarLayoutBinding(@NonNull View rootView, @NonNull Flow iconFlow,
            @NonNull ZMPrismAvatarView prismAvatar, @NonNull ZMPrismFrameLayout prismBannerContainer,
            @NonNull ZMPrismFakeSearchBar prismFakeSearchBar, @NonNull ZMPrismSearchBar prismSearchBar,
            @NonNull ViewStub stubTitleContainer, @NonNull ZMPrismTextView title,
            @NonNull ZMPrismConstraintLayout titleBar) {
        this.rootView = rootView;
        this.iconFlow = iconFlow;
        this.prismAvatar = prismAvatar;
        this.prismBannerContainer = prismBannerContainer;
        this.prismFakeSearchBar = prismFakeSearchBar;
        this.prismSearchBar = prismSearchBar;
        this.stubTitleContainer = stubTitleContainer;
        this.title = title;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no attachToParent flag because a merge layout's contents can only be inflated into
     * a parent, so attaching always happens.
     */
    @NonNull
    public static ZmPrismMainScreenTopBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The annotation does not stop a caller from passing null, so this check fails fast with a
        // plain message before any inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the merged children to parent and returns parent, so
        // its result is not needed.
        inflater.inflate(R.layout.zm_prism_main_screen_top_bar_layout, parent);
        // bind runs on parent because the merge layout has no root of its own to pass.
        return bind(parent);
    }

    @NonNull
    public static ZmPrismMainScreenTopBarLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before its lookup, so a null result breaks out of this block
        // with id naming the view that was missing.
        missingId: {
            id = R.id.iconFlow;
            // The search covers every descendant of the parent, so a match may sit at any depth,
            // not only among the merged top-level children.
            Flow iconFlow = ViewBindings.findChildViewById(rootView, id);
            if (iconFlow == null) {
                break missingId;
            }

            id = R.id.prismAvatar;
            ZMPrismAvatarView prismAvatar = ViewBindings.findChildViewById(rootView, id);
            if (prismAvatar == null) {
                break missingId;
            }

            id = R.id.prismBannerContainer;
            ZMPrismFrameLayout prismBannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (prismBannerContainer == null) {
                break missingId;
            }

            id = R.id.prismFakeSearchBar;
            ZMPrismFakeSearchBar prismFakeSearchBar = ViewBindings.findChildViewById(rootView, id);
            if (prismFakeSearchBar == null) {
                break missingId;
            }

            id = R.id.prismSearchBar;
            ZMPrismSearchBar prismSearchBar = ViewBindings.findChildViewById(rootView, id);
            if (prismSearchBar == null) {
                break missingId;
            }

            id = R.id.stubTitleContainer;
            ViewStub stubTitleContainer = ViewBindings.findChildViewById(rootView, id);
            if (stubTitleContainer == null) {
                break missingId;
            }

            id = R.id.title;
            ZMPrismTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.titleBar;
            ZMPrismConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // rootView goes in uncast, since the parent may be any View type.
            return new ZmPrismMainScreenTopBarLayoutBinding(rootView, iconFlow, prismAvatar,
                    prismBannerContainer, prismFakeSearchBar, prismSearchBar, stubTitleContainer,
                    title, titleBar);
        }
        // Example: if prismAvatar is absent, the first lookup succeeds, the second breaks, and id
        // here equals R.id.prismAvatar, so the message ends with that view's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
