/*
 * Dialog fragment that starts a QR-code scan through the IZmZRService from the service locator
 * when it resumes, passes the result back to that service and then dismisses itself. The static
 * scanLaunched flag is shared by all instances: it stops a resumed or recreated fragment from
 * starting a second scan, and it is cleared on a real destroy or an external dismissal. Results
 * can arrive through the launcher registered in onCreate or through the onActivityResult override,
 * and both forward to handleScanResult and then dismiss. When the fragment is destroyed, a host
 * activity that implements ZRCFragmentHost is told that it finished.
 */
package us.zoom.zspaces.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import us.zoom.module.api.zr.IZmZRService;
import us.zoom.proguard.ZRCFragmentHost;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.ServiceLocator3;
import us.zoom.uicommon.fragment.ZMDialogFragment;

public class PairByQRFragment extends ZMDialogFragment {
    public static final String IN_MEETING_KEY = "pair_by_qr_in_meeting";
    private static final String LOG_TAG = "PairByQRFragment";
    /**
     * Static so that it outlives the fragment instance, which lets a fragment recreated after a
     * configuration change see that a scan is already open.
     */
    public static boolean scanLaunched = false;
    public static boolean dismissRequested = false;

    private ActivityResultLauncher<Intent> scanLauncher;

    public static void show(FragmentActivity activity, boolean inMeeting) {
        if (activity == null) {
            return;
        }
        final PairByQRFragment fragment = new PairByQRFragment();
        final Bundle args = new Bundle();
        args.putBoolean(IN_MEETING_KEY, inMeeting);
        fragment.setArguments(args);
        // showNow runs the transaction at once, so dismissIfShowing can find the fragment by tag
        // right after this returns.
        fragment.showNow(activity.getSupportFragmentManager(), LOG_TAG);
    }

    public boolean isInMeeting() {
        final Bundle args = getArguments();
        return args != null && args.getBoolean(IN_MEETING_KEY, false);
    }

    public void startScan() {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        final IZmZRService zrService = ServiceLocator3.getInstance().getService(IZmZRService.class);
        // If the service is missing, no scan starts and the dialog stays open; only a false return
        // from scanQRCode dismisses it.
        if (zrService != null && !zrService.scanQRCode(activity, this, scanLauncher)) {
            Logger2.info(LOG_TAG, "dismiss on scanQRCode fail");
            dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.info(LOG_TAG, "onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode);
        // Both result paths end in handleScanResult and then dismiss, so the dialog closes
        // whichever path delivers the result.
        super.onActivityResult(requestCode, resultCode, data);
        final IZmZRService zrService = ServiceLocator3.getInstance().getService(IZmZRService.class);
        if (zrService != null) {
            zrService.handleScanResult(this, resultCode, data);
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Register ActivityResultLauncher during onCreate
        scanLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    int resultCode = result.getResultCode();
                    Intent data = result.getData();
                    Logger2.info(LOG_TAG, "ActivityResultLauncher: resultCode=" + resultCode);
                    
                    final IZmZRService zrService = ServiceLocator3.getInstance().getService(IZmZRService.class);
                    if (zrService != null) {
                        zrService.handleScanResult(this, resultCode, data);
                    }
                    dismiss();
                }
        );
    }

    @Override
    public void onDestroy() {
        Logger2.info(LOG_TAG, "onDestroy");
        // During a configuration change the flag is kept, so the recreated fragment's onResume
        // does not open a second scanner over the one still running.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            scanLaunched = false;
        }
        super.onDestroy();
        // Cleared after super.onDestroy so that a later instance starts with no pending dismiss
        // request.
        dismissRequested = false;
        final FragmentActivity activity = getActivity();
        if (activity instanceof ZRCFragmentHost) {
            ((ZRCFragmentHost) activity).onZRCFragmentFinished();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.info(LOG_TAG, "onResume");
        // The scan starts only on the first resume. Returning from the scanner resumes the
        // fragment again, but scanLaunched is then true, so the scan is not repeated.
        if (!scanLaunched) {
            startScan();
        }
        scanLaunched = true;
        dismissRequested = false;
    }

    public static void dismissIfShowing(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        // Set even when no fragment is found, and cleared again on the next onResume or onDestroy.
        dismissRequested = true;
        final Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(LOG_TAG);
        if (fragment instanceof PairByQRFragment) {
            ((PairByQRFragment) fragment).dismiss();
            // Reset here so that the next fragment shown will scan again, even if this instance's
            // onDestroy runs during a configuration change.
            scanLaunched = false;
        }
    }
}
