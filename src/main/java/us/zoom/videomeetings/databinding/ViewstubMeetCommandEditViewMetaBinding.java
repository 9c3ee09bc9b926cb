/*
 * Binds a layout consisting solely of a MeetingCommandEditText root, so there are no child lookups
 * and getRoot is the only accessor. Both inflate overloads feed their result to bind, which
 * null-checks and casts it.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import us.zoom.component.features.chat.UI.thread.input.MeetingCommandEditText;
import us.zoom.videomeetings.R;

public final class ViewstubMeetCommandEditViewMetaBinding implements ViewBinding {
  @NonNull
  private final MeetingCommandEditText rootView;

  private ViewstubMeetCommandEditViewMetaBinding(@NonNull MeetingCommandEditText rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MeetingCommandEditText getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewstubMeetCommandEditViewMetaBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewstubMeetCommandEditViewMetaBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used only to derive layout parameters; the root is attached afterwards if
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.viewstub_meet_command_edit_view_meta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewstubMeetCommandEditViewMetaBinding bind(@NonNull View rootView) {
    // A null view is rejected with a NullPointerException carrying the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails here with ClassCastException.
    return new ViewstubMeetCommandEditViewMetaBinding((MeetingCommandEditText) rootView);
  }
}
