/*
 * Resolves the views of zm_fax_details_fragment into typed fields so a page can read them without
 * its own lookups. inflate creates the layout under an optional parent and hands the root to bind.
 * bind looks up thirty-one views one by one in a fixed order. It stops at the first id it cannot
 * find and throws; otherwise it passes every view, together with the LinearLayout root, to the
 * private constructor. An instance exists only when all views were found.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belrozo.videobox.view.AvatarView;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.view.IMPresenceStateView;

/** Binding for zm_fax_details_fragment: the views its page binds, looked up by id. */
public final class ZmFaxDetailsFragmentBinding implements ViewBinding {
  /**
   * getRoot returns this typed as LinearLayout, so bind requires the inflated root to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btBack;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final IMPresenceStateView imgPresence;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView icBlock;

  @NonNull
  public final Button btAddress;

  @NonNull
  public final ImageButton btPhone;

  @NonNull
  public final ImageButton btSms;

  @NonNull
  public final ImageButton btMore;

  @NonNull
  public final ImageButton btTransmissionReport;

  @NonNull
  public final LinearLayout addressBanner;

  @NonNull
  public final TextView tvPeerDirection;

  @NonNull
  public final TextView tvPeerName;

  @NonNull
  public final TextView tvPeerNumber;

  @NonNull
  public final ImageButton btCopy;

  @NonNull
  public final TextView tvMyDirection;

  @NonNull
  public final TextView tvMyName;

  @NonNull
  public final TextView tvMyNumber;

  /**
   * Declared as an ImageView, so code working with it has only ImageView methods, not the Button
   * API its neighbours offer.
   */
  @NonNull
  public final ImageView btEmail;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvFaxPeerNumber;

  @NonNull
  public final TextView tvPageNumber;

  @NonNull
  public final Button btView;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final Button btMark;

  @NonNull
  public final Button btFollowUp;

  @NonNull
  public final Button btDelete;

  @NonNull
  public final Button btRecover;

  @NonNull
  public final LinearLayout layoutCancelBanner;

  @NonNull
  public final ImageView imgCancelBanner;

  @NonNull
  public final TextView tvCancelSending;

