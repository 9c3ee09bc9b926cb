/*
 * Binds the progress dialog layout to typed references for its image and text children, with the
 * RelativeLayout root also serving as the dialogView field. The inflate overloads create the view
 * and pass it to bind. bind looks up both children by id and throws, naming the first one missing.
 */
package meeting.confcloud.cn.bizaudiosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import meeting.confcloud.cn.bizaudiosdk.R;

/**
 * A view binding class for the layout file R.layout.public_progress_dialog
 */
public final class PublicProgressDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dialogView;

  @NonNull
  public final ImageView progressDialogImg;

  @NonNull
  public final TextView progressDialogTxt;

  private PublicProgressDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dialogView, @NonNull ImageView progressDialogImg,
      @NonNull TextView progressDialogTxt) {
    this.rootView = rootView;
    this.dialogView = dialogView;
    this.progressDialogImg = progressDialogImg;
    this.progressDialogTxt = progressDialogTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by inflate, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.public_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicProgressDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root itself becomes dialogView, so dialogView and getRoot return the same object. This
      // cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any missing child is checked.
      RelativeLayout dialogView = (RelativeLayout) rootView;

      id = R.id.progress_dialog_img;
      ImageView progressDialogImg = ViewBindings.findChildViewById(rootView, id);
      if (progressDialogImg == null) {
        break missingId;
      }

      id = R.id.progress_dialog_txt;
      TextView progressDialogTxt = ViewBindings.findChildViewById(rootView, id);
      if (progressDialogTxt == null) {
        break missingId;
      }

      return new PublicProgressDialogBinding((RelativeLayout) rootView, dialogView,
          progressDialogImg, progressDialogTxt);
    }
    // Reached only through a break, with id set to the lookup that returned null; e.g. it is
    // R.id.progress_dialog_txt when the image is present but the text is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
