/*
 * Inflates the cycle-meeting layout and binds its single ListView by id. inflate passes the new
 * tree to bind, whose constructor does the lookup and throws if the view is missing or of another
 * class.
 */
package cn.priridex.BVUltra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.priridex.BVUltra.R;

/** The views of R.layout.activity_cycle_meeting. */
public final class ActivityCycleMeetingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView cycleMeetingList;

  private ActivityCycleMeetingBinding(@NonNull View rootView) {
    // A root that is not a LinearLayout throws ClassCastException at this cast.
    this.rootView = (LinearLayout) rootView;
    cycleMeetingList = find(rootView, R.id.cycle_meeting_list);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCycleMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCycleMeetingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cycle_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCycleMeetingBinding bind(@NonNull View rootView) {
    return new ActivityCycleMeetingBinding(rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      // Failing at bind time, with the resource name, is clearer than a null field that breaks on
      // first use.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
