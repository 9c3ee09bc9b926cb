/*
 * A legal-notice annotation panel that, once attached to a FragmentActivity window, registers a
 * Boolean observer under key 98 through observerManager. Each non-null update refreshes the
 * legal-notice items and then the panel visibility, and a null update is only reported. Detaching
 * calls removeObservers on the same manager.
 */
package com.belrozo.videobox.conference.ui.view.share;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.ui.dialog.ZmBaseLegalNoticeAnnotationPanel;

import us.zoom.proguard.BaseAddOrRemoveConfLiveData;
import us.zoom.proguard.ErrorReporter;
import us.zoom.proguard.Logger2;

@Deprecated
public class ZmOldLegalNoticeAnnotationPanel extends ZmBaseLegalNoticeAnnotationPanel {
  private static final String LOG_TAG = "ZmNewLegalNoticeAnnotationPanel";

  /**
   * Shared by attach and detach, so the observers added in onAttachedToWindow are removed through
   * the same instance in onDetachedFromWindow.
   */
  @NonNull
  protected BaseAddOrRemoveConfLiveData observerManager = new BaseAddOrRemoveConfLiveData();

  public ZmOldLegalNoticeAnnotationPanel(@NonNull Context context) {
    super(context);
  }

  public ZmOldLegalNoticeAnnotationPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public ZmOldLegalNoticeAnnotationPanel(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyle) {
    super(context, attrs, defStyle);
  }

  // 老架构需要去监听LiveData
  private void observeConfStatus(@NonNull FragmentActivity hostActivity) {
    // 创建通知源（需要关注哪些LiveData的变化来触发通知）
    SparseArray<Observer> requestSource = new SparseArray<>();

    // 98 对应会议录制状态
    requestSource.put(98, new Observer<Boolean>() {
      @Override
      public void onChanged(@Nullable Boolean value) {
        Logger2.info(LOG_TAG, "onChanged: ");
        // A null value skips both refreshes, so the panel keeps its current items and visibility.
        if (value == null) {
          ErrorReporter.reportNullValue("CMD_CONF_RECORD_STATUS");
        } else {
          refreshLegalNoticeItems();
          refreshPanelVisibility();
        }
      }
    });
    // 开始监听
    observerManager.addObservers(hostActivity, hostActivity, requestSource);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (isInEditMode()) {
      //编辑viewTree的时候会调用，只做界面预览
      return;
    }

    if (getContext() == null) {
      return;
    }
    // observeConfStatus takes a FragmentActivity, which serves as both owner arguments of
    // addObservers; any other context is reported as a ClassCastException and no observer is
    // added.
    if(!(getContext() instanceof FragmentActivity)){
      ErrorReporter.reportException(new ClassCastException("ZmNewLegalNoticeAnnotationPanel-> onAttachedToWindow: "
              + getContext()));
      return;
    }

    FragmentActivity activity = (FragmentActivity) getContext();
    if (activity != null) {
      observeConfStatus(activity);//监听会议状态变化
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Runs even when attach skipped registration, for example in edit mode or with a
    // non-FragmentActivity context.
    observerManager.removeObservers();
  }
}
