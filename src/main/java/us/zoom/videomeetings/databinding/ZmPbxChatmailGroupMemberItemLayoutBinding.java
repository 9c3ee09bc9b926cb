/*
 * Binds a list row layout whose root is a swipe layout to typed fields for its avatar, remove
 * button and name label. Callers inflate or pass an existing view to bind, which requires all
 * three children and casts the root before building the binding. A missing child stops bind with a
 * NullPointerException naming that id.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.avatar.ZMPrismAvatarView;
import us.zoom.prism.button.ZMPrismButton;
import us.zoom.prism.layout.ZMPrismSwipeLayout;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.videomeetings.R;

public final class ZmPbxChatmailGroupMemberItemLayoutBinding implements ViewBinding {
  /**
   * Typed as the swipe layout, so getRoot returns it without a cast at the call site.
   */
  @NonNull
  private final ZMPrismSwipeLayout rootView;

  @NonNull
  public final ZMPrismAvatarView avatarView;

  @NonNull
  public final ZMPrismButton btnRemove;

  @NonNull
  public final ZMPrismTextView tvName;

  private ZmPbxChatmailGroupMemberItemLayoutBinding(@NonNull ZMPrismSwipeLayout rootView,
      @NonNull ZMPrismAvatarView avatarView, @NonNull ZMPrismButton btnRemove,
      @NonNull ZMPrismTextView tvName) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.btnRemove = btnRemove;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ZMPrismSwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmPbxChatmailGroupMemberItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and false, so the row is left detached and has no parent layout params until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmPbxChatmailGroupMemberItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; attachToParent only controls the addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.zm_pbx_chatmail_group_member_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmPbxChatmailGroupMemberItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.avatarView;
      ZMPrismAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // btnRemove must exist even though it is a separate child of the swipe root; its absence is
      // reported before tvName is checked.
      id = R.id.btnRemove;
      ZMPrismButton btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.tvName;
      ZMPrismTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast needs the root to be a ZMPrismSwipeLayout; any other root type throws
      // ClassCastException here.
      return new ZmPbxChatmailGroupMemberItemLayoutBinding((ZMPrismSwipeLayout) rootView, avatarView,
          btnRemove, tvName);
    }
    // The missing id is turned into its full resource name, for example one ending in
    // id/btnRemove, so the message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
