/*
 * Binds the public_toolbar layout: a LinearLayout root and five TextViews with toolbar ids. Both
 * inflate overloads end in bind. Its constructor finds each view by id and throws
 * NullPointerException at the first one missing, so every public field is non-null afterwards.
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

/** The views of R.layout.public_toolbar. */
public final class PublicToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView toolbarBack;

  @NonNull
  public final TextView toolbarReset;

  @NonNull
  public final TextView toolbarSave;

  @NonNull
  public final TextView toolbarSave2;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Order matters only for which missing id gets reported: toolbar_back is checked first and
   * toolbar_title last.
   */
  private PublicToolbarBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    toolbarBack = find(rootView, R.id.toolbar_back);
    toolbarReset = find(rootView, R.id.toolbar_reset);
    toolbarSave = find(rootView, R.id.toolbar_save);
    toolbarSave2 = find(rootView, R.id.toolbar_save2);
    toolbarTitle = find(rootView, R.id.toolbar_title);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicToolbarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attaching happens in the branch below and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.public_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicToolbarBinding bind(@NonNull View rootView) {
    return new PublicToolbarBinding(rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
