/*
 * Gives typed access to the eleven required views of the zm_fragment_password_login layout, which
 * has a LinearLayout root. Either inflate overload leads to bind, and bind finds each child once,
 * in field order. If any child is absent, bind throws a NullPointerException naming the first
 * missing id and returns nothing. Once built, the binding's final fields always refer to views
 * inside the tree returned by getRoot.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.button.ZMPrismButton;
import us.zoom.videomeetings.R;

public final class ZmFragmentPasswordLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ZMPrismButton btnSignIn;

  @NonNull
  public final ZMPrismButton btnTryAnotherWay;

  @NonNull
  public final ScrollView panelOptions;

  /**
   * This panel and zmSignPasswordLayout are inner LinearLayouts, separate from the root
   * LinearLayout held in rootView.
   */
  @NonNull
  public final LinearLayout topNamePanel;

  /**
   * Typed as EditText so callers can read and change the entered text without casting.
   */
  @NonNull
  public final EditText txtPassword;

  /**
   * zmChangeBtn and zmSignPwdShowBtn are plain Button rather than ZMPrismButton. The element for
   * each id must be a Button or a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final Button zmChangeBtn;

  @NonNull
  public final TextView zmDisplayTitle;

  @NonNull
  public final ZMPrismButton zmForgetPasswordBtn;

  @NonNull
  public final TextView zmSignPassErrorMsgView;

  @NonNull
  public final LinearLayout zmSignPasswordLayout;

  @NonNull
  public final Button zmSignPwdShowBtn;

  private ZmFragmentPasswordLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ZMPrismButton btnSignIn, @NonNull ZMPrismButton btnTryAnotherWay,
      @NonNull ScrollView panelOptions, @NonNull LinearLayout topNamePanel,
      @NonNull EditText txtPassword, @NonNull Button zmChangeBtn, @NonNull TextView zmDisplayTitle,
      @NonNull ZMPrismButton zmForgetPasswordBtn, @NonNull TextView zmSignPassErrorMsgView,
      @NonNull LinearLayout zmSignPasswordLayout, @NonNull Button zmSignPwdShowBtn) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.btnTryAnotherWay = btnTryAnotherWay;
    this.panelOptions = panelOptions;
    this.topNamePanel = topNamePanel;
    this.txtPassword = txtPassword;
    this.zmChangeBtn = zmChangeBtn;
    this.zmDisplayTitle = zmDisplayTitle;
    this.zmForgetPasswordBtn = zmForgetPasswordBtn;
    this.zmSignPassErrorMsgView = zmSignPassErrorMsgView;
    this.zmSignPasswordLayout = zmSignPasswordLayout;
    this.zmSignPwdShowBtn = zmSignPwdShowBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmFragmentPasswordLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmFragmentPasswordLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root. addView below does the
    // attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.zm_fragment_password_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmFragmentPasswordLoginBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btnSignIn;
      ZMPrismButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.btnTryAnotherWay;
      ZMPrismButton btnTryAnotherWay = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAnotherWay == null) {
        break missingId;
      }

      id = R.id.panelOptions;
      ScrollView panelOptions = ViewBindings.findChildViewById(rootView, id);
      if (panelOptions == null) {
        break missingId;
      }

      id = R.id.topNamePanel;
      LinearLayout topNamePanel = ViewBindings.findChildViewById(rootView, id);
      if (topNamePanel == null) {
        break missingId;
      }

      // Example: if the first four children exist but txtPassword does not, the break leaves id =
      // R.id.txtPassword, and the six later lookups are skipped.
      id = R.id.txtPassword;
      EditText txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      // From here the ids use a zm_ prefix in snake case while the fields stay camel case. For
      // example, zm_sign_pass_errorMsgView binds to zmSignPassErrorMsgView, so renaming an id
      // means editing both its line here and the layout.
      id = R.id.zm_change_btn;
      Button zmChangeBtn = ViewBindings.findChildViewById(rootView, id);
      if (zmChangeBtn == null) {
        break missingId;
      }

      id = R.id.zm_display_title;
      TextView zmDisplayTitle = ViewBindings.findChildViewById(rootView, id);
      if (zmDisplayTitle == null) {
        break missingId;
      }

      id = R.id.zm_forget_password_btn;
      ZMPrismButton zmForgetPasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (zmForgetPasswordBtn == null) {
        break missingId;
      }

      id = R.id.zm_sign_pass_errorMsgView;
      TextView zmSignPassErrorMsgView = ViewBindings.findChildViewById(rootView, id);
      if (zmSignPassErrorMsgView == null) {
        break missingId;
      }

      id = R.id.zm_sign_password_layout;
      LinearLayout zmSignPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (zmSignPasswordLayout == null) {
        break missingId;
      }

      id = R.id.zm_sign_pwd_show_btn;
      Button zmSignPwdShowBtn = ViewBindings.findChildViewById(rootView, id);
      if (zmSignPwdShowBtn == null) {
        break missingId;
      }

      // Reached only after every one of the eleven lookups returned a view. The root must be a
      // LinearLayout for the cast to succeed.
      return new ZmFragmentPasswordLoginBinding((LinearLayout) rootView, btnSignIn,
          btnTryAnotherWay, panelOptions, topNamePanel, txtPassword, zmChangeBtn, zmDisplayTitle,
          zmForgetPasswordBtn, zmSignPassErrorMsgView, zmSignPasswordLayout, zmSignPwdShowBtn);
    }
    // Reports the first missing child by its full resource name, such as one ending in
    // id/txtPassword for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
