/*
 * Exposes the join fragment layout as fields: seven TextViews and one EditText under a
 * LinearLayout root. The private constructor resolves all eight in declaration order through find,
 * and inflate and bind are the only ways to create an instance.
 */
package cn.priridex.BVUltra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.priridex.BVUltra.R;

/** The views of R.layout.fragment_join. */
public final class FragmentJoinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnJoin and btnMeetingList are typed TextView, not Button, so only TextView methods are
   * available on them without a cast.
   */
  @NonNull
  public final TextView btnJoin;

  @NonNull
  public final TextView btnMeetingList;

  @NonNull
  public final TextView connectVoice;

  /**
   * editMeetingid is typed TextView while editUsername is typed EditText. A view under either ID
   * that does not match its field type throws ClassCastException on assignment.
   */
  @NonNull
  public final TextView editMeetingid;

  @NonNull
  public final EditText editUsername;

  @NonNull
  public final TextView fragmentJoinView;

  @NonNull
  public final TextView meetigListBackground;

  @NonNull
  public final TextView openVideo;

  private FragmentJoinBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    btnJoin = find(rootView, R.id.btn_join);
    btnMeetingList = find(rootView, R.id.btn_meeting_list);
    connectVoice = find(rootView, R.id.connect_voice);
    editMeetingid = find(rootView, R.id.edit_meetingid);
    editUsername = find(rootView, R.id.edit_username);
    fragmentJoinView = find(rootView, R.id.fragment_join_view);
    meetigListBackground = find(rootView, R.id.meetig_list_background);
    openVideo = find(rootView, R.id.open_video);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoinBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoinBinding bind(@NonNull View rootView) {
    return new FragmentJoinBinding(rootView);
  }

  /**
   * Any absent ID becomes a NullPointerException naming the resource, so every field here is
   * non-null after construction.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
