/*
 * Inflates or binds zm_pbx_fax_history_list_item and holds typed references to its LinearLayout
 * root and fifteen child views. The inflate overloads funnel into bind. bind finds each child by
 * id in a fixed order, stops at the first one that is absent, and reports that id by name. It
 * builds the binding only when every child is present. itemRoot is not looked up by id; it is the
 * root view itself, so itemRoot and getRoot() return the same object.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belrozo.videobox.view.AvatarView;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.view.IMPresenceStateView;

/** Binding for zm_pbx_fax_history_list_item: the views its page binds, looked up by id. */
public final class ZmPbxFaxHistoryListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final IMPresenceStateView presenceView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final ImageView selectView;

  @NonNull
  public final ImageView subActionView;

  @NonNull
  public final TextView loadingView;

  @NonNull
  public final TextView failedView;

  @NonNull
  public final TextView canceledView;

  /**
   * Set from the root view in bind, not from a child id, so it is the same instance that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout itemRoot;

  private ZmPbxFaxHistoryListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull ImageView checkbox, @NonNull AvatarView avatarView, @NonNull IMPresenceStateView presenceView, @NonNull TextView nameText, @NonNull TextView numberText, @NonNull TextView detailText, @NonNull TextView timeText, @NonNull ImageView statusIcon, @NonNull ImageView emailIcon, @NonNull ImageView selectView, @NonNull ImageView subActionView, @NonNull TextView loadingView, @NonNull TextView failedView, @NonNull TextView canceledView, @NonNull LinearLayout itemRoot) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.checkbox = checkbox;
    this.avatarView = avatarView;
    this.presenceView = presenceView;
    this.nameText = nameText;
    this.numberText = numberText;
    this.detailText = detailText;
    this.timeText = timeText;
    this.statusIcon = statusIcon;
    this.emailIcon = emailIcon;
    this.selectView = selectView;
    this.subActionView = subActionView;
    this.loadingView = loadingView;
    this.failedView = failedView;
    this.canceledView = canceledView;
    this.itemRoot = itemRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmPbxFaxHistoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form inflates the item detached, with no parent to resolve its layout params
    // against, and never attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmPbxFaxHistoryListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater read layout params against
    // parent's type without adding the view. Adding the view by hand afterwards keeps the returned
    // root the item view rather than parent.
    View root = inflater.inflate(R.layout.zm_pbx_fax_history_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmPbxFaxHistoryListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. On a break, id names the first view that was not
    // found; for example, if statusIcon is absent, the eight lookups before it passed and the
    // message names R.id.statusIcon. Only the return inside the block skips the throw.
    missingId: {
      id = R.id.contentLayout;
      // ViewBindings.findChildViewById searches beneath the root, not the root itself. That is why
      // itemRoot is taken from the root directly below rather than through a lookup.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }
      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }
      id = R.id.presenceView;
      IMPresenceStateView presenceView = ViewBindings.findChildViewById(rootView, id);
      if (presenceView == null) {
        break missingId;
      }
      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.numberText;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }
      id = R.id.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }
      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }
      id = R.id.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }
      id = R.id.emailIcon;
      ImageView emailIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }
      id = R.id.selectView;
      ImageView selectView = ViewBindings.findChildViewById(rootView, id);
      if (selectView == null) {
        break missingId;
      }
      id = R.id.subActionView;
      ImageView subActionView = ViewBindings.findChildViewById(rootView, id);
      if (subActionView == null) {
        break missingId;
      }
      id = R.id.loadingView;
      TextView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.failedView;
      TextView failedView = ViewBindings.findChildViewById(rootView, id);
      if (failedView == null) {
        break missingId;
      }
      id = R.id.canceledView;
      TextView canceledView = ViewBindings.findChildViewById(rootView, id);
      if (canceledView == null) {
        break missingId;
      }
      // This cast, and the one on the next line, throws ClassCastException if the root is not a
      // LinearLayout. It runs only after every child lookup has succeeded.
      LinearLayout itemRoot = (LinearLayout) rootView;
      // rootView and itemRoot receive the same object.
      return new ZmPbxFaxHistoryListItemBinding((LinearLayout) rootView, contentLayout, checkbox, avatarView, presenceView, nameText, numberText, detailText, timeText, statusIcon, emailIcon, selectView, subActionView, loadingView, failedView, canceledView, itemRoot);
    }
    // getResourceName turns the numeric id into its full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
