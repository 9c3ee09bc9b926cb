/*
 * Binds a history page whose LinearLayout root holds a navigation bar over a list inside a
 * SwipeRefreshLayout. The bar has a title, three buttons and a filter marker image. inflate
 * creates the layout and delegates to bind, which can also wrap a root inflated elsewhere. bind
 * fills seven final fields that the owning page reads.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import us.zoom.prism.recyclerview.ZMPrismRecyclerView;
import us.zoom.videomeetings.R;

/** Binding for zm_fragment_pbx_new_history: the call-history page's nav bar over its list. */
public final class ZmFragmentPbxNewHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExitModeHistoryNewNav;

  @NonNull
  public final Button btnFilterHistoryNewNav;

  @NonNull
  public final Button btnMoreHistoryNewNav;

  @NonNull
  public final ZMPrismRecyclerView historyListView;

  /**
   * Wraps historyListView so that a pull-down gesture on the list can start a refresh.
   */
  @NonNull
  public final SwipeRefreshLayout historyRefreshLayout;

  @NonNull
  public final ImageView ivFilterNotifierHistoryNewNav;

  @NonNull
  public final TextView tvTitleHistoryNewNav;

  private ZmFragmentPbxNewHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnExitModeHistoryNewNav, @NonNull Button btnFilterHistoryNewNav,
      @NonNull Button btnMoreHistoryNewNav, @NonNull ZMPrismRecyclerView historyListView,
      @NonNull SwipeRefreshLayout historyRefreshLayout,
      @NonNull ImageView ivFilterNotifierHistoryNewNav, @NonNull TextView tvTitleHistoryNewNav) {
    this.rootView = rootView;
    this.btnExitModeHistoryNewNav = btnExitModeHistoryNewNav;
    this.btnFilterHistoryNewNav = btnFilterHistoryNewNav;
    this.btnMoreHistoryNewNav = btnMoreHistoryNewNav;
    this.historyListView = historyListView;
    this.historyRefreshLayout = historyRefreshLayout;
    this.ivFilterNotifierHistoryNewNav = ivFilterNotifierHistoryNewNav;
    this.tvTitleHistoryNewNav = tvTitleHistoryNewNav;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmFragmentPbxNewHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmFragmentPbxNewHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the returned view the new root even when attaching is wanted. The parent,
    // if given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.zm_fragment_pbx_new_history, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmFragmentPbxNewHistoryBinding bind(@NonNull View rootView) {
    // Each id is looked up across the whole tree, including the root, and the results go straight
    // to the constructor in parameter order. The generic findViewById takes its target type from
    // that parameter, so a view of another class throws ClassCastException. A root that is not a
    // LinearLayout fails the cast the same way.
    return new ZmFragmentPbxNewHistoryBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.btnExitModeHistoryNewNav),
        rootView.findViewById(R.id.btnFilterHistoryNewNav),
        rootView.findViewById(R.id.btnMoreHistoryNewNav),
        rootView.findViewById(R.id.historyListView),
        rootView.findViewById(R.id.historyRefreshLayout),
        rootView.findViewById(R.id.ivFilterNotifierHistoryNewNav),
        rootView.findViewById(R.id.tvTitleHistoryNewNav));
  }
}
