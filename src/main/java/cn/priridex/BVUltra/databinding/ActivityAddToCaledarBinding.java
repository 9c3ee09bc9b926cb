/*
 * Binds the activity_add_to_caledar layout, giving typed access to its root, four plain child
 * views and an included toolbar. bind checks the five child IDs in order, stopping at the first
 * one missing. The toolbar's view is wrapped in its own PublicToolbarBinding, so callers reach the
 * toolbar's children through publicToolBar rather than through this class. inflate builds the tree
 * and passes its root to bind.
 */
package cn.priridex.BVUltra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.priridex.BVUltra.R;

public final class ActivityAddToCaledarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityAddToCaledar;

  @NonNull
  public final RelativeLayout addEventRemind;

  @NonNull
  public final TextView addEventRemindShow;

  @NonNull
  public final TextView invitationContent;

  @NonNull
  public final TextView meetingTheme;

  /**
   * A nested binding rather than a raw View, created from the view found under public_tool_bar.
   */
  @NonNull
  public final PublicToolbarBinding publicToolBar;

  private ActivityAddToCaledarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityAddToCaledar, @NonNull RelativeLayout addEventRemind,
      @NonNull TextView addEventRemindShow, @NonNull TextView invitationContent,
      @NonNull TextView meetingTheme, @NonNull PublicToolbarBinding publicToolBar) {
    this.rootView = rootView;
    this.activityAddToCaledar = activityAddToCaledar;
    this.addEventRemind = addEventRemind;
    this.addEventRemindShow = addEventRemindShow;
    this.invitationContent = invitationContent;
    this.meetingTheme = meetingTheme;
    this.publicToolBar = publicToolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddToCaledarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddToCaledarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects; when
    // attachToParent is true the root is added to parent afterwards.
    View root = inflater.inflate(R.layout.activity_add_to_caledar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddToCaledarBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves id pointing at the ID whose lookup returned null, which the code after the
    // block turns into the exception message.
    missingId: {
      LinearLayout activityAddToCaledar = (LinearLayout) rootView;

      id = R.id.add_event_remind;
      RelativeLayout addEventRemind = ViewBindings.findChildViewById(rootView, id);
      if (addEventRemind == null) {
        break missingId;
      }

      id = R.id.add_event_remind_show;
      TextView addEventRemindShow = ViewBindings.findChildViewById(rootView, id);
      if (addEventRemindShow == null) {
        break missingId;
      }

      id = R.id.invitation_content;
      TextView invitationContent = ViewBindings.findChildViewById(rootView, id);
      if (invitationContent == null) {
        break missingId;
      }

      id = R.id.meeting_theme;
      TextView meetingTheme = ViewBindings.findChildViewById(rootView, id);
      if (meetingTheme == null) {
        break missingId;
      }

      id = R.id.public_tool_bar;
      // Looked up as a plain View first so the null check can run before the nested binding is
      // built.
      View publicToolBar = ViewBindings.findChildViewById(rootView, id);
      if (publicToolBar == null) {
        break missingId;
      }
      // Only reached once public_tool_bar was found; that view is passed to the nested bind as its
      // root.
      PublicToolbarBinding binding_publicToolBar = PublicToolbarBinding.bind(publicToolBar);

      return new ActivityAddToCaledarBinding((LinearLayout) rootView, activityAddToCaledar,
          addEventRemind, addEventRemindShow, invitationContent, meetingTheme,
          binding_publicToolBar);
    }
    // Converts the failing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
