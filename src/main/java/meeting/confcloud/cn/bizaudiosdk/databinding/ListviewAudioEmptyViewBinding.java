/*
 * Binds the listview_audio_empty_view layout, a ConstraintLayout root with one TextView, textEmpt.
 * inflate passes the inflated view to bind, which returns an instance only once textEmpt is found.
 */
package meeting.confcloud.cn.bizaudiosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import meeting.confcloud.cn.bizaudiosdk.R;

public final class ListviewAudioEmptyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textEmpt;

  private ListviewAudioEmptyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textEmpt) {
    this.rootView = rootView;
    this.textEmpt = textEmpt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the view comes back detached and without container layout params.
   */
  @NonNull
  public static ListviewAudioEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewAudioEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent feeds layout params only; attaching needs attachToParent true and a non-null parent,
    // because addView is called on it unchecked.
    View root = inflater.inflate(R.layout.listview_audio_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewAudioEmptyViewBinding bind(@NonNull View rootView) {
    // With one required view there is no labeled block; the single id is checked inline.
    int id = R.id.text_empt;
    TextView textEmpt = ViewBindings.findChildViewById(rootView, id);
    // A layout without text_empt ends here with a NullPointerException naming that id's full
    // resource name.
    if (textEmpt == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new ListviewAudioEmptyViewBinding((ConstraintLayout) rootView, textEmpt);
  }
}
