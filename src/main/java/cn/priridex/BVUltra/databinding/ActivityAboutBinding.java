/*
 * Gives typed references to the views of the activity_about layout. Either inflate overload builds
 * the view tree and passes its root to bind. bind resolves each required child ID in a fixed
 * order, then either returns a fully populated binding or throws naming the first ID it could not
 * find. The root LinearLayout is held twice: privately for getRoot and publicly as activityAbout.
 */
package cn.priridex.BVUltra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.priridex.BVUltra.R;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Same object as activityAbout; exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityAbout;

  @NonNull
  public final TextView newVersionCode;

  @NonNull
  public final RelativeLayout newVersionUpdate;

  @NonNull
  public final RelativeLayout noUpdate;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final ImageView versionBackground;

  @NonNull
  public final TextView versionCode;

  @NonNull
  public final TextView versionUpdate;

  @NonNull
  public final ImageView versionUpdateArrow;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field of an existing instance is
   * null.
   */
  private ActivityAboutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityAbout, @NonNull TextView newVersionCode,
      @NonNull RelativeLayout newVersionUpdate, @NonNull RelativeLayout noUpdate,
      @NonNull TextView privacyPolicy, @NonNull ImageView versionBackground,
      @NonNull TextView versionCode, @NonNull TextView versionUpdate,
      @NonNull ImageView versionUpdateArrow) {
    this.rootView = rootView;
    this.activityAbout = activityAbout;
    this.newVersionCode = newVersionCode;
    this.newVersionUpdate = newVersionUpdate;
    this.noUpdate = noUpdate;
    this.privacyPolicy = privacyPolicy;
    this.versionBackground = versionBackground;
    this.versionCode = versionCode;
    this.versionUpdate = versionUpdate;
    this.versionUpdateArrow = versionUpdateArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned tree is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than parent, which is
    // the view bind must cast; attaching is done by the explicit addView below when requested.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding the ID that failed; reaching the return means all eight children were found.
    missingId: {
      // The layout root itself serves as activityAbout; if rootView is not a LinearLayout this
      // cast throws ClassCastException before any lookup runs.
      LinearLayout activityAbout = (LinearLayout) rootView;

      // Lookups run in this order, so if both new_version_code and no_update were absent, the
      // exception would name new_version_code, the first one checked.
      id = R.id.new_version_code;
      TextView newVersionCode = ViewBindings.findChildViewById(rootView, id);
      if (newVersionCode == null) {
        break missingId;
      }

      id = R.id.new_version_update;
      RelativeLayout newVersionUpdate = ViewBindings.findChildViewById(rootView, id);
      if (newVersionUpdate == null) {
        break missingId;
      }

      id = R.id.no_update;
      RelativeLayout noUpdate = ViewBindings.findChildViewById(rootView, id);
      if (noUpdate == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.version_background;
      ImageView versionBackground = ViewBindings.findChildViewById(rootView, id);
      if (versionBackground == null) {
        break missingId;
      }

      id = R.id.version_code;
      TextView versionCode = ViewBindings.findChildViewById(rootView, id);
      if (versionCode == null) {
        break missingId;
      }

      id = R.id.version_update;
      TextView versionUpdate = ViewBindings.findChildViewById(rootView, id);
      if (versionUpdate == null) {
        break missingId;
      }

      id = R.id.version_update_arrow;
      ImageView versionUpdateArrow = ViewBindings.findChildViewById(rootView, id);
      if (versionUpdateArrow == null) {
        break missingId;
      }

      return new ActivityAboutBinding((LinearLayout) rootView, activityAbout, newVersionCode,
          newVersionUpdate, noUpdate, privacyPolicy, versionBackground, versionCode, versionUpdate,
          versionUpdateArrow);
    }
    // Reached only through a break; turns the failing numeric ID into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
