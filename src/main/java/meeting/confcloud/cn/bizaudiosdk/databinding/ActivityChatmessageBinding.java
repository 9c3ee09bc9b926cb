/*
 * Gives typed access to the two buttons and two text fields of the activity_chatmessage layout.
 * Callers inflate the layout through either inflate overload or wrap an existing tree with bind;
 * both end in bind, which finds each child by id and throws if one is absent. The constructor is
 * private, so every instance holds views that bind actually found.
 */
package meeting.confcloud.cn.bizaudiosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import meeting.confcloud.cn.bizaudiosdk.R;

public final class ActivityChatmessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSendMore;

  @NonNull
  public final Button btnSendOne;

  @NonNull
  public final EditText etReceiveMsg;

  @NonNull
  public final EditText etSendMsg;

  private ActivityChatmessageBinding(@NonNull LinearLayout rootView, @NonNull Button btnSendMore,
      @NonNull Button btnSendOne, @NonNull EditText etReceiveMsg, @NonNull EditText etSendMsg) {
    this.rootView = rootView;
    this.btnSendMore = btnSendMore;
    this.btnSendOne = btnSendOne;
    this.etReceiveMsg = etReceiveMsg;
    this.etSendMsg = etSendMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatmessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatmessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; the inflater always gets false and attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_chatmessage, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatmessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each search so that a break leaves it naming the view that failed;
    // lookups stop at the first failure.
    missingId: {
      id = R.id.btnSendMore;
      Button btnSendMore = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMore == null) {
        break missingId;
      }

      id = R.id.btnSendOne;
      Button btnSendOne = ViewBindings.findChildViewById(rootView, id);
      if (btnSendOne == null) {
        break missingId;
      }

      id = R.id.etReceiveMsg;
      EditText etReceiveMsg = ViewBindings.findChildViewById(rootView, id);
      if (etReceiveMsg == null) {
        break missingId;
      }

      id = R.id.etSendMsg;
      EditText etSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (etSendMsg == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new ActivityChatmessageBinding((LinearLayout) rootView, btnSendMore, btnSendOne,
          etReceiveMsg, etSendMsg);
    }
    // Converts the numeric id into its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
