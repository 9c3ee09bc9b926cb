/*
 * Turns the meeting-setting layout into typed references: inflate or bind yields a root view, the
 * private constructor casts it to LinearLayout and fetches seven SwitchButton children through
 * find, and getRoot returns that root. Every field is required, so a layout missing any listed ID
 * fails when the binding is built rather than later.
 */
package cn.priridex.BVUltra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.kyleduo.switchbutton.SwitchButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.priridex.BVUltra.R;

/** The views of R.layout.activity_meeting_setting. */
public final class ActivityMeetingSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * These seven switches are final and assigned once in the constructor, so a binding keeps
   * pointing at the same widgets for its whole lifetime.
   */
  @NonNull
  public final SwitchButton sbAutoMute;

  @NonNull
  public final SwitchButton sbCloseCamera;

  @NonNull
  public final SwitchButton sbConnectVoice;

  @NonNull
  public final SwitchButton sbDisableDriveMode;

  @NonNull
  public final SwitchButton sbDisableShowVideoPreviewWhenJoinMeeting;

  @NonNull
  public final SwitchButton sbGalleryVideoviewDisable;

  @NonNull
  public final SwitchButton sbShowMeetingtime;

  /**
   * The cast runs first, so a root that is not a LinearLayout throws ClassCastException before any
   * lookup; the lookups then go in field order, and the first missing ID ends construction.
   */
  private ActivityMeetingSettingBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    sbAutoMute = find(rootView, R.id.sb_auto_mute);
    sbCloseCamera = find(rootView, R.id.sb_close_camera);
    sbConnectVoice = find(rootView, R.id.sb_connect_voice);
    sbDisableDriveMode = find(rootView, R.id.sb_disable_drive_mode);
    sbDisableShowVideoPreviewWhenJoinMeeting = find(rootView, R.id.sb_disable_show_video_preview_when_join_meeting);
    sbGalleryVideoviewDisable = find(rootView, R.id.sb_gallery_videoview_disable);
    sbShowMeetingtime = find(rootView, R.id.sb_show_meetingtime);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetingSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingSettingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_meeting_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingSettingBinding bind(@NonNull View rootView) {
    return new ActivityMeetingSettingBinding(rootView);
  }

  /**
   * Returns the child with this ID or throws NullPointerException naming the resource, so no field
   * is ever left null.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
