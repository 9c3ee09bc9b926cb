/*
 * Bridges Java and native code for room pairing: most public methods check isInitialized and
 * forward to a native Impl method, returning a fixed fallback (false, 1, -1 or nothing) otherwise.
 * The on-prefixed methods take events and route them to IZmZRService (looked up through
 * ServiceLocator3 on each call), to ZRCFragment, to ZMSpacesUIHelper or to dialogs on the front
 * activity. Several of them post their work to the main thread with ZMSpacesUtils.runOnMainThread.
 * Local-assets UI requests are queued in ZMSpacesTaskHolder under one key per page and run only
 * once a readiness check passes; a pair status of 0 cancels the queued ones for a fixed set of
 * pages. mProcType feeds isInPT, which the UI helper calls receive.
 */
package us.zoom.zspaces.jni;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.List;

import us.zoom.module.api.zr.IZmZRService;
import us.zoom.prism.dialog.PrismDialogBuilder;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.ServiceLocator3;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.ZMSpacesTaskHolder;
import us.zoom.proguard.ZMSpacesUIHelper;
import us.zoom.proguard.ZMSpacesUtils;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;
import us.zoom.zspaces.model.ZMSpacesTaskParamGroup;
import us.zoom.zspaces.view.ZRCFragment;

public class ZMSpacesZRMgr {
    private static final String TAG = "ZMSpacesZRMgr";
    /**
     * Created on first getInstance call; getInstance is synchronized so concurrent first calls
     * share one object.
     */
    private static ZMSpacesZRMgr instance;

    /**
     * Page numbers whose queued local-assets tasks are cancelled when onPairStatusChanged receives
     * 0; Arrays.asList gives a fixed-size list, so add or remove on it throws.
     */
    private static final List<Integer> PAGES_TO_CANCEL_ON_UNPAIR = Arrays.asList(3, 4, 5, 8, 13, 12);

    /**
     * Read only by isInPT, which compares it with 0; its result is passed to every
     * ZMSpacesUIHelper call here.
     */
    private int mProcType;
    /**
     * Checked by the guarded wrappers in this class and, through isInitialized(), by every guarded
     * method of ZMSWorkspaceMgr.
     */
    private boolean isInitialized = false;

    public static synchronized ZMSpacesZRMgr getInstance() {
        if (instance == null) {
            instance = new ZMSpacesZRMgr();
        }
        return instance;
    }

    private native boolean hasNearbyZRImpl();

    private native int startScanZRImpl();

    private native void stopScanZRImpl();

    private native boolean isPairedImpl();

    private native boolean isAllowPairInPTImpl();

    private native boolean isAllowPairInConfBarImpl();

    private native int getNearbyServiceStateImpl();

    private native void showUIImpl(int pageType, String paramStr);

    private native void destroyUIImpl(int pageType, String paramStr);

    private native int getPairStatusImpl();

    private native int getPairPurposeImpl();

    private native boolean unpairImpl();

    private native boolean declineClaimAssetsImpl();

    private native boolean cancelPairImpl();

    private native boolean enterMeetingPasswordImpl(boolean bSave, String password);

    private native boolean joinWithPersonalLinkImpl(String personLink, boolean bSave);

    private native boolean joinWithMeetingIDImpl(String meetingID, boolean bSave);

    private native boolean showRoomOptionsImpl(int roomID);

    private native boolean scanQRCodeImpl(boolean bSave, String roomName, String docId);

    private native boolean cancelJoinMeetingImpl();

    private native boolean cancelAICRecordImpl();

    private native boolean declineAICRecordImpl();

    public boolean hasNearbyZR() {
        if (!isInitialized) {
            return false;
        }

        return hasNearbyZRImpl();
    }

    /**
     * Falls back to 1 when not initialized, the same fallback getNearbyServiceState uses; a caller
     * cannot tell it apart from a native result of 1.
     */
    public int startScanZR() {
        if (!isInitialized) {
            return 1;
        }

        return startScanZRImpl();
    }

