/*
 * Binds a screen layout to typed fields for its list, search bar container, search top bar and
 * default top bar. The inflate methods create the view and hand it to bind, which requires all
 * four children, casts the root to a linear layout and returns the binding. Fields are final and
 * non-null, so a caller that holds the binding can use every child without null checks.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.layout.ZMPrismLinearLayout;
import us.zoom.prism.recyclerview.ZMPrismRecyclerView;
import us.zoom.prism.topbar.ZMPrismDefaultTopBar;
import us.zoom.prism.topbar.ZMPrismSearchTopBar;
import us.zoom.videomeetings.R;

public final class ZmPbxChatmailGroupMemberFragmentBinding implements ViewBinding {
  @NonNull
  private final ZMPrismLinearLayout rootView;

  @NonNull
  public final ZMPrismRecyclerView listView;

  @NonNull
  public final ZMPrismLinearLayout searchBar;

  @NonNull
  public final ZMPrismSearchTopBar searchTopBar;

  /**
   * searchTopBar and topBar are separate required children, so the layout must contain both ids
   * even if only one is shown at a time.
   */
  @NonNull
  public final ZMPrismDefaultTopBar topBar;

  private ZmPbxChatmailGroupMemberFragmentBinding(@NonNull ZMPrismLinearLayout rootView,
      @NonNull ZMPrismRecyclerView listView, @NonNull ZMPrismLinearLayout searchBar,
      @NonNull ZMPrismSearchTopBar searchTopBar, @NonNull ZMPrismDefaultTopBar topBar) {
    this.rootView = rootView;
    this.listView = listView;
    this.searchBar = searchBar;
    this.searchTopBar = searchTopBar;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ZMPrismLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmPbxChatmailGroupMemberFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and false, leaving the root detached and without parent layout
    // params, which suits a caller that returns it as its own content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmPbxChatmailGroupMemberFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; attaching happens solely through addView below,
    // so a null parent with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.zm_pbx_chatmail_group_member_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmPbxChatmailGroupMemberFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The lookups run in field order, so when several ids are absent, the one reported is the
      // first in this order, listView before searchBar.
      id = R.id.listView;
      ZMPrismRecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.searchBar;
      ZMPrismLinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchTopBar;
      ZMPrismSearchTopBar searchTopBar = ViewBindings.findChildViewById(rootView, id);
      if (searchTopBar == null) {
        break missingId;
      }

      id = R.id.topBar;
      ZMPrismDefaultTopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root must be a ZMPrismLinearLayout, or this cast throws ClassCastException after all
      // four lookups have passed.
      return new ZmPbxChatmailGroupMemberFragmentBinding((ZMPrismLinearLayout) rootView, listView,
          searchBar, searchTopBar, topBar);
    }
    // For a missing topBar, id still holds R.id.topBar, and getResourceName turns it into a name
    // ending in id/topBar for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
