/*
 * Binds the month/year picker layout's frame root and four child views: a fade view at the top and
 * at the bottom, a date container and a selected-item background. Both inflate methods build
 * R.layout.zm_prism_month_year_picker_layout and pass its root to bind. bind looks up every child
 * by id and is the only caller of the private constructor. A binding holds only these final
 * references and sets no state on the views.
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
import us.zoom.prism.layout.ZMPrismFrameLayout;
import us.zoom.prism.layout.ZMPrismLinearLayout;
import us.zoom.videomeetings.R;

public final class ZmPrismMonthYearPickerLayoutBinding implements ViewBinding {
  /**
   * Same object that was given to bind, kept with the ZMPrismFrameLayout type from the cast there,
   * so getRoot can return it without callers casting.
   */
  @NonNull
  private final ZMPrismFrameLayout rootView;

  @NonNull
  public final View bottomFadeView;

  @NonNull
  public final ZMPrismLinearLayout dateContainer;

  @NonNull
  public final ZMPrismView selectedItemBg;

  @NonNull
  public final View topFadeView;

  private ZmPrismMonthYearPickerLayoutBinding(@NonNull ZMPrismFrameLayout rootView,
      @NonNull View bottomFadeView, @NonNull ZMPrismLinearLayout dateContainer,
      @NonNull ZMPrismView selectedItemBg, @NonNull View topFadeView) {
    this.rootView = rootView;
    this.bottomFadeView = bottomFadeView;
    this.dateContainer = dateContainer;
    this.selectedItemBg = selectedItemBg;
    this.topFadeView = topFadeView;
  }

  @Override
  @NonNull
  public ZMPrismFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmPrismMonthYearPickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no LayoutParams from a parent and is
    // left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmPrismMonthYearPickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies LayoutParams here and the
    // addView below does the attaching; attachToParent true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.zm_prism_month_year_picker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmPrismMonthYearPickerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves id at the first absent view. For example, if
    // only topFadeView is missing, the three earlier lookups pass and the error names the
    // topFadeView resource.
    missingId: {
      id = R.id.bottomFadeView;
      View bottomFadeView = ViewBindings.findChildViewById(rootView, id);
      if (bottomFadeView == null) {
        break missingId;
      }

      id = R.id.dateContainer;
      ZMPrismLinearLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.selectedItemBg;
      ZMPrismView selectedItemBg = ViewBindings.findChildViewById(rootView, id);
      if (selectedItemBg == null) {
        break missingId;
      }

      id = R.id.topFadeView;
      View topFadeView = ViewBindings.findChildViewById(rootView, id);
      if (topFadeView == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ZMPrismFrameLayout; any other root class throws
      // ClassCastException here instead of the missing-view error.
      return new ZmPrismMonthYearPickerLayoutBinding((ZMPrismFrameLayout) rootView,
          bottomFadeView, dateContainer, selectedItemBg, topFadeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
