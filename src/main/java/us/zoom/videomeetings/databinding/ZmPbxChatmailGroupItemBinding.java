/*
 * Binds a list row layout to typed fields: an avatar and its container, a selection checkbox, a
 * presence view, bubble, out-call and dialog icons, a divider, and name, date, draft and days-left
 * text views. The inflate overloads feed bind, which looks up each of the twelve children in field
 * order, casts the root to ConstraintLayout and constructs the binding. The first child that is
 * not found ends the lookup with a NullPointerException carrying its resource name, so a partly
 * filled binding is never returned.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrozo.videobox.view.AvatarView;

import us.zoom.prism.baseview.ZMPrismView;
import us.zoom.prism.image.ZMPrismImageView;
import us.zoom.prism.layout.ZMPrismRelativeLayout;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.view.IMPresenceStateView;
import us.zoom.zmsg.view.ZMSimpleEmojiTextView;

/**
 * Each public field is final and non-null once the instance exists, so a holder can keep one
 * binding per row and read its fields directly without searching the view tree again.
 */
public final class ZmPbxChatmailGroupItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final CheckBox checkSelectItem;

  @NonNull
  public final ZMPrismView divider;

  @NonNull
  public final ZMPrismImageView imgOutCall;

  @NonNull
  public final IMPresenceStateView imgPresence;

  @NonNull
  public final ZMPrismImageView ivBubble;

  @NonNull
  public final ZMPrismRelativeLayout layoutAvatar;

  @NonNull
  public final ZMPrismImageView showDialog;

  @NonNull
  public final ZMSimpleEmojiTextView txtBuddyName;

  @NonNull
  public final ZMPrismTextView txtDate;

  @NonNull
  public final ZMPrismTextView txtDraft;

  @NonNull
  public final ZMPrismTextView txtTrashLeftDay;

  /**
   * Private, so every instance comes from bind after all twelve children have been found; the
   * argument order must match the call in bind, because several parameters share a type and would
   * not be caught if swapped.
   */
  private ZmPbxChatmailGroupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatarView, @NonNull CheckBox checkSelectItem,
      @NonNull ZMPrismView divider, @NonNull ZMPrismImageView imgOutCall,
      @NonNull IMPresenceStateView imgPresence, @NonNull ZMPrismImageView ivBubble,
      @NonNull ZMPrismRelativeLayout layoutAvatar, @NonNull ZMPrismImageView showDialog,
      @NonNull ZMSimpleEmojiTextView txtBuddyName, @NonNull ZMPrismTextView txtDate,
      @NonNull ZMPrismTextView txtDraft, @NonNull ZMPrismTextView txtTrashLeftDay) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.checkSelectItem = checkSelectItem;
    this.divider = divider;
    this.imgOutCall = imgOutCall;
    this.imgPresence = imgPresence;
    this.ivBubble = ivBubble;
    this.layoutAvatar = layoutAvatar;
    this.showDialog = showDialog;
    this.txtBuddyName = txtBuddyName;
    this.txtDate = txtDate;
    this.txtDraft = txtDraft;
    this.txtTrashLeftDay = txtTrashLeftDay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmPbxChatmailGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and false, the row is inflated without parent layout params and left detached
    // for the caller, for example an adapter, to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmPbxChatmailGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, even when attachToParent is true; the optional addView below
    // attaches, and it needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.zm_pbx_chatmail_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmPbxChatmailGroupItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.avatarView;
      // findChildViewById searches the views under rootView rather than rootView itself, and it
      // returns null when nothing matches, which is the case this check catches.
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.checkSelectItem;
      CheckBox checkSelectItem = ViewBindings.findChildViewById(rootView, id);
      if (checkSelectItem == null) {
        break missingId;
      }

      id = R.id.divider;
      ZMPrismView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imgOutCall;
      ZMPrismImageView imgOutCall = ViewBindings.findChildViewById(rootView, id);
      if (imgOutCall == null) {
        break missingId;
      }

      id = R.id.imgPresence;
      // imgPresence has its own view type, so the id in the layout must point to that type or the
      // assignment fails with a ClassCastException rather than a null.
      IMPresenceStateView imgPresence = ViewBindings.findChildViewById(rootView, id);
      if (imgPresence == null) {
        break missingId;
      }

      id = R.id.ivBubble;
      ZMPrismImageView ivBubble = ViewBindings.findChildViewById(rootView, id);
      if (ivBubble == null) {
        break missingId;
      }

      id = R.id.layoutAvatar;
      ZMPrismRelativeLayout layoutAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatar == null) {
        break missingId;
      }

      id = R.id.showDialog;
      ZMPrismImageView showDialog = ViewBindings.findChildViewById(rootView, id);
      if (showDialog == null) {
        break missingId;
      }

      id = R.id.txtBuddyName;
      ZMSimpleEmojiTextView txtBuddyName = ViewBindings.findChildViewById(rootView, id);
      if (txtBuddyName == null) {
        break missingId;
      }

      id = R.id.txtDate;
      ZMPrismTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDraft;
      ZMPrismTextView txtDraft = ViewBindings.findChildViewById(rootView, id);
      if (txtDraft == null) {
        break missingId;
      }

      id = R.id.txtTrashLeftDay;
      ZMPrismTextView txtTrashLeftDay = ViewBindings.findChildViewById(rootView, id);
      if (txtTrashLeftDay == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the root must be a ConstraintLayout, or this
      // cast throws ClassCastException.
      return new ZmPbxChatmailGroupItemBinding((ConstraintLayout) rootView, avatarView,
          checkSelectItem, divider, imgOutCall, imgPresence, ivBubble, layoutAvatar, showDialog,
          txtBuddyName, txtDate, txtDraft, txtTrashLeftDay);
    }
    // If the layout lacked txtDraft, the first ten lookups would succeed, id would be left at
    // R.id.txtDraft, and the message would end with its resource name in package:id/txtDraft form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
