/*
 * Hosts the annotation toolbar, text box, drawing core and legal notice, all inflated from one
 * binding, and reacts to events from the shared AnnoLiveDataHub once a lifecycle owner is bound.
 * These events control legal-notice visibility, text-box reset, repaint and UI-state callbacks to
 * an optional share-content listener, and the save flows. A save checks write-storage permission
 * first. If the permission is missing, the view records the request time and asks for it; the
 * result comes back through the hub's permission-result event, which either finishes the save or
 * may show a denial dialog. Operations that need the current annotation instance from
 * CompatAnnoManager skip their annotation work when there is none.
 */
package us.zoom.feature.annotate.containerview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import us.zoom.component.sdk.annotatedef.def.AnnoDrawType;
import us.zoom.component.sdk.annotatedef.def.AnnoSaveResultType;
import us.zoom.feature.annotate.core.uicallback.IAnnoBizApi;
import us.zoom.feature.annotate.savedialog.AnnoSaveInteruptDialog;
import us.zoom.feature.annotate.savedialog.AnnoSavePageResultDialog;
import us.zoom.proguard.ActivityUtils;
import us.zoom.proguard.AnnoDrawManager;
import us.zoom.proguard.AnnoLiveDataHub;
import us.zoom.proguard.AnnoManager;
import us.zoom.proguard.AnnoPhotoSaver;
import us.zoom.proguard.AnnoShareContentListener;
import us.zoom.proguard.AnnoTextState;
import us.zoom.proguard.CompatAnnoInstance;
import us.zoom.proguard.CompatAnnoManager;
import us.zoom.proguard.Logger;
import us.zoom.uicommon.dialog.PermissionUnableAccessDialog;
import us.zoom.uicommon.utils.ZmPermissionUIUtils;
import us.zoom.videomeetings.databinding.ZmLayoutAnnoDrawViewBinding;

/**
 * 标注功能ContainerView，承载标注工具栏、标注画布
 */
public class AnnoContainerView extends FrameLayout {
    private static final String TAG = "AnnoContainerView";
    /**
     * Delay in milliseconds before hideRunnable updates the legal notice after a show request. For
     * example, a request at time T updates the notice at T+300, unless a release event removes the
     * runnable first.
     */
    private static final long DELAY_MILLIS = 300L;
    /**
     * 用于和屏幕共享Share Content View对接
     */
    @Nullable
    protected AnnoShareContentListener shareContentViewListener;
    /**
     * Wall-clock time of the last storage permission request. It is set only in
     * checkStoragePermissionAndSave and reset to 0 after a denial, and
     * handleRequestPermissionResult uses it to measure how quickly the denial arrived.
     */
    private long requestPermissionTime;

