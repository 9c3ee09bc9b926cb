/*
 * Wraps zm_fragment_drafts_ia_sub_draft and exposes its FrameLayout root, a RecyclerView, a
 * LinearLayout and a SwipeRefreshLayout. Both inflate overloads end in bind, which looks up the
 * three children by id and passes them, with the cast root, to the constructor.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import us.zoom.videomeetings.R;

/** Binding for zm_fragment_drafts_ia_sub_draft: the drafts list (pull to refresh), its empty state and the hidden chat input that sends a draft. */
public final class ZmFragmentDraftsIaSubDraftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView draftRecyclerView;

  @NonNull
  public final LinearLayout emptyViewLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ZmFragmentDraftsIaSubDraftBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView draftRecyclerView, @NonNull LinearLayout emptyViewLayout, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.draftRecyclerView = draftRecyclerView;
    this.emptyViewLayout = emptyViewLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmFragmentDraftsIaSubDraftBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmFragmentDraftsIaSubDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root, not parent, is returned and then cast by bind.
    // The optional add below does the attaching.
    View root = inflater.inflate(R.layout.zm_fragment_drafts_ia_sub_draft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmFragmentDraftsIaSubDraftBinding bind(@NonNull View rootView) {
    // Lookups use View.findViewById, which also tests the root itself. Their results are passed on
    // as they are, so each id must be present in the layout for its field to be set. The cast
    // needs the inflated root to be a FrameLayout.
    return new ZmFragmentDraftsIaSubDraftBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.draftRecyclerView),
        rootView.findViewById(R.id.emptyViewLayout),
        rootView.findViewById(R.id.swipeRefreshLayout));
  }
}
