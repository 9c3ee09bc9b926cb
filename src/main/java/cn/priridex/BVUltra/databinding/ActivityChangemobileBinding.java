/*
 * Inflates the change-mobile layout and finds a button, a phone text field and a spinner in it.
 * The constructor looks each one up once and throws if any is missing, so every field of a built
 * binding is set.
 */
package cn.priridex.BVUltra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.priridex.BVUltra.R;

/** The views of R.layout.activity_changemobile. */
public final class ActivityChangemobileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final Spinner spinnerNumber;

  private ActivityChangemobileBinding(@NonNull View rootView) {
    // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
    this.rootView = (LinearLayout) rootView;
    btnNext = find(rootView, R.id.btn_next);
    etPhone = find(rootView, R.id.et_phone);
    spinnerNumber = find(rootView, R.id.spinner_number);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangemobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangemobileBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_changemobile, parent, false);
    // The view was inflated unattached, so it is added here. That needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangemobileBinding bind(@NonNull View rootView) {
    // Each call makes a new binding and repeats every lookup. Nothing is cached between calls.
    return new ActivityChangemobileBinding(rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
