package us.zoom.module.api.zr;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The room (ZR) module's API, looked up through ServiceLocator3; null while no room module is
 * registered.
 */
public interface IZmZRService {
    /**
     * Starts the QR scanner for pairing with a room through the given launcher; false when no scan
     * could be started.
     */
    boolean scanQRCode(@NonNull FragmentActivity activity, @NonNull Fragment fragment,
                       @Nullable ActivityResultLauncher<Intent> launcher);

    /**
     * Takes the scanner's result (the scanned code in data) and pairs with the room it names.
     */
    void handleScanResult(@NonNull Fragment fragment, int resultCode, @Nullable Intent data);

    // What ZMSpacesZRMgr hands on from the engine to the room module's pages.

    boolean isAppInBackground();

    void onPairStatusChanged(int status);

    void onShowConfirmPersonalLinkUI(String personLink);

    void onShowInputMeetingPasswordUI(boolean show);

    void onShowInputPersonalLinkUI();

    void finishActivityAfterPair();

    void onUpdateRoomInfo(byte[] roomInfo);

    void onScanQRCode();

    void dismissPairRoomActivityByPage(int page);

    void onShowLocalAssetsUI(boolean show, String url, int page);

    /** Whether the pairing screen can show a page now. */
    boolean isPairRoomActivityReady();

    void onSaveWBConsent(String roomName, String docId);

    void onSaveWBResult(String title, String body);

    void onPairOptionChanged();

    void onPairForbidden(int reason);

    void onOpenZoomAppsFailed(String executor, String appId, boolean inMeeting, int errorCode);

    void onZMCNotSupportAICRecordMeeting();
}
