/*
 * Binds the views of the zm_spaces_top_toast layout, whose root is a FrameLayout holding a
 * LinearLayout and two ZMPrismTextView views. Either inflate overload ends in bind, which requires
 * all three children, throws with the resource name of the first one missing, and otherwise builds
 * the binding around the root cast to FrameLayout.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.videomeetings.R;

public final class ZmSpacesTopToastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ZMPrismTextView tvHint;

  @NonNull
  public final ZMPrismTextView tvMessage;

  private ZmSpacesTopToastBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentView, @NonNull ZMPrismTextView tvHint,
      @NonNull ZMPrismTextView tvMessage) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.tvHint = tvHint;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the narrower FrameLayout type, matching the root this layout is cast to in bind.
    return rootView;
  }

  @NonNull
  public static ZmSpacesTopToastBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, since addView is then
   * called on it directly.
   */
  @NonNull
  public static ZmSpacesTopToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than the parent, which
    // bind needs for its lookups and cast.
    View root = inflater.inflate(R.layout.zm_spaces_top_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmSpacesTopToastBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order contentView, tv_hint, tv_message; if tv_hint and tv_message are
    // both absent, id stops at R.id.tv_hint and only that name appears in the message.
    missingId: {
      id = R.id.contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      ZMPrismTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_message;
      ZMPrismTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all three lookups succeed, so a root of another type
      // throws ClassCastException here.
      return new ZmSpacesTopToastBinding((FrameLayout) rootView, contentView, tvHint, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