  /**
   * Only bind calls this, after confirming that each argument exists, so every field is non-null
   * in any instance. The argument order must match the call at the end of bind exactly: several
   * neighbours share a type, so a swap would still compile.
   */
  private ZmFaxDetailsFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button btBack, @NonNull AvatarView avatarView, @NonNull IMPresenceStateView imgPresence, @NonNull TextView tvName, @NonNull ImageView icBlock, @NonNull Button btAddress, @NonNull ImageButton btPhone, @NonNull ImageButton btSms, @NonNull ImageButton btMore, @NonNull ImageButton btTransmissionReport, @NonNull LinearLayout addressBanner, @NonNull TextView tvPeerDirection, @NonNull TextView tvPeerName, @NonNull TextView tvPeerNumber, @NonNull ImageButton btCopy, @NonNull TextView tvMyDirection, @NonNull TextView tvMyName, @NonNull TextView tvMyNumber, @NonNull ImageView btEmail, @NonNull TextView tvTime, @NonNull TextView tvFaxPeerNumber, @NonNull TextView tvPageNumber, @NonNull Button btView, @NonNull ImageView imgPreview, @NonNull Button btMark, @NonNull Button btFollowUp, @NonNull Button btDelete, @NonNull Button btRecover, @NonNull LinearLayout layoutCancelBanner, @NonNull ImageView imgCancelBanner, @NonNull TextView tvCancelSending) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.avatarView = avatarView;
    this.imgPresence = imgPresence;
    this.tvName = tvName;
    this.icBlock = icBlock;
    this.btAddress = btAddress;
    this.btPhone = btPhone;
    this.btSms = btSms;
    this.btMore = btMore;
    this.btTransmissionReport = btTransmissionReport;
    this.addressBanner = addressBanner;
    this.tvPeerDirection = tvPeerDirection;
    this.tvPeerName = tvPeerName;
    this.tvPeerNumber = tvPeerNumber;
    this.btCopy = btCopy;
    this.tvMyDirection = tvMyDirection;
    this.tvMyName = tvMyName;
    this.tvMyNumber = tvMyNumber;
    this.btEmail = btEmail;
    this.tvTime = tvTime;
    this.tvFaxPeerNumber = tvFaxPeerNumber;
    this.tvPageNumber = tvPageNumber;
    this.btView = btView;
    this.imgPreview = imgPreview;
    this.btMark = btMark;
    this.btFollowUp = btFollowUp;
    this.btDelete = btDelete;
    this.btRecover = btRecover;
    this.layoutCancelBanner = layoutCancelBanner;
    this.imgCancelBanner = imgCancelBanner;
    this.tvCancelSending = tvCancelSending;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmFaxDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for no parent and no attaching. The root then gets no layout params from a
    // container until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmFaxDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, and bind
    // needs that root to cast to LinearLayout. parent only supplies layout params here.
    View root = inflater.inflate(R.layout.zm_fax_details_fragment, parent, false);
    if (attachToParent) {
      // Attaching happens before bind runs, so if bind throws, the root stays in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmFaxDetailsFragmentBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so after a break it names exactly the view that
    // was not found.
    int id;
    // The labeled block acts as a jump target. Each failed lookup breaks out to the throw below,
    // and the return inside is reached only when all lookups succeed.
    missingId: {
      id = R.id.btBack;
      // ViewBindings.findChildViewById searches the views under rootView and returns null when
      // none has the id.
      Button btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        // Example: if btBack is absent, id is still R.id.btBack. The block ends here and no later
        // view is looked up.
        break missingId;
      }
      id = R.id.avatarView;
      // The typed assignment from the generic lookup means a view with this id that is not the
      // imported AvatarView fails with ClassCastException, not with the null check.
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }
      id = R.id.imgPresence;
      // Same check as the others. A view of another class under this id fails at the assignment
      // rather than at the null test.
      IMPresenceStateView imgPresence = ViewBindings.findChildViewById(rootView, id);
      if (imgPresence == null) {
        break missingId;
      }
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.icBlock;
      ImageView icBlock = ViewBindings.findChildViewById(rootView, id);
      if (icBlock == null) {
        break missingId;
      }
      id = R.id.btAddress;
      Button btAddress = ViewBindings.findChildViewById(rootView, id);
      if (btAddress == null) {
        break missingId;
      }
      id = R.id.btPhone;
      ImageButton btPhone = ViewBindings.findChildViewById(rootView, id);
      if (btPhone == null) {
        break missingId;
      }
      id = R.id.btSms;
      ImageButton btSms = ViewBindings.findChildViewById(rootView, id);
      if (btSms == null) {
        break missingId;
      }
      id = R.id.btMore;
      ImageButton btMore = ViewBindings.findChildViewById(rootView, id);
      if (btMore == null) {
        break missingId;
      }
      id = R.id.btTransmissionReport;
      ImageButton btTransmissionReport = ViewBindings.findChildViewById(rootView, id);
      if (btTransmissionReport == null) {
        break missingId;
      }
      id = R.id.addressBanner;
      // Views are checked in the order written here. If both this banner and a later view are
      // absent, only the banner's id is reported.
      LinearLayout addressBanner = ViewBindings.findChildViewById(rootView, id);
      if (addressBanner == null) {
        break missingId;
      }
      id = R.id.tvPeerDirection;
      TextView tvPeerDirection = ViewBindings.findChildViewById(rootView, id);
      if (tvPeerDirection == null) {
        break missingId;
      }
      id = R.id.tvPeerName;
      TextView tvPeerName = ViewBindings.findChildViewById(rootView, id);
      if (tvPeerName == null) {
        break missingId;
      }
      id = R.id.tvPeerNumber;
      TextView tvPeerNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPeerNumber == null) {
        break missingId;
      }
      id = R.id.btCopy;
      ImageButton btCopy = ViewBindings.findChildViewById(rootView, id);
      if (btCopy == null) {
        break missingId;
      }
      id = R.id.tvMyDirection;
      TextView tvMyDirection = ViewBindings.findChildViewById(rootView, id);
      if (tvMyDirection == null) {
        break missingId;
      }
      id = R.id.tvMyName;
      TextView tvMyName = ViewBindings.findChildViewById(rootView, id);
      if (tvMyName == null) {
        break missingId;
      }
      id = R.id.tvMyNumber;
      TextView tvMyNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMyNumber == null) {
        break missingId;
      }
      id = R.id.btEmail;
      ImageView btEmail = ViewBindings.findChildViewById(rootView, id);
      if (btEmail == null) {
        break missingId;
      }
      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }
      id = R.id.tvFaxPeerNumber;
      TextView tvFaxPeerNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvFaxPeerNumber == null) {
        break missingId;
      }
      id = R.id.tvPageNumber;
      TextView tvPageNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPageNumber == null) {
        break missingId;
      }
      id = R.id.btView;
      Button btView = ViewBindings.findChildViewById(rootView, id);
      if (btView == null) {
        break missingId;
      }
      id = R.id.imgPreview;
      ImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }
      id = R.id.btMark;
      Button btMark = ViewBindings.findChildViewById(rootView, id);
      if (btMark == null) {
        break missingId;
      }
      id = R.id.btFollowUp;
      Button btFollowUp = ViewBindings.findChildViewById(rootView, id);
      if (btFollowUp == null) {
        break missingId;
      }
      id = R.id.btDelete;
      Button btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }
      id = R.id.btRecover;
      Button btRecover = ViewBindings.findChildViewById(rootView, id);
      if (btRecover == null) {
        break missingId;
      }
      id = R.id.layoutCancelBanner;
      LinearLayout layoutCancelBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutCancelBanner == null) {
        break missingId;
      }
      id = R.id.imgCancelBanner;
      ImageView imgCancelBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgCancelBanner == null) {
        break missingId;
      }
      id = R.id.tvCancelSending;
      // Last lookup. The order of the block decides which id is named when several are absent, and
      // this one is named only if every earlier view exists.
      TextView tvCancelSending = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelSending == null) {
        break missingId;
      }
      // Reached only when every lookup returned a view. The cast throws ClassCastException if the
      // root is not a LinearLayout, because the children are found whatever the root's type.
      return new ZmFaxDetailsFragmentBinding((LinearLayout) rootView, btBack, avatarView, imgPresence, tvName, icBlock, btAddress, btPhone, btSms, btMore, btTransmissionReport, addressBanner, tvPeerDirection, tvPeerName, tvPeerNumber, btCopy, tvMyDirection, tvMyName, tvMyNumber, btEmail, tvTime, tvFaxPeerNumber, tvPageNumber, btView, imgPreview, btMark, btFollowUp, btDelete, btRecover, layoutCancelBanner, imgCancelBanner, tvCancelSending);
    }
    // Converts the failing id to its full resource name, in package:type/entry form, for the
    // message. getResourceName throws Resources.NotFoundException if these resources do not know
    // the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A required view absent from the layout is reported as a NullPointerException, so a caller
    // never receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
