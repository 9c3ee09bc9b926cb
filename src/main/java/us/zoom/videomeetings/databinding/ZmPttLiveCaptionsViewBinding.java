/*
 * Binds a live captions view whose layout is inflated into a caller's container, with an
 * empty-state text, a scroll view and a text view. The container becomes the root, and bind finds
 * the three children under it by id.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.videomeetings.R;

public final class ZmPttLiveCaptionsViewBinding implements ViewBinding {
  /**
   * Plain View because the root is the caller's container passed to bind, not a view created from
   * the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ZMPrismTextView emptyStateText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ZMPrismTextView textView;

  private ZmPttLiveCaptionsViewBinding(@NonNull View rootView,
      @NonNull ZMPrismTextView emptyStateText, @NonNull ScrollView scrollView,
      @NonNull ZMPrismTextView textView) {
    this.rootView = rootView;
    this.emptyStateText = emptyStateText;
    this.scrollView = scrollView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmPttLiveCaptionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforced at run time: a null parent throws NullPointerException with the message parent
    // before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflates and attaches the layout to parent. Only parent is then bound, so getRoot returns
    // the caller's container.
    inflater.inflate(R.layout.zm_ptt_live_captions_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ZmPttLiveCaptionsViewBinding bind(@NonNull View rootView) {
    int id;
    // Looked up in order empty_state_text, scroll_view, text_view. For example, if scroll_view is
    // absent, text_view is never checked and the error names scroll_view.
    missingId: {
      id = R.id.empty_state_text;
      ZMPrismTextView emptyStateText = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateText == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_view;
      ZMPrismTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // No cast is needed, since the root is stored as a plain View.
      return new ZmPttLiveCaptionsViewBinding(rootView, emptyStateText, scrollView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id still holds the missing resource, so its full name is reported in the exception message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
