/*
 * Binds the topic editing screen. inflate builds the layout and passes its root to bind, which
 * finds the topic edit field and the top bar and wraps them with the root, typed as
 * ZMPrismLinearLayout. Only these references are kept.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.layout.ZMPrismLinearLayout;
import us.zoom.prism.text.ZMPrismEditText;
import us.zoom.prism.topbar.ZMPrismDefaultTopBar;
import us.zoom.videomeetings.R;

/** Binding for zm_pbx_chatmail_edit_topic: a top bar over the topic field. */
public final class ZmPbxChatmailEditTopicBinding implements ViewBinding {
  @NonNull
  private final ZMPrismLinearLayout rootView;

  @NonNull
  public final ZMPrismEditText etTopic;

  @NonNull
  public final ZMPrismDefaultTopBar topBar;

  private ZmPbxChatmailEditTopicBinding(@NonNull ZMPrismLinearLayout rootView,
      @NonNull ZMPrismEditText etTopic, @NonNull ZMPrismDefaultTopBar topBar) {
    this.rootView = rootView;
    this.etTopic = etTopic;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ZMPrismLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmPbxChatmailEditTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. A null parent with attachToParent true makes
    // the addView below throw NullPointerException.
    View root = inflater.inflate(R.layout.zm_pbx_chatmail_edit_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmPbxChatmailEditTopicBinding bind(@NonNull View rootView) {
    int id;
    // The edit field is looked up first, then the top bar. id always holds the id being searched,
    // so a break reports the first view that is absent. For example, a missing top bar with the
    // field present yields a message naming topBar.
    missingId: {
      id = R.id.etTopic;
      ZMPrismEditText etTopic = ViewBindings.findChildViewById(rootView, id);
      if (etTopic == null) {
        break missingId;
      }

      id = R.id.topBar;
      ZMPrismDefaultTopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root is cast last, so a root of another type throws ClassCastException only after both
      // children were found.
      return new ZmPbxChatmailEditTopicBinding((ZMPrismLinearLayout) rootView, etTopic, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
