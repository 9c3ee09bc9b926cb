/*
 * Wraps zm_fragment_drafts_ia_sub_schedule and exposes its FrameLayout root, a LinearLayout, a
 * RecyclerView and a SwipeRefreshLayout. The one-argument inflate delegates to the three-argument
 * one, which inflates, optionally attaches and calls bind. bind finds the children by id and hands
 * them, with the cast root, to the constructor.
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

/** Binding for zm_fragment_drafts_ia_sub_schedule: the scheduled messages (pull to refresh), their empty state and the hidden chat input that sends one now. */
public final class ZmFragmentDraftsIaSubScheduleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView scheduleRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ZmFragmentDraftsIaSubScheduleBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout emptyLayout, @NonNull RecyclerView scheduleRecyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.scheduleRecyclerView = scheduleRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmFragmentDraftsIaSubScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmFragmentDraftsIaSubScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zm_fragment_drafts_ia_sub_schedule, parent, false);
    if (attachToParent) {
      // Adding happens before bind, so a root that is not a FrameLayout is already in parent when
      // the cast fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmFragmentDraftsIaSubScheduleBinding bind(@NonNull View rootView) {
    // The constructor takes the empty layout first and the list second, matching the argument
    // order here. findViewById results are passed on without a check, so each id must exist in the
    // layout for its field to be set.
    return new ZmFragmentDraftsIaSubScheduleBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.emptyLayout),
        rootView.findViewById(R.id.scheduleRecyclerView),
        rootView.findViewById(R.id.swipeRefreshLayout));
  }
}
