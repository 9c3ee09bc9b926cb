/*
 * Holds typed references to the views of one row in zm_pbx_item_switch_cap_account: a divider, a
 * selection image, a presence status text, an extension text and an emoji-capable name text. Both
 * inflate overloads build the tree and end in bind, which is also the entry point for a row view
 * that is already inflated. Every field is final and set only in the private constructor, so a
 * binding refers to the same views for its whole life.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.baseview.ZMPrismView;
import us.zoom.prism.image.ZMPrismImageView;
import us.zoom.prism.layout.ZMPrismConstraintLayout;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.view.ZMSimpleEmojiTextView;

public final class ZmPbxItemSwitchCapAccountBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot, which narrows the ViewBinding return
   * type to ZMPrismConstraintLayout.
   */
  @NonNull
  private final ZMPrismConstraintLayout rootView;

  @NonNull
  public final ZMPrismView divider;

  @NonNull
  public final ZMPrismImageView ivSelect;

  @NonNull
  public final ZMPrismTextView tvPresenceStatus;

  @NonNull
  public final ZMPrismTextView txtExt;

  @NonNull
  public final ZMSimpleEmojiTextView txtName;

  private ZmPbxItemSwitchCapAccountBinding(@NonNull ZMPrismConstraintLayout rootView,
      @NonNull ZMPrismView divider, @NonNull ZMPrismImageView ivSelect,
      @NonNull ZMPrismTextView tvPresenceStatus, @NonNull ZMPrismTextView txtExt,
      @NonNull ZMSimpleEmojiTextView txtName) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivSelect = ivSelect;
    this.tvPresenceStatus = tvPresenceStatus;
    this.txtExt = txtExt;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public ZMPrismConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmPbxItemSwitchCapAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmPbxItemSwitchCapAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then adding by hand gives the same tree as letting the
    // inflater attach, and both cases go through one bind call; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.zm_pbx_item_switch_cap_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmPbxItemSwitchCapAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Lookups run in field order, so if both txtExt and txtName are absent, the exception names
    // txtExt, because it is checked first.
    missingId: {
      id = R.id.divider;
      ZMPrismView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ZMPrismImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tvPresenceStatus;
      ZMPrismTextView tvPresenceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPresenceStatus == null) {
        break missingId;
      }

      id = R.id.txtExt;
      ZMPrismTextView txtExt = ViewBindings.findChildViewById(rootView, id);
      if (txtExt == null) {
        break missingId;
      }

      id = R.id.txtName;
      ZMSimpleEmojiTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      return new ZmPbxItemSwitchCapAccountBinding((ZMPrismConstraintLayout) rootView, divider,
          ivSelect, tvPresenceStatus, txtExt, txtName);
    }
    // Reached only through a break, with id holding the ID whose lookup returned null;
    // getResourceName turns that ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
