/*
 * Wraps an inflated popup layout with a LinearLayout root and exposes its five TextView children
 * as final fields. Both inflate overloads end in bind, and bind can also be called directly on an
 * existing view. bind looks each child up by id in a fixed order and builds the instance only when
 * all five are found; otherwise it throws, naming the first absent id.
 */
package meeting.confcloud.cn.bizaudiosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import meeting.confcloud.cn.bizaudiosdk.R;

/**
 * A view binding class for the layout file R.layout.popwindow
 */
public final class PopwindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonAudience;

  @NonNull
  public final TextView buttonCalling;

  @NonNull
  public final TextView buttonComment;

  @NonNull
  public final TextView buttonConcurrency;

  @NonNull
  public final TextView buttonStartLiveStream;

  private PopwindowBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonAudience,
      @NonNull TextView buttonCalling, @NonNull TextView buttonComment,
      @NonNull TextView buttonConcurrency, @NonNull TextView buttonStartLiveStream) {
    this.rootView = rootView;
    this.buttonAudience = buttonAudience;
    this.buttonCalling = buttonCalling;
    this.buttonComment = buttonComment;
    this.buttonConcurrency = buttonConcurrency;
    this.buttonStartLiveStream = buttonStartLiveStream;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the view gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the parent only supplies layout params and attaching is
    // done by the addView below; a true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.popwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the id just tried;
    // e.g. if buttonAudience and buttonCalling exist but buttonComment does not, id is
    // R.id.buttonComment when the block is left.
    missingId: {
      id = R.id.buttonAudience;
      TextView buttonAudience = ViewBindings.findChildViewById(rootView, id);
      if (buttonAudience == null) {
        break missingId;
      }

      id = R.id.buttonCalling;
      TextView buttonCalling = ViewBindings.findChildViewById(rootView, id);
      if (buttonCalling == null) {
        break missingId;
      }

      id = R.id.buttonComment;
      TextView buttonComment = ViewBindings.findChildViewById(rootView, id);
      if (buttonComment == null) {
        break missingId;
      }

      id = R.id.buttonConcurrency;
      TextView buttonConcurrency = ViewBindings.findChildViewById(rootView, id);
      if (buttonConcurrency == null) {
        break missingId;
      }

      id = R.id.buttonStartLiveStream;
      TextView buttonStartLiveStream = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartLiveStream == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; a root of any other type raises
      // ClassCastException here, after all five lookups have succeeded.
      return new PopwindowBinding((LinearLayout) rootView, buttonAudience, buttonCalling,
          buttonComment, buttonConcurrency, buttonStartLiveStream);
    }
    // getResourceName turns the numeric id into its resource name, so the message says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
