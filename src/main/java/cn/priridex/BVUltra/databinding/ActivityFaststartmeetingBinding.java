/*
 * Inflates the fast-start-meeting layout and finds ten views: a start button, two text fields,
 * three relative containers and four labels. The constructor looks each up once, in the order
 * written, and the first missing id throws. A built binding therefore has every field set.
 */
package cn.priridex.BVUltra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.priridex.BVUltra.R;

/** The views of R.layout.activity_faststartmeeting. */
public final class ActivityFaststartmeetingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFastStartMeeting;

  @NonNull
  public final EditText etMeetingname;

  @NonNull
  public final EditText etMeetingpwd;

  /**
   * The field name is kept as it appears. It must match the generated id
   * rl_conurrence_setconfparties, so renaming either side breaks the lookup.
   */
  @NonNull
  public final RelativeLayout rlConurrenceSetconfparties;

  @NonNull
  public final RelativeLayout rlMeetingnum;

  @NonNull
  public final RelativeLayout rlMeetingtime;

  @NonNull
  public final TextView tvConcurrenceConfparties;

  @NonNull
  public final TextView tvMaxParties;

  @NonNull
  public final TextView tvMeetingNum;

  @NonNull
  public final TextView tvMeetinglenth;

  private ActivityFaststartmeetingBinding(@NonNull View rootView) {
    // The cast ties this binding to a LinearLayout root; any other root type throws
    // ClassCastException.
    this.rootView = (LinearLayout) rootView;
    // If one lookup throws, the later ones never run and the binding is not created.
    btnFastStartMeeting = find(rootView, R.id.btn_fast_start_meeting);
    etMeetingname = find(rootView, R.id.et_meetingname);
    etMeetingpwd = find(rootView, R.id.et_meetingpwd);
    rlConurrenceSetconfparties = find(rootView, R.id.rl_conurrence_setconfparties);
    rlMeetingnum = find(rootView, R.id.rl_meetingnum);
    rlMeetingtime = find(rootView, R.id.rl_meetingtime);
    tvConcurrenceConfparties = find(rootView, R.id.tv_concurrence_confparties);
    tvMaxParties = find(rootView, R.id.tv_max_parties);
    tvMeetingNum = find(rootView, R.id.tv_meeting_num);
    tvMeetinglenth = find(rootView, R.id.tv_meetinglenth);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaststartmeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaststartmeetingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here. Attaching happens by hand below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_faststartmeeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaststartmeetingBinding bind(@NonNull View rootView) {
    // Each call builds a new binding and repeats all ten lookups; nothing is cached.
    return new ActivityFaststartmeetingBinding(rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    // The message names the missing id, so a layout that drops one of these views fails at bind
    // time.
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
