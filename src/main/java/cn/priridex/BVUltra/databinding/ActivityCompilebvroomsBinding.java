/*
 * Inflates the compile-rooms layout and binds its single RecyclerView by id. inflate builds the
 * tree and passes it to bind, whose constructor does the one lookup and throws if the view is
 * missing.
 */
package cn.priridex.BVUltra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.priridex.BVUltra.R;

/** The views of R.layout.activity_compilebvrooms. */
public final class ActivityCompilebvroomsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityCompilebvroomsBinding(@NonNull View rootView) {
    // A root of any other type than LinearLayout throws ClassCastException at this cast.
    this.rootView = (LinearLayout) rootView;
    recyclerView = find(rootView, R.id.recycler_view);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompilebvroomsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompilebvroomsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only. Attaching is done by hand below and needs a non-null parent
    // when asked for.
    View root = inflater.inflate(R.layout.activity_compilebvrooms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompilebvroomsBinding bind(@NonNull View rootView) {
    return new ActivityCompilebvroomsBinding(rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    // The message names the missing resource id, so a mismatched layout fails at bind time and not
    // later.
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
