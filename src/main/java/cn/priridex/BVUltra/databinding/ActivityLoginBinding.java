/*
 * Collects the views of the activity_login layout into one object whose fields are typed, final
 * and non-null. A caller either inflates the layout through one of the two inflate methods, which
 * pass the new root to bind, or calls bind on a root that was inflated elsewhere. bind looks up
 * each required child by id in a fixed order and stops at the first one not found. In that case it
 * throws a NullPointerException that names the missing id. Otherwise it hands every view to the
 * private constructor, so a built object never holds a missing view.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.priridex.BVUltra.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Same object as activityLogin. It is kept private and handed out only through getRoot, as
   * ViewBinding requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The layout's root container. bind fills it from a cast of rootView, not from a child lookup.
   */
  @NonNull
  public final RelativeLayout activityLogin;

  @NonNull
  public final TextView btnForgetPassword;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final FrameLayout framelayoutAdsiteName;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivAbout;

  @NonNull
  public final ImageView ivAdsiteName;

  @NonNull
  public final RelativeLayout llAdsiteName;

  @NonNull
  public final Button loginButtonJoin;

  @NonNull
  public final Button loginButtonLogin;

  @NonNull
  public final EditText loginUserName;

  @NonNull
  public final EditText loginUserPassword;

  @NonNull
  public final TextView tvAdlogin;

  @NonNull
  public final TextView tvAdsiteName;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView versionCode;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null here.
   * The constructor just stores them.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityLogin, @NonNull TextView btnForgetPassword,
      @NonNull CheckBox checkbox, @NonNull FrameLayout framelayoutAdsiteName,
      @NonNull ImageView imageView, @NonNull ImageView ivAbout, @NonNull ImageView ivAdsiteName,
      @NonNull RelativeLayout llAdsiteName, @NonNull Button loginButtonJoin,
      @NonNull Button loginButtonLogin, @NonNull EditText loginUserName,
      @NonNull EditText loginUserPassword, @NonNull TextView tvAdlogin,
      @NonNull TextView tvAdsiteName, @NonNull TextView tvAgreement, @NonNull TextView versionCode) {
    this.rootView = rootView;
    this.activityLogin = activityLogin;
    this.btnForgetPassword = btnForgetPassword;
    this.checkbox = checkbox;
    this.framelayoutAdsiteName = framelayoutAdsiteName;
    this.imageView = imageView;
    this.ivAbout = ivAbout;
    this.ivAdsiteName = ivAdsiteName;
    this.llAdsiteName = llAdsiteName;
    this.loginButtonJoin = loginButtonJoin;
    this.loginButtonLogin = loginButtonLogin;
    this.loginUserName = loginUserName;
    this.loginUserPassword = loginUserPassword;
    this.tvAdlogin = tvAdlogin;
    this.tvAdsiteName = tvAdsiteName;
    this.tvAgreement = tvAgreement;
    this.versionCode = versionCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because addView is then
   * called on it.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here, so the inflater uses parent only to build the root's layout
    // params. Attaching, when requested, is done by the explicit addView below, so bind sees the
    // same root either way.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated root of this layout. rootView must be a RelativeLayout, or the
   * cast below throws ClassCastException.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block straight to the throw after it, skipping
    // the constructor call. If several views are missing, only the first one in this order is
    // reported.
    missingId: {
      // The root is the container itself, so it needs no lookup and cannot be missing.
      RelativeLayout activityLogin = (RelativeLayout) rootView;
      id = R.id.btn_forget_password;
      // findChildViewById returns null when no view with this id is found under rootView. The
      // result is typed by inference, so a view of another class under this id throws
      // ClassCastException instead.
      TextView btnForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgetPassword == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.framelayout_adsiteName;
      FrameLayout framelayoutAdsiteName = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutAdsiteName == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ivAbout;
      ImageView ivAbout = ViewBindings.findChildViewById(rootView, id);
      if (ivAbout == null) {
        break missingId;
      }

      id = R.id.iv_adsiteName;
      ImageView ivAdsiteName = ViewBindings.findChildViewById(rootView, id);
      if (ivAdsiteName == null) {
        break missingId;
      }

      id = R.id.ll_adsiteName;
      RelativeLayout llAdsiteName = ViewBindings.findChildViewById(rootView, id);
      if (llAdsiteName == null) {
        break missingId;
      }

      id = R.id.login_button_join;
      Button loginButtonJoin = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonJoin == null) {
        break missingId;
      }

      id = R.id.login_button_login;
      Button loginButtonLogin = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonLogin == null) {
        break missingId;
      }

      id = R.id.login_user_name;
      EditText loginUserName = ViewBindings.findChildViewById(rootView, id);
      if (loginUserName == null) {
        break missingId;
      }

      id = R.id.login_user_password;
      EditText loginUserPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginUserPassword == null) {
        break missingId;
      }

      id = R.id.tvAdlogin;
      TextView tvAdlogin = ViewBindings.findChildViewById(rootView, id);
      if (tvAdlogin == null) {
        break missingId;
      }

      id = R.id.tv_adsiteName;
      TextView tvAdsiteName = ViewBindings.findChildViewById(rootView, id);
      if (tvAdsiteName == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.version_code;
      TextView versionCode = ViewBindings.findChildViewById(rootView, id);
      if (versionCode == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. rootView is passed twice: once as the
      // private root and once as activityLogin.
      return new ActivityLoginBinding((RelativeLayout) rootView, activityLogin, btnForgetPassword,
          checkbox, framelayoutAdsiteName, imageView, ivAbout, ivAdsiteName, llAdsiteName,
          loginButtonJoin, loginButtonLogin, loginUserName, loginUserPassword, tvAdlogin,
          tvAdsiteName, tvAgreement, versionCode);
    }
    // Turns the numeric id kept from the failed step into its resource name, in package:type/entry
    // form. For example, a missing version_code gives a message ending in ":id/version_code".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
