/*
 * Inflates the meeting-edit layout and finds twenty views in it. These are text fields for date,
 * time and duration hours and minutes, labels for name, time zone, rooms, cycle and early time,
 * and the containers that hold them. The constructor looks each up once, in the order written, and
 * the first missing id throws. A built binding therefore has every field set.
 */
package cn.priridex.BVUltra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.priridex.BVUltra.R;

/** The views of R.layout.activity_meeting_edit. */
public final class ActivityMeetingEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout choiceCycleMeetingTime;

  @NonNull
  public final TextView confName;

  @NonNull
  public final TextView cycleMeetingEndTimeShow;

  @NonNull
  public final TextView cycleMeetingShow;

  @NonNull
  public final EditText editTextDate;

  /**
   * Duration is split over two text fields, hours and minutes. Each needs its own id in the
   * layout.
   */
  @NonNull
  public final EditText editTextDurationHour;

  @NonNull
  public final EditText editTextDurationMinutes;

  @NonNull
  public final EditText editTextTime;

  @NonNull
  public final LinearLayout llDuration;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final RelativeLayout rlEarlyTime;

  @NonNull
  public final TextView roomsParties;

  @NonNull
  public final TextView timeZonesShow;

  @NonNull
  public final TextView turnChangeName;

  @NonNull
  public final RelativeLayout turnChangeTimeZone;

  /**
   * The turn-prefixed fields are mixed types: turnChangeName is a TextView and the other three are
   * RelativeLayouts. The view at each id must match its field's type, or the assignment throws
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout turnCycleMeeting;

  @NonNull
  public final RelativeLayout turnRoomParties;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvEarlyTime;

  @NonNull
  public final TextView tvTime;

  private ActivityMeetingEditBinding(@NonNull View rootView) {
    // The root must be a LinearLayout, or this cast throws before any lookup.
    this.rootView = (LinearLayout) rootView;
    // With twenty lookups in sequence, the first missing or mistyped view throws, and the fields
    // after it are never reached.
    choiceCycleMeetingTime = find(rootView, R.id.choice_cycle_meeting_time);
    confName = find(rootView, R.id.conf_name);
    cycleMeetingEndTimeShow = find(rootView, R.id.cycle_meeting_end_time_show);
    cycleMeetingShow = find(rootView, R.id.cycle_meeting_show);
    editTextDate = find(rootView, R.id.edit_text_date);
    editTextDurationHour = find(rootView, R.id.edit_text_duration_hour);
    editTextDurationMinutes = find(rootView, R.id.edit_text_duration_minutes);
    editTextTime = find(rootView, R.id.edit_text_time);
    llDuration = find(rootView, R.id.ll_duration);
    llTime = find(rootView, R.id.ll_time);
    rlEarlyTime = find(rootView, R.id.rl_early_time);
    roomsParties = find(rootView, R.id.rooms_parties);
    timeZonesShow = find(rootView, R.id.time_zones_show);
    turnChangeName = find(rootView, R.id.turn_change_name);
    turnChangeTimeZone = find(rootView, R.id.turn_change_time_zone);
    turnCycleMeeting = find(rootView, R.id.turn_cycle_meeting);
    turnRoomParties = find(rootView, R.id.turn_room_parties);
    tvDuration = find(rootView, R.id.tv_duration);
    tvEarlyTime = find(rootView, R.id.tv_early_time);
    tvTime = find(rootView, R.id.tv_time);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetingEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params and is not attached; the caller
    // must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingEditBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. The view is added below, and that needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_meeting_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingEditBinding bind(@NonNull View rootView) {
    // Each call builds a new binding and repeats all twenty lookups; nothing is cached between
    // calls.
    return new ActivityMeetingEditBinding(rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    // The message names the missing resource, so a layout edit that drops a view fails at bind
    // time, not later in use.
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
