/*
 * Binds a settings page whose LinearLayout root holds a top bar, a ZMPrismButton and a
 * ProgressBar. Callers inflate the layout, with or without a parent, or pass an existing root to
 * bind. bind looks up the three ids among the root's descendants in that order. It returns a
 * binding only when all three are found.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import us.zoom.prism.button.ZMPrismButton;
import us.zoom.prism.topbar.ZMPrismDefaultTopBar;
import us.zoom.videomeetings.R;

/** The views of zm_fragment_setting_pai_record that its page uses; each field is non-null for the binding's life. */
public final class ZmFragmentSettingPaiRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ZMPrismDefaultTopBar topBar;

  @NonNull
  public final ZMPrismButton btnRecording;

  @NonNull
  public final ProgressBar progressBar;

  private ZmFragmentSettingPaiRecordBinding(@NonNull LinearLayout rootView, @NonNull ZMPrismDefaultTopBar topBar, @NonNull ZMPrismButton btnRecording, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.btnRecording = btnRecording;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmFragmentSettingPaiRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmFragmentSettingPaiRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the new root. The parent, when given, still supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.zm_fragment_setting_pai_record, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Fails on the first missing child view. */
  @NonNull
  public static ZmFragmentSettingPaiRecordBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the missing view. If topBar resolves but
    // btnRecording does not, the message names R.id.btnRecording and progressBar is never looked
    // up.
    int id;
    missingId: {
      id = R.id.topBar;
      // Searches only below the root, not the root itself. A view of another class with this id
      // throws ClassCastException.
      ZMPrismDefaultTopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.btnRecording;
      ZMPrismButton btnRecording = ViewBindings.findChildViewById(rootView, id);
      if (btnRecording == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ZmFragmentSettingPaiRecordBinding((LinearLayout) rootView, topBar, btnRecording, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
