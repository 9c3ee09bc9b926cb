/*
 * Binds a layout made of one TextView root with no children, reachable only through getRoot. The
 * inflate overloads create the view and pass it to bind, which rejects null and casts it.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import us.zoom.videomeetings.R;

public final class ViewstubCommonSimpleEmojiTextViewMetaBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewstubCommonSimpleEmojiTextViewMetaBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewstubCommonSimpleEmojiTextViewMetaBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewstubCommonSimpleEmojiTextViewMetaBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent argument only shapes the root's layout parameters; with attachToParent true it
    // must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.viewstub_common_simple_emoji_text_view_meta, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewstubCommonSimpleEmojiTextViewMetaBinding bind(@NonNull View rootView) {
    // Throws NullPointerException with the message rootView instead of failing later on the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView fails this cast with ClassCastException.
    return new ViewstubCommonSimpleEmojiTextViewMetaBinding((TextView) rootView);
  }
}
