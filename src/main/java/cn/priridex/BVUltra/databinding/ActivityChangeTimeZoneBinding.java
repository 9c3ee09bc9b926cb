/*
 * Inflates the time-zone layout and finds a search field, a list and a search container in it. The
 * constructor runs each lookup one time, and any missing view stops binding with an exception
 * before the object exists.
 */
package cn.priridex.BVUltra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.priridex.BVUltra.R;

/** The views of R.layout.activity_change_time_zone. */
public final class ActivityChangeTimeZoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText changeTimeZoneSearch;

  @NonNull
  public final ListView timeZoneList;

  @NonNull
  public final LinearLayout timeZoneSearch;

  private ActivityChangeTimeZoneBinding(@NonNull View rootView) {
    // The root must be a LinearLayout or this cast throws ClassCastException before any lookup.
    this.rootView = (LinearLayout) rootView;
    changeTimeZoneSearch = find(rootView, R.id.change_time_zone_search);
    // find's type comes from the target field. If the view at this id is not a ListView, the
    // hidden cast at this assignment throws ClassCastException.
    timeZoneList = find(rootView, R.id.time_zone_list);
    timeZoneSearch = find(rootView, R.id.time_zone_search);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeTimeZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeTimeZoneBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. Attaching happens below, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_change_time_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeTimeZoneBinding bind(@NonNull View rootView) {
    return new ActivityChangeTimeZoneBinding(rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
