/*
 * Binds the activity_bindmobile layout: a LinearLayout root containing a button, a text field, a
 * spinner and a text view, all required. inflate builds the tree and passes its root to bind. bind
 * looks the four children up in order, returning the binding only when all exist and otherwise
 * throwing with the first missing ID. The root is reachable only through getRoot.
 */
package cn.priridex.BVUltra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.priridex.BVUltra.R;

public final class ActivityBindmobileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final Spinner spinnerNumber;

  @NonNull
  public final TextView tvCopywriting;

  /**
   * Private so instances come only from bind, where each argument has passed a null check.
   */
  private ActivityBindmobileBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull EditText etPhone, @NonNull Spinner spinnerNumber, @NonNull TextView tvCopywriting) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etPhone = etPhone;
    this.spinnerNumber = spinnerNumber;
    this.tvCopywriting = tvCopywriting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindmobileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned tree is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindmobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root itself rather than parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.activity_bindmobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindmobileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btn_next is also used by the verification-code layout; lookups are scoped to this
      // rootView, so the IDs do not interfere.
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.spinner_number;
      Spinner spinnerNumber = ViewBindings.findChildViewById(rootView, id);
      if (spinnerNumber == null) {
        break missingId;
      }

      id = R.id.tv_copywriting;
      TextView tvCopywriting = ViewBindings.findChildViewById(rootView, id);
      if (tvCopywriting == null) {
        break missingId;
      }

      // The cast on rootView happens only here, after all lookups, so a non-LinearLayout root
      // throws ClassCastException at this point.
      return new ActivityBindmobileBinding((LinearLayout) rootView, btnNext, etPhone, spinnerNumber,
          tvCopywriting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix plus the resource name of the ID that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
