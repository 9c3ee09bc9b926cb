/*
 * Gives typed access to the reset-password layout: a Button and two EditTexts looked up under a
 * LinearLayout root. Callers get an instance from inflate or bind, read the public final fields,
 * and use getRoot for the view to display.
 */
package cn.priridex.BVUltra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.priridex.BVUltra.R;

/** The views of R.layout.activity_resetpassword. */
public final class ActivityResetpasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAccomplish;

  @NonNull
  public final EditText etNewpassword;

  @NonNull
  public final EditText etNewpasswordSure;

  /**
   * Field order here is lookup order; the first ID missing from rootView throws, and the remaining
   * lookups never run.
   */
  private ActivityResetpasswordBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    btnAccomplish = find(rootView, R.id.btn_accomplish);
    etNewpassword = find(rootView, R.id.et_newpassword);
    etNewpasswordSure = find(rootView, R.id.et_newpassword_sure);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetpasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetpasswordBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_resetpassword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetpasswordBinding bind(@NonNull View rootView) {
    return new ActivityResetpasswordBinding(rootView);
  }

  /**
   * The generic return lets each assignment take its widget type from the field. findViewById
   * itself does no type check, so a view of another class under this ID fails with
   * ClassCastException at the assignment.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
