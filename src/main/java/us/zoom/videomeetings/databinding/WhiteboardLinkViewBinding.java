/*
 * Binds a whiteboard link layout whose views are inflated straight into a parent supplied by the
 * caller, so the binding's root is that parent rather than a view of its own. The single inflate
 * overload requires the parent, adds the layout to it and then binds the parent. bind looks up two
 * panels, three images, a progress bar and two text views by id, and throws a NullPointerException
 * naming the first id it cannot find.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.videomeetings.R;

public final class WhiteboardLinkViewBinding implements ViewBinding {
  /**
   * Holds whatever View was passed to bind; after inflate this is the parent container, typed only
   * as View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imgTitleIcon;

  @NonNull
  public final ImageView imgWhiteboard;

  @NonNull
  public final ImageView imgWhiteboardError;

  @NonNull
  public final LinearLayout panelLoadingView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout titlePanel;

  @NonNull
  public final TextView txtMsg;

  @NonNull
  public final TextView txtWhiteboardTitle;

  private WhiteboardLinkViewBinding(@NonNull View rootView, @NonNull ImageView imgTitleIcon,
      @NonNull ImageView imgWhiteboard, @NonNull ImageView imgWhiteboardError,
      @NonNull LinearLayout panelLoadingView, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout titlePanel, @NonNull TextView txtMsg,
      @NonNull TextView txtWhiteboardTitle) {
    this.rootView = rootView;
    this.imgTitleIcon = imgTitleIcon;
    this.imgWhiteboard = imgWhiteboard;
    this.imgWhiteboardError = imgWhiteboardError;
    this.panelLoadingView = panelLoadingView;
    this.progressBar = progressBar;
    this.titlePanel = titlePanel;
    this.txtMsg = txtMsg;
    this.txtWhiteboardTitle = txtWhiteboardTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WhiteboardLinkViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory, because inflation adds the layout's views to it and bind then searches
    // it; a null parent is rejected up front with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null root, so the layout's views become children
    // of parent.
    inflater.inflate(R.layout.whiteboard_link_view, parent);
    // Binding the parent, not a separately inflated view, is what lets the lookups below find the
    // newly added children.
    return bind(parent);
  }

  @NonNull
  public static WhiteboardLinkViewBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error names the missing one.
    int id;
    missingId: {
      // Lookups follow field order, so if imgTitleIcon and txtMsg are both missing the error names
      // imgTitleIcon.
      id = R.id.imgTitleIcon;
      ImageView imgTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgTitleIcon == null) {
        break missingId;
      }

      id = R.id.img_whiteboard;
      ImageView imgWhiteboard = ViewBindings.findChildViewById(rootView, id);
      if (imgWhiteboard == null) {
        break missingId;
      }

      id = R.id.img_whiteboard_error;
      ImageView imgWhiteboardError = ViewBindings.findChildViewById(rootView, id);
      if (imgWhiteboardError == null) {
        break missingId;
      }

      id = R.id.panelLoadingView;
      LinearLayout panelLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (panelLoadingView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.titlePanel;
      LinearLayout titlePanel = ViewBindings.findChildViewById(rootView, id);
      if (titlePanel == null) {
        break missingId;
      }

      id = R.id.txtMsg;
      TextView txtMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtMsg == null) {
        break missingId;
      }

      id = R.id.txt_whiteboard_title;
      TextView txtWhiteboardTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtWhiteboardTitle == null) {
        break missingId;
      }

      // No cast is made: rootView is stored as the plain View it arrived as.
      return new WhiteboardLinkViewBinding(rootView, imgTitleIcon, imgWhiteboard,
          imgWhiteboardError, panelLoadingView, progressBar, titlePanel, txtMsg,
          txtWhiteboardTitle);
    }
    // Reached only by a break; id is the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
