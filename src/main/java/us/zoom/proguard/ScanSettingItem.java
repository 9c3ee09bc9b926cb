package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.fragment.settings.SettingItem;
import com.belrozo.videobox.fragment.settings.ZmSettingEnums;
import com.google.zxing.client.android.ScanQRCodeFragment;

/**
 * Settings home row "scan QR code": shown in builds that carry the QR code feature; it opens the
 * scanner, whose result (request 1010) the settings page hands to QrScanResultHandler.
 */
public class ScanSettingItem extends SettingItem {
    public static final int REQUEST_SCAN_QR_CODE = 1010;

    public ScanSettingItem() {
        super(ZmSettingEnums.MenuName.SCAN);
    }

    @Override
    public boolean shouldShow(@NonNull Fragment fragment) {
        return !FormatPolicy.isRestricted();
    }

    @Override
    public void performAction(@NonNull Fragment fragment) {
        ScanQRCodeFragment.show(fragment, REQUEST_SCAN_QR_CODE);
    }
}
