/*
 * Binds the settings fragment layout: eighteen children of mixed types resolved under a
 * LinearLayout root, namely an ImageView, a RelativeLayout, three LinearLayouts and thirteen
 * TextViews. inflate creates the view tree and hands it to bind, and the private constructor casts
 * the root and fills each field through find. The whole set must exist in the layout for
 * construction to succeed.
 */
package cn.priridex.BVUltra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.priridex.BVUltra.R;

/** The views of R.layout.fragment_setting. */
public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView choseUserPic;

  @NonNull
  public final RelativeLayout defaultUserPic;

  @NonNull
  public final TextView hideView2;

  /**
   * llChangePawwword, llHotline and llOnline are LinearLayout containers bound just like leaf
   * widgets, so callers can act on each container as one view.
   */
  @NonNull
  public final LinearLayout llChangePawwword;

  @NonNull
  public final LinearLayout llHotline;

  @NonNull
  public final LinearLayout llOnline;

  @NonNull
  public final TextView loginNameShow;

  @NonNull
  public final TextView loginNameShowSiteurl;

  @NonNull
  public final TextView onlinePhone;

  @NonNull
  public final TextView onlineService;

  @NonNull
  public final TextView signOut;

  @NonNull
  public final TextView turnAbout;

  @NonNull
  public final TextView turnChangePassword;

  @NonNull
  public final TextView turnHelp;

  @NonNull
  public final TextView turnMeetingSetting;

  @NonNull
  public final TextView turnUserMessage;

  @NonNull
  public final TextView userNickName;

  @NonNull
  public final TextView userNickNameFrist;

  /**
   * The eighteen lookups run in field order. If ll_online were absent, for example, the first five
   * fields would already be assigned when find throws at the sixth, and the half-filled object is
   * never returned.
   */
  private FragmentSettingBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    choseUserPic = find(rootView, R.id.chose_user_pic);
    defaultUserPic = find(rootView, R.id.default_user_pic);
    hideView2 = find(rootView, R.id.hide_view2);
    llChangePawwword = find(rootView, R.id.ll_change_pawwword);
    llHotline = find(rootView, R.id.ll_hotline);
    llOnline = find(rootView, R.id.ll_online);
    loginNameShow = find(rootView, R.id.login_name_show);
    loginNameShowSiteurl = find(rootView, R.id.login_name_show_siteurl);
    onlinePhone = find(rootView, R.id.online_phone);
    onlineService = find(rootView, R.id.online_service);
    signOut = find(rootView, R.id.sign_out);
    turnAbout = find(rootView, R.id.turn_about);
    turnChangePassword = find(rootView, R.id.turn_change_password);
    turnHelp = find(rootView, R.id.turn_help);
    turnMeetingSetting = find(rootView, R.id.turn_meeting_setting);
    turnUserMessage = find(rootView, R.id.turn_user_message);
    userNickName = find(rootView, R.id.user_nick_name);
    userNickNameFrist = find(rootView, R.id.user_nick_name_frist);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand only when attachToParent is true. In that
    // case parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    return new FragmentSettingBinding(rootView);
  }

  /**
   * Returns the typed child, or throws NullPointerException with the resource name from
   * getResourceName, which keeps every field non-null.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
