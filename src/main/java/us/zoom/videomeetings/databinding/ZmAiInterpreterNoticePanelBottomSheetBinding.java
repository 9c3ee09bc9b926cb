/*
 * Gives a bottom sheet panel typed access to a title text, a description text, and start and stop
 * buttons under a linear layout root. inflate builds the tree and passes it to bind. bind looks up
 * all four views before it checks any of them.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.videomeetings.R;

/** Holds the views of the zm_ai_interpreter_notice_panel_bottom_sheet layout. */
public final class ZmAiInterpreterNoticePanelBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView zmAiInterpreterDescInfo;

  @NonNull
  public final TextView zmAiInterpreterTitleInfo;

  @NonNull
  public final Button zmStartVoiceTranslatorBtn;

  @NonNull
  public final Button zmStopVoiceTranslatorBtn;

  private ZmAiInterpreterNoticePanelBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView zmAiInterpreterDescInfo, @NonNull TextView zmAiInterpreterTitleInfo,
      @NonNull Button zmStartVoiceTranslatorBtn, @NonNull Button zmStopVoiceTranslatorBtn) {
    this.rootView = rootView;
    this.zmAiInterpreterDescInfo = zmAiInterpreterDescInfo;
    this.zmAiInterpreterTitleInfo = zmAiInterpreterTitleInfo;
    this.zmStartVoiceTranslatorBtn = zmStartVoiceTranslatorBtn;
    this.zmStopVoiceTranslatorBtn = zmStopVoiceTranslatorBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmAiInterpreterNoticePanelBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params. The root is added to it by hand when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.zm_ai_interpreter_notice_panel_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmAiInterpreterNoticePanelBottomSheetBinding bind(@NonNull View rootView) {
    // All four lookups run even when an earlier one fails, because the null check comes after
    // them.
    TextView desc = ViewBindings.findChildViewById(rootView, R.id.zmAiInterpreterDescInfo);
    TextView title = ViewBindings.findChildViewById(rootView, R.id.zmAiInterpreterTitleInfo);
    Button start = ViewBindings.findChildViewById(rootView, R.id.zmStartVoiceTranslatorBtn);
    Button stop = ViewBindings.findChildViewById(rootView, R.id.zmStopVoiceTranslatorBtn);
    // One combined check means the message cannot tell which view was missing. For instance, a
    // missing stop button and a missing title produce the same text.
    if (desc == null || title == null || start == null || stop == null) {
      throw new NullPointerException("Missing required view in zm_ai_interpreter_notice_panel_bottom_sheet");
    }
    // The root must be a LinearLayout or this cast throws ClassCastException.
    return new ZmAiInterpreterNoticePanelBottomSheetBinding((LinearLayout) rootView, desc, title, start, stop);
  }
}