    /**
     * Inflated with this view as parent, so the toolbar, text box, core container and legal notice
     * are children of this FrameLayout.
     */
    protected final ZmLayoutAnnoDrawViewBinding binding;
    //延迟更新标注免责声明的定时任务
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Passes editable as true, so after the delay the notice appears only if the instance
            // is still touching and the notice is enabled for its draw type.
            updateLegalTip(true);
        }
    };

    public AnnoContainerView(@NonNull Context context) {
        this(context, null);
    }

    public AnnoContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = ZmLayoutAnnoDrawViewBinding.inflate(LayoutInflater.from(context), this);
        // Must run after binding is assigned, because it reads both the toolbar and the text box
        // from it.
        bindToolbarConfig();
    }

    /**
     * 工具栏和输入框文字配置进行绑定
     * 该方法应仅在构函中调用一次
     */
    private void bindToolbarConfig() {
        binding.annotateToolbar.setConfigSaver(binding.annotateTextBox.getTextMenuConfig());
    }

    /**
     * 添加生命周期监听
     */
    public void bindLifecycleOwner(@NonNull LifecycleOwner owner) {
        Logger.e(TAG, "bindLifecyclerOwner owner=" + owner);
        observeViewModels(owner);
        binding.annotateToolbar.attachLifecycleOwner(owner);
        binding.annotateTextBox.bindLifecycle(owner);
        binding.annoCoreViewContainer.bindLifecycle(owner);
    }

    /**
     * 监听标注内部事件
     */
    protected void observeViewModels(LifecycleOwner owner) {
        AnnoLiveDataHub liveDataHub = AnnoManager.getInstance().getLiveDataHub();
        // Without a hub no events are observed, so saves, notices and repaint requests from the
        // annotation core are not handled by this view.
        if (liveDataHub == null) {
            return;
        }
        liveDataHub.getCheckToHideMoreAndLegalTip().observeEvent(owner, unused -> {
            Logger.e(TAG, "getCheckToHideMoreAndLegalTip");
            updateLegalTip(false);
        });

        liveDataHub.getShowLegalTip().observeEvent(owner, unused -> {
            Logger.e(TAG, "getShowLegalTip");
            showLegalTipDelayed();
        });

        liveDataHub.getRepaintAnno().observeEvent(owner, unused -> {
            if (shareContentViewListener != null) {
                shareContentViewListener.onRepaintAnno();
            }
        });

        // Any edit-mode change first deselects the text box, then shows the notice only if the new
        // mode is editable and the other conditions in updateLegalTip hold.
        liveDataHub.getEditMode().observeEvent(owner, editable -> {
            Logger.e(TAG, "getEditMode editable=" + editable);
            resetTextBoxState();
            updateLegalTip(editable);
        });

        // The save starts before the dialog is shown, so it runs even when no activity can be
        // found for the dialog.
        liveDataHub.getSaveInteruptAnnotation().observeEvent(owner, unused -> {
            Logger.e(TAG, "getSaveInteruptAnnotation");
            //自动保存标注
            handleSaveAnnotate();
            //展示弹窗
            showSaveInterruptDialog();
        });

        liveDataHub.getSaveAnnotation().observeEvent(owner, unused -> checkStoragePermissionAndSave());
        liveDataHub.getPermissionResult().observeEvent(owner, this::handleRequestPermissionResult);

        // Release hides the notice and cancels any pending delayed show, so a show requested
        // within the last 300 ms cannot bring the notice back after release.
        liveDataHub.getRelease().observeEvent(owner, unused -> {
            Logger.e(TAG, "getRelease");
            updateLegalTip(false);
            //移除延迟更新免责提醒的任务
            if (hideRunnable != null) {
                AnnoContainerView.this.removeCallbacks(hideRunnable);
            }
        });

        liveDataHub.getUpdateLegalNotice().observeEvent(owner, unused -> {
            //刷新标注底部提示
            binding.annotateLegalNotice.refreshNotice();
            binding.annotateLegalNotice.relayoutNotice();
        });

        liveDataHub.getUIState().observeEvent(owner, annoUiState -> {
            //回调share view相关处理
            if (shareContentViewListener != null) {
                shareContentViewListener.beforeUISwitchState(annoUiState);
            }
        });

        liveDataHub.getSaveResult().observeEvent(owner, type -> showSaveResultDialog(type));
    }

    /**
     * 获取当前标注实例
     */
    protected CompatAnnoInstance getCompatAnnoInst() {
        return CompatAnnoManager.getInstance().getCurrentAnnoInst();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.e(TAG, "%s onAttachedToWindow", this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.e(TAG, "%s onDetachedFromWindow", this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While the current instance reports an active touch, every event is consumed here and
        // never reaches the FrameLayout's default handling.
        CompatAnnoInstance instance = getCompatAnnoInst();
        if (instance != null && instance.getState().getTouchState().isTouching()) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public void setShareContentViewListener(@Nullable AnnoShareContentListener shareContentViewListener) {
        this.shareContentViewListener = shareContentViewListener;
    }

    private void handleSaveAnnotate() {
        CompatAnnoInstance instance = getCompatAnnoInst();
        if (instance == null) {
            return;
        }
        // OLD_WB asks the controller to save with true, OTHER saves a bitmap to the device, and
        // any other draw type saves nothing.
        AnnoDrawType type = instance.getState().getDrawInfo().getDrawType();
        if (type == AnnoDrawType.OLD_WB) {
            instance.getController().requestSave(true);
        } else if (type == AnnoDrawType.OTHER) {
            savePhotoToDevice(instance);
        }
    }

    private void showSaveInterruptDialog() {
        FragmentActivity fragmentActivity = ActivityUtils.getFragmentActivity(this);
        if (fragmentActivity == null) {
            return;
        }
        IAnnoBizApi zmAnnoApi = AnnoManager.getInstance().getBizApi();
        if (zmAnnoApi != null) {
            zmAnnoApi.onSaveInterrupted(fragmentActivity);
        }
        AnnoSaveInteruptDialog.show(fragmentActivity, false);
    }

    private void checkStoragePermissionAndSave() {
        CompatAnnoInstance instance = getCompatAnnoInst();
        if (instance == null) {
            return;
        }
        IAnnoBizApi annoBizApi = AnnoManager.getInstance().getBizApi();
        if (annoBizApi == null) {
            return;
        }
        // The draw type decides both the save path and the request code sent with the permission
        // request, so the later result can tell a whiteboard save from a normal annotation save.
        boolean isShareContentSave = instance.getState().getDrawInfo().getDrawType() == AnnoDrawType.OLD_WB;
        FragmentActivity fragmentActivity = ActivityUtils.getFragmentActivity(this);
        if (fragmentActivity == null) {
            return;
        }
        boolean hasPermission = ZmPermissionUIUtils.hasStoragePermission(fragmentActivity, ZmPermissionUIUtils.StorageType.WRITE);
        if (hasPermission) {
            saveWbOrAnnotate(isShareContentSave);
        } else {
            // Stamped just before requesting, so the result handler can work out how long the
            // answer took.
            requestPermissionTime = System.currentTimeMillis();
            ZmPermissionUIUtils.requestStoragePermission(fragmentActivity, isShareContentSave
                    ? annoBizApi.getSaveRequestCode(IAnnoBizApi.AnnoSaveRequestType.SAVE_WB)
                    : annoBizApi.getSaveRequestCode(IAnnoBizApi.AnnoSaveRequestType.SAVE_NORMAL_ANNOTATE));
        }
    }

    private void handleRequestPermissionResult(AnnoLiveDataHub.PermissionResult permissionResult) {
        // Only write-storage results are handled; results for any other permission are ignored.
        if (!"android.permission.WRITE_EXTERNAL_STORAGE".equals(permissionResult.getPermission())) {
            return;
        }
        if (permissionResult.getGrantResult() == PackageManager.PERMISSION_GRANTED) {
            // The request type carried in the result, not the current draw type, picks a
            // whiteboard save or a photo save.
            saveWbOrAnnotate(permissionResult.getRequestType() == IAnnoBizApi.AnnoSaveRequestType.SAVE_WB);
        } else {
            // Reset to 0 after each denial, so a later denial without a new request has a huge
            // elapsed time and never shows the dialog.
            long elapseTime = System.currentTimeMillis() - requestPermissionTime;
            requestPermissionTime = 0L;
            Context context = getContext();
            if (!(context instanceof FragmentActivity)) {
                return;
            }
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            // The dialog appears only for a denial that arrived within 1000 ms and with no
            // rationale to show. For example, a request at 10,000 and a denial at 10,400 give 400
            // ms and can show it, while a denial at 12,500 gives 2,500 ms and shows nothing.
            if (elapseTime > 1000L) {
                return;
            }
            if (ActivityCompat.shouldShowRequestPermissionRationale(fragmentActivity, permissionResult.getPermission())) {
                return;
            }
            Logger.e(TAG, "handleRequestPermissionResult showDialog");
            PermissionUnableAccessDialog.show(fragmentActivity.getSupportFragmentManager(), permissionResult.getPermission());
        }
    }

    private void savePhotoToDevice(@NonNull CompatAnnoInstance instance) {
        Logger.e(TAG, "savePhotoToDeivce");
        IAnnoBizApi annoBizApi = AnnoManager.getInstance().getBizApi();
        if (annoBizApi == null) {
            return;
        }
        FragmentActivity fragmentActivity = ActivityUtils.getFragmentActivity(this);
        if (fragmentActivity == null) {
            return;
        }
        Bitmap bitmap = null;
        // Share-content drawing takes its bitmap from the listener; otherwise the biz API builds
        // one from the content bitmap and the draw params. With no listener or a null bitmap the
        // method returns without showing any result dialog.
        if (instance.getState().getDrawInfo().isShareContentDraw()) {
            if (shareContentViewListener != null) {
                bitmap = shareContentViewListener.getShareContentBitmap();
            }
        } else {
            bitmap = annoBizApi.createAnnoBitmap(instance.getState().getContentInfo().getContentBitmap(), instance.getState().getDrawInfo().getDrawParams());
        }
        if (bitmap == null) {
            return;
        }
        boolean b = AnnoPhotoSaver.savePhoto(instance, annoBizApi, bitmap, fragmentActivity);
        // The saver's boolean result picks the success or the failure dialog.
        showSaveResultDialog(b ? AnnoSaveResultType.SAVE_SUCCESS : AnnoSaveResultType.SAVE_FAIL);
    }

    protected void updateLegalTip(boolean isAnnoEditable) {
        final IAnnoBizApi annoApi = AnnoManager.getInstance().getBizApi();
        final CompatAnnoInstance instance = getCompatAnnoInst();
        if (instance == null) {
            return;
        }
        boolean isTouching = instance.getState().getTouchState().isTouching();
        final AnnoDrawType drawType = instance.getState().getDrawInfo().getDrawType();
        // The notice is visible only when all four conditions hold: editable, touching, a biz API
        // exists, and that API enables the notice for this draw type. The draw type is set on the
        // notice even when it ends up hidden.
        boolean show = isAnnoEditable && isTouching && annoApi != null && annoApi.isLegalNoticeEnabled(drawType);
        binding.annotateLegalNotice.setAnnoDrawType(drawType);
        binding.annotateLegalNotice.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            binding.annotateLegalNotice.refreshNotice();
        }
    }

    //保存白板或标注
    private void saveWbOrAnnotate(boolean isShareContentSave) {
        Logger.e(TAG, "reallySaveWbOrAnnotate isWb=%b", isShareContentSave);
        CompatAnnoInstance instance = getCompatAnnoInst();
        if (instance == null) {
            return;
        }
        // True goes to the controller's whiteboard save, false to the bitmap save path, which can
        // still end without a dialog if no bitmap is produced.
        if (isShareContentSave) {
            instance.getController().saveWhiteboard();
        } else {
            savePhotoToDevice(instance);
        }
    }

    private void showLegalTipDelayed() {
        if (hideRunnable != null) {
            postDelayed(hideRunnable, DELAY_MILLIS);
        }
    }

    private void resetTextBoxState() {
        AnnoTextState textState = AnnoDrawManager.getInstance().getTextBoxViewModel();
        if (textState == null) {
            return;
        }
        // Setting the selected text box to null deselects any box being edited; with no text-box
        // state nothing happens.
        textState.getSelectedTextBox().setValue(null);
    }

    private void showSaveResultDialog(@NonNull AnnoSaveResultType resultType) {
        Context context = getContext();
        // The dialog needs this view's own context to be a FragmentActivity, so a context that
        // only wraps an activity skips the dialog.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        Logger.e(TAG, "showSaveResultDialog type=%s", resultType);
        AnnoSavePageResultDialog.show(activity.getSupportFragmentManager(), resultType);
    }
}
