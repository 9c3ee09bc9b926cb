/*
 * Inflates or binds zm_pbx_fax_history_fragment and keeps typed references to its root and fifteen
 * child views. bind delegates to a private constructor. The constructor casts the root and then
 * resolves each field in declaration order through find, which throws on the first id that is
 * absent. The fields are final and are set only there.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import us.zoom.prism.button.ZMPrismButton;
import us.zoom.prism.layout.ZMPrismConstraintLayout;
import us.zoom.prism.layout.ZMPrismLinearLayout;
import us.zoom.videomeetings.R;

/** Binding for zm_pbx_fax_history_fragment (the phone tab's fax page); its root is a ZMPrismConstraintLayout. */
public final class ZmPbxFaxHistoryFragmentBinding implements ViewBinding {
  @NonNull private final ZMPrismConstraintLayout rootView;
  @NonNull public final View topPadding;
  @NonNull public final ZMPrismLinearLayout layoutFilterNew;
  @NonNull public final ViewStub historyFilterViewStub;
  @NonNull public final RelativeLayout layoutSelectNew;
  @NonNull public final TextView tvSelectNew;
  @NonNull public final ZMPrismButton btSelectAllNew;
  @NonNull public final ZMPrismButton btFollowUpNew;
  @NonNull public final ZMPrismButton btDeleteNew;
  @NonNull public final ZMPrismButton btSyncNew;
  @NonNull public final ZMPrismButton btEraserNew;
  @NonNull public final LinearLayout layoutDeleteBannerNew;
  @NonNull public final TextView tvDeleteBannerNew;
  @NonNull public final SwipeRefreshLayout faxRefreshLayout;
  @NonNull public final RecyclerView faxListView;
  @NonNull public final ZMPrismButton ivCreateFax;

  /**
   * A missing id aborts construction with NullPointerException, so a caller never gets a binding
   * whose fields are null.
   */
  private ZmPbxFaxHistoryFragmentBinding(@NonNull View root) {
    // The cast runs before any lookup, so a root that is not a ZMPrismConstraintLayout fails with
    // ClassCastException before any child is checked.
    this.rootView = (ZMPrismConstraintLayout) root;
    this.topPadding = find(root, R.id.topPadding);
    this.layoutFilterNew = find(root, R.id.layoutFilterNew);
    this.historyFilterViewStub = find(root, R.id.historyFilterViewStub);
    this.layoutSelectNew = find(root, R.id.layoutSelectNew);
    this.tvSelectNew = find(root, R.id.tvSelect_new);
    this.btSelectAllNew = find(root, R.id.bt_select_all_new);
    this.btFollowUpNew = find(root, R.id.bt_follow_up_new);
    this.btDeleteNew = find(root, R.id.bt_delete_new);
    this.btSyncNew = find(root, R.id.bt_sync_new);
    this.btEraserNew = find(root, R.id.bt_eraser_new);
    this.layoutDeleteBannerNew = find(root, R.id.layoutDeleteBannerNew);
    this.tvDeleteBannerNew = find(root, R.id.tvDeleteBannerNew);
    this.faxRefreshLayout = find(root, R.id.faxRefreshLayout);
    this.faxListView = find(root, R.id.faxListView);
    this.ivCreateFax = find(root, R.id.ivCreateFax);
  }

  /** The required child with the id; a layout without it fails with the id's name. */
  private static <T extends View> T find(View root, int id) {
    // View.findViewById also checks root itself before its descendants. T is inferred from the
    // field being assigned, so a view of the wrong class fails with ClassCastException at that
    // assignment, not in this method.
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }

  @Override
  @NonNull
  public ZMPrismConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmPbxFaxHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only shapes the layout params. The view is added by
    // hand when attachToParent is true, and the binding always wraps the inflated root.
    View root = inflater.inflate(R.layout.zm_pbx_fax_history_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmPbxFaxHistoryFragmentBinding bind(@NonNull View rootView) {
    // All checking happens in the constructor, so this either returns a complete binding or
    // throws.
    return new ZmPbxFaxHistoryFragmentBinding(rootView);
  }
}
