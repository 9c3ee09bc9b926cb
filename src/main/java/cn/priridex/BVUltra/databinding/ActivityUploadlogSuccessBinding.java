/*
 * Binds the upload-log-success layout: a LinearLayout root and one required TextView, sureSuccess.
 * Callers get an instance through inflate or bind, then use getRoot for the view to show and
 * sureSuccess for its single bound child.
 */
package cn.priridex.BVUltra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.priridex.BVUltra.R;

/** The views of R.layout.activity_uploadlog_success. */
public final class ActivityUploadlogSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sureSuccess;

  private ActivityUploadlogSuccessBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    sureSuccess = find(rootView, R.id.sure_success);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root comes back detached, and its layout
   * attributes are not turned into layout parameters.
   */
  @NonNull
  public static ActivityUploadlogSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadlogSuccessBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_uploadlog_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadlogSuccessBinding bind(@NonNull View rootView) {
    return new ActivityUploadlogSuccessBinding(rootView);
  }

  /**
   * findViewById searches the root and its descendants. A null result means the ID is absent from
   * this tree, and find turns it into an exception.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
