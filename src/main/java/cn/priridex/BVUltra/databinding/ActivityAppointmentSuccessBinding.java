/*
 * Binds the activity_appointment_success layout: a LinearLayout root with seven buttons and four
 * text views, all required. inflate builds the tree and hands its root to bind, which looks up the
 * eleven child IDs one at a time in a fixed order. The first lookup that returns null ends the
 * search and causes a NullPointerException naming that ID. Otherwise every view is passed to the
 * private constructor, so a returned binding has no null field. The root is exposed both by
 * getRoot and as activityAppointmentSuccess.
 */
package cn.priridex.BVUltra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.priridex.BVUltra.R;

public final class ActivityAppointmentSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityAppointmentSuccess;

  @NonNull
  public final Button addEvent;

  @NonNull
  public final Button btnInviteBvrooms;

  @NonNull
  public final Button copyMsg;

  @NonNull
  public final TextView durationTime;

  @NonNull
  public final Button invitationByCompany;

  @NonNull
  public final Button invitationByEmail;

  @NonNull
  public final Button invitationByMessage;

  @NonNull
  public final Button invitationByWx;

  @NonNull
  public final TextView meetingId;

  @NonNull
  public final TextView meetingTheme;

  @NonNull
  public final TextView startTime;

  /**
   * Called only from bind with views already checked for null; several parameters share a type, so
   * swapping two in the bind call would still compile but bind the wrong views.
   */
  private ActivityAppointmentSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityAppointmentSuccess, @NonNull Button addEvent,
      @NonNull Button btnInviteBvrooms, @NonNull Button copyMsg, @NonNull TextView durationTime,
      @NonNull Button invitationByCompany, @NonNull Button invitationByEmail,
      @NonNull Button invitationByMessage, @NonNull Button invitationByWx,
      @NonNull TextView meetingId, @NonNull TextView meetingTheme, @NonNull TextView startTime) {
    this.rootView = rootView;
    this.activityAppointmentSuccess = activityAppointmentSuccess;
    this.addEvent = addEvent;
    this.btnInviteBvrooms = btnInviteBvrooms;
    this.copyMsg = copyMsg;
    this.durationTime = durationTime;
    this.invitationByCompany = invitationByCompany;
    this.invitationByEmail = invitationByEmail;
    this.invitationByMessage = invitationByMessage;
    this.invitationByWx = invitationByWx;
    this.meetingId = meetingId;
    this.meetingTheme = meetingTheme;
    this.startTime = startTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppointmentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned tree is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppointmentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here makes inflate return the layout's own root even when parent is given;
    // attaching is done explicitly below when requested.
    View root = inflater.inflate(R.layout.activity_appointment_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppointmentSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block is the only way to reach the exception; falling through to the
    // return requires all eleven lookups to succeed.
    missingId: {
      LinearLayout activityAppointmentSuccess = (LinearLayout) rootView;

      // Checks run top to bottom, so if add_event and start_time were both missing, only add_event
      // would be reported.
      id = R.id.add_event;
      Button addEvent = ViewBindings.findChildViewById(rootView, id);
      if (addEvent == null) {
        break missingId;
      }

      id = R.id.btn_invite_bvrooms;
      Button btnInviteBvrooms = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteBvrooms == null) {
        break missingId;
      }

      id = R.id.copy_msg;
      Button copyMsg = ViewBindings.findChildViewById(rootView, id);
      if (copyMsg == null) {
        break missingId;
      }

      id = R.id.duration_time;
      TextView durationTime = ViewBindings.findChildViewById(rootView, id);
      if (durationTime == null) {
        break missingId;
      }

      id = R.id.invitation_by_company;
      Button invitationByCompany = ViewBindings.findChildViewById(rootView, id);
      if (invitationByCompany == null) {
        break missingId;
      }

      id = R.id.invitation_by_email;
      Button invitationByEmail = ViewBindings.findChildViewById(rootView, id);
      if (invitationByEmail == null) {
        break missingId;
      }

      id = R.id.invitation_by_message;
      Button invitationByMessage = ViewBindings.findChildViewById(rootView, id);
      if (invitationByMessage == null) {
        break missingId;
      }

      id = R.id.invitation_by_wx;
      Button invitationByWx = ViewBindings.findChildViewById(rootView, id);
      if (invitationByWx == null) {
        break missingId;
      }

      id = R.id.meeting_id;
      TextView meetingId = ViewBindings.findChildViewById(rootView, id);
      if (meetingId == null) {
        break missingId;
      }

      // The same ID appears in the add-to-calendar layout; the lookup only searches under this
      // rootView, so the two do not clash.
      id = R.id.meeting_theme;
      TextView meetingTheme = ViewBindings.findChildViewById(rootView, id);
      if (meetingTheme == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object as activityAppointmentSuccess.
      return new ActivityAppointmentSuccessBinding((LinearLayout) rootView,
          activityAppointmentSuccess, addEvent, btnInviteBvrooms, copyMsg, durationTime,
          invitationByCompany, invitationByEmail, invitationByMessage, invitationByWx, meetingId,
          meetingTheme, startTime);
    }
    // Maps the ID left in id by the failing break to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
