/*
 * Wraps the verificationcodeexplain layout, which exposes no child fields: the private constructor
 * only casts the root to LinearLayout. inflate and bind therefore succeed for any LinearLayout
 * root, and getRoot is the single accessor callers use.
 */
package cn.priridex.BVUltra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.priridex.BVUltra.R;

/** The views of R.layout.activity_retrievepassword_verificationcodeexplain. */
public final class ActivityRetrievepasswordVerificationcodeexplainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * With no fields to resolve, the cast is the only check: a root that is not a LinearLayout
   * throws ClassCastException.
   */
  private ActivityRetrievepasswordVerificationcodeexplainBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRetrievepasswordVerificationcodeexplainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null as parent and false for attaching means the root comes back detached and
    // without layout parameters derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRetrievepasswordVerificationcodeexplainBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_retrievepassword_verificationcodeexplain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRetrievepasswordVerificationcodeexplainBinding bind(@NonNull View rootView) {
    return new ActivityRetrievepasswordVerificationcodeexplainBinding(rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
