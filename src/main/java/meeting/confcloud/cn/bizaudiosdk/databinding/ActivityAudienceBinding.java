/*
 * Holds typed references to the views of the activity_audience layout so callers avoid repeated
 * lookups by id. An instance comes either from inflate, which builds the view tree and passes it
 * to bind, or from bind called directly on an existing tree. bind resolves each required child in
 * a fixed order, and the private constructor only stores what bind found. Every field is final and
 * set once.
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

public final class ActivityAudienceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a raw view but a second binding, built in bind from the child with id layout_empty.
   */
  @NonNull
  public final ListviewAudioEmptyViewBinding layoutEmpty;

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

  private ActivityAudienceBinding(@NonNull LinearLayout rootView,
      @NonNull ListviewAudioEmptyViewBinding layoutEmpty, @NonNull ListView listView,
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
  public static ActivityAudienceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater never attaches; passing parent still lets it size the
    // root for that container.
    View root = inflater.inflate(R.layout.activity_audience, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudienceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so after a break id holds the first view not found
    // and later views are never looked up.
    missingId: {
      id = R.id.layout_empty;
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // The empty-state view is wrapped in its own binding at once, before the other lookups run.
      ListviewAudioEmptyViewBinding binding_layoutEmpty = ListviewAudioEmptyViewBinding.bind(layoutEmpty);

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

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityAudienceBinding((LinearLayout) rootView, binding_layoutEmpty, listView,
          liveTimeLong, rl, srl, tvFinish);
    }
    // Reached only by a break; for example, if srl is absent, getResourceName gives a name ending
    // in id/srl and the message reports it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
