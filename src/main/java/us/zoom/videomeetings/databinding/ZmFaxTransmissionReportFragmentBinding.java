/*
 * Gathers the four views of zm_fax_transmission_report_fragment into a binding. inflate creates
 * the layout, attaches it when asked and passes the root to bind. bind looks up each view in turn
 * and either builds the instance from all of them or throws, naming the first id it could not
 * find.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.button.ZMPrismButton;
import us.zoom.prism.image.ZMPrismImageView;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.videomeetings.R;

/** Binding for zm_fax_transmission_report_fragment: the title, close and more buttons, and the report picture. */
public final class ZmFaxTransmissionReportFragmentBinding implements ViewBinding {
  /**
   * Kept as a plain View, so bind accepts a root of any type and getRoot returns it without a
   * cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ZMPrismImageView btnClose;

  @NonNull
  public final ZMPrismButton btnMore;

  @NonNull
  public final ZMPrismImageView imgReport;

  @NonNull
  public final ZMPrismTextView tvTitle;

  private ZmFaxTransmissionReportFragmentBinding(@NonNull View rootView, @NonNull ZMPrismImageView btnClose,
      @NonNull ZMPrismButton btnMore, @NonNull ZMPrismImageView imgReport, @NonNull ZMPrismTextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnMore = btnMore;
    this.imgReport = imgReport;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmFaxTransmissionReportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zm_fax_transmission_report_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmFaxTransmissionReportFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to that view's id, which skips
    // the return. For example, a layout without imgReport passes btnClose and btnMore, then breaks
    // with id equal to R.id.imgReport.
    missingId: {
      id = R.id.btnClose;
      ZMPrismImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }
      id = R.id.btnMore;
      ZMPrismButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }
      id = R.id.imgReport;
      ZMPrismImageView imgReport = ViewBindings.findChildViewById(rootView, id);
      if (imgReport == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      ZMPrismTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      return new ZmFaxTransmissionReportFragmentBinding(rootView, btnClose, btnMore, imgReport, tvTitle);
    }
    // The resource name of the failing id becomes the message of the NullPointerException thrown
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
