/*
 * Binds the two close buttons of the zm_spaces_top_bar layout, a ZMPrismImageButton and a
 * ZMPrismButton, under a ConstraintLayout root. Either inflate overload ends in bind, which looks
 * up both buttons by their snake_case ids, throws with the resource name of the first one missing,
 * and otherwise builds the binding.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.button.ZMPrismButton;
import us.zoom.prism.image.ZMPrismImageButton;
import us.zoom.videomeetings.R;

public final class ZmSpacesTopBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZMPrismImageButton zmSpacesBtnCloseArrow;

  @NonNull
  public final ZMPrismButton zmSpacesBtnCloseCircleArrow;

  private ZmSpacesTopBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZMPrismImageButton zmSpacesBtnCloseArrow,
      @NonNull ZMPrismButton zmSpacesBtnCloseCircleArrow) {
    this.rootView = rootView;
    this.zmSpacesBtnCloseArrow = zmSpacesBtnCloseArrow;
    this.zmSpacesBtnCloseCircleArrow = zmSpacesBtnCloseCircleArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmSpacesTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, since addView is then
   * called on it directly.
   */
  @NonNull
  public static ZmSpacesTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than the parent;
    // attaching is done afterwards by hand.
    View root = inflater.inflate(R.layout.zm_spaces_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmSpacesTopBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow the snake_case ids, not the camelCase field names, and run in this order,
      // so a layout lacking both buttons reports only zm_spaces_btn_close_arrow.
      id = R.id.zm_spaces_btn_close_arrow;
      ZMPrismImageButton zmSpacesBtnCloseArrow = ViewBindings.findChildViewById(rootView, id);
      if (zmSpacesBtnCloseArrow == null) {
        break missingId;
      }

      id = R.id.zm_spaces_btn_close_circle_arrow;
      ZMPrismButton zmSpacesBtnCloseCircleArrow = ViewBindings.findChildViewById(rootView, id);
      if (zmSpacesBtnCloseCircleArrow == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after both lookups succeed, so a root of another type
      // throws ClassCastException here.
      return new ZmSpacesTopBarBinding((ConstraintLayout) rootView, zmSpacesBtnCloseArrow,
          zmSpacesBtnCloseCircleArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
