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
    /** Where detecting a nearby room stands: Normal when no detection (or pairing) is going on. */
    enum ZRDetectState {
        Normal, Detecting, Detected
    }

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

    // What ZMSpacesZRMgr hands on from the engine to the room module's pages; a room module
    // overrides what it shows. Without one, nothing is shown and a page counts as ready.

    default boolean isAppInBackground() {
        return false;
    }

    default void onPairStatusChanged(int status) {
    }

    default void onShowConfirmPersonalLinkUI(String personLink) {
    }

    default void onShowInputMeetingPasswordUI(boolean show) {
    }

    default void onShowInputPersonalLinkUI() {
    }

    default void finishActivityAfterPair() {
    }

    default void onUpdateRoomInfo(byte[] roomInfo) {
    }

    default void onScanQRCode() {
    }

    default void dismissPairRoomActivityByPage(int page) {
    }

    default void onShowLocalAssetsUI(boolean show, String url, int page) {
    }

    /** Whether the pairing screen can show a page now. */
    default boolean isPairRoomActivityReady() {
        return true;
    }

    default void onSaveWBConsent(String roomName, String docId) {
    }

    default void onSaveWBResult(String title, String body) {
    }

    default void onPairOptionChanged() {
    }

    default void onPairForbidden(int reason) {
    }

    default void onOpenZoomAppsFailed(String executor, String appId, boolean inMeeting, int errorCode) {
    }

    default void onZMCNotSupportAICRecordMeeting() {
    }

    /** The user signed out: a paired room is let go. */
    default void onLogout() {
    }
}
