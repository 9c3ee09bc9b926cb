/*
 * Binds the views of the activity_login_join layout the same way, with a RelativeLayout root and
 * eighteen required children found by id. Both inflate overloads inflate that layout and then hand
 * the root to bind, so every instance passes the same checks. bind assigns id before each lookup
 * and leaves a labeled block at the first null result. The id left in that variable is then turned
 * into a resource name for the NullPointerException message. When every lookup succeeds, the
 * private constructor stores the views once. The object only holds references after that and does
 * no further lookups.
 */
package cn.priridex.BVUltra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.priridex.BVUltra.R;

public final class ActivityLoginJoinBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as the public activityLogin field below.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled in bind by casting rootView, not by searching for a child. A root of any other class
   * fails there with ClassCastException.
   */
  @NonNull
  public final RelativeLayout activityLogin;

  @NonNull
  public final RelativeLayout autoMute;

  @NonNull
  public final FrameLayout btnMeetingList;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final RelativeLayout connectVoice;

  @NonNull
  public final ImageView ivAbout;

  @NonNull
  public final ImageView ivMeetingImg;

  @NonNull
  public final ImageView joinCheckboxAutomuteChecked;

  @NonNull
  public final ImageView joinCheckboxConnectVoiceChecked;

  @NonNull
  public final ImageView joinCheckboxOpenVideoChecked;

  @NonNull
  public final Button loginButtonBackLogin;

  @NonNull
  public final Button loginJoinButtonJoin;

  @NonNull
  public final EditText loginJoinId;

  @NonNull
  public final EditText loginJoinName;

  @NonNull
  public final LinearLayout meetingLogiJoinBackground;

  @NonNull
  public final RelativeLayout openVideo;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvReturnMeeting;

  @NonNull
  public final TextView versionCode;

  /**
   * Its parameter order matches the argument list in bind. Reordering one side without the other
   * would put views of the same type into the wrong fields, with no compile error.
   */
  private ActivityLoginJoinBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityLogin, @NonNull RelativeLayout autoMute,
      @NonNull FrameLayout btnMeetingList, @NonNull CheckBox checkbox,
      @NonNull RelativeLayout connectVoice, @NonNull ImageView ivAbout,
      @NonNull ImageView ivMeetingImg, @NonNull ImageView joinCheckboxAutomuteChecked,
      @NonNull ImageView joinCheckboxConnectVoiceChecked,
      @NonNull ImageView joinCheckboxOpenVideoChecked, @NonNull Button loginButtonBackLogin,
      @NonNull Button loginJoinButtonJoin, @NonNull EditText loginJoinId,
      @NonNull EditText loginJoinName, @NonNull LinearLayout meetingLogiJoinBackground,
      @NonNull RelativeLayout openVideo, @NonNull TextView tvAgreement,
      @NonNull TextView tvReturnMeeting, @NonNull TextView versionCode) {
    this.rootView = rootView;
    this.activityLogin = activityLogin;
    this.autoMute = autoMute;
    this.btnMeetingList = btnMeetingList;
    this.checkbox = checkbox;
    this.connectVoice = connectVoice;
    this.ivAbout = ivAbout;
    this.ivMeetingImg = ivMeetingImg;
    this.joinCheckboxAutomuteChecked = joinCheckboxAutomuteChecked;
    this.joinCheckboxConnectVoiceChecked = joinCheckboxConnectVoiceChecked;
    this.joinCheckboxOpenVideoChecked = joinCheckboxOpenVideoChecked;
    this.loginButtonBackLogin = loginButtonBackLogin;
    this.loginJoinButtonJoin = loginJoinButtonJoin;
    this.loginJoinId = loginJoinId;
    this.loginJoinName = loginJoinName;
    this.meetingLogiJoinBackground = meetingLogiJoinBackground;
    this.openVideo = openVideo;
    this.tvAgreement = tvAgreement;
    this.tvReturnMeeting = tvReturnMeeting;
    this.versionCode = versionCode;
  }

  /**
   * Gives a caller, such as an activity passing it to setContentView, the layout's top view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, so the root is inflated standalone and the addView
   * branch is never taken.
   */
  @NonNull
  public static ActivityLoginJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because addView is called on it directly.
   */
  @NonNull
  public static ActivityLoginJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when attachToParent is true. The parent only supplies
    // layout params, and attaching happens in the branch just below.
    View root = inflater.inflate(R.layout.activity_login_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called directly on a root inflated elsewhere, for example by a fragment or adapter.
   * That root must be this layout's RelativeLayout and must contain all eighteen ids below.
   */
  @NonNull
  public static ActivityLoginJoinBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // A break from any check below skips the return and falls through to the throw. That is how
    // the id of the first missing view reaches the error message.
    missingId: {
      // The root doubles as the activityLogin view, so it is checked only by this cast, not by a
      // lookup.
      RelativeLayout activityLogin = (RelativeLayout) rootView;
      id = R.id.autoMute;
      // findChildViewById searches only under rootView and returns null when the id is absent.
      // That null sends control out of the block with id still set to R.id.autoMute.
      RelativeLayout autoMute = ViewBindings.findChildViewById(rootView, id);
      if (autoMute == null) {
        break missingId;
      }

      id = R.id.btn_meeting_list;
      FrameLayout btnMeetingList = ViewBindings.findChildViewById(rootView, id);
      if (btnMeetingList == null) {
        break missingId;
      }

      // The checkbox, ivAbout, tv_agreement and version_code ids are also used by
      // ActivityLoginBinding. Each lookup searches only under its own root, so a view from the
      // other layout is not picked up here.
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.connect_voice;
      RelativeLayout connectVoice = ViewBindings.findChildViewById(rootView, id);
      if (connectVoice == null) {
        break missingId;
      }

      id = R.id.ivAbout;
      ImageView ivAbout = ViewBindings.findChildViewById(rootView, id);
      if (ivAbout == null) {
        break missingId;
      }

      id = R.id.iv_meetingImg;
      ImageView ivMeetingImg = ViewBindings.findChildViewById(rootView, id);
      if (ivMeetingImg == null) {
        break missingId;
      }

      id = R.id.join_checkbox_automute_checked;
      ImageView joinCheckboxAutomuteChecked = ViewBindings.findChildViewById(rootView, id);
      if (joinCheckboxAutomuteChecked == null) {
        break missingId;
      }

      id = R.id.join_checkbox_connect_voice_checked;
      ImageView joinCheckboxConnectVoiceChecked = ViewBindings.findChildViewById(rootView, id);
      if (joinCheckboxConnectVoiceChecked == null) {
        break missingId;
      }

      id = R.id.join_checkbox_open_video_checked;
      ImageView joinCheckboxOpenVideoChecked = ViewBindings.findChildViewById(rootView, id);
      if (joinCheckboxOpenVideoChecked == null) {
        break missingId;
      }

      id = R.id.login_button_back_login;
      Button loginButtonBackLogin = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonBackLogin == null) {
        break missingId;
      }

      id = R.id.login_join_button_join;
      Button loginJoinButtonJoin = ViewBindings.findChildViewById(rootView, id);
      if (loginJoinButtonJoin == null) {
        break missingId;
      }

      id = R.id.login_join_id;
      EditText loginJoinId = ViewBindings.findChildViewById(rootView, id);
      if (loginJoinId == null) {
        break missingId;
      }

      id = R.id.login_join_name;
      EditText loginJoinName = ViewBindings.findChildViewById(rootView, id);
      if (loginJoinName == null) {
        break missingId;
      }

      id = R.id.meeting_logi_join_background;
      LinearLayout meetingLogiJoinBackground = ViewBindings.findChildViewById(rootView, id);
      if (meetingLogiJoinBackground == null) {
        break missingId;
      }

      id = R.id.open_video;
      RelativeLayout openVideo = ViewBindings.findChildViewById(rootView, id);
      if (openVideo == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_returnMeeting;
      TextView tvReturnMeeting = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnMeeting == null) {
        break missingId;
      }

      id = R.id.version_code;
      TextView versionCode = ViewBindings.findChildViewById(rootView, id);
      if (versionCode == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned a view. This is the only path that builds
      // an instance, so every public field is non-null.
      return new ActivityLoginJoinBinding((RelativeLayout) rootView, activityLogin, autoMute,
          btnMeetingList, checkbox, connectVoice, ivAbout, ivMeetingImg, joinCheckboxAutomuteChecked,
          joinCheckboxConnectVoiceChecked, joinCheckboxOpenVideoChecked, loginButtonBackLogin,
          loginJoinButtonJoin, loginJoinId, loginJoinName, meetingLogiJoinBackground, openVideo,
          tvAgreement, tvReturnMeeting, versionCode);
    }
    // id still holds the constant assigned just before the failed lookup. For example, if
    // tv_returnMeeting were absent, the resource name would end in ":id/tv_returnMeeting".
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
