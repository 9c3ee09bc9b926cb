/*
 * Holds 31 views of the public_appointment_setting layout under a LinearLayout root: check boxes,
 * text fields, containers, library SwitchButton toggles and labels. Callers reach each view
 * through its public field and reach the root through getRoot. Both inflate overloads end in bind,
 * which runs the constructor. The constructor looks up each view by id and throws
 * NullPointerException at the first id the layout lacks, so a finished binding never holds a null
 * field.
 */
package cn.priridex.BVUltra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.kyleduo.switchbutton.SwitchButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.priridex.BVUltra.R;

/** The views of R.layout.public_appointment_setting. */
public final class PublicAppointmentSettingBinding implements ViewBinding {
  /**
   * Private because getRoot exposes it, typed as LinearLayout; every call returns the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbLivecompany;

  @NonNull
  public final CheckBox cbLivediytuiliu;

  @NonNull
  public final TextView confPassword;

  @NonNull
  public final EditText etLivingUrl;

  @NonNull
  public final EditText etVideoStreamSecretKey;

  @NonNull
  public final EditText etVideoStreamUrl;

  @NonNull
  public final LinearLayout llLive;

  @NonNull
  public final LinearLayout llLivecompany;

  @NonNull
  public final LinearLayout llLivediytuiliu;

  @NonNull
  public final LinearLayout llLivediytuiliudata;

  @NonNull
  public final RelativeLayout rlCheckTime;

  @NonNull
  public final RelativeLayout rlConurrenceSetconfparties;

  @NonNull
  public final RelativeLayout rlInteractivelive;

  @NonNull
  public final RelativeLayout rlInterpretation;

  @NonNull
  public final RelativeLayout rlLoginzoom;

  @NonNull
  public final RelativeLayout rlMaxSelectParties;

  @NonNull
  public final RelativeLayout rlWaitingroom;

  @NonNull
  public final RelativeLayout rlWatermark;

  /**
   * SwitchButton comes from a library widget package, not the platform. The layout must declare
   * these ids with that class, or the assignment in the constructor fails with ClassCastException.
   */
  @NonNull
  public final SwitchButton sbAllowFrontModerator;

  @NonNull
  public final SwitchButton sbHostVideoOpen;

  @NonNull
  public final SwitchButton sbInteractivelive;

  @NonNull
  public final SwitchButton sbInterpretation;

  @NonNull
  public final SwitchButton sbLoginzoom;

  @NonNull
  public final SwitchButton sbParticipantsVideoOpen;

  @NonNull
  public final SwitchButton sbWaitingroom;

  @NonNull
  public final SwitchButton sbWatermark;

  @NonNull
  public final TextView turnHostPassword;

  @NonNull
  public final TextView tvAvailableHours;

  @NonNull
  public final TextView tvConcurrenceConfparties;

  @NonNull
  public final TextView tvMaxParties;

  @NonNull
  public final TextView tvShowHide;

  /**
   * Lookups run in field order, so when several ids are missing the exception names the earliest
   * one in this list, for example cb_livecompany before conf_password.
   */
  private PublicAppointmentSettingBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    cbLivecompany = find(rootView, R.id.cb_livecompany);
    cbLivediytuiliu = find(rootView, R.id.cb_livediytuiliu);
    confPassword = find(rootView, R.id.conf_password);
    etLivingUrl = find(rootView, R.id.et_living_url);
    etVideoStreamSecretKey = find(rootView, R.id.et_video_stream_secret_key);
    etVideoStreamUrl = find(rootView, R.id.et_video_stream_url);
    llLive = find(rootView, R.id.ll_live);
    llLivecompany = find(rootView, R.id.ll_livecompany);
    llLivediytuiliu = find(rootView, R.id.ll_livediytuiliu);
    llLivediytuiliudata = find(rootView, R.id.ll_livediytuiliudata);
    rlCheckTime = find(rootView, R.id.rl_check_time);
    rlConurrenceSetconfparties = find(rootView, R.id.rl_conurrence_setconfparties);
    rlInteractivelive = find(rootView, R.id.rl_interactivelive);
    rlInterpretation = find(rootView, R.id.rl_interpretation);
    rlLoginzoom = find(rootView, R.id.rl_loginzoom);
    rlMaxSelectParties = find(rootView, R.id.rl_max_select_parties);
    rlWaitingroom = find(rootView, R.id.rl_waitingroom);
    rlWatermark = find(rootView, R.id.rl_watermark);
    sbAllowFrontModerator = find(rootView, R.id.sb_allow_front_moderator);
    sbHostVideoOpen = find(rootView, R.id.sb_host_video_open);
    sbInteractivelive = find(rootView, R.id.sb_interactivelive);
    sbInterpretation = find(rootView, R.id.sb_interpretation);
    sbLoginzoom = find(rootView, R.id.sb_loginzoom);
    sbParticipantsVideoOpen = find(rootView, R.id.sb_participants_video_open);
    sbWaitingroom = find(rootView, R.id.sb_waitingroom);
    sbWatermark = find(rootView, R.id.sb_watermark);
    turnHostPassword = find(rootView, R.id.turn_host_password);
    tvAvailableHours = find(rootView, R.id.tv_available_hours);
    tvConcurrenceConfparties = find(rootView, R.id.tv_concurrence_confparties);
    tvMaxParties = find(rootView, R.id.tv_max_parties);
    tvShowHide = find(rootView, R.id.tv_show_hide);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicAppointmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root's XML layout attributes get no parent params, and
    // the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicAppointmentSettingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater still builds layout params from parent but leaves the view
    // detached. The addView below attaches it only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.public_appointment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicAppointmentSettingBinding bind(@NonNull View rootView) {
    // Works on any already inflated view whose tree holds all 31 ids; it does no inflating itself.
    return new PublicAppointmentSettingBinding(rootView);
  }

  /**
   * Searches rootView and all its descendants. T is inferred from the field being assigned, so the
   * type check happens at that assignment, not here.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      // getResourceName turns the integer id into its package:type/name form, so the message names
      // the absent view.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
