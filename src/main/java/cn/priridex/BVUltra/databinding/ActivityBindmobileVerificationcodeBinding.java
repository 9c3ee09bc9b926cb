/*
 * Binds the activity_bindmobile_verificationcode layout: a LinearLayout root with one button, one
 * text field and three text views, all required. inflate builds the tree and passes the root to
 * bind. bind looks up the five child IDs in a fixed order, stops at the first null result and
 * throws naming that ID, and otherwise builds the binding. The root has no public field and is
 * reached through getRoot.
 */
package cn.priridex.BVUltra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.priridex.BVUltra.R;

public final class ActivityBindmobileVerificationcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etVerificationcode;

  @NonNull
  public final TextView tvCantCode;

  @NonNull
  public final TextView tvCopywriting;

  @NonNull
  public final TextView tvSendmsgtime;

  /**
   * Only bind calls this; three TextView parameters sit in a row, so the argument order in bind
   * decides which view each field gets.
   */
  private ActivityBindmobileVerificationcodeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNext, @NonNull EditText etVerificationcode, @NonNull TextView tvCantCode,
      @NonNull TextView tvCopywriting, @NonNull TextView tvSendmsgtime) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etVerificationcode = etVerificationcode;
    this.tvCantCode = tvCantCode;
    this.tvCopywriting = tvCopywriting;
    this.tvSendmsgtime = tvSendmsgtime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindmobileVerificationcodeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, so the result is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindmobileVerificationcodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than parent; it is
    // attached below only if asked.
    View root = inflater.inflate(R.layout.activity_bindmobile_verificationcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindmobileVerificationcodeBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the return and leaves id set to the lookup that failed.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_verificationcode;
      EditText etVerificationcode = ViewBindings.findChildViewById(rootView, id);
      if (etVerificationcode == null) {
        break missingId;
      }

      // If et_verificationcode were found but tv_cant_code were not, the exception would name
      // tv_cant_code and the two later IDs would never be checked.
      id = R.id.tv_cant_code;
      TextView tvCantCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCantCode == null) {
        break missingId;
      }

      id = R.id.tv_copywriting;
      TextView tvCopywriting = ViewBindings.findChildViewById(rootView, id);
      if (tvCopywriting == null) {
        break missingId;
      }

      id = R.id.tv_sendmsgtime;
      TextView tvSendmsgtime = ViewBindings.findChildViewById(rootView, id);
      if (tvSendmsgtime == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after every child was found.
      return new ActivityBindmobileVerificationcodeBinding((LinearLayout) rootView, btnNext,
          etVerificationcode, tvCantCode, tvCopywriting, tvSendmsgtime);
    }
    // Converts the failing ID to its resource name for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
