/*
 * Holds the three check boxes of the joinview layout, each found once under a LinearLayout root.
 * Both inflate overloads end in bind, and bind runs the constructor, which looks up each box by id
 * and throws at the first one the layout lacks.
 */
package cn.priridex.BVUltra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.priridex.BVUltra.R;

/** The views of R.layout.joinview. */
public final class JoinviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox sbAutoMute;

  @NonNull
  public final CheckBox sbConnectVideo;

  @NonNull
  public final CheckBox sbConnectVoice;

  private JoinviewBinding(@NonNull View rootView) {
    // The cast throws ClassCastException if the layout's root is not a LinearLayout.
    this.rootView = (LinearLayout) rootView;
    sbAutoMute = find(rootView, R.id.sb_auto_mute);
    sbConnectVideo = find(rootView, R.id.sb_connect_video);
    sbConnectVoice = find(rootView, R.id.sb_connect_voice);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinviewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params. Attaching is done by hand
    // below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.joinview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinviewBinding bind(@NonNull View rootView) {
    return new JoinviewBinding(rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