    public void stopScanZR() {
        if (!isInitialized) {
            return;
        }

        stopScanZRImpl();
    }

    public boolean isPaired() {
        if (!isInitialized) {
            return false;
        }

        return isPairedImpl();
    }

    public boolean isAllowPairInPT() {
        if (!isInitialized) {
            return false;
        }

        return isAllowPairInPTImpl();
    }

    public boolean isAllowPairInConfBar() {
        if (!isInitialized) {
            return false;
        }

        return isAllowPairInConfBarImpl();
    }

    public int getNearbyServiceState() {
        if (!isInitialized) {
            return 1;
        }

        return getNearbyServiceStateImpl();
    }

    public void showUI(int pageType, String paramStr) {
        if (!isInitialized) {
            return;
        }

        showUIImpl(pageType, paramStr);
    }

    public void destroyUI(int pageType, String paramStr) {
        if (!isInitialized) {
            return;
        }

        destroyUIImpl(pageType, paramStr);
    }

    /**
     * Both pair status and pair purpose fall back to -1 when not initialized.
     */
    public int getPairStatus() {
        if (!isInitialized) {
            return -1;
        }

        return getPairStatusImpl();
    }

    public int getPairPurpose() {
        if (!isInitialized) {
            return -1;
        }

        return getPairPurposeImpl();
    }

    public boolean unpair() {
        if (!isInitialized) {
            return false;
        }

        return unpairImpl();
    }

    public boolean declineClaimAssets() {
        if (!isInitialized) {
            return false;
        }

        return declineClaimAssetsImpl();
    }

    public boolean cancelPair() {
        if (!isInitialized) {
            return false;
        }

        return cancelPairImpl();
    }

    public boolean enterMeetingPassword(boolean bSave, String password) {
        if (!isInitialized) {
            return false;
        }

        return enterMeetingPasswordImpl(bSave, password);
    }

    public boolean joinWithPersonalLink(String personLink, boolean bSave) {
        if (!isInitialized) {
            return false;
        }

        return joinWithPersonalLinkImpl(personLink, bSave);
    }

    public boolean joinWithMeetingID(String meetingID, boolean bSave) {
        if (!isInitialized) {
            return false;
        }

        return joinWithMeetingIDImpl(meetingID, bSave);
    }

    public boolean showRoomOptions(int roomID) {
        if (!isInitialized) {
            return false;
        }

        return showRoomOptionsImpl(roomID);
    }

    public boolean scanQRCode(boolean bSave, String roomName, String docId) {
        if (!isInitialized) {
            return false;
        }

        return scanQRCodeImpl(bSave, roomName, docId);
    }

    public boolean cancelJoinMeeting() {
        if (!isInitialized) {
            return false;
        }

        return cancelJoinMeetingImpl();
    }

    public boolean cancelAICRecord() {
        if (!isInitialized) {
            return false;
        }

        return cancelAICRecordImpl();
    }

    public boolean declineAICRecord() {
        if (!isInitialized) {
            return false;
        }

        return declineAICRecordImpl();
    }

    private native void nativeInitImpl(int procType);

    /**
     * Unguarded: passes procType straight to native and does not itself change isInitialized or
     * mProcType.
     */
    public void init(int procType) {
        nativeInitImpl(procType);
    }

    private native void nativeUnInitImpl();

    public void unInit() {
        nativeUnInitImpl();
    }

    /**
     * Reports false when no IZmZRService is registered.
     */
    public boolean isAppInBackground() {
        IZmZRService service = ServiceLocator3.getInstance().getService(IZmZRService.class);
        return service == null ? false : service.isAppInBackground();
    }

