/*
 * Looks up the billing banner's close icon, message, title and upgrade button once and keeps them
 * in final fields for the caller. inflate creates the layout, attaches it by hand only when asked,
 * and then calls bind. bind fetches the four views in a fixed order and builds the binding only if
 * all are present.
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
import us.zoom.videomeetings.R;

/** Holds the views of zm_schedule_meeting_add_billing_banner_item, looked up once. */
public final class ZmScheduleMeetingAddBillingBannerItemBinding implements ViewBinding {
  /**
   * The banner's top-level view; bind casts the given root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView zmBillingBannerCloseBtn;

  @NonNull
  public final TextView zmBillingBannerMessage;

  @NonNull
  public final TextView zmBillingBannerTitle;

  @NonNull
  public final Button zmBillingBannerUpgradeBtn;

  private ZmScheduleMeetingAddBillingBannerItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView zmBillingBannerCloseBtn, @NonNull TextView zmBillingBannerMessage,
      @NonNull TextView zmBillingBannerTitle, @NonNull Button zmBillingBannerUpgradeBtn) {
    this.rootView = rootView;
    this.zmBillingBannerCloseBtn = zmBillingBannerCloseBtn;
    this.zmBillingBannerMessage = zmBillingBannerMessage;
    this.zmBillingBannerTitle = zmBillingBannerTitle;
    this.zmBillingBannerUpgradeBtn = zmBillingBannerUpgradeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmScheduleMeetingAddBillingBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only supplies layout params; attaching is done below.
    // When attachToParent is true, parent must not be null, or addView fails.
    View root = inflater.inflate(R.layout.zm_schedule_meeting_add_billing_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws naming the first required view that the layout lacks. */
  @NonNull
  public static ZmScheduleMeetingAddBillingBannerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup, so a failed lookup leaves id set to the view that was
      // missing.
      id = R.id.zm_billing_banner_close_btn;
      // View.findViewById also checks the root itself, so an id placed on the root would match
      // here too.
      ImageView zmBillingBannerCloseBtn = rootView.findViewById(id);
      if (zmBillingBannerCloseBtn == null) {
        break missingId;
      }
      id = R.id.zm_billing_banner_message;
      TextView zmBillingBannerMessage = rootView.findViewById(id);
      if (zmBillingBannerMessage == null) {
        break missingId;
      }
      id = R.id.zm_billing_banner_title;
      TextView zmBillingBannerTitle = rootView.findViewById(id);
      if (zmBillingBannerTitle == null) {
        break missingId;
      }
      id = R.id.zm_billing_banner_upgrade_btn;
      Button zmBillingBannerUpgradeBtn = rootView.findViewById(id);
      if (zmBillingBannerUpgradeBtn == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ZmScheduleMeetingAddBillingBannerItemBinding((LinearLayout) rootView,
          zmBillingBannerCloseBtn, zmBillingBannerMessage, zmBillingBannerTitle, zmBillingBannerUpgradeBtn);
    }
    // getResourceName returns the full package:type/entry name of the id left by the failed step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
