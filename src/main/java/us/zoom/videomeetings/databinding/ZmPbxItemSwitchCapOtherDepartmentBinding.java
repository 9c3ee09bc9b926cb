/*
 * Binds the other-department row, zm_pbx_item_switch_cap_other_department, to an arrow image, a
 * current-label image and a name text under a constraint-layout root. It has the department row's
 * fields minus the divider, and bind ignores views it does not look up, so a layout that also
 * holds a divider is still accepted and that view is simply not exposed. inflate creates the views
 * and delegates every lookup to bind.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.image.ZMPrismImageView;
import us.zoom.prism.layout.ZMPrismConstraintLayout;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.videomeetings.R;

public final class ZmPbxItemSwitchCapOtherDepartmentBinding implements ViewBinding {
  @NonNull
  private final ZMPrismConstraintLayout rootView;

  @NonNull
  public final ZMPrismImageView ivArrow;

  @NonNull
  public final ZMPrismImageView ivCurrentLabel;

  @NonNull
  public final ZMPrismTextView txtName;

  private ZmPbxItemSwitchCapOtherDepartmentBinding(@NonNull ZMPrismConstraintLayout rootView,
      @NonNull ZMPrismImageView ivArrow, @NonNull ZMPrismImageView ivCurrentLabel,
      @NonNull ZMPrismTextView txtName) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivCurrentLabel = ivCurrentLabel;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public ZMPrismConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmPbxItemSwitchCapOtherDepartmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attach, so the returned root has no layout params
    // until a container assigns them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmPbxItemSwitchCapOtherDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zm_pbx_item_switch_cap_other_department, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmPbxItemSwitchCapOtherDepartmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Three required IDs are checked in the order ivArrow, ivCurrentLabel, txtName, and id always
    // holds the one being tried when a break fires.
    missingId: {
      id = R.id.ivArrow;
      ZMPrismImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivCurrentLabel;
      ZMPrismImageView ivCurrentLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentLabel == null) {
        break missingId;
      }

      id = R.id.txtName;
      ZMPrismTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      return new ZmPbxItemSwitchCapOtherDepartmentBinding((ZMPrismConstraintLayout) rootView,
          ivArrow, ivCurrentLabel, txtName);
    }
    // For example, if only txtName is missing, the message is the fixed prefix followed by the
    // resource name of R.id.txtName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