    public boolean isInPT() {
        return mProcType == 0;
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    public void initialize(int procType) {
    }

    public void onCancelJoinMeeting() {
    }

    public void onCancelPair() {
    }

    /**
     * A status of 0 first cancels the queued local-assets tasks of each page in
     * PAGES_TO_CANCEL_ON_UNPAIR. This happens even when no service is registered; the status is
     * then forwarded to the service if one is present.
     */
    public void onPairStatusChanged(int pairStatus) {
        Logger2.info(TAG, "OnPairStatusChanged status: " + pairStatus);
        if (pairStatus == 0) {
            // cancel the pending local assets tasks of these pages
            ZMSpacesTaskHolder taskHolder = ZMSpacesTaskHolder.getInstance();
            for (int page : PAGES_TO_CANCEL_ON_UNPAIR) {
                // Same key format as onShowLocalAssetsUI builds, e.g. page 3 gives
                // "showLocalAssetsUI_3", so these cancels hit exactly the tasks it queued.
                taskHolder.cancelTask("showLocalAssetsUI_" + page);
            }
        }
        IZmZRService service = ServiceLocator3.getInstance().getService(IZmZRService.class);
        if (service == null) {
            return;
        }
        service.onPairStatusChanged(pairStatus);
    }

    public void onNSStateChanged(int nsState) {
        Logger2.info(TAG, "onNSStateChanged state: " + nsState);
    }

    public void onNearbyZRChanged(boolean hasNearbyZR) {
        Logger2.info(TAG, "onNearbyZRChanged hasNearbyZR: " + hasNearbyZR);
    }

    /**
     * isInPT is passed along so the helper knows which process the UI is in.
     */
    public void onHideWaitingUI() {
        Logger2.info(TAG, "onHideWaitingUI");
        ZMSpacesUIHelper.hideWaitingUI(isInPT());
    }

    /**
     * Only show == true does anything beyond logging. The service is looked up inside the posted
     * lambda, so it is resolved when the main thread runs it, not when the event arrives.
     */
    public void onShowConfirmPersonalLinkUI(boolean show, String personLink) {
        Logger2.info(TAG, "onShowConfirmPersonalLinkUI show: " + show);
        if (show) {
            ZMSpacesUtils.runOnMainThread(() -> {
                IZmZRService service = ServiceLocator3.getInstance().getService(IZmZRService.class);
                if (service == null) {
                    return;
                }
                service.onShowConfirmPersonalLinkUI(personLink);
            }, "onShowConfirmPersonalLinkUI");
        }
    }

    /**
     * Unlike the neighbouring show callbacks, the service is called on the current thread rather
     * than posted to the main thread.
     */
    public void onShowInputMeetingPasswordUI(boolean show, boolean isSave) {
        Logger2.info(TAG, "onShowInputMeetingPasswordUI show: " + show);
        if (show) {
            IZmZRService service = ServiceLocator3.getInstance().getService(IZmZRService.class);
            if (service == null) {
                return;
            }
            service.onShowInputMeetingPasswordUI(isSave);
        }
    }

    public void onShowInputPersonalLinkUI(boolean show) {
        Logger2.info(TAG, "onShowInputPersonalLinkUI show: " + show);
        if (show) {
            ZMSpacesUtils.runOnMainThread(() -> {
                IZmZRService service = ServiceLocator3.getInstance().getService(IZmZRService.class);
                if (service == null) {
                    return;
                }
                service.onShowInputPersonalLinkUI();
            }, "onShowInputPersonalLinkUI");
        }
    }

    /**
     * If no service is registered, nothing else happens. Otherwise finishActivityAfterPair runs on
     * the calling thread before the dialog work is posted to the main thread.
     */
    public void onOpenWBResult(String roomName, int result, boolean isRoomExist) {
        Logger2.info(TAG, "OnOpenWBResult result: " + result);
        IZmZRService service = ServiceLocator3.getInstance().getService(IZmZRService.class);
        if (service == null) {
            return;
        }
        service.finishActivityAfterPair();
        ZMSpacesUtils.runOnMainThread(() -> {
            ZMActivity zMActivity = ZMSpacesUtils.getFrontActivity();
            if (zMActivity != null) {
                // With isRoomExist the string resource named by roomName is formatted with result
                // as its argument; otherwise the resource named roomName is used as is. An empty
                // lookup result shows no dialog.
                String message = isRoomExist ? ZMSpacesUtils.getActivityFormattedStringByName(zMActivity, roomName, new Object[]{result}) : ZMSpacesUtils.getActivityStringByName(zMActivity, roomName);
                if (!StringUtils.isEmptyOrNull(message)) {
                    new PrismDialogBuilder(zMActivity)
                            .setTitle(message)
                            .setCancelable(true)
                            .setPositiveButton(R.string.zm_btn_ok, null)
                            .show();
                }
            }
        }, "onOpenWBResult");
    }

    /**
     * Only a non-empty errMsg leads to a dialog, and this runs on the calling thread. The body is
     * the resource named errMsg, or errMsgCont verbatim when isErrMsgHasCont is true. The title is
     * the resource named errCode, or empty when errCode is empty.
     */
    public void onShowParseQRCodeAlert(String errCode, String errMsg, boolean isErrMsgHasCont, String errMsgCont) {
        Logger2.info(TAG, "onShowParseQRCodeAlert");

        if (!StringUtils.isEmptyOrNull(errMsg)) {
            String msgContent = !isErrMsgHasCont ? ZMSpacesUtils.getStringByName(errMsg) : errMsgCont;
            String title = !StringUtils.isEmptyOrNull(errCode) ? ZMSpacesUtils.getStringByName(errCode) : "";
            ZMActivity zMActivity = ZMSpacesUtils.getFrontActivity();
            if (zMActivity != null && !StringUtils.isEmptyOrNull(msgContent)) {
                // An empty title produces a message-only dialog; both variants are non-cancelable
                // and close only through the OK button.
                if (!StringUtils.isEmptyOrNull(title)) {
                    new PrismDialogBuilder(zMActivity)
                            .setTitle(title)
                            .setMessage(msgContent)
                            .setCancelable(false)
                            .setPositiveButton(R.string.zm_btn_ok, null)
                            .show();
                } else {
                    new PrismDialogBuilder(zMActivity)
                            .setMessage(msgContent)
                            .setCancelable(false)
                            .setPositiveButton(R.string.zm_btn_ok, null)
                            .show();
                }

            }
        }
    }

    public void onUpdateRoomInfo(byte[] pbRoomInfoList) {
        Logger2.info(TAG, "onUpdateRoomInfo");
        IZmZRService service = ServiceLocator3.getInstance().getService(IZmZRService.class);
        if (service == null) {
            return;
        }
        service.onUpdateRoomInfo(pbRoomInfoList);
    }

    /**
     * The service is resolved inside the main-thread lambda, so a service registered after this
     * call is still used.
     */
    public void onScanQRCode() {
        Logger2.info(TAG, "onScanQRCode");
        ZMSpacesUtils.runOnMainThread(() -> {
            IZmZRService service = ServiceLocator3.getInstance().getService(IZmZRService.class);
            if (service == null) {
                return;
            }
            service.onScanQRCode();
        }, "onScanQRCode");
    }

    /**
     * Only height reaches the fragment; width is only logged.
     */
    public void onResizeContentSize(String pageType, int width, int height) {
        Logger2.info(TAG, "OnResizeContentSize webViewId: " + pageType + ", width: " + width + ", height: " + height);
        ZRCFragment.updatePageAndHeight(pageType, height);
    }

    /**
     * Requests to show or hide a page's local-assets UI are queued per page rather than applied at
     * once, so they can wait until the UI can take them.
     */
    public void onShowLocalAssetsUI(final boolean show, final String url, final int page) {
        Logger2.info(TAG, "onShowLocalAssetsUI show: " + show + ", page=" + page);
        ZMSpacesTaskHolder taskHolder = ZMSpacesTaskHolder.getInstance();
        // One key per page is shared by cancelTask, addTask and scheduleTask here and by
        // onPairStatusChanged, so all of them address the same queued task.
        String taskKey = "showLocalAssetsUI_" + page;
        // Hiding first cancels the page's pending task and dismisses the page in both the fragment
        // and the pair-room activity. It then still queues a task carrying show == false, so the
        // service hears about the hide as well.
        if (!show) {
            // cancel the pending task of this page
            taskHolder.cancelTask(taskKey);
            // destroy the pending page
            ZRCFragment.dismissPage(page);
            IZmZRService service = ServiceLocator3.getInstance().getService(IZmZRService.class);
            if (service != null) {
                service.dismissPairRoomActivityByPage(page);
            }
        }
        // The action reads show, path and page back from the task's parameters instead of the
        // captured arguments; page 0, which is also the default when the key is missing, is
        // skipped.
        taskHolder.addTask(task -> {
            ZMSpacesTaskParamGroup params = task.getParams();
            boolean curShow = params.get("show", false);
            String curUrl = params.get("assetsPath", "");
            int curPage = params.get("page", 0);
            if (curPage == 0) {
                return;
            }
            IZmZRService service = ServiceLocator3.getInstance().getService(IZmZRService.class);
            if (service != null) {
                service.onShowLocalAssetsUI(curShow, curUrl, curPage);
            }
        }, new ZMSpacesTaskParamGroup().put("show", show).put("assetsPath", url).put("page", page),
                taskKey,
                task -> {
                    if (ZRCFragment.isDestroying()) {
                        return false;
                    }
                    ZMActivity zMActivity = ZMSpacesUtils.getFrontActivity();
                    if (zMActivity != null) {
                        return !zMActivity.isFinishing();
                    }

                    IZmZRService service = ServiceLocator3.getInstance().getService(IZmZRService.class);
                    return (service == null) ? true : service.isPairRoomActivityReady();
                },
                task -> {
                    ZMSpacesTaskParamGroup params = task.getParamGroup();
                    boolean curShow = params.get("show", false);
                    int curPage = params.get("page", 0);
                    if (curPage == 0) {
                        return;
                    }
                    onLocalAssetsBlocked(curShow, curPage);
                });
        // Called after addTask so that taskKey already names the new task when it is scheduled and
        // the pending tasks are run.
        taskHolder.scheduleTask(taskKey, 5);
        taskHolder.runPendingTasks();
    }

    public void onSaveWBConsent(String roomName, String docId) {
        Logger2.info(TAG, "OnSaveWBConsent roomName: " + roomName + ", docId:" + docId);
        IZmZRService service = ServiceLocator3.getInstance().getService(IZmZRService.class);
        if (service == null) {
            return;
        }
        service.onSaveWBConsent(roomName, docId);
    }

    /**
     * The title is the resource named roomName, or empty. On success the body formats the resource
     * named result with roomID; on failure it is the plain resource named result. Both strings are
     * built before the service check and are discarded if no service is registered.
     */
    public void onSaveWBResult(String roomName, String result, boolean success, String roomID, String docID) {
        Logger2.info(TAG, "OnSaveWBResult isSuccess: " + success + ", roomName:" + roomID + ", docId:" + docID);
        String title = StringUtils.isEmptyOrNull(roomName) ? "" : ZMSpacesUtils.getStringByName(roomName);
        String body = success ? ZMSpacesUtils.getFormattedStringByName(result, new Object[]{roomID}) : ZMSpacesUtils.getStringByName(result);
        IZmZRService service = ServiceLocator3.getInstance().getService(IZmZRService.class);
        if (service == null) {
            return;
        }
        service.onSaveWBResult(title, body);
    }

    /**
     * The raw alert bytes are passed through unparsed together with isInPT.
     */
    public void onShowMeetingActionResultAlert(byte[] pbAlertmessage) {
        Logger2.info(TAG, "onShowMeetingActionResultAlert");
        ZMSpacesUIHelper.showMeetingActionResultAlert(isInPT(), pbAlertmessage);
    }

    /**
     * Guarded like the native wrappers. The fragment is updated before native is told, so the UI
     * reflects the state even if the native call blocks.
     */
    public void onLocalAssetsBlocked(boolean isBlocked, int pageType) {
        if (!isInitialized) {
            return;
        }

        ZRCFragment.handleAssetsBlocked(isBlocked, pageType);
        onLocalAssetsBlockedImpl(isBlocked, pageType);
    }

    private native void onLocalAssetsBlockedImpl(boolean blocked, int pageType);

    /**
     * The raw text bytes go to the UI helper unchanged.
     */
    public void onShowToast(byte[] text) {
        Logger2.info(TAG, "onShowToast");
        ZMSpacesUIHelper.showToast(isInPT(), text);
    }

    public void onPairOptionChanged() {
        Logger2.info(TAG, "onPairOptionChanged");
        IZmZRService service = ServiceLocator3.getInstance().getService(IZmZRService.class);
        if (service == null) {
            return;
        }
        service.onPairOptionChanged();
    }

    /**
     * The fragment is dismissed on the calling thread before the service notification is posted to
     * the main thread; the dismissal happens even when no service is registered.
     */
    public void onPairForbidden(int reason) {
        Logger2.info(TAG, "onPairForbidden entrance: " + reason);
        ZRCFragment.dismissFragment();
        ZMSpacesUtils.runOnMainThread(() -> {
            IZmZRService service = ServiceLocator3.getInstance().getService(IZmZRService.class);
            if (service == null) {
                return;
            }
            service.onPairForbidden(reason);
        }, "onPairForbidden");
    }

    /**
     * message is handed to the UI helper unchanged together with isInPT.
     */
    public void onShowWaitingUI(String message) {
        Logger2.info(TAG, "onShowWaitingTransferringUI msgResId=" + message);
        ZMSpacesUIHelper.showWaitingUI(isInPT(), message);
    }

    /**
     * If no service is registered, nothing happens. Otherwise the pair activity is finished first
     * and the result is shown on the main thread, but only while a front activity exists.
     */
    public void onClaimAssetsOwnerShipResult(String attemptName, String failMsgResId, boolean isSuccessOnZR, int failedAssetsAmount, int failedAssetsFlag, int errorCode) {
        Logger2.info(TAG, "onClaimAssetsOwnerShipResult isSuccessOnZR: " + isSuccessOnZR + ", failedAssetsAmount:" + failedAssetsAmount + ", failedAssetsFlag:" + failedAssetsFlag);
        IZmZRService service = ServiceLocator3.getInstance().getService(IZmZRService.class);
        if (service == null) {
            return;
        }
        service.finishActivityAfterPair();
        ZMSpacesUtils.runOnMainThread(() -> {
            ZMActivity zMActivity = ZMSpacesUtils.getFrontActivity();
            String displayTitle = "";
            String displayBody = "";

            if (null != zMActivity) {
                if (isSuccessOnZR) {
                    // Success on the room with fewer than 1 failed asset (e.g. 0) shows the
                    // generic error built from failMsgResId and the formatted errorCode, then
                    // returns without a dialog.
                    if (failedAssetsAmount < 1) {
                        // general error
                        ZMSpacesUtils.showErrorMessage(ZMSpacesUtils.getStringByName(failMsgResId), ZMSpacesUtils.formatErrorCode(errorCode));
                        return;
                    } else if (failedAssetsAmount == 1) {
                        String failedAsset = ZMSpacesUtils.getAssetName(failedAssetsFlag, false);
                        displayTitle = ZMSpacesUtils.getFormattedStringByName(attemptName, new Object[]{failedAsset});
                        displayBody = ZMSpacesUtils.getFormattedStringByName(failMsgResId, new Object[]{failedAsset, failedAsset});
                    } else {
                        Object[] formatArgs = new Object[]{ZMSpacesUtils.getAssetsDescription(failedAssetsAmount, failedAssetsFlag)};
                        displayTitle = ZMSpacesUtils.getStringByName(attemptName);
                        displayBody = ZMSpacesUtils.getFormattedStringByName(failMsgResId, formatArgs);
                    }
                } else {
                    // On failure, an empty attemptName with a non-empty failMsgResId takes the
                    // generic error path; otherwise both strings are plain resource lookups.
                    if (StringUtils.isEmptyOrNull(attemptName) && !StringUtils.isEmptyOrNull(failMsgResId)) {
                        ZMSpacesUtils.showErrorMessage(ZMSpacesUtils.getStringByName(failMsgResId), ZMSpacesUtils.formatErrorCode(errorCode));
                        return;
                    }
                    displayTitle = ZMSpacesUtils.getStringByName(attemptName);
                    displayBody = ZMSpacesUtils.getStringByName(failMsgResId);
                }


                // The dialog is shown only when both title and body resolved to non-empty text, so
                // a missing resource suppresses it.
                if (!StringUtils.isEmptyOrNull(displayTitle) && !StringUtils.isEmptyOrNull(displayBody)) {
                    new PrismDialogBuilder(zMActivity)
                            .setTitle(displayTitle)
                            .setMessage(displayBody)
                            .setCancelable(false)
                            .setPositiveButton(R.string.zm_btn_ok, null)
                            .show();
                }
            }
        }, "onClaimAssetsOwnerShipResult");
    }

    /**
     * Arguments are forwarded to the service unchanged.
     */
    public void onOpenZoomAppsFailed(String excuter, String appId, boolean error, int type) {
        Logger2.info(TAG, "OnOpenZoomAppsFailed appId: " + excuter + ", appName:" + appId + ", inInMeeting:" + error + ", errorCode:" + type);
        IZmZRService service = ServiceLocator3.getInstance().getService(IZmZRService.class);
        if (service == null) {
            return;
        }
        service.onOpenZoomAppsFailed(excuter, appId, error, type);
    }

    /**
     * The service is resolved inside the main-thread lambda.
     */
    public void onZMCNotSupportAICRecordMeeting() {
        Logger2.info(TAG, "onZMCNotSupportAICRecordMeeting");
        ZMSpacesUtils.runOnMainThread(() -> {
            IZmZRService service = ServiceLocator3.getInstance().getService(IZmZRService.class);
            if (service == null) {
                return;
            }
            service.onZMCNotSupportAICRecordMeeting();
        }, "onZMCNotSupportAICRecordMeeting");
    }

    private native void onRequestUltrasoundPermissionDoneImpl(boolean isEnableSendUltrasound);

    /**
     * Checks RECORD_AUDIO for this process's own pid and uid through the front activity's Context.
     * Returns false when there is no front activity or when the check throws; the log line is
     * written only when the check completes.
     */
    public boolean isUltrasoundPermissionAssigned() {
        Context zMActivity = ZMSpacesUtils.getFrontActivity();
        boolean isAudioPermissionAssigned = false;
        if (zMActivity == null) {
            return false;
        }
        try {
            int checkPermission = zMActivity.checkPermission("android.permission.RECORD_AUDIO", android.os.Process.myPid(), android.os.Process.myUid());
            if (checkPermission == PackageManager.PERMISSION_GRANTED) {
                isAudioPermissionAssigned = true;
            }
        } catch (Throwable e) {
            return false;
        }
        Logger2.info(TAG, "isAudioPermissionAssigned=" + isAudioPermissionAssigned);

        return isAudioPermissionAssigned;
    }

    /**
     * The request is made only when the current activity is a ZMActivity, with request code 1001;
     * otherwise the call does nothing. The outcome comes back through
     * onRequestUltrasoundPermissionDone.
     */
    public void onRequestUltrasoundPermission() {
        Logger2.info(TAG, "onRequestUltrasoundPermission");
        Activity activity = ZMSpacesUtils.getCurrentActivity();
        if (activity instanceof ZMActivity) {
            ((ZMActivity) activity).zm_requestPermissions
                    (new String[]{Manifest.permission.RECORD_AUDIO}, 1001);
        }
    }

    /**
     * Guarded: a permission result that arrives while not initialized is dropped rather than
     * forwarded to native.
     */
    public void onRequestUltrasoundPermissionDone(boolean isGranted) {
        if (!isInitialized) {
            return;
        }

        onRequestUltrasoundPermissionDoneImpl(isGranted);
    }
}
