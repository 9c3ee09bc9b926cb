/*
 * Maps the activity_livestream layout, one button and three text fields, to typed fields. Both
 * inflate overloads end in bind, which can also wrap a tree the caller already has. bind checks
 * each child by id in declaration order and only then builds the instance through the private
 * constructor, so a built binding has every view present.
 */
package meeting.confcloud.cn.bizaudiosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import meeting.confcloud.cn.bizaudiosdk.R;

public final class ActivityLivestreamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnlivestream;

  @NonNull
  public final EditText etliveUrl;

  @NonNull
  public final EditText etstreamKey;

  @NonNull
  public final EditText etstreamUrl;

  private ActivityLivestreamBinding(@NonNull LinearLayout rootView, @NonNull Button btnlivestream,
      @NonNull EditText etliveUrl, @NonNull EditText etstreamKey, @NonNull EditText etstreamUrl) {
    this.rootView = rootView;
    this.btnlivestream = btnlivestream;
    this.etliveUrl = etliveUrl;
    this.etstreamKey = etstreamKey;
    this.etstreamUrl = etstreamUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLivestreamBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivestreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed no matter what the caller asked for; attaching is handled below so that bind
    // always runs on the detached root.
    View root = inflater.inflate(R.layout.activity_livestream, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLivestreamBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is set before each lookup, a break leaves it naming the first view not found; the
    // remaining lookups are skipped.
    missingId: {
      id = R.id.btnlivestream;
      Button btnlivestream = ViewBindings.findChildViewById(rootView, id);
      if (btnlivestream == null) {
        break missingId;
      }

      id = R.id.etliveUrl;
      EditText etliveUrl = ViewBindings.findChildViewById(rootView, id);
      if (etliveUrl == null) {
        break missingId;
      }

      id = R.id.etstreamKey;
      EditText etstreamKey = ViewBindings.findChildViewById(rootView, id);
      if (etstreamKey == null) {
        break missingId;
      }

      id = R.id.etstreamUrl;
      EditText etstreamUrl = ViewBindings.findChildViewById(rootView, id);
      if (etstreamUrl == null) {
        break missingId;
      }

      // Casting requires the layout's root element to be a LinearLayout.
      return new ActivityLivestreamBinding((LinearLayout) rootView, btnlivestream, etliveUrl,
          etstreamKey, etstreamUrl);
    }
    // getResourceName turns the int id into a readable name, and the thrown NullPointerException
    // carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
