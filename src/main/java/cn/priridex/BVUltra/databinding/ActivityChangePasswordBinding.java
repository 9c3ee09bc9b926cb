/*
 * Inflates the change-password layout and finds its three text fields by id, one time, so callers
 * reach them as final fields. inflate builds the view tree and passes it to bind, and bind runs
 * every lookup in the constructor.
 */
package cn.priridex.BVUltra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.priridex.BVUltra.R;

/** The views of R.layout.activity_change_password. */
public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editNewPassword;

  @NonNull
  public final EditText editOriginalPassword;

  @NonNull
  public final EditText editSurePassword;

  private ActivityChangePasswordBinding(@NonNull View rootView) {
    // The layout's root must be a LinearLayout. Any other root type throws ClassCastException
    // before any field is looked up.
    this.rootView = (LinearLayout) rootView;
    editNewPassword = find(rootView, R.id.edit_new_password);
    editOriginalPassword = find(rootView, R.id.edit_original_password);
    editSurePassword = find(rootView, R.id.edit_sure_password);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false and then adding the view by hand lets parent supply layout params without
    // attaching the view twice. parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    return new ActivityChangePasswordBinding(rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      // A missing id fails here, at bind time, with the resource name in the message, instead of
      // leaving a null field.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
