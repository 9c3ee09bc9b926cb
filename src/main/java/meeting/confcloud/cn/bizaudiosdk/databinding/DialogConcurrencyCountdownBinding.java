/*
 * Binds the dialog_concurrency_countdown layout to typed fields: two buttons, a title and a
 * message, under a RelativeLayout root. Its ids and fields match those of the dialog_a binding,
 * but it inflates its own layout. Both inflate overloads create the tree and delegate to bind,
 * which checks each child by id in order and throws naming the first one not found; only a
 * complete set reaches the private constructor.
 */
package meeting.confcloud.cn.bizaudiosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import meeting.confcloud.cn.bizaudiosdk.R;

public final class DialogConcurrencyCountdownBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button delay;

  @NonNull
  public final Button delayno;

  @NonNull
  public final TextView dialogMsg;

  @NonNull
  public final TextView dialogTitle;

  private DialogConcurrencyCountdownBinding(@NonNull RelativeLayout rootView,
      @NonNull Button delay, @NonNull Button delayno, @NonNull TextView dialogMsg,
      @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.delay = delay;
    this.delayno = delayno;
    this.dialogMsg = dialogMsg;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConcurrencyCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConcurrencyCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; the caller's attachToParent is applied by hand afterwards.
    View root = inflater.inflate(R.layout.dialog_concurrency_countdown, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or NullPointerException is
      // thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConcurrencyCountdownBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so after a break id names the view that failed, and
    // later lookups never run.
    missingId: {
      id = R.id.delay;
      Button delay = ViewBindings.findChildViewById(rootView, id);
      if (delay == null) {
        break missingId;
      }

      id = R.id.delayno;
      Button delayno = ViewBindings.findChildViewById(rootView, id);
      if (delayno == null) {
        break missingId;
      }

      id = R.id.dialog_msg;
      TextView dialogMsg = ViewBindings.findChildViewById(rootView, id);
      if (dialogMsg == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; another root type throws ClassCastException.
      return new DialogConcurrencyCountdownBinding((RelativeLayout) rootView, delay, delayno,
          dialogMsg, dialogTitle);
    }
    // For example, if dialog_title is absent, the message ends with its resource name,
    // id/dialog_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
