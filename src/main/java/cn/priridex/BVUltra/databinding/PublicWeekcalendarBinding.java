/*
 * Binds the public_weekcalendar layout, whose LinearLayout root holds one WeekCalendar widget from
 * a library package. Both inflate overloads end in bind. The constructor finds the calendar by id
 * and throws if the layout lacks it, so weekCalendar is never null after construction.
 */
package cn.priridex.BVUltra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.loonggg.weekcalendar.view.WeekCalendar;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.priridex.BVUltra.R;

/** The views of R.layout.public_weekcalendar. */
public final class PublicWeekcalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WeekCalendar weekCalendar;

  private PublicWeekcalendarBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    // A view with this id but a different class fails here with ClassCastException, since find's
    // result is cast to WeekCalendar on assignment.
    weekCalendar = find(rootView, R.id.week_calendar);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicWeekcalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes are not resolved into params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicWeekcalendarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.public_weekcalendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicWeekcalendarBinding bind(@NonNull View rootView) {
    return new PublicWeekcalendarBinding(rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
