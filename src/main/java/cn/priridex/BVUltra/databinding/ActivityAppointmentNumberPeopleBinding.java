/*
 * Binds the activity_appointment_number_people layout, whose LinearLayout root contains one
 * required ListView. inflate creates the tree and passes its root to bind, which either returns a
 * binding holding the root and the list or throws naming the missing ID.
 */
package cn.priridex.BVUltra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.priridex.BVUltra.R;

public final class ActivityAppointmentNumberPeopleBinding implements ViewBinding {
  /**
   * Same object as activityAppointmentNumberPeople; returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityAppointmentNumberPeople;

  @NonNull
  public final ListView roomsPartiesList;

  private ActivityAppointmentNumberPeopleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityAppointmentNumberPeople, @NonNull ListView roomsPartiesList) {
    this.rootView = rootView;
    this.activityAppointmentNumberPeople = activityAppointmentNumberPeople;
    this.roomsPartiesList = roomsPartiesList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppointmentNumberPeopleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppointmentNumberPeopleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root; a non-null
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_appointment_number_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppointmentNumberPeopleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a root of any other type fails with ClassCastException before the
      // child lookup.
      LinearLayout activityAppointmentNumberPeople = (LinearLayout) rootView;

      // If rooms_parties_list is absent, the break skips the constructor and the exception below
      // reports this ID.
      id = R.id.rooms_parties_list;
      ListView roomsPartiesList = ViewBindings.findChildViewById(rootView, id);
      if (roomsPartiesList == null) {
        break missingId;
      }

      return new ActivityAppointmentNumberPeopleBinding((LinearLayout) rootView,
          activityAppointmentNumberPeople, roomsPartiesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
