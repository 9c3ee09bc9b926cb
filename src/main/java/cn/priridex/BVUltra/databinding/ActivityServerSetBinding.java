/*
 * Exposes the server-setting layout as typed fields: two ImageViews, two TextViews, a
 * RelativeLayout and an EditText found under a LinearLayout root. Construction goes through bind,
 * which every inflate path calls last, so all six children are resolved and checked before a
 * caller sees the binding.
 */
package cn.priridex.BVUltra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.priridex.BVUltra.R;

/** The views of R.layout.activity_server_set. */
public final class ActivityServerSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageCloudEnterprise;

  @NonNull
  public final ImageView imageEnterprise;

  @NonNull
  public final TextView relayCloud;

  @NonNull
  public final TextView relayEnterprise;

  /**
   * relayServer is typed RelativeLayout, so a view of another class under relay_server fails the
   * assignment with ClassCastException.
   */
  @NonNull
  public final RelativeLayout relayServer;

  @NonNull
  public final EditText serverEdit;

  /**
   * The root cast happens before the six lookups, so a wrong root type surfaces as
   * ClassCastException rather than as a missing-ID error.
   */
  private ActivityServerSetBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    imageCloudEnterprise = find(rootView, R.id.image_cloud_enterprise);
    imageEnterprise = find(rootView, R.id.image_enterprise);
    relayCloud = find(rootView, R.id.relay_cloud);
    relayEnterprise = find(rootView, R.id.relay_enterprise);
    relayServer = find(rootView, R.id.relay_server);
    serverEdit = find(rootView, R.id.server_edit);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerSetBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false, parent may be null. When it is true, a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_server_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerSetBinding bind(@NonNull View rootView) {
    return new ActivityServerSetBinding(rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
