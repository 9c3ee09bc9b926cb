/*
 * Binds the activity_add_rooms_activity layout: a LinearLayout root holding one required ListView.
 * inflate builds the tree and passes its root to bind, which looks up add_room_listview and either
 * returns the binding or throws naming the missing ID.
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

public final class ActivityAddRoomsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityAppointmentNumberPeople;

  @NonNull
  public final ListView addRoomListview;

  private ActivityAddRoomsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityAppointmentNumberPeople, @NonNull ListView addRoomListview) {
    this.rootView = rootView;
    this.activityAppointmentNumberPeople = activityAppointmentNumberPeople;
    this.addRoomListview = addRoomListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddRoomsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddRoomsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than parent;
    // attaching, when asked, is done by addView just below.
    View root = inflater.inflate(R.layout.activity_add_rooms_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddRoomsActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as activityAppointmentNumberPeople, so that field and rootView refer to
      // one LinearLayout.
      LinearLayout activityAppointmentNumberPeople = (LinearLayout) rootView;

      // id is set before the lookup so the code after the labeled block can report which ID was
      // missing.
      id = R.id.add_room_listview;
      ListView addRoomListview = ViewBindings.findChildViewById(rootView, id);
      if (addRoomListview == null) {
        break missingId;
      }

      return new ActivityAddRoomsActivityBinding((LinearLayout) rootView,
          activityAppointmentNumberPeople, addRoomListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only reached via the break above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
