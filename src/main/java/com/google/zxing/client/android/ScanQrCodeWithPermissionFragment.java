/*
 * QR scan screen that also requests the camera permission itself and finishes its host activity
 * once a code is decoded. onCreate registers the permission launcher and onCreateView builds the
 * views and observes the view model. onViewCreated adds the SurfaceHolder callback. onResume
 * builds the camera through initCameraManager, or launches the permission request the first time
 * permission is missing. isInitialized pairs initCameraManager with releaseCameraManager, so
 * onPause releases only what onResume set up. hasSurface records whether the preview surface is
 * live, and initCameraManager and surfaceCreated both read it to decide which of them hands the
 * holder to the view model.
 */
package com.google.zxing.client.android;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.belrozo.videobox.SimpleActivity;

import us.zoom.libtools.model.zxing.client.android.CenterCropSurfaceView;
import us.zoom.libtools.model.zxing.client.android.ScanQRCodeViewModel;
import us.zoom.libtools.model.zxing.client.android.ViewfinderView;
import us.zoom.proguard.IActivityLaunchHandler;
import us.zoom.proguard.ApplicationViewModelFactory;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.CameraController;
import us.zoom.proguard.ModuleRegistry;
import us.zoom.uicommon.fragment.ZMFragment;
import us.zoom.videomeetings.R;

/**
 * A fragment that scans QR codes and handles permission aspects internally.
 */
public final class ScanQrCodeWithPermissionFragment extends ZMFragment implements SurfaceHolder.Callback {

    private static final String TAG = "ScanQrCodeWithPermissionFragment";

    public static final String ARG_RESULT_URL = "ARG_RESULT_URL";

    private ViewfinderView viewfinderView;
    private CenterCropSurfaceView surfaceView;
    
    private CameraController cameraManager;

    private boolean hasSurface;
    /**
     * Set at the end of initCameraManager and cleared by releaseCameraManager. It keeps a resume
     * from building a second controller and a pause from releasing one that was never built.
     */
    private boolean isInitialized;
    
    private ActivityResultLauncher<String> requestCameraPermissionLauncher;
    /**
     * Set after the first launch, so the permission dialog is shown at most once per fragment
     * instance; after a denial, later resumes do not ask again.
     */
    private boolean hasRequestedCameraPermission;
    
    private ScanQRCodeViewModel viewModel;

    public static ScanQrCodeWithPermissionFragment newInstance() {
        return new ScanQrCodeWithPermissionFragment();
    }

    /**
     * Calls prepare() on the registered launch handler, if there is one, before opening the host
     * activity. No argument bundle is passed.
     */
    public static void show(Fragment fragment, int requestCode) {
        IActivityLaunchHandler launcher = ModuleRegistry.INSTANCE.getActivityLaunchHandler();
        if (launcher != null) {
            launcher.prepare();
        }
        SimpleActivity.show(fragment, ScanQrCodeWithPermissionFragment.class.getName(), null,
                requestCode, 3, false, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera is set up in onResume() once the permission is granted.
        requestCameraPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), 
            isGranted -> {
            });
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_scan_qr_code_plain, container, false);
        surfaceView = v.findViewById(R.id.preview_view);
        viewfinderView = v.findViewById(R.id.viewfinder_view);
        hasSurface = false;
        isInitialized = false;

        // requireActivity() throws if the fragment is not attached. The view model is scoped to
        // this fragment.
        viewModel = new ViewModelProvider(this,
                new ApplicationViewModelFactory(requireActivity().getApplication())
        ).get(ScanQRCodeViewModel.class);
        // Both observers are bound to the view lifecycle, so they stop delivering once the view is
        // destroyed.
        viewModel.drawEvent().observe(getViewLifecycleOwner(), this::onDrawEventChanged);
        viewModel.decodedUrl().observeEvent(getViewLifecycleOwner(), this::onDecodeUrlChanged);
        return v;
    }

    private void onDrawEventChanged(String o) {
        Logger2.error(TAG, "getDrawEvent getDrawEvent = ");
        if (viewfinderView != null) {
            viewfinderView.refresh();
        }
    }

    public void onDecodeUrlChanged(String s) {
        Logger2.info(TAG, "setDataObserver onChanged = " + s);
        // A result that arrives after detachment is dropped.
        if (!isAdded()) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra(ARG_RESULT_URL, s);
        // A result is set only when the activity was started for a result, and the activity
        // finishes either way.
        if (requireActivity().getCallingActivity() != null) {
            requireActivity().setResult(Activity.RESULT_OK, intent);
        }
        requireActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewModel != null) {
            viewModel.decodedUrl().removeObserver(this::onDecodeUrlChanged);
        }
    }

    /**
     * Sets the torch on/off.
     *
     * @param on true to turn on the torch, false to turn off.
     */
    public void setTorch(boolean on) {
        // Ignored while the fragment is detached or before the view model exists.
        if (!isAdded() || viewModel == null) {
            return;
        }
        viewModel.setTorch(on);
    }

    @Override
    public void onPause() {
        if (isInitialized) {
            releaseCameraManager();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With permission granted, the camera is built once per resume cycle. When the user
        // answers the permission dialog, the fragment resumes again and takes this branch if the
        // permission was granted.
        if (hasCameraPermission()) {
            if (!isInitialized) {
                initCameraManager();
            }
        } else if (!hasRequestedCameraPermission){
            requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA);
            hasRequestedCameraPermission = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before onResume, so the callback is in place before the surface is created.
        // hasSurface is false here because onCreateView has just reset it.
        if (surfaceView != null && !hasSurface) {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceView.getHolder().addCallback(this);
        }
    }

    private boolean hasCameraPermission() {
        return (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    private void initCameraManager() {
        if (viewModel == null || viewfinderView == null || surfaceView == null) {
            Logger2.warn(TAG, "viewModel or views are null");
            return;
        }
        cameraManager = viewModel.createCameraManager();
        viewModel.attachViewfinder(viewfinderView);
        // Set CameraManager to the ViewfinderView.
        viewfinderView.setCameraManager(cameraManager);
        viewfinderView.setVisibility(View.VISIBLE);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // Checking the holder's surface also covers a surface that is still alive after
        // releaseCameraManager cleared the flag and removed the callback.
        if (hasSurface || surfaceHolder.getSurface().isValid()) {
            // The surface still exists, so surfaceCreated() won't be called; init the camera here.
            hasSurface = true;
            // The callback is added again because releaseCameraManager removed it.
            surfaceHolder.addCallback(this);
            viewModel.setSurface(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
        }

        isInitialized = true;
    }

    private void releaseCameraManager()
    {
        if (cameraManager != null) {
            cameraManager.stop();
            cameraManager.release();
        }
        // Because the callback is removed here, initCameraManager must add it again on the next
        // resume.
        if (hasSurface && surfaceView != null) {
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
            hasSurface = false;
        }
        if(viewModel != null) {
            viewModel.release();
        }
        isInitialized = false;
    }
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            // Without permission the flag is still set, so after the grant initCameraManager sees
            // hasSurface and passes the holder to the view model itself.
            if (viewModel != null && hasCameraPermission()) {
                viewModel.setSurface(holder);
                if (surfaceView != null && cameraManager != null) {
                    // Posted to the view's message queue, so the center-crop view is sized from
                    // the controller's preview size after setSurface has returned.
                    surfaceView.post(() -> surfaceView.setPreViewSize(cameraManager.getPreviewSize()));
                }
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // After this, initCameraManager either finds a valid surface through its check or waits
        // for surfaceCreated().
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }
}
