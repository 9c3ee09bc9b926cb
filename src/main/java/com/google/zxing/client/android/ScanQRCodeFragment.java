/*
 * Hosts a camera preview that decodes QR codes and returns the decoded text to the launching
 * activity as the ARG_RESULT_URL extra. Three static helpers start it inside a host activity: one
 * builds an intent for an ActivityResultLauncher, one calls SimpleActivity.show with a request
 * code, and one asks a service from ServiceLocator to open a route path. onCreateView gets a
 * ScanQRCodeViewModel and observes its draw and decoded-URL events. onResume builds the camera
 * controller and hands the SurfaceHolder to the view model, and onPause stops and releases it. The
 * hasSurface flag is shared by the lifecycle and SurfaceHolder callbacks and decides whether the
 * holder is passed at once or from surfaceCreated().
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.zxing.Result;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.service.SimpleActivityService;

import us.zoom.bridge.core.ServiceLocator;
import us.zoom.libtools.model.zxing.client.android.IntentSource;
import us.zoom.libtools.model.zxing.client.android.ScanQRCodeViewModel;
import us.zoom.libtools.model.zxing.client.android.ViewfinderView;
import us.zoom.proguard.ActivityClassResolver;
import us.zoom.proguard.ApplicationViewModelFactory;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.FragmentServiceRequest;
import us.zoom.proguard.CameraController;
import us.zoom.proguard.ErrorReporter;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class ScanQRCodeFragment extends ZMDialogFragment implements SurfaceHolder.Callback, View.OnClickListener {
    private static final String TAG = "ScanQRCodeFragment";
    private static final String ARG_FRAGMENT_CLASS = "fragmentClass";
    private static final String ARG_FRAGMENT_ARGUMENTS = "fragmentArguments";
    public static final String ARG_TITLE_TEXT = "ARG_TITLE_TEXT";
    public static final String ARG_RESULT_URL = "ARG_RESULT_URL";

    private ViewfinderView mViewfinderView;
    private TextView mTxtTitle;
    private SurfaceView mSurfaceView;
    private CameraController mCameraManager;

    /**
     * True between surfaceCreated() and surfaceDestroyed(); onCreateView resets it to false for
     * each new view.
     */
    private boolean hasSurface;
    private Result mLastResult;
    private IntentSource mSource;
    private Result mSavedResultToShow;

    private long mRequestPermissionTime = 0;

    private View mBtnClose;

    private ScanQRCodeViewModel mViewModel;

    /**
     * Returns null after reporting an error when ActivityClassResolver gives no class for the
     * flags, so callers must check for null. Otherwise the intent carries the fragment class name
     * under ARG_FRAGMENT_CLASS and the argument bundle under ARG_FRAGMENT_ARGUMENTS.
     */
    public static Intent createSimpleActivityIntent(Context context, String clsName, Bundle args,
                                                    int flags) {
        Class<?> simpleActivityClass = ActivityClassResolver.resolve(flags);
        if (simpleActivityClass == null) {
            ErrorReporter.report("getSimpleActivityClass");
            return null;
        }

        Intent intent = new Intent(context, simpleActivityClass);
        intent.putExtra(ARG_FRAGMENT_CLASS, clsName);
        intent.putExtra(ARG_FRAGMENT_ARGUMENTS, args);
        return intent;
    }

    /**
     * Launches only when the host is a ZMActivity; any other host, or none, just logs. It passes
     * flags 0, so the activity class comes from ActivityClassResolver.resolve(0).
     */
    public static void launchWith(Fragment fragment, ActivityResultLauncher<Intent> launcher) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE_TEXT, fragment.getResources().getString(R.string.zm_qr_scan_code_289199));
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof ZMActivity) {
            Intent intent = createSimpleActivityIntent(activity, ScanQRCodeFragment.class.getName(), args, 0);
            if (intent != null) {
                launcher.launch(intent);
            }
            return;
        }
        Logger2.info(TAG, "launchWith failed");
    }

    public static void show(Fragment fragment, int requestCode) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE_TEXT, fragment.getResources().getString(R.string.zm_qr_scan_code_289199));

        SimpleActivity.show(fragment, ScanQRCodeFragment.class.getName(), args, requestCode,
                3, false, 0);
    }


    /**
     * Does nothing when the fragment has no context or no SimpleActivityService is registered. The
     * request names the scanner by route path instead of by class.
     */
    public static void shows(Fragment fragment, int requestCode) {
        Context context = fragment.getContext();
        if (context != null) {
            Bundle args = new Bundle();
            args.putString(ARG_TITLE_TEXT, fragment.getResources().getString(R.string.zm_qr_scan_code_289199));
            SimpleActivityService simpleActivityService = ServiceLocator.get(SimpleActivityService.class);
            if (simpleActivityService != null) {
                simpleActivityService.show(
                        new FragmentServiceRequest(
                                context,
                                fragment,
                                "/ui_common/fragment/scanQRCode",
                                args,
                                3,
                                requestCode));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity() != null) {
            // Locks the host activity to portrait; nothing in this class restores the previous
            // orientation.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_scan_qr_code, container, false);
        mViewfinderView = v.findViewById(R.id.viewfinder_view);
        mSurfaceView = v.findViewById(R.id.preview_view);
        mTxtTitle = v.findViewById(R.id.txtTitle);
        mBtnClose = v.findViewById(R.id.btnClose);
        if (mBtnClose != null) {
            mBtnClose.setOnClickListener(this);
        }
        hasSurface = false;

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The provider is keyed to this fragment, so a recreated view gets the same view model
            // instance and the observers below attach to it again.
            mViewModel = new ViewModelProvider(this,
                    new ApplicationViewModelFactory(activity.getApplication())
            ).get(ScanQRCodeViewModel.class);
        }

        Bundle args = getArguments();
        if (args != null) {
            String title = args.getString(ARG_TITLE_TEXT);
            if (mTxtTitle != null) {
                mTxtTitle.setText(title);
            }
        }
        // Must run after mViewModel is set; without an activity the view model stays null and no
        // observers are registered.
        setDataObserver();
        return v;
    }

    @Override
    public void onPause() {
        // The camera is torn down on every pause and rebuilt in onResume, so the preview does not
        // run while the fragment is in the background.
        if (mCameraManager != null) {
            mCameraManager.stop();
            mCameraManager.release();
        }
        if (!hasSurface && mSurfaceView != null) {
            SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        if(mViewModel != null) {
            mViewModel.release();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // All three must exist; if the view model or either view is missing, resume leaves the
        // camera off.
        if (mViewModel != null && mViewfinderView != null && mSurfaceView != null) {
            mCameraManager = mViewModel.createCameraManager();
            mViewModel.attachViewfinder(mViewfinderView);
            // Set CameraManager to the ViewfinderView.
            mViewfinderView.setCameraManager(mCameraManager);

            resetStatusView();
            mSource = IntentSource.NONE;
            SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
            if (hasSurface) {
                // The surface still exists, so surfaceCreated() won't be called; init the camera here.
                mViewModel.setSurface(surfaceHolder);
            } else {
                // Install the callback and wait for surfaceCreated() to init the camera.
                surfaceHolder.addCallback(this);
            }
        }
    }

    private void setViewVisibility(View v, int visibility) {
        if (v != null) {
            v.setVisibility(visibility);
        }
    }

    private void resetStatusView() {
        setViewVisibility(mViewfinderView, View.VISIBLE);
        mLastResult = null;
    }

    public void drawViewfinder() {
        if (mViewfinderView != null) {
            mViewfinderView.refresh();
        }
    }

    private void setDataObserver() {
        if (mViewModel == null) {
            return;
        }
        // Each draw event triggers a viewfinder redraw; the string value itself is not used.
        mViewModel.drawEvent().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String result) {
                Logger2.error(TAG, "getDrawEvent getDrawEvent =");
                drawViewfinder();
            }
        });
        // The decoded URL is delivered through mUrlObserver, which ends the fragment with the
        // result.
        mViewModel.decodedUrl().observeEvent(getViewLifecycleOwner(), mUrlObserver);
    }

    /**
     * Held in a field so that onDestroyView removes the same instance. A decoded result finishes
     * the fragment with RESULT_OK and the text under ARG_RESULT_URL. A result that arrives after
     * the fragment has lost its activity is dropped.
     */
    Observer<String> mUrlObserver = new Observer<String>() {
        @Override
        public void onChanged(String result) {
            Logger2.info(TAG, "setDataObserver onChanged = " + result);
            if (getActivity() == null) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra(ARG_RESULT_URL, result);
            finishFragment(Activity.RESULT_OK, intent);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mViewModel != null) {
            mViewModel.decodedUrl().removeObserver(mUrlObserver);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a repeated surfaceCreated() from passing the holder twice; onResume
        // covers the case where the surface already existed.
        if (!hasSurface) {
            hasSurface = true;
            if (mViewModel != null) {
                mViewModel.setSurface(holder);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume wait for surfaceCreated() instead of passing a
        // destroyed holder.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void onClick(View v) {
        // Only the close button ends the scan this way, with RESULT_CANCELED and no data.
        if (v.getId() == R.id.btnClose) {
            if (getActivity() != null) {
                finishFragment(Activity.RESULT_CANCELED);
            }
        }
    }

}
