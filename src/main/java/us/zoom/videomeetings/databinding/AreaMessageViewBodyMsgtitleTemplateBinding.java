/*
 * Wraps a layout whose root is a TemplateMsgMetaInfoView, returning it from getRoot and exposing
 * the same view as msgTitle; bind only checks and casts the root.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import us.zoom.videomeetings.R;
import us.zoom.zmsg.view.mm.message.messageHeader.TemplateMsgMetaInfoView;

public final class AreaMessageViewBodyMsgtitleTemplateBinding implements ViewBinding {
  @NonNull
  private final TemplateMsgMetaInfoView rootView;

  @NonNull
  public final TemplateMsgMetaInfoView msgTitle;

  private AreaMessageViewBodyMsgtitleTemplateBinding(@NonNull TemplateMsgMetaInfoView rootView,
      @NonNull TemplateMsgMetaInfoView msgTitle) {
    this.rootView = rootView;
    this.msgTitle = msgTitle;
  }

  @Override
  @NonNull
  public TemplateMsgMetaInfoView getRoot() {
    return rootView;
  }

  @NonNull
  public static AreaMessageViewBodyMsgtitleTemplateBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means the root gets no container LayoutParams and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreaMessageViewBodyMsgtitleTemplateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching, if asked, is done by addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.area_message_view_body_msgtitle_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreaMessageViewBodyMsgtitleTemplateBinding bind(@NonNull View rootView) {
    // Explicit null check so a null root fails with a message naming rootView; the cast below
    // throws ClassCastException for any other view class.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TemplateMsgMetaInfoView msgTitle = (TemplateMsgMetaInfoView) rootView;

    return new AreaMessageViewBodyMsgtitleTemplateBinding((TemplateMsgMetaInfoView) rootView,
        msgTitle);
  }
}
