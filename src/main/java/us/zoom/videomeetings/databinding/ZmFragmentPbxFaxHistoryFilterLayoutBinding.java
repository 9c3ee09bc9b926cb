/*
 * Binds the zm_fragment_pbx_fax_history_filter_layout layout, whose root is a
 * ZMPrismConstraintLayout. It exposes five buttons, two image views, a text view, and the root a
 * second time as layoutFilter. Both inflate paths go through bind, which looks up the eight child
 * ids in order and throws a NullPointerException naming the first one missing. layoutFilter is
 * taken from the root instead of being searched for, so it can never be the reported missing id,
 * and it and getRoot() always return the same object.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.button.ZMPrismButton;
import us.zoom.prism.image.ZMPrismImageView;
import us.zoom.prism.layout.ZMPrismConstraintLayout;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.videomeetings.R;

public final class ZmFragmentPbxFaxHistoryFilterLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this concrete type, so callers can use constraint layout methods on it without
   * casting.
   */
  @NonNull
  private final ZMPrismConstraintLayout rootView;

  @NonNull
  public final ZMPrismButton btCreateFax;

  @NonNull
  public final ZMPrismButton btSelect;

  @NonNull
  public final ZMPrismButton btSelectNew;

  @NonNull
  public final ZMPrismButton btnFilterFax;

  @NonNull
  public final ZMPrismButton btnFilterFax2;

  @NonNull
  public final ZMPrismImageView ivFilterNotifier;

  @NonNull
  public final ZMPrismImageView ivFilterNotifier2;

  /**
   * The same object as rootView. Changes made through either reference affect the one root view.
   */
  @NonNull
  public final ZMPrismConstraintLayout layoutFilter;

  @NonNull
  public final ZMPrismTextView tvFilterFax;

  private ZmFragmentPbxFaxHistoryFilterLayoutBinding(@NonNull ZMPrismConstraintLayout rootView,
      @NonNull ZMPrismButton btCreateFax, @NonNull ZMPrismButton btSelect,
      @NonNull ZMPrismButton btSelectNew, @NonNull ZMPrismButton btnFilterFax,
      @NonNull ZMPrismButton btnFilterFax2, @NonNull ZMPrismImageView ivFilterNotifier,
      @NonNull ZMPrismImageView ivFilterNotifier2,
      @NonNull ZMPrismConstraintLayout layoutFilter, @NonNull ZMPrismTextView tvFilterFax) {
    this.rootView = rootView;
    this.btCreateFax = btCreateFax;
    this.btSelect = btSelect;
    this.btSelectNew = btSelectNew;
    this.btnFilterFax = btnFilterFax;
    this.btnFilterFax2 = btnFilterFax2;
    this.ivFilterNotifier = ivFilterNotifier;
    this.ivFilterNotifier2 = ivFilterNotifier2;
    this.layoutFilter = layoutFilter;
    this.tvFilterFax = tvFilterFax;
  }

  @Override
  @NonNull
  public ZMPrismConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmFragmentPbxFaxHistoryFilterLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller is responsible for attaching the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmFragmentPbxFaxHistoryFilterLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is this layout's root. A true attachToParent needs a
    // non-null parent for addView below.
    View root = inflater.inflate(R.layout.zm_fragment_pbx_fax_history_filter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmFragmentPbxFaxHistoryFilterLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btCreateFax;
      ZMPrismButton btCreateFax = ViewBindings.findChildViewById(rootView, id);
      if (btCreateFax == null) {
        break missingId;
      }

      // These two ids are snake case (bt_select, bt_select_new) while their fields are camel case.
      id = R.id.bt_select;
      ZMPrismButton btSelect = ViewBindings.findChildViewById(rootView, id);
      if (btSelect == null) {
        break missingId;
      }

      id = R.id.bt_select_new;
      ZMPrismButton btSelectNew = ViewBindings.findChildViewById(rootView, id);
      if (btSelectNew == null) {
        break missingId;
      }

      id = R.id.btnFilterFax;
      ZMPrismButton btnFilterFax = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterFax == null) {
        break missingId;
      }

      // The second filter button and notifier have their own ids, and each is required just like
      // its first counterpart.
      id = R.id.btnFilterFax2;
      ZMPrismButton btnFilterFax2 = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterFax2 == null) {
        break missingId;
      }

      id = R.id.ivFilterNotifier;
      ZMPrismImageView ivFilterNotifier = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterNotifier == null) {
        break missingId;
      }

      id = R.id.ivFilterNotifier2;
      ZMPrismImageView ivFilterNotifier2 = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterNotifier2 == null) {
        break missingId;
      }

      // The filter layout is the root view itself.
      ZMPrismConstraintLayout layoutFilter = (ZMPrismConstraintLayout) rootView;

      // Assigning layoutFilter does not touch id. So if the seven earlier lookups succeed and this
      // one fails, id = R.id.tvFilterFax, and that name is what gets reported.
      id = R.id.tvFilterFax;
      ZMPrismTextView tvFilterFax = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterFax == null) {
        break missingId;
      }

      // The same cast root fills both the rootView and layoutFilter arguments. It throws
      // ClassCastException if the passed view is not a ZMPrismConstraintLayout.
      return new ZmFragmentPbxFaxHistoryFilterLayoutBinding((ZMPrismConstraintLayout) rootView,
          btCreateFax, btSelect, btSelectNew, btnFilterFax, btnFilterFax2, ivFilterNotifier,
          ivFilterNotifier2, layoutFilter, tvFilterFax);
    }
    // Converts the remembered id to its full package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
