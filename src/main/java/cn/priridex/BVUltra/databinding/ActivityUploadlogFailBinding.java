/*
 * Wraps the upload-log-failure layout, which has a single required TextView, sureFail, under a
 * LinearLayout root. inflate builds the tree, and bind runs the private constructor, which
 * performs the cast and the one lookup.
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

/** The views of R.layout.activity_uploadlog_fail. */
public final class ActivityUploadlogFailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sureFail;

  private ActivityUploadlogFailBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    sureFail = find(rootView, R.id.sure_fail);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadlogFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The two-step attach keeps inflate returning the layout's own root; if the inflater did the
   * attaching, it would return parent instead. Passing attachToParent as true with a null parent
   * throws NullPointerException at addView.
   */
  @NonNull
  public static ActivityUploadlogFailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_uploadlog_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadlogFailBinding bind(@NonNull View rootView) {
    return new ActivityUploadlogFailBinding(rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
