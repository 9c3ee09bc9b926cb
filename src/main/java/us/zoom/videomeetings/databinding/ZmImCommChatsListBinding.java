/*
 * Binds a chat-list tab whose LinearLayout root holds a chat list, a filter bar and a ViewStub for
 * an empty state. Only the three-argument inflate exists; it inflates, optionally attaches, and
 * hands the root to bind. bind resolves the three children in nested checks and throws naming the
 * first one absent.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.videomeetings.R;
import us.zoom.zimmsg.teamchat.chatlist.MMChatListRecyclerView;
import us.zoom.zmsg.list.MMListFilterBar;

/** Holds typed references to the views of a chat-list tab (zm_im_comm_chats_list). */
public final class ZmImCommChatsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MMChatListRecyclerView chatsListView;

  @NonNull
  public final MMListFilterBar filterBar;

  /**
   * Holds the stub itself. Once the stub is inflated it leaves the hierarchy, so this field does
   * not point to the view it produces.
   */
  @NonNull
  public final ViewStub vsEmpty;

  private ZmImCommChatsListBinding(@NonNull LinearLayout rootView, @NonNull MMChatListRecyclerView chatsListView,
      @NonNull MMListFilterBar filterBar, @NonNull ViewStub vsEmpty) {
    this.rootView = rootView;
    this.chatsListView = chatsListView;
    this.filterBar = filterBar;
    this.vsEmpty = vsEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmImCommChatsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the new root. The parent still supplies layout parameters when
    // given.
    View root = inflater.inflate(R.layout.zm_im_comm_chats_list, parent, false);
    // true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first required child it cannot find. */
  @NonNull
  public static ZmImCommChatsListBinding bind(@NonNull View rootView) {
    // id advances only after each view is found. If chatsListView exists but filterBar does not,
    // id stays R.id.filterBar, vsEmpty is never searched, and the throw names filterBar.
    int id = R.id.chatsListView;
    MMChatListRecyclerView chatsListView = ViewBindings.findChildViewById(rootView, id);
    if (chatsListView != null) {
      id = R.id.filterBar;
      MMListFilterBar filterBar = ViewBindings.findChildViewById(rootView, id);
      if (filterBar != null) {
        id = R.id.vsEmpty;
        ViewStub vsEmpty = ViewBindings.findChildViewById(rootView, id);
        if (vsEmpty != null) {
          return new ZmImCommChatsListBinding((LinearLayout) rootView, chatsListView, filterBar, vsEmpty);
        }
      }
    }
    // Turns the failed id into its package:type/name form. It throws Resources.NotFoundException
    // if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
