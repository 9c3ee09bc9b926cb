/*
 * Builds the screen-share bar's view tree with no parent and keeps eleven children in final
 * fields. The one-argument inflate is the only entry point. The private constructor does every
 * lookup, so all fields are ready once inflate returns. Because inflation has no parent, the root
 * gets no layout params from a container; whoever adds the root to a container supplies them.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import us.zoom.feature.annotate.legal.ShareScreenLegalNoticePanelView;
import us.zoom.feature.annotate.sharescreendrawbar.view.ShareScreenDrawSelectView;
import us.zoom.videomeetings.R;

/** Holds the views of the zm_layout_share_screen_func_bar layout (the screen share's floating bar). */
public final class ZmLayoutShareScreenFuncBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout annotateContainer;

  @NonNull
  public final ShareScreenDrawSelectView btnAdjustAudioVolume;

  @NonNull
  public final ShareScreenDrawSelectView btnAnnotation;

  @NonNull
  public final ShareScreenDrawSelectView btnShareAudio;

  @NonNull
  public final ShareScreenDrawSelectView btnStopShare;

  @NonNull
  public final FrameLayout btnToggleToolbar;

  @NonNull
  public final ImageView btnToggleToolbarArrow;

  @NonNull
  public final ShareScreenLegalNoticePanelView panelScreenAnnotationLegelNotice;

  @NonNull
  public final LinearLayout toolBar;

  @NonNull
  public final FrameLayout volumeBar;

  @NonNull
  public final SeekBar volumeSeekBar;

  /**
   * Looks up each child once with findViewById, which searches the whole tree under rootView, so
   * nested children are found as well as direct ones. Results are stored as returned.
   */
  private ZmLayoutShareScreenFuncBarBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    annotateContainer = rootView.findViewById(R.id.annotateContainer);
    btnAdjustAudioVolume = rootView.findViewById(R.id.btnAdjustAudioVolume);
    btnAnnotation = rootView.findViewById(R.id.btnAnnotation);
    btnShareAudio = rootView.findViewById(R.id.btnShareAudio);
    btnStopShare = rootView.findViewById(R.id.btnStopShare);
    btnToggleToolbar = rootView.findViewById(R.id.btnToggleToolbar);
    btnToggleToolbarArrow = rootView.findViewById(R.id.btnToggleToolbarArrow);
    panelScreenAnnotationLegelNotice = rootView.findViewById(R.id.panelScreenAnnotationLegelNotice);
    toolBar = rootView.findViewById(R.id.toolBar);
    volumeBar = rootView.findViewById(R.id.volumeBar);
    volumeSeekBar = rootView.findViewById(R.id.volumeSeekBar);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmLayoutShareScreenFuncBarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means nothing is attached and the root's layout
    // attributes are not turned into params. The cast requires a LinearLayout root.
    return new ZmLayoutShareScreenFuncBarBinding(
        (LinearLayout) inflater.inflate(R.layout.zm_layout_share_screen_func_bar, null, false));
  }
}
