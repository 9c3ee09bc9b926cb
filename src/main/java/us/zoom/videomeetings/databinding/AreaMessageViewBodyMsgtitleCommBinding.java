/*
 * Wraps a layout whose root view is itself a CommMsgMetaInfoView, exposing that root both through
 * getRoot and as msgTitle, with no child lookups.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import us.zoom.videomeetings.R;
import us.zoom.zmsg.view.mm.message.messageHeader.CommMsgMetaInfoView;

public final class AreaMessageViewBodyMsgtitleCommBinding implements ViewBinding {
  @NonNull
  private final CommMsgMetaInfoView rootView;

  /**
   * Same object as rootView; bind casts the root once and passes it for both.
   */
  @NonNull
  public final CommMsgMetaInfoView msgTitle;

  private AreaMessageViewBodyMsgtitleCommBinding(@NonNull CommMsgMetaInfoView rootView,
      @NonNull CommMsgMetaInfoView msgTitle) {
    this.rootView = rootView;
    this.msgTitle = msgTitle;
  }

  @Override
  @NonNull
  public CommMsgMetaInfoView getRoot() {
    return rootView;
  }

  @NonNull
  public static AreaMessageViewBodyMsgtitleCommBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so attachToParent stays false and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreaMessageViewBodyMsgtitleCommBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.area_message_view_body_msgtitle_comm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreaMessageViewBodyMsgtitleCommBinding bind(@NonNull View rootView) {
    // Fails fast with a NullPointerException naming rootView before the cast; a non-null root of
    // another class throws ClassCastException at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CommMsgMetaInfoView msgTitle = (CommMsgMetaInfoView) rootView;

    return new AreaMessageViewBodyMsgtitleCommBinding((CommMsgMetaInfoView) rootView, msgTitle);
  }
}
