/*
 * Gives typed access to the views of the zm_pbx_message_session layout, whose root is a
 * ZMPrismConstraintLayout. inflate() builds the tree and passes the root to bind(), which requires
 * sixteen descendants, looked up by ID in a fixed order, and throws at the first one missing. The
 * root is cast only when the binding is built, after every lookup has passed. A finished binding
 * therefore has all seventeen fields set, and getRoot() returns the root with its concrete type.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrozo.videobox.view.AvatarView;

import us.zoom.prism.baseview.ZMPrismView;
import us.zoom.prism.image.ZMPrismImageView;
import us.zoom.prism.layout.ZMPrismConstraintLayout;
import us.zoom.prism.layout.ZMPrismRelativeLayout;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.uicommon.widget.view.ZMDynTextSizeTextView;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.view.IMPresenceStateView;
import us.zoom.zmsg.view.emoji.CommonEmojiTextView;

public final class ZmPbxMessageSessionBinding implements ViewBinding {
    @NonNull
    public final AvatarView avatarView;
    /**
     * Barrier and Guideline are ConstraintLayout helpers rather than drawn widgets, but they are
     * still Views in the tree, so bind() looks them up and requires them like the rest.
     */
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final Barrier barrierBottom;
    @NonNull
    public final ZMPrismView dividerLine;
    /**
     * Required by bind() like the visible views; taking the guideline out of the layout makes
     * every bind() of this class throw.
     */
    @NonNull
    public final Guideline guidelineTop;
    @NonNull
    public final IMPresenceStateView imgPresence;
    @NonNull
    public final ZMPrismImageView ivDot;
    @NonNull
    public final ZMPrismImageView ivError;
    @NonNull
    public final ZMPrismImageView ivExtraInfoIcon;
    @NonNull
    public final ZMPrismImageView ivSpam;
    @NonNull
    public final ZMPrismRelativeLayout layoutAvatar;
    /**
     * Private and typed as ZMPrismConstraintLayout; callers reach it through getRoot(), which
     * keeps that type instead of plain View.
     */
    @NonNull
    private final ZMPrismConstraintLayout rootView;
    @NonNull
    public final CommonEmojiTextView tvBrief;
    @NonNull
    public final ZMPrismTextView tvExtraInfo;
    @NonNull
    public final ZMPrismTextView tvTime;
    @NonNull
    public final ZMPrismTextView tvTitle;
    @NonNull
    public final ZMDynTextSizeTextView tvUnreadCount;

    /**
     * Only bind() calls this, and only after all sixteen lookups have returned views, which is why
     * no parameter is checked for null here.
     */
    private ZmPbxMessageSessionBinding(@NonNull ZMPrismConstraintLayout rootView, @NonNull AvatarView avatarView, @NonNull Barrier barrier, @NonNull Barrier barrierBottom, @NonNull ZMPrismView dividerLine, @NonNull Guideline guidelineTop, @NonNull IMPresenceStateView imgPresence, @NonNull ZMPrismImageView ivDot, @NonNull ZMPrismImageView ivError, @NonNull ZMPrismImageView ivExtraInfoIcon, @NonNull ZMPrismImageView ivSpam, @NonNull ZMPrismRelativeLayout layoutAvatar, @NonNull CommonEmojiTextView tvBrief, @NonNull ZMPrismTextView tvExtraInfo, @NonNull ZMPrismTextView tvTime, @NonNull ZMPrismTextView tvTitle, @NonNull ZMDynTextSizeTextView tvUnreadCount) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.barrier = barrier;
        this.barrierBottom = barrierBottom;
        this.dividerLine = dividerLine;
        this.guidelineTop = guidelineTop;
        this.imgPresence = imgPresence;
        this.ivDot = ivDot;
        this.ivError = ivError;
        this.ivExtraInfoIcon = ivExtraInfoIcon;
        this.ivSpam = ivSpam;
        this.layoutAvatar = layoutAvatar;
        this.tvBrief = tvBrief;
        this.tvExtraInfo = tvExtraInfo;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.tvUnreadCount = tvUnreadCount;
    }

    @NonNull
    public static ZmPbxMessageSessionBinding bind(@NonNull View view) {
        // Each step sets id before its lookup and nests the next step inside the non-null branch;
        // any null drops out of every branch at once to the throw at the end, with id still naming
        // that view.
        int id = R.id.avatarView;
        // findChildViewById looks through the descendants of view only, so the root is never
        // matched here; it returns null for a missing ID, and a view of the wrong class fails the
        // cast instead.
        AvatarView avatarView = (AvatarView) ViewBindings.findChildViewById(view, id);
        if (avatarView != null) {
            id = R.id.barrier;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, id);
            if (barrier != null) {
                id = R.id.barrierBottom;
                Barrier barrierBottom = (Barrier) ViewBindings.findChildViewById(view, id);
                if (barrierBottom != null) {
                    id = R.id.dividerLine;
                    ZMPrismView dividerLine = (ZMPrismView) ViewBindings.findChildViewById(view, id);
                    if (dividerLine != null) {
                        id = R.id.guideline_top;
                        Guideline guidelineTop = (Guideline) ViewBindings.findChildViewById(view, id);
                        if (guidelineTop != null) {
                            id = R.id.imgPresence;
                            IMPresenceStateView imgPresence = (IMPresenceStateView) ViewBindings.findChildViewById(view, id);
                            if (imgPresence != null) {
                                id = R.id.iv_dot;
                                ZMPrismImageView ivDot = (ZMPrismImageView) ViewBindings.findChildViewById(view, id);
                                if (ivDot != null) {
                                    id = R.id.iv_error;
                                    ZMPrismImageView ivError = (ZMPrismImageView) ViewBindings.findChildViewById(view, id);
                                    if (ivError != null) {
                                        id = R.id.iv_extra_info_icon;
                                        ZMPrismImageView ivExtraInfoIcon = (ZMPrismImageView) ViewBindings.findChildViewById(view, id);
                                        if (ivExtraInfoIcon != null) {
                                            id = R.id.iv_spam;
                                            ZMPrismImageView ivSpam = (ZMPrismImageView) ViewBindings.findChildViewById(view, id);
                                            if (ivSpam != null) {
                                                id = R.id.layoutAvatar;
                                                ZMPrismRelativeLayout layoutAvatar = (ZMPrismRelativeLayout) ViewBindings.findChildViewById(view, id);
                                                if (layoutAvatar != null) {
                                                    id = R.id.tv_brief;
                                                    CommonEmojiTextView tvBrief = (CommonEmojiTextView) ViewBindings.findChildViewById(view, id);
                                                    if (tvBrief != null) {
                                                        id = R.id.tv_extra_info;
                                                        ZMPrismTextView tvExtraInfo = (ZMPrismTextView) ViewBindings.findChildViewById(view, id);
                                                        if (tvExtraInfo != null) {
                                                            id = R.id.tv_time;
                                                            ZMPrismTextView tvTime = (ZMPrismTextView) ViewBindings.findChildViewById(view, id);
                                                            if (tvTime != null) {
                                                                id = R.id.tv_title;
                                                                ZMPrismTextView tvTitle = (ZMPrismTextView) ViewBindings.findChildViewById(view, id);
                                                                if (tvTitle != null) {
                                                                    id = R.id.tv_unread_count;
                                                                    ZMDynTextSizeTextView tvUnreadCount = (ZMDynTextSizeTextView) ViewBindings.findChildViewById(view, id);
                                                                    if (tvUnreadCount != null) {
                                                                        // The root cast happens only here, after all
                                                                        // lookups; a root of another class throws
                                                                        // ClassCastException, not the missing-view
                                                                        // exception.
                                                                        return new ZmPbxMessageSessionBinding((ZMPrismConstraintLayout) view, avatarView, barrier, barrierBottom, dividerLine, guidelineTop, imgPresence, ivDot, ivError, ivExtraInfoIcon, ivSpam, layoutAvatar, tvBrief, tvExtraInfo, tvTime, tvTitle, tvUnreadCount);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup. Example: if iv_error is missing, the seven lookups
        // from avatarView to ivDot succeed, id ends as R.id.iv_error, and the message ends with
        // that ID's resource name in package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ZmPbxMessageSessionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent: the root's layout_ attributes are not turned into layout params, and nothing
        // is attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ZmPbxMessageSessionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build layout params for the
        // root from it without adding the view; adding is left to the branch below.
        View view = layoutInflater.inflate(R.layout.zm_pbx_message_session, viewGroup, false);
        if (attachToParent) {
            // Requires a non-null viewGroup when attachToParent is true, because addView is called
            // on it.
            viewGroup.addView(view);
        }
        // Binding straight after inflation means a layout without any of the sixteen IDs fails
        // inside inflate() itself.
        return bind(view);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ZMPrismConstraintLayout getRoot() {
        // Returns the same instance on every call: the view that bind() received.
        return this.rootView;
    }
}
