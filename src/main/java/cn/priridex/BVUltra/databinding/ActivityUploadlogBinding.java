/*
 * Binds the upload-log layout: two EditTexts, two TextViews and an inner LinearLayout, all found
 * under a LinearLayout root. The fields are final and public, so callers read and wire the widgets
 * directly after inflate or bind; the binding holds no other state.
 */
package cn.priridex.BVUltra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.priridex.BVUltra.R;

/** The views of R.layout.activity_uploadlog. */
public final class ActivityUploadlogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText logContact;

  @NonNull
  public final EditText logContent;

  @NonNull
  public final TextView logTime;

  @NonNull
  public final TextView logUpload;

  /**
   * viewMain shares the LinearLayout type with the root but is resolved separately, through find
   * under view_main.
   */
  @NonNull
  public final LinearLayout viewMain;

  /**
   * Lookups run in declaration order, and the first absent ID throws before the later fields are
   * assigned.
   */
  private ActivityUploadlogBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    logContact = find(rootView, R.id.log_contact);
    logContent = find(rootView, R.id.log_content);
    logTime = find(rootView, R.id.log_time);
    logUpload = find(rootView, R.id.log_upload);
    viewMain = find(rootView, R.id.view_main);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadlogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadlogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_uploadlog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadlogBinding bind(@NonNull View rootView) {
    return new ActivityUploadlogBinding(rootView);
  }

  /**
   * Throws NullPointerException with the resource name when the ID is absent, so the fields are
   * never null.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
