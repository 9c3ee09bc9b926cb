/*
 * Binds the verification-code step layout: a Button, an EditText and three TextViews resolved
 * under a LinearLayout root. The class keeps no state beyond these final references; each inflate
 * call yields a new view tree, while bind wraps whatever tree it is given.
 */
package cn.priridex.BVUltra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.priridex.BVUltra.R;

/** The views of R.layout.activity_retrievepassword_verificationcode. */
public final class ActivityRetrievepasswordVerificationcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etVerificationcode;

  @NonNull
  public final TextView tvCantCode;

  @NonNull
  public final TextView tvCopywriting;

  @NonNull
  public final TextView tvSendmsgtime;

  /**
   * tvCantCode, tvCopywriting and tvSendmsgtime are all typed TextView, so these assignments
   * succeed only when the views under those IDs are TextViews or subclasses of it.
   */
  private ActivityRetrievepasswordVerificationcodeBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    btnNext = find(rootView, R.id.btn_next);
    etVerificationcode = find(rootView, R.id.et_verificationcode);
    tvCantCode = find(rootView, R.id.tv_cant_code);
    tvCopywriting = find(rootView, R.id.tv_copywriting);
    tvSendmsgtime = find(rootView, R.id.tv_sendmsgtime);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRetrievepasswordVerificationcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRetrievepasswordVerificationcodeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout resource is fixed. When parent is given, it only shapes the root's layout
    // parameters until addView attaches the root.
    View root = inflater.inflate(R.layout.activity_retrievepassword_verificationcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRetrievepasswordVerificationcodeBinding bind(@NonNull View rootView) {
    return new ActivityRetrievepasswordVerificationcodeBinding(rootView);
  }

  /**
   * On a missing ID, the exception message carries the resource name from getResourceName, which
   * identifies the absent view.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
