/*
 * Gives a call history row typed access to its twelve views under a swipe layout root. These are
 * the content area, avatar, presence indicator, name, call number, date and time texts, two
 * indicator views, a selection check box, a dialog image and a delete button. inflate creates the
 * row, and bind resolves every view once so callers can keep the binding instead of searching the
 * tree again. bind walks the IDs in a fixed order and stops at the first one that is missing.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.belrozo.videobox.view.AvatarView;
import us.zoom.prism.layout.ZMPrismSwipeLayout;
import us.zoom.zimmsg.view.IMPresenceStateView;
import us.zoom.videomeetings.R;

/** Holds the views of zm_call_history_item (a row of the PSI call history; swiped open it shows Delete), looked up once. */
public final class ZmCallHistoryItemBinding implements ViewBinding {
  @NonNull
  private final ZMPrismSwipeLayout rootView;

  /**
   * The main row area. The other row views are looked up under rootView, not under content, so
   * their nesting does not matter to bind.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final IMPresenceStateView presenceStateView;

  @NonNull
  public final TextView txtBuddyName;

  @NonNull
  public final TextView txtMissCall;

  @NonNull
  public final ImageView imgOutCall;

  @NonNull
  public final TextView txtCallNo;

  @NonNull
  public final TextView txtCallDate;

  @NonNull
  public final TextView txtCallTime;

  /**
   * Like every field, this one is never null in a binding that bind returned, because each lookup
   * is checked before construction.
   */
  @NonNull
  public final CheckBox checkSelectItem;

  @NonNull
  public final ImageView showDialog;

  /**
   * btnDelete is checked last, so a layout missing both it and an earlier view reports only the
   * earlier one.
   */
  @NonNull
  public final Button btnDelete;

  private ZmCallHistoryItemBinding(@NonNull ZMPrismSwipeLayout rootView, @NonNull LinearLayout content, @NonNull AvatarView avatarView, @NonNull IMPresenceStateView presenceStateView, @NonNull TextView txtBuddyName, @NonNull TextView txtMissCall, @NonNull ImageView imgOutCall, @NonNull TextView txtCallNo, @NonNull TextView txtCallDate, @NonNull TextView txtCallTime, @NonNull CheckBox checkSelectItem, @NonNull ImageView showDialog, @NonNull Button btnDelete) {
    this.rootView = rootView;
    this.content = content;
    this.avatarView = avatarView;
    this.presenceStateView = presenceStateView;
    this.txtBuddyName = txtBuddyName;
    this.txtMissCall = txtMissCall;
    this.imgOutCall = imgOutCall;
    this.txtCallNo = txtCallNo;
    this.txtCallDate = txtCallDate;
    this.txtCallTime = txtCallTime;
    this.checkSelectItem = checkSelectItem;
    this.showDialog = showDialog;
    this.btnDelete = btnDelete;
  }

  @Override
  @NonNull
  public ZMPrismSwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmCallHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the row detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmCallHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. When attachToParent is true the row is added here, so
    // parent must be non-null.
    View root = inflater.inflate(R.layout.zm_call_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws naming the first required view that the layout lacks. */
  @NonNull
  public static ZmCallHistoryItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after any break it holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.content;
      // findViewById on the root checks the root itself as well as its descendants, unlike the
      // ViewBindings.findChildViewById lookups in the other bindings.
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.avatarView;
      AvatarView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.presenceStateView;
      IMPresenceStateView presenceStateView = rootView.findViewById(id);
      if (presenceStateView == null) {
        break missingId;
      }

      id = R.id.txtBuddyName;
      TextView txtBuddyName = rootView.findViewById(id);
      if (txtBuddyName == null) {
        break missingId;
      }

      id = R.id.txtMissCall;
      TextView txtMissCall = rootView.findViewById(id);
      if (txtMissCall == null) {
        break missingId;
      }

      id = R.id.imgOutCall;
      ImageView imgOutCall = rootView.findViewById(id);
      if (imgOutCall == null) {
        break missingId;
      }

      id = R.id.txtCallNo;
      TextView txtCallNo = rootView.findViewById(id);
      if (txtCallNo == null) {
        break missingId;
      }

      id = R.id.txtCallDate;
      TextView txtCallDate = rootView.findViewById(id);
      if (txtCallDate == null) {
        break missingId;
      }

      id = R.id.txtCallTime;
      TextView txtCallTime = rootView.findViewById(id);
      if (txtCallTime == null) {
        break missingId;
      }

      id = R.id.checkSelectItem;
      CheckBox checkSelectItem = rootView.findViewById(id);
      if (checkSelectItem == null) {
        break missingId;
      }

      id = R.id.showDialog;
      ImageView showDialog = rootView.findViewById(id);
      if (showDialog == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      Button btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The root must be a ZMPrismSwipeLayout or
      // the cast throws ClassCastException.
      return new ZmCallHistoryItemBinding((ZMPrismSwipeLayout) rootView, content, avatarView, presenceStateView, txtBuddyName, txtMissCall, imgOutCall, txtCallNo, txtCallDate, txtCallTime, checkSelectItem, showDialog, btnDelete);
    }
    // For example, if the row lacks txtCallDate, the first seven lookups pass and id holds
    // R.id.txtCallDate. The message then ends with the resource name id/txtCallDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
