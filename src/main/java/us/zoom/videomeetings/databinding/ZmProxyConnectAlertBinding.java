/*
 * Binds an alert layout with a LinearLayout root, holding an icon, a title, a body, a link text, a
 * retry button and an inner container. Callers either inflate R.layout.zm_proxy_connect_alert
 * through one of the inflate overloads or pass an existing root to bind. Both paths end in bind,
 * which resolves all six children by id before building the binding. Fields are final, so a
 * binding always refers to the views found when bind ran.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.videomeetings.R;

public final class ZmProxyConnectAlertBinding implements ViewBinding {
  /**
   * Same object as the rootView given to bind. container is a different view found below this
   * root, not the root itself.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvTitle;

  private ZmProxyConnectAlertBinding(@NonNull LinearLayout rootView, @NonNull Button btnRetry,
      @NonNull LinearLayout container, @NonNull ImageView ivIcon, @NonNull TextView tvBody,
      @NonNull TextView tvLink, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.container = container;
    this.ivIcon = ivIcon;
    this.tvBody = tvBody;
    this.tvLink = tvLink;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmProxyConnectAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the root for the caller to add somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmProxyConnectAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attaching is done only by the explicit addView.
    // attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.zm_proxy_connect_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmProxyConnectAlertBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btn_retry, container, iv_icon, tv_body, tv_link, tv_title. For example, a layout
    // lacking both tv_body and tv_link reports only tv_body, because the block exits at the first
    // null.
    missingId: {
      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_body;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tv_link;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other class throws
      // ClassCastException here.
      return new ZmProxyConnectAlertBinding((LinearLayout) rootView, btnRetry, container, ivIcon,
          tvBody, tvLink, tvTitle);
    }
    // Reached only through a break, when id holds the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
