/*
 * Binds the row layout to typed fields for its avatar, radio button and name label, so callers can
 * reach each child without their own lookups. Both inflate methods end in bind, which checks every
 * required child, casts the root to a linear layout and builds the instance. A missing child stops
 * bind with a NullPointerException that names its id.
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
import us.zoom.prism.layout.ZMPrismLinearLayout;
import us.zoom.prism.radiobutton.ZMPrismRadioButton;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.videomeetings.R;

public final class ZmPbxChatmailGroupAssignOwnerItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ZMPrismLinearLayout rootView;

  @NonNull
  public final ZMPrismAvatarView avatarView;

  @NonNull
  public final ZMPrismRadioButton radioButton;

  @NonNull
  public final ZMPrismTextView tvName;

  /**
   * Private, so bind is the only way to build an instance, and each field is set once to a view
   * that bind has already found.
   */
  private ZmPbxChatmailGroupAssignOwnerItemLayoutBinding(@NonNull ZMPrismLinearLayout rootView,
      @NonNull ZMPrismAvatarView avatarView, @NonNull ZMPrismRadioButton radioButton,
      @NonNull ZMPrismTextView tvName) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.radioButton = radioButton;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ZMPrismLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmPbxChatmailGroupAssignOwnerItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root gets no layout params from a parent and the caller
    // must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmPbxChatmailGroupAssignOwnerItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params, and the view is never attached here;
    // addView below does that, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.zm_pbx_chatmail_group_assign_owner_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmPbxChatmailGroupAssignOwnerItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.avatarView;
      ZMPrismAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.radioButton;
      ZMPrismRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.tvName;
      ZMPrismTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The layout's root must be a ZMPrismLinearLayout, or this cast throws ClassCastException
      // after all three lookups have succeeded.
      return new ZmPbxChatmailGroupAssignOwnerItemLayoutBinding((ZMPrismLinearLayout) rootView,
          avatarView, radioButton, tvName);
    }
    // If tvName were absent, id would still hold R.id.tvName and the message would end with its
    // full resource name, of the form package:id/tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
