package us.zoom.proguard;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/** Takes the result of the QR scanner (request 1010): the scanned link is opened. */
public class QrScanResultHandler {
    private static final QrScanResultHandler INSTANCE = new QrScanResultHandler();
    public static final String EXTRA_RESULT = com.google.zxing.client.android.ScanQRCodeFragment.ARG_RESULT_URL;

    public static QrScanResultHandler getInstance() {
        return INSTANCE;
    }

    public void handleResult(@NonNull Fragment fragment, @NonNull Intent data) {
        String text = data.getStringExtra(EXTRA_RESULT);
        if (StringUtils.isEmptyOrNull(text) || fragment.getContext() == null) {
            return;
        }
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text)));
        } catch (ActivityNotFoundException e) {
            // no installed app can open the scanned text
        }
    }
}
