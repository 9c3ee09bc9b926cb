/*
 * Binds the activity_comment layout to typed fields, including a nested binding for its
 * empty-state layout. inflate creates the tree and then delegates to bind, which is also usable on
 * a tree built elsewhere. bind looks up each required child by id in a fixed order and either
 * builds the instance through the private constructor or throws naming the first id not found. The
 * field set matches the audience binding, but the empty-state binding type differs.
 */
package meeting.confcloud.cn.bizaudiosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import meeting.confcloud.cn.bizaudiosdk.R;
import meeting.confcloud.cn.bizaudiosdk.view.SwipeRefreshView;

public final class ActivityCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the ListviewCommentsEmptyViewBinding built in bind from the child with id layout_empty.
   */
  @NonNull
  public final ListviewCommentsEmptyViewBinding layoutEmpty;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView liveTimeLong;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final SwipeRefreshView srl;

  @NonNull
  public final TextView tvFinish;

  private ActivityCommentBinding(@NonNull LinearLayout rootView,
      @NonNull ListviewCommentsEmptyViewBinding layoutEmpty, @NonNull ListView listView,
      @NonNull TextView liveTimeLong, @NonNull RelativeLayout rl,
      @NonNull SwipeRefreshView srl, @NonNull TextView tvFinish) {
    this.rootView = rootView;
    this.layoutEmpty = layoutEmpty;
    this.listView = listView;
    this.liveTimeLong = liveTimeLong;
    this.rl = rl;
    this.srl = srl;
    this.tvFinish = tvFinish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for it without attaching;
    // attaching follows only on request.
    View root = inflater.inflate(R.layout.activity_comment, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, otherwise NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On any break, id still holds the id being searched, which the message below reports; views
    // after the failing one are never searched.
    missingId: {
      id = R.id.layout_empty;
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // The found view is wrapped through ListviewCommentsEmptyViewBinding.bind before the
      // remaining lookups.
      ListviewCommentsEmptyViewBinding binding_layoutEmpty = ListviewCommentsEmptyViewBinding.bind(layoutEmpty);

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.live_time_long;
      TextView liveTimeLong = ViewBindings.findChildViewById(rootView, id);
      if (liveTimeLong == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.srl;
      SwipeRefreshView srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityCommentBinding((LinearLayout) rootView, binding_layoutEmpty, listView,
          liveTimeLong, rl, srl, tvFinish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, an absent tv_finish yields a message ending in id/tv_finish from
    // getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
