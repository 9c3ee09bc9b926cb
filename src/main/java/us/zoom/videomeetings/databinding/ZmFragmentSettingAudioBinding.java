/*
 * Gives an audio-settings page typed handles to its layout: a top bar, a profile category, two
 * option rows each paired with a check image, and a block holding a third option, its check image,
 * and update and delete buttons. bind walks the eleven ids in order with a search limited to the
 * root's descendants. It leaves the labeled block at the first id missing and throws with that
 * id's resource name. A binding is returned only once every view is present.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import us.zoom.prism.topbar.ZMPrismDefaultTopBar;
import us.zoom.videomeetings.R;

/** The views of zm_fragment_setting_audio that its page uses; each field is non-null for the binding's life. */
public final class ZmFragmentSettingAudioBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind casts the root it is given to LinearLayout, so any other root
   * type throws ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ZMPrismDefaultTopBar topBar;

  @NonNull
  public final LinearLayout catAudioProfile;

  @NonNull
  public final LinearLayout optionAutoNoise;

  @NonNull
  public final ImageView chkAutoNoise;

  @NonNull
  public final LinearLayout optionOriginalSound;

  @NonNull
  public final ImageView chkOriginalSound;

  @NonNull
  public final LinearLayout layoutAudioIso;

  @NonNull
  public final LinearLayout optionAudioIso;

  @NonNull
  public final ImageView chkAudioIso;

  @NonNull
  public final Button btnUpdateAudioIso;

  @NonNull
  public final Button btnDeleteAudioIso;

  /**
   * Private, so only bind builds instances. It stores the references unchecked because bind has
   * already rejected each null.
   */
  private ZmFragmentSettingAudioBinding(@NonNull LinearLayout rootView, @NonNull ZMPrismDefaultTopBar topBar, @NonNull LinearLayout catAudioProfile, @NonNull LinearLayout optionAutoNoise, @NonNull ImageView chkAutoNoise, @NonNull LinearLayout optionOriginalSound, @NonNull ImageView chkOriginalSound, @NonNull LinearLayout layoutAudioIso, @NonNull LinearLayout optionAudioIso, @NonNull ImageView chkAudioIso, @NonNull Button btnUpdateAudioIso, @NonNull Button btnDeleteAudioIso) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.catAudioProfile = catAudioProfile;
    this.optionAutoNoise = optionAutoNoise;
    this.chkAutoNoise = chkAutoNoise;
    this.optionOriginalSound = optionOriginalSound;
    this.chkOriginalSound = chkOriginalSound;
    this.layoutAudioIso = layoutAudioIso;
    this.optionAudioIso = optionAudioIso;
    this.chkAudioIso = chkAudioIso;
    this.btnUpdateAudioIso = btnUpdateAudioIso;
    this.btnDeleteAudioIso = btnDeleteAudioIso;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmFragmentSettingAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must place getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmFragmentSettingAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the returned view is the new root. The parent, if any, still lends
    // layout parameters.
    View root = inflater.inflate(R.layout.zm_fragment_setting_audio, parent, false);
    // true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Fails on the first missing child view. */
  @NonNull
  public static ZmFragmentSettingAudioBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so it is still set when a break jumps out. For
    // example, if the first three views resolve but chkAutoNoise does not, id is R.id.chkAutoNoise
    // when the throw runs, and the views already found are dropped.
    int id;
    missingId: {
      id = R.id.topBar;
      // findChildViewById searches only the root's descendants, never the root itself. A match of
      // another class fails this assignment with ClassCastException instead of the missing-view
      // message.
      ZMPrismDefaultTopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.catAudioProfile;
      LinearLayout catAudioProfile = ViewBindings.findChildViewById(rootView, id);
      if (catAudioProfile == null) {
        break missingId;
      }

      id = R.id.optionAutoNoise;
      LinearLayout optionAutoNoise = ViewBindings.findChildViewById(rootView, id);
      if (optionAutoNoise == null) {
        break missingId;
      }

      id = R.id.chkAutoNoise;
      ImageView chkAutoNoise = ViewBindings.findChildViewById(rootView, id);
      if (chkAutoNoise == null) {
        break missingId;
      }

      id = R.id.optionOriginalSound;
      LinearLayout optionOriginalSound = ViewBindings.findChildViewById(rootView, id);
      if (optionOriginalSound == null) {
        break missingId;
      }

      id = R.id.chkOriginalSound;
      ImageView chkOriginalSound = ViewBindings.findChildViewById(rootView, id);
      if (chkOriginalSound == null) {
        break missingId;
      }

      id = R.id.layoutAudioIso;
      LinearLayout layoutAudioIso = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudioIso == null) {
        break missingId;
      }

      id = R.id.optionAudioIso;
      LinearLayout optionAudioIso = ViewBindings.findChildViewById(rootView, id);
      if (optionAudioIso == null) {
        break missingId;
      }

      id = R.id.chkAudioIso;
      ImageView chkAudioIso = ViewBindings.findChildViewById(rootView, id);
      if (chkAudioIso == null) {
        break missingId;
      }

      id = R.id.btnUpdateAudioIso;
      Button btnUpdateAudioIso = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateAudioIso == null) {
        break missingId;
      }

      id = R.id.btnDeleteAudioIso;
      Button btnDeleteAudioIso = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAudioIso == null) {
        break missingId;
      }

      // Arguments are positional, and several share LinearLayout, ImageView or Button types, so a
      // reordering would compile yet wire the wrong views. Keep them in the constructor's order.
      return new ZmFragmentSettingAudioBinding((LinearLayout) rootView, topBar, catAudioProfile, optionAutoNoise, chkAutoNoise, optionOriginalSound, chkOriginalSound, layoutAudioIso, optionAudioIso, chkAudioIso, btnUpdateAudioIso, btnDeleteAudioIso);
    }
    // Converts the numeric id into its package:type/name form for the message. getResourceName
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
