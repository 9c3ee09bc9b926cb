/*
 * Gives typed access to the call history screen's header, more button and its notifier, exit
 * button, swipe refresh container, history list and empty-state layout. inflate builds the layout
 * without attaching it to the parent, attaches it only if asked, and hands the root to bind. bind
 * checks the seven views in declaration order and throws on the first one absent. The fields are
 * final, so a binding always reflects the tree it was built from.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import us.zoom.videomeetings.R;

/** Holds the views of zm_sip_call_history (the PSI call history list), looked up once. */
public final class ZmSipCallHistoryBinding implements ViewBinding {
  /**
   * The inflated layout's own root, a LinearLayout, returned by getRoot with its concrete type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutHeaderNewNav;

  @NonNull
  public final ImageButton btnMore;

  @NonNull
  public final ImageView ivMoreNotifier;

  @NonNull
  public final Button btnExitMode;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView recyclerViewCallHistory;

  @NonNull
  public final LinearLayout layoutEmptyView;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private ZmSipCallHistoryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutHeaderNewNav, @NonNull ImageButton btnMore, @NonNull ImageView ivMoreNotifier, @NonNull Button btnExitMode, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RecyclerView recyclerViewCallHistory, @NonNull LinearLayout layoutEmptyView) {
    this.rootView = rootView;
    this.layoutHeaderNewNav = layoutHeaderNewNav;
    this.btnMore = btnMore;
    this.ivMoreNotifier = ivMoreNotifier;
    this.btnExitMode = btnExitMode;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerViewCallHistory = recyclerViewCallHistory;
    this.layoutEmptyView = layoutEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmSipCallHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmSipCallHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false resolves the root's layout params against parent
    // without adding it to parent.
    View root = inflater.inflate(R.layout.zm_sip_call_history, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws naming the first required view that the layout lacks. */
  @NonNull
  public static ZmSipCallHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these steps decides which id the message names when more than one view is
      // missing: the header is checked first, the empty view last.
      id = R.id.layoutHeaderNewNav;
      LinearLayout layoutHeaderNewNav = rootView.findViewById(id);
      if (layoutHeaderNewNav == null) {
        break missingId;
      }

      id = R.id.btnMore;
      ImageButton btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.ivMoreNotifier;
      ImageView ivMoreNotifier = rootView.findViewById(id);
      if (ivMoreNotifier == null) {
        break missingId;
      }

      id = R.id.btnExitMode;
      Button btnExitMode = rootView.findViewById(id);
      if (btnExitMode == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      // The recycler view is looked up separately from the refresh layout, so it may sit inside it
      // or anywhere else in the tree.
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.recyclerViewCallHistory;
      RecyclerView recyclerViewCallHistory = rootView.findViewById(id);
      if (recyclerViewCallHistory == null) {
        break missingId;
      }

      id = R.id.layoutEmptyView;
      LinearLayout layoutEmptyView = rootView.findViewById(id);
      if (layoutEmptyView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ZmSipCallHistoryBinding((LinearLayout) rootView, layoutHeaderNewNav, btnMore, ivMoreNotifier, btnExitMode, swipeRefreshLayout, recyclerViewCallHistory, layoutEmptyView);
    }
    // id still holds the id of the failed step, converted to its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
