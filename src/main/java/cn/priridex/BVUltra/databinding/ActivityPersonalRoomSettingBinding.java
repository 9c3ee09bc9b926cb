/*
 * Holds the personal-room-setting layout's views: three TextViews and one SwitchButton, resolved
 * under a LinearLayout root. Both inflate overloads end in bind, and bind is the only path to the
 * private constructor, so every instance has passed the same required-ID checks.
 */
package cn.priridex.BVUltra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.kyleduo.switchbutton.SwitchButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.priridex.BVUltra.R;

/** The views of R.layout.activity_personal_room_setting. */
public final class ActivityPersonalRoomSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hostPasswordShow;

  @NonNull
  public final TextView meetingIdShow;

  @NonNull
  public final SwitchButton sbAllowFrontModerator;

  @NonNull
  public final TextView turnHostPassword;

  /**
   * Each find call below throws if its ID is absent under rootView, so a binding that is built
   * successfully holds four non-null children.
   */
  private ActivityPersonalRoomSettingBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    hostPasswordShow = find(rootView, R.id.host_password_show);
    meetingIdShow = find(rootView, R.id.meeting_id_show);
    sbAllowFrontModerator = find(rootView, R.id.sb_allow_front_moderator);
    turnHostPassword = find(rootView, R.id.turn_host_password);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalRoomSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached; the caller must add getRoot() to a window or parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalRoomSettingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_personal_room_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalRoomSettingBinding bind(@NonNull View rootView) {
    return new ActivityPersonalRoomSettingBinding(rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
