/*
 * Binds the public_grayline layout, which exposes no child views: the binding carries only its
 * LinearLayout root. Both inflate overloads end in bind, which wraps the given view without any
 * lookups.
 */
package cn.priridex.BVUltra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.priridex.BVUltra.R;

/** The views of R.layout.public_grayline. */
public final class PublicGraylineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PublicGraylineBinding(@NonNull View rootView) {
    // The only check made is this cast, which throws ClassCastException when the root is not a
    // LinearLayout.
    this.rootView = (LinearLayout) rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicGraylineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicGraylineBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.public_grayline, parent, false);
    // When true, parent must be non-null. Inflation already used parent for layout params without
    // attaching the view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicGraylineBinding bind(@NonNull View rootView) {
    return new PublicGraylineBinding(rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
