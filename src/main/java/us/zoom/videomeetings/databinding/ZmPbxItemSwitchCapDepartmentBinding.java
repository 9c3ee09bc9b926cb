/*
 * Binds the department row layout, zm_pbx_item_switch_cap_department, to four typed child views
 * plus its constraint-layout root. Callers either inflate through the two static inflate methods
 * or pass an existing view to bind, and both routes end in the same lookup sequence. The binding
 * keeps no state of its own beyond these references; filling and showing the views is left to
 * whoever holds the fields.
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

public final class ZmPbxItemSwitchCapDepartmentBinding implements ViewBinding {
  @NonNull
  private final ZMPrismConstraintLayout rootView;

  @NonNull
  public final ZMPrismView divider;

  @NonNull
  public final ZMPrismImageView ivArrow;

  @NonNull
  public final ZMPrismImageView ivCurrentLabel;

  @NonNull
  public final ZMPrismTextView txtName;

  private ZmPbxItemSwitchCapDepartmentBinding(@NonNull ZMPrismConstraintLayout rootView,
      @NonNull ZMPrismView divider, @NonNull ZMPrismImageView ivArrow,
      @NonNull ZMPrismImageView ivCurrentLabel, @NonNull ZMPrismTextView txtName) {
    this.rootView = rootView;
    this.divider = divider;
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
  public static ZmPbxItemSwitchCapDepartmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent, which is why attachToParent must stay
    // false here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmPbxItemSwitchCapDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zm_pbx_item_switch_cap_department, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmPbxItemSwitchCapDepartmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The labelled block works as a forward jump: any failed lookup breaks out past the return,
    // and normal completion returns before the throw below.
    missingId: {
      id = R.id.divider;
      ZMPrismView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ZMPrismImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // ivCurrentLabel is required like the others, so a layout without it makes bind throw
      // instead of leaving the field null, which keeps the @NonNull contract.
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

      return new ZmPbxItemSwitchCapDepartmentBinding((ZMPrismConstraintLayout) rootView, divider,
          ivArrow, ivCurrentLabel, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so a catcher can tell it apart from
    // other nulls only by the message prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
